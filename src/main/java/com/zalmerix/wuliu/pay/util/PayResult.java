/*
 * Splits the raw payment answer on ';' and keeps the resultStatus and result values. An empty
 * answer leaves both null, and memo is ignored.
 */
package com.zalmerix.wuliu.pay.util;

import android.text.TextUtils;

/**
 * 支付宝支付结果: parses the raw answer of PayTask.pay, "resultStatus={9000};result={...};memo={...}".
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String param : rawResult.split(";")) {
			// resultStatus must be tested first, because "resultStatus=..." also starts with
			// "result".
			if (param.startsWith("resultStatus")) {
				resultStatus = valueOf(param, "resultStatus");
			} else if (param.startsWith("result")) {
				result = valueOf(param, "result");
			}
		}
	}

	private static String valueOf(String param, String key) {
		String prefix = key + "={";
		// Takes the text between "key={" and the last '}', so resultStatus={9000} yields 9000.
		return param.substring(param.indexOf(prefix) + prefix.length(), param.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
