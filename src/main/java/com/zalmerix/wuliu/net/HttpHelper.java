/*
 * Keeps one lazily created AsyncHttpClient shared by every request, with thin static wrappers that
 * issue GET and POST calls through it. initClient configures that client, so requests sent before
 * it runs get no timeout, persistent cookie store or default headers. Each call is tagged with a
 * Context, so cancelRequests can drop every request started from that context.
 */
package com.zalmerix.wuliu.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.config.AppConstants;

public class HttpHelper {

	private static AsyncHttpClient client;
	/**
	 * Read from the wuliu.server system property when it is set, otherwise a fixed default
	 * address.
	 */
	public static final String BASE_URL = System.getProperty("wuliu.server", "http://203.0.113.10:8600/");
	
	public static synchronized AsyncHttpClient getClient() {
		if (client == null) {
			synchronized (HttpHelper.class) {
				if (client == null) {
					// In this library's constructor, false leaves the no-HTTP-response workaround
					// off, and 80 and 443 are the HTTP and HTTPS ports.
					client = new AsyncHttpClient(false,80,443);
				}
			}
		}
		return client;
	}

	/**
	 * Client初始化调用的一些配置
	 */
	public static void initClient() {
		getClient().setTimeout(AppConstants.TIMEOUT_MS);
		// Built on the application context, so session cookies are kept across process restarts
		// and shared by every screen.
		PersistentCookieStore store = new PersistentCookieStore(JJGApplication.getAppContext());
		getClient().setCookieStore(store);
		getClient().addHeader("Accept-Encoding", "gzip");
		// Default headers are added to every later request made through this client.
		getClient().addHeader("content/type", "application/json;charset=utf-8");
	}

	public static void cancelRequests(Context context, boolean mayInterruptIfRunning) {
		getClient().cancelRequests(context, mayInterruptIfRunning);
	}
	
	protected static void get(Context context, String url, AsyncHttpResponseHandler responseHandler) {
		getClient().get(context, url, responseHandler);
	}

	protected static void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		getClient().get(context, url, params, responseHandler);
	}

	protected static void getJson(Context context, String url, JsonHttpResponseHandler responseHandler) {
		getClient().get(context, url, responseHandler);
	}

	protected static void getJson(Context context, String url, RequestParams params, JsonHttpResponseHandler responseHandler) {
		getClient().get(context, url, params, responseHandler);
	}

	protected static void getRaw(Context context, String url, BinaryHttpResponseHandler responseHandler) {
		getClient().get(context, url, responseHandler);
	}
	
	protected static void postWithHandler(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
		getClient().post(context, url, params, responseHandler);
	}
}
