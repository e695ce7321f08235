/*
 * Same as HintUtils, but with a short toast, again shown through the application context.
 */
package com.zalmerix.wuliu.util;

import android.widget.Toast;

import com.zalmerix.wuliu.JJGApplication;

/**
 * 不需要界面上下文的提示
 */
public final class ToastUtil {

	private ToastUtil() {
	}

	public static void show(String msg) {
		Toast.makeText(JJGApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
