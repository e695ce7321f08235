/*
 * Delayed task that, only while the popup is still showing, recreates the recognizer and starts
 * listening again with the shared listener.
 */
package com.zalmerix.wuliu.componets;

final class RestartListeningTask implements Runnable {
	public void run() {
		if (VoiceRecognizer.popup != null && VoiceRecognizer.popup.isShowing()) {
			VoiceRecognizer.initRecognizer(VoiceRecognizer.context);
			VoiceRecognizer.recognizer.startListening(VoiceRecognizer.recognizerListener);
		}
	}
}
