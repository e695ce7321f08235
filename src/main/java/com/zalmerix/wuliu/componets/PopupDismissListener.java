/*
 * Runs whenever the voice popup closes: clears the saved context, then cancels and destroys the
 * recognizer.
 */
package com.zalmerix.wuliu.componets;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	public void onDismiss() {
		VoiceRecognizer.context = null;
		VoiceRecognizer.recognizer.cancel();
		VoiceRecognizer.recognizer.destroy();
	}
}
