/*
 * Dismiss callback that does nothing when the popup window closes.
 */
package com.zalmerix.wuliu.util;

import android.widget.PopupWindow;

final class NoOpDismissListener implements PopupWindow.OnDismissListener {

	@Override
	public void onDismiss() {
	}

}
