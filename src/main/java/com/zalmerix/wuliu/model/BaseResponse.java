/*
 * Reads the outer response envelope. code is required, so a JSON object without it throws
 * JSONException, while a missing msg becomes an empty string.
 */
package com.zalmerix.wuliu.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的外层数据 {"code":200,"msg":"..."}
 */
public class BaseResponse {

	private int code;
	private String msg;

	public BaseResponse(JSONObject json) throws JSONException {
		this.code = json.getInt("code");
		this.msg = json.optString("msg");
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
