/*
 * A route from a start address to an end address. It is filled by this constructor or by Gson and
 * is read-only afterwards.
 */
package com.zalmerix.wuliu.model;

import com.google.gson.annotations.Expose;

/**
 * 车辆的常跑线路：起点与终点
 */
public class LoginCardDefaultLine extends BaseModel {

	@Expose
	private String startAddr;
	@Expose
	private String endAddr;

	public LoginCardDefaultLine(String startAddr, String endAddr) {
		this.startAddr = startAddr;
		this.endAddr = endAddr;
	}

	public String getStartAddr() {
		return startAddr;
	}

	public String getEndAddr() {
		return endAddr;
	}
}
