/*
 * Holds the Alipay signing values the server returns. The @Expose marks only matter to a Gson
 * instance built to skip unmarked fields.
 */
package com.zalmerix.wuliu.model;

import com.google.gson.annotations.Expose;

/**
 * 支付宝支付所需的签名信息
 */
public class AlipayModel extends BaseModel {

	@Expose
	private String partner;
	@Expose
	private String seller;
	@Expose
	private String payOrderId;
	@Expose
	private String backUrl;
	@Expose
	private String rsa_private;

	/**
	 * There are no setters, so these values come only from deserialisation.
	 */
	public String getPartner() {
		return partner;
	}

	public String getSeller() {
		return seller;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public String getBackUrl() {
		return backUrl;
	}

	public String getRsa_private() {
		return rsa_private;
	}
}
