/*
 * Back-button handler on the voice popup that, only while the popup is showing, dismisses it and
 * tears down the recognizer.
 */
package com.zalmerix.wuliu.componets;

import android.view.View;

final class PopupBackListener implements View.OnClickListener {
	public void onClick(View v) {
		if (VoiceRecognizer.popup != null && VoiceRecognizer.popup.isShowing()) {
			VoiceRecognizer.dismissPopup();
		}
	}
}
