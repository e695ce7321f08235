/*
 * Share link and invitation text, read-only after deserialisation.
 */
package com.zalmerix.wuliu.model;

import com.google.gson.annotations.Expose;

/**
 * 分享（邀请）信息
 */
public class ShareModel extends BaseModel {

	@Expose
	private String url;
	@Expose
	private String text;

	public String getUrl() {
		return url;
	}

	public String getText() {
		return text;
	}
}
