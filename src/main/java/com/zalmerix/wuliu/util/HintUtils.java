/*
 * Shows a long toast through the application context, so callers need no activity context.
 */
package com.zalmerix.wuliu.util;

import android.widget.Toast;

import com.zalmerix.wuliu.JJGApplication;

/**
 * 较长时间显示的操作提示
 */
public final class HintUtils {

	private HintUtils() {
	}

	public static void show(String hint) {
		Toast.makeText(JJGApplication.getAppContext(), hint, Toast.LENGTH_LONG).show();
	}
}
