/*
 * Static helpers used across the app: toasts, string checks, a device id, login checks against the
 * account in PrefsStore, an MD5 hex digest, JPEG saving under an upload size limit, unit
 * conversion and keyboard helpers, logout cleanup, reading the province asset, the update dialog
 * and a wallet-stats refresh. getPhoneCode keeps its fallback id in the "TEMP" preferences, and
 * the login and stats helpers read or write PrefsStore. Helpers that catch exceptions print them
 * and return "", false or an empty array.
 */
package com.zalmerix.wuliu.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.cache.MessageDao;
import com.zalmerix.wuliu.config.AppConstants;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.PCDModel;
import com.zalmerix.wuliu.model.UpdateModel;
import com.zalmerix.wuliu.model.WPBean;
import com.zalmerix.wuliu.net.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.UUID;

/**
 * 通用工具类
 */
public final class CommonUtils {

	/** 支付请求的时间格式 */
	public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");

	/** 上传图片的大小上限 */
	public static final int MAX_IMAGE_BYTES = 1000000;

	private CommonUtils() {
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 设备标识：ANDROID_ID，取不到时用首次生成并保存的随机标识
	 */
	public static String getPhoneCode() {
		Context context = JJGApplication.getAppContext();
		// ANDROID_ID is used when present; a blank one falls back to an id kept in the "TEMP"
		// preferences, so repeated calls return the same value.
		String code = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (isBlank(code)) {
			SharedPreferences prefs = context.getSharedPreferences("TEMP", Context.MODE_PRIVATE);
			code = prefs.getString("phone_code", "");
			if (isBlank(code)) {
				// A random UUID with its dashes removed gives 32 hex characters; it is written
				// with commit, so it is on disk before it is returned.
				code = UUID.randomUUID().toString().replace("-", "");
				prefs.edit().putString("phone_code", code).commit();
			}
		}
		return code;
	}

	public static String getTimestamp() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * 是否已登录：登录后保存了账号
	 */
	public static boolean isLoggedIn() {
		return !isEmpty(PrefsStore.getAccount()[0]);
	}

	/**
	 * 消息是否属于当前用户：没有所属账号的消息属于任何人
	 */
	public static boolean isCurrentUser(String loginId) {
		// A message with no owner matches even when nobody is logged in; otherwise the owner must
		// equal the logged-in account exactly.
		return isEmpty(loginId) || (isLoggedIn() && PrefsStore.getAccount()[0].equals(loginId));
	}

	public static String md5(String str) {
		return md5Hex(str);
	}

	/**
	 * 32位小写十六进制的 MD5
	 */
	public static String md5Hex(String str) {
		try {
			// BigInteger with signum 1 reads the digest bytes as unsigned, and %032x pads with
			// leading zeros, so a 16-byte digest always gives 32 characters.
			return String.format("%032x", new BigInteger(1, CryptoUtil.md5(str.getBytes("utf-8"))));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 图片可用时压缩保存到临时图片，供上传
	 */
	public static boolean saveIfValid(Bitmap bitmap) {
		// The checks short-circuit, so a null or zero-sized bitmap returns false without touching
		// the file.
		return bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0 && saveBitmap(bitmap);
	}

	/**
	 * 保存到临时图片 AppConstants.TEMP_IMAGE_PATH
	 */
	public static boolean saveBitmap(Bitmap bitmap) {
		return saveBitmap(bitmap, AppConstants.TEMP_IMAGE_PATH);
	}

	/**
	 * 以JPEG保存，质量逐步降低直到小于上传上限
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return false;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int quality = 90;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			// Quality drops by 10 on each pass: 90, 80 and so on. At 10 the loop stops even if the
			// output is still over MAX_IMAGE_BYTES, and that output is still written and true is
			// returned.
			while (out.size() > MAX_IMAGE_BYTES && quality > 10) {
				quality -= 10;
				out.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			}
			// The file is written once, from the final buffer, so no earlier oversized attempt
			// reaches disk.
			FileOutputStream fos = new FileOutputStream(path);
			out.writeTo(fos);
			fos.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 压缩拍照得到的图片，覆盖临时图片
	 */
	public static boolean compressBitmap(Bitmap bitmap) {
		return saveBitmap(bitmap);
	}

	public static int dpToPx(float dp) {
		// Adding 0.5 before the cast rounds the result: at density 2.0, 10.3 dp gives 20.6 + 0.5 =
		// 21.1, so 21 px. The system display metrics are used, not a context's.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static void setKeyboardVisible(Context context, boolean visible, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (visible) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		} else {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void callPhone(Context context, String phone) {
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		context.startActivity(intent);
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 退出登录：删除个人消息、收藏和账号信息
	 */
	public static void clearCache(Context context) {
		MessageDao.getInstance().deleteSelfMessages();
		PrefsStore.clearCollects();
		PrefsStore.clearAll();
		showToast(context, "已退出登录");
	}

	/**
	 * 读取省份列表文件 {"province":[{"areaName","areaCode"}]}
	 */
	public static PCDModel[] loadProvinces(Context context, String assetFile) {
		try {
			InputStream is = context.getAssets().open(assetFile);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int count;
			// The whole asset is buffered before it is decoded as UTF-8, so multi-byte characters
			// split across 1024-byte reads stay intact.
			while ((count = is.read(buf)) != -1) {
				out.write(buf, 0, count);
			}
			is.close();
			JSONArray array = new JSONObject(out.toString("utf-8")).getJSONArray("province");
			PCDModel[] models = new PCDModel[array.length()];
			for (int i = 0; i < array.length(); i++) {
				JSONObject province = array.getJSONObject(i);
				models[i] = new PCDModel();
				models[i].name = province.getString("areaName");
				models[i].level = province.getString("areaCode");
			}
			return models;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, from a missing asset to a missing key, gives an empty array rather than
			// null.
			return new PCDModel[0];
		}
	}

	/**
	 * 提示新版本，强制更新时只能下载
	 */
	public static void showUpdateDialog(Context context, Handler handler, UpdateModel model) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + model.getAppVersion())
				.setMessage(model.getInfo());
		// Only the value 1 forces the update: the dialog cannot be dismissed with back and offers
		// no second button.
		if (model.getIsconstraint() == 1) {
			builder.setCancelable(false);
			builder.setPositiveButton("立即更新", new ForceUpdateClickListener(context, handler, model));
		} else {
			builder.setPositiveButton("立即更新", new DownloadClickListener(context, handler, model));
			builder.setNegativeButton("以后再说", null);
		}
		builder.show();
	}

	/**
	 * 账户充值后刷新钱包统计（在主线程发请求）
	 */
	public static void updateBalance(final Context context) {
		// Posting to the main looper lets callers on any thread start the request from the main
		// thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				UserApi.queryWallet(context, 0, new ResponseCallback() {
					@Override
					public void onSuccess(BaseModel model) {
						WPBean bean = (WPBean) model;
						// Saves the same four stats, in the same order, as WalletInfoCallback;
						// errors are only logged, so the stored values stay as they were.
						PrefsStore.saveStats(bean.getScore(), bean.getWallet(), bean.getOrders(), bean.getIncome());
					}

					@Override
					public void onListSuccess(List<BaseModel> list, int totalPage) {
					}

					@Override
					public void onError(String msg) {
						LogUtil.error(msg);
					}
				});
			}
		});
	}

	/**
	 * 操作成功的提示，显示在屏幕中间
	 */
	public static void showSuccessToast(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
