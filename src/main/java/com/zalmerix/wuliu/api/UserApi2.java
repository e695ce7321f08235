package com.zalmerix.wuliu.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.net.HttpHelper;
import com.zalmerix.wuliu.net.RequestManager;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;
import com.zalmerix.wuliu.util.CryptoUtil;
import com.zalmerix.wuliu.util.LogUtil;
import com.zalmerix.wuliu.util.RsaUtil;

import java.util.Map;

public final class UserApi2 {

	private static final String SHARE_PATH = "car/user/share/";
	private static final String ADVERT_IMG_PATH = "car/advert/img";
	private static final String ADVERT_INFO_PATH = "car/advert/info/";
	private static final String RSA_PATH = "car/rsa";
	private static final String REGISTER_SMS_PATH = "car/sms/register";
	private static final String USER_REGISTER_PATH = "car/user/register";
	private static final String LOGIN_PATH = "car/user/login";
	private static final String FORGET_PASS_SMS_PATH = "car/sms/forgetpass";
	private static final String FORGET_PASS_PATH = "car/user/forgetpass";
	private static final String INVITE_PATH = "car/user/invite";
	private static final String BACK_PATH = "car/user/back";
	private static final String PAY_PATH = "car/user/pay/";
	private static final String PAY_CLIENT_PATH = "car/user/pay/client/";
	private static final String CHECK_PHONE_PATH = "car/user/checkphone/";

	private UserApi2() {
	}

	/**
	 * 分享APP
	 */
	public static void share(Context context, int clientType, String carId, ResponseCallback callback) {
		String us = ! CommonUtils.isBlank(PrefsStore.getLoginCarId())? PrefsStore.getLoginCarId() :"-1";
		
		String path = clientType + "/" + us + "/" + carId;

		RequestManager.getInstance().sendRequest(context, 111, null, HttpHelper.BASE_URL + SHARE_PATH + path, callback);
	}

	/**
	 * 查询广告列表
	 */
	public static void getAdvertImage(Context context, ResponseCallback callback) {
		RequestManager.getInstance().sendRequest(context, 108, null, HttpHelper.BASE_URL + ADVERT_IMG_PATH, callback);
	}

	/**
	 * 广告详情
	 */
	public static void getAdvertInfo(Context context, String advert, ResponseCallback callback) {
		RequestManager.getInstance().sendRequest(context, 109, null, HttpHelper.BASE_URL + ADVERT_INFO_PATH + "/" + advert, callback);
	}

	public static void getRsaKey(Context context, String loginPhone, ResponseCallback callback) {

		Map<String, Object> keyMap = null;
		try {
			keyMap = RsaUtil.generateKeys();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String timestamp = CommonUtils.getTimestamp();
		String phoneCode = CommonUtils.getPhoneCode();
		String md5 = CommonUtils.md5Hex(phoneCode + loginPhone + timestamp);
		RequestParams postParams = new RequestParams();
		postParams.put("publicKey", RsaUtil.encodePublicKey(keyMap));
		postParams.put("phoneCode", phoneCode);
		postParams.put("loginName", loginPhone);
		postParams.put("timestamp", timestamp);
		postParams.put("md5", md5);
		RequestManager.getInstance().sendRequestWithParams(context, 100, keyMap, postParams, HttpHelper.BASE_URL + RSA_PATH, callback);
	}
	
	
//	校验用户名是否重复	
	public static void checkPhone(Context context, String phone, ResponseCallback callback){
		RequestManager.getInstance().sendRequest(context, 113, null, HttpHelper.BASE_URL + CHECK_PHONE_PATH + phone, callback);
	}

	/**
	 * 注册短信接口
	 */
	public static void sendRegisterSms(Context context, String loginPhone, ResponseCallback callback) {
		String timestamp = CommonUtils.getTimestamp();
		String phoneCode = CommonUtils.getPhoneCode();
		String md5 = CommonUtils.md5Hex(loginPhone + timestamp);
		RequestParams postParams = new RequestParams();
		postParams.put("phoneCode", phoneCode);
		postParams.put("timestamp", timestamp);
		postParams.put("md5", md5);
		try {
			postParams.put("loginName", CryptoUtil.aesEncryptToBase64(loginPhone, PrefsStore.getAesKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().sendRequestWithParams(context, 101, null, postParams, HttpHelper.BASE_URL + REGISTER_SMS_PATH, callback);

	}

	/**
	 * 注册
	 */
	public static void register(Context context, String loginPhone, String loginPass, String smsCode, String userName, String idCard, String carNo, String carLength,
			int carModel, String carLines, ResponseCallback callback) {
		String timestamp = CommonUtils.getTimestamp();
		String phoneCode = CommonUtils.getPhoneCode();
		String md5 = CommonUtils.md5Hex(timestamp + loginPhone + CommonUtils.md5Hex(loginPass));
		RequestParams postParams = new RequestParams();
		try {
			String name = CryptoUtil.aesEncryptToBase64(loginPhone, PrefsStore.getAesKey());
			LogUtil.info("loginName encrypt ->" + name);
			postParams.put("loginName", name);
		} catch (Exception e) {
			e.printStackTrace();
			callback.onError("获取数据失败");
			return;
		}
		postParams.put("phoneCode", phoneCode);
		try {
			String pass = CryptoUtil.aesEncryptToBase64(CommonUtils.md5Hex(loginPass), PrefsStore.getAesKey());
			LogUtil.verbose("loginPass encrypt with Md5 -> ***");
			postParams.put("loginPass", pass);
		} catch (Exception e) {
			e.printStackTrace();
			callback.onError("获取数据失败");
			return;
		}
		postParams.put("userName", userName);
		postParams.put("idCard", idCard);
		postParams.put("platNum", carNo);
		postParams.put("carWeight", carLength);
		postParams.put("carType", carModel+"");
		postParams.put("defaultLine", carLines);
		postParams.put("smsCode", smsCode);
		postParams.put("timestamp", timestamp);
		postParams.put("md5", md5);
		RequestManager.getInstance().sendRequestWithParams(context, 102, null, postParams, HttpHelper.BASE_URL + USER_REGISTER_PATH, callback);
	}

	/**
	 * 自动登录
	 */
	public static void autoLogin(Context context, ResponseCallback callback) {
		String timestamp = CommonUtils.getTimestamp();
		String[] acc = PrefsStore.getAccount();
		String md5 = CommonUtils.md5Hex(acc[0] + timestamp);
		String phoneCode = CommonUtils.getPhoneCode();
		RequestParams postParams = new RequestParams();
		postParams.put("timestamp", timestamp);
		postParams.put("phoneCode", phoneCode);
		try {
			postParams.put("loginName", CryptoUtil.aesEncryptToBase64(acc[0], PrefsStore.getAesKey()));
			postParams.put("loginPass", CryptoUtil.aesEncryptToBase64(acc[1], PrefsStore.getAesKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		postParams.put("md5", md5);
		RequestManager.getInstance().sendRequestWithParams(context, 103, null, postParams, HttpHelper.BASE_URL + LOGIN_PATH, callback);
	}

	/**
	 * 登录
	 */
	public static void login(Context context, String loginPhone, String loginPass, ResponseCallback callback) {
		String timestamp = CommonUtils.getTimestamp();
		String phoneCode = CommonUtils.getPhoneCode();
		String md5 = CommonUtils.md5Hex(loginPhone + timestamp);
		RequestParams postParams = new RequestParams();
		postParams.put("timestamp", timestamp);
		postParams.put("phoneCode", phoneCode);
		try {
			postParams.put("loginName", CryptoUtil.aesEncryptToBase64(loginPhone, PrefsStore.getAesKey()));
			postParams.put("loginPass", CryptoUtil.aesEncryptToBase64(CommonUtils.md5Hex(loginPass), PrefsStore.getAesKey()));
		} catch (Exception e) {
			e.printStackTrace();
			callback.onError("获取数据失败");
			return;
		}
		postParams.put("md5", md5);

		RequestManager.getInstance().sendRequestWithParams(context, 103, null, postParams, HttpHelper.BASE_URL + LOGIN_PATH, callback);
	}

	/**
	 * 忘记密码,发送验证码
	 */
	public static void sendForgetPassSms(Context context, String loginPhone, ResponseCallback callback) {
		String timestamp = CommonUtils.getTimestamp();
		String phoneCode = CommonUtils.getPhoneCode();
		String md5 = CommonUtils.md5Hex(loginPhone + timestamp);
		RequestParams postParams = new RequestParams();
		postParams.put("timestamp", timestamp);
		postParams.put("phoneCode", phoneCode);
		postParams.put("md5", md5);
		try {
			postParams.put("loginName", CryptoUtil.aesEncryptToBase64(loginPhone, PrefsStore.getAesKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		RequestManager.getInstance().sendRequestWithParams(context, 104, null, postParams, HttpHelper.BASE_URL + FORGET_PASS_SMS_PATH, callback);

	}

	/**
	 * 忘记密码
	 */
	public static void forgotPassword(Context context, String loginPhone, String loginPass, String smsCode, ResponseCallback callback) {
		String timestamp = CommonUtils.getTimestamp();
		String phoneCode = CommonUtils.getPhoneCode();
		String md5 = CommonUtils.md5Hex(loginPhone + timestamp + smsCode);
		RequestParams postParams = new RequestParams();
		postParams.put("timestamp", timestamp);
		postParams.put("phoneCode", phoneCode);
		postParams.put("smsCode", smsCode);
		try {
			postParams.put("loginName", CryptoUtil.aesEncryptToBase64(loginPhone, PrefsStore.getAesKey()));
			postParams.put("loginPass", CryptoUtil.aesEncryptToBase64(CommonUtils.md5Hex(loginPass), PrefsStore.getAesKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		postParams.put("md5", md5);
		RequestManager.getInstance().sendRequestWithParams(context, 105, null, postParams, HttpHelper.BASE_URL + FORGET_PASS_PATH, callback);

	}

	/**
	 * 邀请好友
	 * 
	 * @param loginPhone
	 *            被邀请人手机号
	 */
	public static void inviteUser(Context context, String loginPhone, ResponseCallback callback) {
		String timestamp = CommonUtils.getTimestamp();
		String loginName = PrefsStore.getLoginCarId();
		String userId = PrefsStore.getAccount()[0];
		String phoneCode = CommonUtils.getPhoneCode();
		String name = PrefsStore.getAccount()[0];
		String md5 = CommonUtils.md5Hex(loginName + userId + loginPhone + timestamp);
		RequestParams postParams = new RequestParams();
		postParams.put("timestamp", timestamp);
		postParams.put("phoneCode", phoneCode);
		postParams.put("md5", md5);
		try {
			postParams.put("userName", CryptoUtil.aesEncryptToBase64(name, PrefsStore.getAesKey()));
			postParams.put("carId", CryptoUtil.aesEncryptToBase64(loginName, PrefsStore.getAesKey()));
			postParams.put("loginName", CryptoUtil.aesEncryptToBase64(userId, PrefsStore.getAesKey()));
			postParams.put("invitePhone", CryptoUtil.aesEncryptToBase64(loginPhone, PrefsStore.getAesKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().sendRequestWithParams(context, 106, null, postParams, HttpHelper.BASE_URL + INVITE_PATH, callback);
	}

	/**
	 * 退车,签退
	 */
	public static void returnCar(Context context, String reason, ResponseCallback callback) {
		String timestamp = CommonUtils.getTimestamp();
		String loginName = PrefsStore.getLoginCarId();
		String md5 = CommonUtils.md5Hex(loginName + timestamp);
		String phoneCode = CommonUtils.getPhoneCode();
		RequestParams postParams = new RequestParams();
		postParams.put("timestamp", timestamp);
		postParams.put("phoneCode", phoneCode);
		postParams.put("md5", md5);
		try {
			postParams.put("carId", CryptoUtil.aesEncryptToBase64(loginName, PrefsStore.getAesKey()));
			postParams.put("info", CryptoUtil.aesEncryptToBase64(reason, PrefsStore.getAesKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().sendRequestWithParams(context, 107, null, postParams, HttpHelper.BASE_URL + BACK_PATH, callback);
	}

	/**
	 * 支付
	 */
	public static void payOrder(Context context, String money, ResponseCallback callback) {
		String phoneCode = CommonUtils.getPhoneCode();
		String loginName = PrefsStore.getAccount()[0];
		String carId = PrefsStore.getLoginCarId();
		String time = CommonUtils.TIME_FORMAT.format(System.currentTimeMillis());
		String md5 = CommonUtils.md5Hex(loginName + phoneCode + money + carId + time);
		RequestParams postParams = new RequestParams();
		try {
			postParams.put("time", time);
			postParams.put("md5", md5);
			postParams.put("carId", CryptoUtil.aesEncryptToBase64(carId, PrefsStore.getAesKey()));
			postParams.put("phoneCode", phoneCode);
			postParams.put("loginName", CryptoUtil.aesEncryptToBase64(loginName, PrefsStore.getAesKey()));
			postParams.put("money", CryptoUtil.aesEncryptToBase64(money, PrefsStore.getAesKey()));
		} catch (Exception e) {
			e.printStackTrace();
			callback.onError("获取数据失败");
			return;
		}
		RequestManager.getInstance().sendRequestWithParams(context, 110, null, postParams, HttpHelper.BASE_URL + PAY_PATH, callback);
	}

	public static void queryClientPayment(Context context, String loginPhone, ResponseCallback callback) {
		RequestManager.getInstance().sendRequest(context, 112, null, HttpHelper.BASE_URL + PAY_CLIENT_PATH + loginPhone, callback);
	}
}
