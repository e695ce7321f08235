/*
 * Press-to-talk handling on the popup's action label: pressing starts the pulse animation and
 * listening, and releasing stops both and restores the label. Returning true consumes every event,
 * and move events change nothing.
 */
package com.zalmerix.wuliu.componets;

import android.view.MotionEvent;
import android.view.View;

final class VoiceTouchListener implements View.OnTouchListener {
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			VoiceRecognizer.startPulseAnimation();
			VoiceRecognizer.recognizer.startListening(VoiceRecognizer.recognizerListener);
			VoiceRecognizer.actionText.setText("说完松开手指");
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			VoiceRecognizer.stopPulseAnimation();
			VoiceRecognizer.recognizer.stopListening();
			VoiceRecognizer.actionText.setText("按着说话");
		}
		return true;
	}
}
