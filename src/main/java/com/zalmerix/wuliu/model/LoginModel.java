/*
 * Holds account data exchanged through Gson: loginName, loginPass and smsCode, identity and car
 * details, wallet and bank fields, image strings, score, state and version numbers, plus lists of
 * LoginCardService and LoginCardDefaultLine entries. Every field has @Expose. Most numbers are
 * boxed, so they can be null when a value was never set; the exceptions are the primitive
 * locationTimer and state, which starts at -1. The accessors store and return values as given.
 */
package com.zalmerix.wuliu.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class LoginModel extends BaseModel {

    @Expose
    private String smsCode;
    @Expose
    private String loginName;
    @Expose
    private String loginPass;
    @Expose
    private String userName;
    @Expose
    private String idCard;
    @Expose
    private String platNum;
    /**
     * Boxed Integer, so it can be null; carTypeMsg is a separate String, and nothing here derives
     * one from the other.
     */
    @Expose
    private Integer cartype;
    @Expose
    private Double carWeight;
    /**
     * Boxed Double, so it is null until set; unboxing an unset wallet throws NullPointerException.
     */
    @Expose
    private Double wallet;
    @Expose
    private String bankCode;
    @Expose
    private String bankName;
    @Expose
    private String bankUser;
    @Expose
    private String bankAddr;
    @Expose
    private Integer score;
    @Expose
    private String buyService;
    @Expose
    private Long checkUser;
    @Expose
    private String carTypeMsg;
    /**
     * Starts at -1 whenever the object is built through its constructor, so an unset state reads
     * -1 rather than null; setState(null) still stores null.
     */
    @Expose
    private Integer state = -1;
    @Expose
    private Integer lineCount;
    @Expose
    private String registerTime;
    @Expose
    private String headPortrait;
    @Expose
    private String idCardImg;
    @Expose
    private String platNumImg;
    @Expose
    private String carImg;
    @Expose
    private Integer version;
    @Expose
    private String defaultLine;
    @Expose
    private String stateMsg;
    /**
     * A primitive int, so it reads 0 when never set, unlike the boxed fields around it.
     */
    @Expose
    private int locationTimer;
    /**
     * Each list is stored and handed out as the same object, so a caller that changes the returned
     * list changes this model; either can be null if never set.
     */
    @Expose
    private ArrayList<LoginCardService> logisticsCarServices;
    @Expose
    private ArrayList<LoginCardDefaultLine> logisticsCarDefaultlines;


    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPass() {
        return loginPass;
    }

    public void setLoginPass(String loginPass) {
        this.loginPass = loginPass;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPlatNum() {
        return platNum;
    }

    public void setPlatNum(String platNum) {
        this.platNum = platNum;
    }

    public Double getCarWeight() {
        return carWeight;
    }

    public void setCarWeight(Double carWeight) {
        this.carWeight = carWeight;
    }

    public Integer getCartype() {
        return cartype;
    }

    public void setCartype(Integer cartype) {
        this.cartype = cartype;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Double getWallet() {
        return wallet;
    }

    public void setWallet(Double wallet) {
        this.wallet = wallet;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankAddr() {
        return bankAddr;
    }

    public void setBankAddr(String bankAddr) {
        this.bankAddr = bankAddr;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankUser() {
        return bankUser;
    }

    public void setBankUser(String bankUser) {
        this.bankUser = bankUser;
    }

    /**
     * Returns -1 when nothing has set the state since construction, or null if null was set
     * explicitly.
     */
    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getLineCount() {
        return lineCount;
    }

    public void setLineCount(Integer lineCount) {
        this.lineCount = lineCount;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getIdCardImg() {
        return idCardImg;
    }

    public void setIdCardImg(String idCardImg) {
        this.idCardImg = idCardImg;
    }

    public String getPlatNumImg() {
        return platNumImg;
    }

    public void setPlatNumImg(String platNumImg) {
        this.platNumImg = platNumImg;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public String getBuyService() {
        return buyService;
    }

    public void setBuyService(String buyService) {
        this.buyService = buyService;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Long getCheckUser() {
        return checkUser;
    }

    public void setCheckUser(Long checkUser) {
        this.checkUser = checkUser;
    }

    public String getCarTypeMsg() {
        return carTypeMsg;
    }

    public void setCarTypeMsg(String carTypeMsg) {
        this.carTypeMsg = carTypeMsg;
    }

    public String getDefaultLine() {
        return defaultLine;
    }

    public void setDefaultLine(String defaultLine) {
        this.defaultLine = defaultLine;
    }

    public String getStateMsg() {
        return stateMsg;
    }

    public void setStateMsg(String stateMsg) {
        this.stateMsg = stateMsg;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public int getLocationTimer() {
        return locationTimer;
    }

    public void setLocationTimer(int locationTimer) {
        this.locationTimer = locationTimer;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<LoginCardService> getLogisticsCarServices() {
        return logisticsCarServices;
    }

    public void setLogisticsCarServices(ArrayList<LoginCardService> logisticsCarServices) {
        this.logisticsCarServices = logisticsCarServices;
    }

    /**
     * Same as getLogisticsCarServices: the stored list itself, possibly null.
     */
    public ArrayList<LoginCardDefaultLine> getLogisticsCarDefaultlines() {
        return logisticsCarDefaultlines;
    }

    public void setLogisticsCarDefaultlines(ArrayList<LoginCardDefaultLine> logisticsCarDefaultlines) {
        this.logisticsCarDefaultlines = logisticsCarDefaultlines;
    }
}
