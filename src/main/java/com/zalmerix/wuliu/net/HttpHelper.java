package com.zalmerix.wuliu.net;

import android.content.Context;

import com.a.a.a.a;
import com.a.a.a.ak;
import com.a.a.a.ap;
import com.a.a.a.ar;
import com.a.a.a.r;
import com.a.a.a.y;
import com.zalmerix.wuliu.JJGApplication;

public class HttpHelper {

	private static a client;
	public static final String BASE_URL = "http://203.0.113.10:8600/";
	
	public static synchronized a getClient() {
		if (client == null) {
			synchronized (HttpHelper.class) {
				if (client == null) {
					client = new a(false,80,443);
				}
			}
		}
		return client;
	}

	/**
	 * Client初始化调用的一些配置
	 */
	public static void initClient() {
		getClient().b(15 * 1000);
		ak store = new ak(JJGApplication.getAppContext());
		getClient().a(store);
		getClient().a("Accept-Encoding", "gzip");
		getClient().a("content/type", "application/json;charset=utf-8");
	}

	public static void cancelRequests(Context context, boolean mayInterruptIfRunning) {
		getClient().a(context, mayInterruptIfRunning);
	}
	
	protected static void get(Context context, String url, com.a.a.a.g responseHandler) {
		getClient().b(context, url, responseHandler);
	}

	protected static void post(Context context, String url, ap params, com.a.a.a.g responseHandler) {
		getClient().b(context, url, params, responseHandler);
	}

	protected static void getJson(Context context, String url, y responseHandler) {
		getClient().b(context, url, responseHandler);
	}

	protected static void postJson(Context context, String url, ap params, y responseHandler) {
		getClient().b(context, url, params, responseHandler);
	}

	protected static void getRaw(Context context, String url, r responseHandler) {
		getClient().b(context, url, responseHandler);
	}
	
	protected static void postWithHandler(Context context, String url, ap params, ar responseHandler) {
		getClient().c(context, url, params, responseHandler);
	}
}
