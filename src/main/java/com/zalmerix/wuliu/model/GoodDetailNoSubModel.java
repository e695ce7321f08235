/*
 * Carries order details for Gson: sender and receiver names and phones, addresses split into
 * *Provice, *City and *Country fields plus detailed lines, payment and package labels, cargo, car
 * types, remark and price. Every field has @Expose, so all of them are read and written when Gson
 * is set to honor that annotation. The accessors only read and write fields, with no checks or
 * conversion.
 */
package com.zalmerix.wuliu.model;

import com.google.gson.annotations.Expose;

public class GoodDetailNoSubModel extends BaseModel {

    /**
     * A primitive int, so a JSON response without this key leaves it at 0, which can't be told
     * apart from a real state of 0.
     */
    @Expose
    private int orderState;
    @Expose
    private String receiptTable;
    @Expose
    private String sendDetailedAddress;
    @Expose
    private String receiptDetailedAddress;
    @Expose
    private String sendUser;
    @Expose
    private String sendUserPhone;
    @Expose
    private String receiptUserPhone;
    @Expose
    private String ordersId;
    @Expose
    private String payTypeMsg;
    @Expose
    private String packageTypeMsg;
    /**
     * The field names keep the spelling "Provice"; Gson matches JSON keys to field names unless
     * told otherwise, so renaming a field would change which key it reads.
     */
    @Expose
    private String sendProvice;
    @Expose
    private String sendCity;
    @Expose
    private String sendCountry;
    @Expose
    private String receiptProvice;
    @Expose
    private String receiptCity;
    @Expose
    private String receiptCountry;
    @Expose
    private String receiptUser;
    /**
     * Kept as a raw String; nothing here parses it, so its format is whatever the JSON supplies.
     */
    @Expose
    private String sendTime;
    /**
     * Primitive like orderState, so an absent value reads as 0; payTypeMsg is a separate String
     * that nothing here keeps in step with this number.
     */
    @Expose
    private int payType;
    @Expose
    private String carTypes;
    @Expose
    private String remark;
    @Expose
    private String cargoName;
    /**
     * Boxed, so it stays null when the JSON lacks it; unboxing the getter's result into a double
     * would then throw NullPointerException.
     */
    @Expose
    private Double cargoWeight;
    /**
     * Held as a String here, while OrdersGroomModel in this package holds a field of the same name
     * as Double, so moving a price between the two needs parsing or formatting.
     */
    @Expose
    private String transportprice;

    /**
     * The getters and setters from here on store and return values as given, with no null or range
     * checks.
     */
    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getReceiptTable() {
        return receiptTable;
    }

    public void setReceiptTable(String receiptTable) {
        this.receiptTable = receiptTable;
    }

    public String getSendDetailedAddress() {
        return sendDetailedAddress;
    }

    public void setSendDetailedAddress(String sendDetailedAddress) {
        this.sendDetailedAddress = sendDetailedAddress;
    }

    public String getReceiptDetailedAddress() {
        return receiptDetailedAddress;
    }

    public void setReceiptDetailedAddress(String receiptDetailedAddress) {
        this.receiptDetailedAddress = receiptDetailedAddress;
    }

    public String getSendUser() {
        return sendUser;
    }

    public void setSendUser(String sendUser) {
        this.sendUser = sendUser;
    }

    public String getSendUserPhone() {
        return sendUserPhone;
    }

    public void setSendUserPhone(String sendUserPhone) {
        this.sendUserPhone = sendUserPhone;
    }

    public String getReceiptUserPhone() {
        return receiptUserPhone;
    }

    public void setReceiptUserPhone(String receiptUserPhone) {
        this.receiptUserPhone = receiptUserPhone;
    }

    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public String getPayTypeMsg() {
        return payTypeMsg;
    }

    public void setPayTypeMsg(String payTypeMsg) {
        this.payTypeMsg = payTypeMsg;
    }

    public String getPackageTypeMsg() {
        return packageTypeMsg;
    }

    public void setPackageTypeMsg(String packageTypeMsg) {
        this.packageTypeMsg = packageTypeMsg;
    }

    public String getSendProvice() {
        return sendProvice;
    }

    public void setSendProvice(String sendProvice) {
        this.sendProvice = sendProvice;
    }

    public String getSendCity() {
        return sendCity;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public String getSendCountry() {
        return sendCountry;
    }

    public void setSendCountry(String sendCountry) {
        this.sendCountry = sendCountry;
    }

    public String getReceiptProvice() {
        return receiptProvice;
    }

    public void setReceiptProvice(String receiptProvice) {
        this.receiptProvice = receiptProvice;
    }

    public String getReceiptCity() {
        return receiptCity;
    }

    public void setReceiptCity(String receiptCity) {
        this.receiptCity = receiptCity;
    }

    public String getReceiptCountry() {
        return receiptCountry;
    }

    public void setReceiptCountry(String receiptCountry) {
        this.receiptCountry = receiptCountry;
    }

    public String getReceiptUser() {
        return receiptUser;
    }

    public void setReceiptUser(String receiptUser) {
        this.receiptUser = receiptUser;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getCarTypes() {
        return carTypes;
    }

    public void setCarTypes(String carTypes) {
        this.carTypes = carTypes;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    /**
     * May return null, as noted on the field.
     */
    public Double getCargoWeight() {
        return cargoWeight;
    }

    /**
     * Accepts null, which later callers must handle before unboxing.
     */
    public void setCargoWeight(Double cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public String getTransportprice() {
        return transportprice;
    }

    public void setTransportprice(String transportprice) {
        this.transportprice = transportprice;
    }
}
