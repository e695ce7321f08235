/*
 * Click handler that closes the popup window passed to its constructor each time the clicked view
 * is tapped.
 */
package com.zalmerix.wuliu.util;

import android.view.View;
import android.widget.PopupWindow;

final class DismissClickListener implements View.OnClickListener {
	final PopupWindow popupWindow;

	DismissClickListener(PopupWindow window) {
		this.popupWindow = window;
	}

	@Override
	public void onClick(View v) {
		this.popupWindow.dismiss();
	}
}
