/*
 * Base of the data models: a single exposed id. It is Serializable, so models can be put into
 * Intents and Bundles.
 */
package com.zalmerix.wuliu.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 所有数据模型的基类，id 为服务器返回的主键或结果文本
 */
public class BaseModel implements Serializable {

	@Expose
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
