/*
 * One bill or points entry. All three values stay strings exactly as the server sends them, so
 * amount keeps its sign.
 */
package com.zalmerix.wuliu.model;

import com.google.gson.annotations.Expose;

/**
 * 账单 / 积分明细的一项
 */
public class MineListItemBean extends BaseModel {

	@Expose
	private String info;		//明细说明
	@Expose
	private String amount;		//金额或积分，带正负号
	@Expose
	private String insertTime;	//时间

	public String getInfo() {
		return info;
	}

	public String getAmount() {
		return amount;
	}

	public String getInsertTime() {
		return insertTime;
	}
}
