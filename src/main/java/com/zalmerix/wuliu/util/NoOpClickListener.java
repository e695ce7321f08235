/*
 * Empty click handler; a view with it takes clicks but does nothing.
 */
package com.zalmerix.wuliu.util;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
	}
}
