/*
 * Recognizer callbacks for the voice popup: results go to processResultAndDismiss, the volume
 * drives the six level tags, errors become toasts, and the start of a new utterance empties the
 * shared text buffer.
 */
package com.zalmerix.wuliu.componets;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.zalmerix.wuliu.util.ToastUtil;

final class VoiceRecognizerListener implements RecognizerListener {
	@Override
	public void onResult(RecognizerResult result, boolean isLast) {
		VoiceRecognizer.processResultAndDismiss(result, isLast);
	}

	@Override
	public void onVolumeChanged(int volume, byte[] data) {
		// Integer division maps the volume to a level: 0–4 gives 0, 12 gives 2, and anything from
		// 25 upward gives 5.
		switch (volume / 5) {
		case 0:
			VoiceRecognizer.setVolumeLevel(0);
			break;
		case 1:
			VoiceRecognizer.setVolumeLevel(1);
			break;
		case 2:
			VoiceRecognizer.setVolumeLevel(2);
			break;
		case 3:
			VoiceRecognizer.setVolumeLevel(3);
			break;
		case 4:
			VoiceRecognizer.setVolumeLevel(4);
			break;
		case 5:
			VoiceRecognizer.setVolumeLevel(5);
			break;
		default:
			VoiceRecognizer.setVolumeLevel(5);
		}
	}

	@Override
	public void onError(SpeechError error) {
		// The SDK's own description is always shown; for error code 20006 a second toast follows,
		// asking the user to check whether the feature is blocked.
		ToastUtil.show(error.getErrorDescription());
		// 20006: 录音失败
		if (error.getErrorCode() == 20006) {
			ToastUtil.show("启动语音失败，请检查是否被屏蔽了此功能");
		}
	}

	@Override
	public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
	}

	@Override
	public void onBeginOfSpeech() {
		VoiceRecognizer.resultBuffer.setLength(0);// 开始新录音，清空已识别的文字
	}

	@Override
	public void onEndOfSpeech() {
	}
}
