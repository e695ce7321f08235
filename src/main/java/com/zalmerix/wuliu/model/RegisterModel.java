/*
 * Response model pairing an integer code with a LoginCardInfo. Both fields carry Gson's @Expose,
 * so a Gson built with excludeFieldsWithoutExposeAnnotation still maps them.
 */
package com.zalmerix.wuliu.model;

import com.google.gson.annotations.Expose;

public class RegisterModel extends BaseModel {
	
	@Expose
	private int code;
	
	@Expose
	private LoginCardInfo logisticsCarInfo;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public LoginCardInfo getLogisticsCarInfo() {
		return logisticsCarInfo;
	}

	public void setLogisticsCarInfo(LoginCardInfo logisticsCarInfo) {
		this.logisticsCarInfo = logisticsCarInfo;
	}
	
}
