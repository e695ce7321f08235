/*
 * Carries one order's details: sender and receiver regions, contacts and addresses, cargo,
 * vehicle, price and timing, held in plain fields with getters and setters. Two getters do more
 * than read. getPackageType and getPayType each load the comma-separated list stored under the
 * same-named key of the "config" resource bundle. Each uses its stored numeric code as an index
 * into that list and writes the chosen entry into packageTypeMsg or payTypeMsg. Those two text
 * fields match the codes only after the matching getter has run, so reading the text getter first
 * can return a stale or null value.
 */
package com.zalmerix.wuliu.model;

import java.util.ResourceBundle;

public class OrdersInfoSubReponseBean {
	private Double		cargoWeight;//货物体积
	/**
	 * Filled by getPayType from the payType code; setPayTypeMsg can also set it, but the next
	 * getPayType call with a non-null code overwrites it.
	 */
	private String		payTypeMsg;//支付方式
	private String		cargoTypeMsg;//货物类型
	/**
	 * Filled by getPackageType from the packageType code; a value set through setPackageTypeMsg is
	 * overwritten by the next getPackageType call with a non-null code.
	 */
	private String		packageTypeMsg;//包装类型
	private String		orderStateMsg;//货物状态
	private String 		sendProvice; //发货省
	private String 		sendCity; //发货市
	private String 		sendCountry; //发货县
	private String 		sendDetailedAddress; //发货地址
	private String 		sendUser; //发货人
	private String 		sendUserPhone; //发货人手机号
	private String 		receiptProvice; //收货人省
	private String 		receiptCity; //收货人市
	private String 		receiptCountry; //收货人县
	private String 		receiptUser; //收货人
	private String 		receiptUserPhone; //收货人手机号
	private String 		receiptDetailedAddress; //收货人地址
	private String 		sendTime; //发货时间/要求送货时间
	private String 		remark; //备注 
	private String 		receiptTable; //电子面单号
	private String 		cargoName; //货物名称
	private String 		carTypes; //车型
	/**
	 * Index into the "packageType" list of the config bundle; getPackageType resolves it to text.
	 */
	private Integer 	packageType; //包装方式
	/**
	 * Index into the "payType" list of the config bundle; getPayType resolves it to text.
	 */
	private Integer 	payType; //付款方式
	private String 		transportprice; //运输费/预估运输费
	private String 		cartypes; //运输车型及车辆数量
	public Double getCargoWeight() {
		return cargoWeight;
	}
	public void setCargoWeight(Double cargoWeight) {
		this.cargoWeight = cargoWeight;
	}
	public String getPayTypeMsg() {
		return payTypeMsg;
	}
	public void setPayTypeMsg(String payTypeMsg) {
		this.payTypeMsg = payTypeMsg;
	}
	public String getCargoTypeMsg() {
		return cargoTypeMsg;
	}
	public void setCargoTypeMsg(String cargoTypeMsg) {
		this.cargoTypeMsg = cargoTypeMsg;
	}
	public String getPackageTypeMsg() {
		return packageTypeMsg;
	}
	public void setPackageTypeMsg(String packageTypeMsg) {
		this.packageTypeMsg = packageTypeMsg;
	}
	public String getOrderStateMsg() {
		return orderStateMsg;
	}
	public void setOrderStateMsg(String orderStateMsg) {
		this.orderStateMsg = orderStateMsg;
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
	public String getSendDetailedAddress() {
		return sendDetailedAddress;
	}
	public void setSendDetailedAddress(String sendDetailedAddress) {
		this.sendDetailedAddress = sendDetailedAddress;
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
	public String getReceiptUserPhone() {
		return receiptUserPhone;
	}
	public void setReceiptUserPhone(String receiptUserPhone) {
		this.receiptUserPhone = receiptUserPhone;
	}
	public String getReceiptDetailedAddress() {
		return receiptDetailedAddress;
	}
	public void setReceiptDetailedAddress(String receiptDetailedAddress) {
		this.receiptDetailedAddress = receiptDetailedAddress;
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
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getReceiptTable() {
		return receiptTable;
	}
	public void setReceiptTable(String receiptTable) {
		this.receiptTable = receiptTable;
	}
	public String getCargoName() {
		return cargoName;
	}
	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}
	public Integer getPackageType() {
		// 包装类型
		String[] packageTypeArr = ResourceBundle.getBundle("config").getString("packageType").split(",");
		// A null code leaves packageTypeMsg as it was.
		if (packageType != null) {
			// The code must lie between 0 and the list size minus one, or Java throws
			// ArrayIndexOutOfBoundsException; for example, with the value "a,b,c" and packageType
			// 2, packageTypeMsg becomes "c".
			this.packageTypeMsg = packageTypeArr[packageType];
		}
		return packageType;
	}
	/**
	 * Stores the code only; packageTypeMsg changes on the next getPackageType call.
	 */
	public void setPackageType(Integer packageType) {
		this.packageType = packageType;
	}
	public Integer getPayType() {
		// 支付方式
		String[] payTypeArr = ResourceBundle.getBundle("config").getString("payType").split(",");
		if (payType != null) {
			// The code must be a valid index into the split list; for example, with "x,y" a
			// payType of 1 gives "y".
			this.payTypeMsg = payTypeArr[payType];
		}
		return payType;
	}
	public void setPayType(Integer payType) {
		this.payType = payType;
	}
	public String getTransportprice() {
		return transportprice;
	}
	public void setTransportprice(String transportprice) {
		this.transportprice = transportprice;
	}
	public String getCartypes() {
		return cartypes;
	}
	public void setCartypes(String cartypes) {
		this.cartypes = cartypes;
	}
	
	
}
