/*
 * Wallet and points totals. Every value is kept as the server's string, so callers must format or
 * parse it themselves.
 */
package com.zalmerix.wuliu.model;

import com.google.gson.annotations.Expose;

/**
 * 钱包与积分统计：积分、余额、总单量、总收入
 */
public class WPBean extends BaseModel {

	@Expose
	private String score;
	@Expose
	private String wallet;
	@Expose
	private String orders;
	@Expose
	private String income;

	public String getScore() {
		return score;
	}

	public String getWallet() {
		return wallet;
	}

	public String getOrders() {
		return orders;
	}

	public String getIncome() {
		return income;
	}
}
