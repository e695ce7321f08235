/*
 * Initialization callback for the speech recognizer; it logs the code only when it equals
 * ErrorCode.SUCCESS, and other codes produce no output.
 */
package com.zalmerix.wuliu.componets;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.zalmerix.wuliu.util.LogUtil;

final class SpeechInitListener implements InitListener {
	public void onInit(int code) {
		if (code == ErrorCode.SUCCESS)
			LogUtil.debug("SpeechRecognizer init() code = " + code);
	}
}
