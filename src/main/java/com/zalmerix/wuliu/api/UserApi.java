/*
 * Sends the account, wallet, push-device, app-version, advert, registration, login and payment
 * requests. Each method builds either a slash-joined URL or a RequestParams set and passes it,
 * with a numeric request code and a ResponseCallback, to the RequestManager singleton. Identity
 * values come from PrefsStore: the login car id, the AES key, and the account array, whose index 0
 * is the login name and whose index 1 autoLogin sends as loginPass. Timestamp and phone code come
 * from CommonUtils. Protected calls digest chosen fields with md5 or md5Hex and send names, ids
 * and passwords AES-encrypted to Base64. getRsaKey also hands a freshly generated key map to
 * RequestManager along with its request.
 */
package com.zalmerix.wuliu.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.net.HttpHelper;
import com.zalmerix.wuliu.net.RequestManager;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;
import com.zalmerix.wuliu.util.CryptoUtil;
import com.zalmerix.wuliu.util.FileUtil;
import com.zalmerix.wuliu.util.LogUtil;
import com.zalmerix.wuliu.util.RsaUtil;
import com.umeng.message.UmengRegistrar;

import java.io.File;
import java.util.Map;

/**
 * 用户相关接口类
 */
public final class UserApi {

	/**
	 * Paths relative to HttpHelper.BASE_URL. sendRequest calls append slash-joined values to them,
	 * while sendRequestWithParams calls use them as is, even those ending in a slash.
	 */
	private static final String USER_BILL_PATH = "car/user/bill/";
	private static final String USER_SCORE_PATH = "car/user/score/";
	private static final String USER_WALLET_PATH = "car/user/wallet/";
	private static final String USER_SETDT_PATH = "car/user/setdt/";
	private static final String USER_UPLOAD_PATH = "car/img/upload/";
	private static final String USER_ORDERS_PATH = "car/user/orders/";
	private static final String USER_MODIFY_PATH = "car/user/modify/";
	private static final String USER_MODIFYPASS_PATH = "car/user/modifypass/";
	private static final String USER_SERVICES_PATH = "car/services/";
	private static final String USER_MYLOCATION_PATH = "car/user/mylocation/";
	private static final String USER_UMENG_PATH = "car/user/umeng/";
	private static final String API_GETURL_PATH = "car/sys/app/geturl";
	private static final String API_SIGNIN_PATH = "car/user/signin/";
	private static final String API_CHECKVERSION_PATH = "car/sys/app/version/";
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
	
	/**
	 * 私有成员构造函数
	 */
	private UserApi() {}

	/**
	 * 提交友盟的设备标志到服务器。
	 * @param context 上下文环境
	 * @param category 类别，system 或 me
	 * @param appType app类型
	 * @param pushable 是否接收推送
	 */
	public static void postUmengDevice(Context context, String category, int appType,
			int pushable, ResponseCallback netTask) {
		// The Umeng registration id is read from the context on every call.
		String deviceToken = UmengRegistrar.getRegistrationId(context);
		String loginName = PrefsStore.getAccount()[0];
		// An empty stored login name is sent as 1, so the first path segment is never empty.
		if ("".equals(loginName)) {
			loginName = "1";
		}
		String phone = CommonUtils.getPhoneCode();
		String md5 = CommonUtils.md5(loginName + deviceToken);
		// "me" becomes 21, "system" becomes 10, and any other text is sent unchanged; a null
		// category throws on equals.
		if (category.equals("me")) {
			category = "21";
		} else if (category.equals("system")) {
			category = "10";
		}

		// Example: login name abc, category "me", appType 2 and pushable 1 give
		// car/user/umeng/abc/21/2/1.
		String param = loginName + "/" + category + "/" + appType + "/" + pushable;
		RequestManager.getInstance().sendRequest(context, 
				311, null, HttpHelper.BASE_URL + USER_UMENG_PATH + param, netTask);
	}

	/**
	 * 将一条消息从未读转换为已读状态。
	 * @param context 上下文环境
	 * @param category 标志，system 或 me
	 * @param msgId 消息ID
	 * @param appType app类型
	 */
	public static void postUmengMessage(Context context, String category, int appType, long msgId,
			ResponseCallback netTask) {
		// Here "me" maps to 20 rather than the 21 used by postUmengDevice, "system" is still 10,
		// and other values pass through.
		if (category.equals("me")) {
			category = "20";
		} else if (category.equals("system")) {
			category = "10";
		}

		// The message id comes before appType, so "system", msgId 55 and appType 2 give
		// car/user/umeng/10/55/2.
		String param = category + "/" + msgId + "/" + appType;
		RequestManager.getInstance().sendRequest(context, 
				315, null, HttpHelper.BASE_URL + USER_UMENG_PATH + param, netTask);
	}

	/**
	 * 我的账单查询
	 * @param pageIndex 当前第几页
	 * @param count 页面显示条数
	 */
	public static void queryBill(Context context, int pageIndex, int count,
			ResponseCallback netTask) {
		String phone = CommonUtils.getPhoneCode();
		String carId = PrefsStore.getLoginCarId();
		// Phone code, car id, page and count in that order, for example .../P/C/1/10; queryScore
		// builds the same shape under its own path.
		String param = phone + "/" + carId + "/" + pageIndex + "/" + count;
		
		RequestManager.getInstance().sendRequest(context, 
				301, null, HttpHelper.BASE_URL + USER_BILL_PATH + param, netTask);
	}

	/**
	 * 我的积分查询
	 * @param pageIndex 当前第几页
	 * @param count 页面显示条数
	 */
	public static void queryScore(Context context, int pageIndex, int count,
			ResponseCallback netTask) {
		String phone = CommonUtils.getPhoneCode();
		String carId = PrefsStore.getLoginCarId();
		String param = phone + "/" + carId + "/" + pageIndex + "/" + count;
		
		RequestManager.getInstance().sendRequest(context, 
				302, null, HttpHelper.BASE_URL + USER_SCORE_PATH + param, netTask);
	}

	/**
	 * 查询我的钱包资金情况
	 * @param type 查询类型
	 */
	public static void queryWallet(Context context, int type,
			ResponseCallback netTask) {
		String phone = CommonUtils.getPhoneCode();
		String carId = PrefsStore.getLoginCarId();
		// The query type is the third segment, after the phone code and car id.
		String param = phone + "/" + carId + "/" + type;
		
		RequestManager.getInstance().sendRequest(context, 
				303, null, HttpHelper.BASE_URL + USER_WALLET_PATH + param, netTask);
	}
	
	/**
	 * 设置device token
	 */
	public static void setDeviceToken(Context context, 
			ResponseCallback netTask) {
		String deviceToken = UmengRegistrar.getRegistrationId(context);
		String timestamp = CommonUtils.getTimestamp();
		String phone = CommonUtils.getPhoneCode();
		String loginName = PrefsStore.getAccount()[0];
		// The digest covers login name, device token and timestamp in that order; token and login
		// name are also sent AES-encrypted.
		String md5 = CommonUtils.md5(loginName + deviceToken + timestamp);
		
		RequestParams param = new RequestParams();
		param.put("timestamp", timestamp);
		param.put("phoneCode", phone);
		param.put("md5", md5);
		try {
			param.put("deviceToken", CryptoUtil.aesEncryptToBase64(
					deviceToken, PrefsStore.getAesKey()));
			param.put("loginName", CryptoUtil.aesEncryptToBase64(
					loginName, PrefsStore.getAesKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().sendRequestWithParams(context, 
				304, null, param, HttpHelper.BASE_URL + USER_SETDT_PATH, netTask);
	}
	
	/**
	 * 由登录接口反馈的帐号数据设置device token
	 */
	public static void setDeviceTokenByLogin(Context context, String loginName,
			ResponseCallback netTask) {
		// Sends the same fields with the same code 304 as setDeviceToken, except that the login
		// name comes from the caller instead of PrefsStore.
		String deviceToken = UmengRegistrar.getRegistrationId(context);
		String timestamp = CommonUtils.getTimestamp();
		String phone = CommonUtils.getPhoneCode();
		String md5 = CommonUtils.md5(loginName + deviceToken + timestamp);
		
		RequestParams param = new RequestParams();
		param.put("timestamp", timestamp);
		param.put("phoneCode", phone);
		param.put("md5", md5);
		try {
			LogUtil.debug("deviceToken ->" + deviceToken);
			param.put("deviceToken", CryptoUtil.aesEncryptToBase64(
					deviceToken, PrefsStore.getAesKey()));
			param.put("loginName", CryptoUtil.aesEncryptToBase64(
					loginName, PrefsStore.getAesKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().sendRequestWithParams(context, 
				304, null, param, HttpHelper.BASE_URL + USER_SETDT_PATH, netTask);
	}
	
	/**
	 * 图片上传接口
	 * @param type 上传图片类型，0时附带车辆ID
	 * @param ordersId 合同订单ID
	 */
	public static void uploadImage(Context context, 
			int type, String ordersId, File imageFile,
			ResponseCallback netTask) {
		// Files larger than CommonUtils.MAX_IMAGE_BYTES get a toast and an early return, and
		// netTask is never called in that case.
		if (imageFile.length() > CommonUtils.MAX_IMAGE_BYTES) {
			CommonUtils.showToast(context, "图片大于1MB请处理后上传");
			return;
		}
		String timestamp = CommonUtils.getTimestamp();
		String carId = "";
		// Only type 0 carries the login car id. Other types send an empty carId, which also drops
		// it from the digest input.
		if (type == 0) {
			carId = PrefsStore.getLoginCarId();
		}
		// Example: timestamp T, type 2 and ordersId 9 digest the text T92; with type 0 the car id
		// sits between T and 9.
		String md5 = CommonUtils.md5(timestamp + carId + ordersId + type);
		
		RequestParams param = new RequestParams();
		param.put("timestamp", timestamp);
		param.put("carId", carId);
		param.put("md5", md5);
		param.put("ordersId", ordersId);
		param.put("type", type);
		// If the file cannot be attached, netTask.onError is called and nothing is sent.
		try {
			param.put("file", imageFile);
		} catch (Exception e) {
			e.printStackTrace();
			netTask.onError("图片上传失败");
			return;
		}
		RequestManager.getInstance().sendRequestWithParams(context, 
				305, null, param, HttpHelper.BASE_URL + USER_UPLOAD_PATH, netTask);
	}
	
	/**
	 * 查询用户的订单。
	 */
	public static void queryUserOrders(Context context, int status,
			ResponseCallback netTask) {
		// Car id then status, e.g. car/user/orders/12/1.
		String param = PrefsStore.getLoginCarId() + "/" + status;
		RequestManager.getInstance().sendRequest(context, 
				306, null, HttpHelper.BASE_URL + USER_ORDERS_PATH + param, netTask);
	}
	
	/**
	 * 修改银行帐号
	 */
	public static void modifyBankInfo(Context context, String bankCode,
			String bankAddr, String bankName, String bankUser,
			String defaultLine, ResponseCallback netTask) {
		// Passes null for the five identity fields, which modifyBankInfoDetail adds only when
		// CommonUtils.isEmpty(idcard) is false.
		modifyBankInfoDetail(context, bankCode, bankAddr, bankName, bankUser, defaultLine,
				null, null, null, null, null, netTask);
	}
	
	/**
	 * 修改银行帐号
	 * @param idcard 身份证号，为空时不提交以下身份信息
	 * @param plat 车牌号
	 * @param name 司机姓名
	 * @param type 车辆类型
	 * @param weight 载重量
	 */
	public static void modifyBankInfoDetail(Context context, String bankCode,
			String bankAddr, String bankName, String bankUser,
			String defaultLine, String idcard, String plat, String name, 
			String type, String weight, ResponseCallback netTask) {
		String carId = PrefsStore.getLoginCarId();
		String timestamp = CommonUtils.getTimestamp();
		String phone = CommonUtils.getPhoneCode();
		// Only carId, bankCode and timestamp are digested; the other bank fields are sent plain
		// and are outside the digest.
		String md5 = CommonUtils.md5(carId + bankCode + timestamp);

		RequestParams param = new RequestParams();
		param.put("timestamp", timestamp);
		param.put("phoneCode", phone);
		param.put("md5", md5);
		param.put("bankAddr", bankAddr);
		param.put("bankName", bankName);
		param.put("bankUser", bankUser);
		param.put("defaultLine", defaultLine);
		// The identity fields are sent only as a group keyed on idcard, so plat, name, type and
		// weight are dropped whenever idcard is empty.
		if (!CommonUtils.isEmpty(idcard)) {
			param.put("idCard", idcard);
			param.put("platNum", plat);
			param.put("userName", name);
			param.put("carType", type);
			param.put("carWeight", weight);
		}
		try {
			// If encryption throws, bankCode and carId are left out but the request is still sent.
			param.put("bankCode", CryptoUtil.aesEncryptToBase64(bankCode, PrefsStore.getAesKey()));
			param.put("carId", CryptoUtil.aesEncryptToBase64(carId, PrefsStore.getAesKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().sendRequestWithParams(context, 
				307, null, param, HttpHelper.BASE_URL + USER_MODIFY_PATH, netTask);
	}
	
	/**
	 * 更新密码
	 */
	public static void modifyPassword(Context context, String oldPass, String loginPass,
			ResponseCallback netTask) {
		String loginName = PrefsStore.getAccount()[0];
		String timestamp = CommonUtils.getTimestamp();
		String phone = CommonUtils.getPhoneCode();
		// The new password is hashed once. That hash goes into the digest and, AES-encrypted, into
		// loginPass, while oldPass is only hashed, not encrypted.
		String md5newPass = CommonUtils.md5(loginPass);
		String md5 = CommonUtils.md5(loginName + md5newPass + timestamp);

		RequestParams param = new RequestParams();
		param.put("timestamp", timestamp);
		param.put("phoneCode", phone);
		param.put("md5", md5);
		param.put("oldPass", CommonUtils.md5(oldPass));
		try {
			param.put("loginPass", CryptoUtil.aesEncryptToBase64(
					md5newPass, PrefsStore.getAesKey()));
			param.put("loginName", CryptoUtil.aesEncryptToBase64(
					loginName, PrefsStore.getAesKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().sendRequestWithParams(context, 
				308, null, param, HttpHelper.BASE_URL + USER_MODIFYPASS_PATH, netTask);
	}
	
	/**
	 * 获取预设的服务电话。
	 */
	@Deprecated
	public static void queryServices(Context context,
			ResponseCallback netTask) {
		RequestManager.getInstance().sendRequest(context, 
				309, null, HttpHelper.BASE_URL + USER_SERVICES_PATH, netTask);
	}
	
	/**
	 * 提交位置数据给服务器
	 * @param lon 经度
	 * @param lat 纬度
	 */
	public static void reportLocation(Context context, String lon, String lat,
			ResponseCallback netTask) {
		String carId = PrefsStore.getLoginCarId();
		String timestamp = CommonUtils.getTimestamp();
		String phone = CommonUtils.getPhoneCode();
		// The digest order is carId, lon, lat, timestamp; lon and lat are also sent plain.
		String md5 = CommonUtils.md5(carId + lon + lat + timestamp);

		RequestParams param = new RequestParams();
		param.put("timestamp", timestamp);
		param.put("md5", md5);
		param.put("lon", lon);
		param.put("lat", lat);
		param.put("phoneCode", phone);
		try {
			param.put("carId", CryptoUtil.aesEncryptToBase64(
					carId, PrefsStore.getAesKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().sendRequestWithParams(context, 
				310, null, param, HttpHelper.BASE_URL + USER_MYLOCATION_PATH, netTask);
	}

	////////////////////app相关/////////////////////
	/**
	 * 获取app下载的地址
	 */
	public static void getAppUrl (Context context,
			ResponseCallback netTask) {
		// This is the only sendRequest call here that passes an empty RequestParams instead of
		// null.
		RequestManager.getInstance().sendRequest(context, 
				312, new RequestParams(), HttpHelper.BASE_URL + API_GETURL_PATH, netTask);
	}

	/**
	 * 获取app更新的版本信息
	 */
	public static void checkVersion(Context context,
			ResponseCallback netTask) {
		// For a version text V the URL ends in car/sys/app/version/V/v.
		String versionPath = CommonUtils.getAppVersion(context) + "/v";
		RequestManager.getInstance().sendRequest(context, 
				313, null, HttpHelper.BASE_URL + API_CHECKVERSION_PATH + versionPath, netTask);
	}

	/**
	 * 签到查询与提交
	 */
	public static void signIn(Context context,
			ResponseCallback netTask) {
		String phone = CommonUtils.getPhoneCode();
		String carId = PrefsStore.getLoginCarId();
		// The sign-in digest has no timestamp. It covers the literal signin, the phone code and
		// the car id.
		String sign = "signin" + phone + carId;
		String md5 = CommonUtils.md5(sign);
		String encode = "";
		try {
			// The car id is AES-encrypted to Base64 text, and the bytes of that text go through
			// FileUtil.base64Encode to form the third segment, after the digest and the phone
			// code.
			byte[] data = CryptoUtil.aesEncryptToBase64(carId, PrefsStore.getAesKey()).getBytes();
			encode = md5 + "/" + phone + "/" + FileUtil.base64Encode(data);
		} catch (Exception e) {
			// If encryption throws, encode stays empty and the request goes to the bare signin
			// path.
			e.printStackTrace();
		}

		RequestManager.getInstance().sendRequest(context, 
				314, null, HttpHelper.BASE_URL + API_SIGNIN_PATH + encode, netTask);
	}

	/**
	 * 分享APP
	 */
	public static void share(Context context, int clientType, String orderId, ResponseCallback callback) {
		// A blank login car id is sent as -1, so clientType 1 and order 77 give
		// car/user/share/1/-1/77.
		String carId = ! CommonUtils.isBlank(PrefsStore.getLoginCarId())? PrefsStore.getLoginCarId() :"-1";
		
		String path = clientType + "/" + carId + "/" + orderId;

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

	/**
	 * Generates a new RSA key pair on each call and posts its encoded public key, the phone code,
	 * the plain login phone, the timestamp and an md5Hex digest of phone code, login phone and
	 * timestamp. It is the only sendRequestWithParams call here that passes a value other than the
	 * literal null as the third argument: the key map.
	 */
	public static void getRsaKey(Context context, String loginPhone, ResponseCallback callback) {

		Map<String, Object> keyMap = null;
		try {
			// If key generation throws, keyMap stays null and is still passed to encodePublicKey
			// and to RequestManager.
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
		// The phone number is appended unencrypted, e.g. car/user/checkphone/P.
		RequestManager.getInstance().sendRequest(context, 113, null, HttpHelper.BASE_URL + CHECK_PHONE_PATH + phone, callback);
	}

	/**
	 * 注册短信接口
	 */
	public static void sendRegisterSms(Context context, String loginPhone, ResponseCallback callback) {
		String timestamp = CommonUtils.getTimestamp();
		String phoneCode = CommonUtils.getPhoneCode();
		// Only login phone and timestamp are digested; the phone code is sent but not covered.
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
	public static void register(Context context, String loginPhone, String loginPass, String smsCode, String userName, String idCard, String carNo, String carWeight,
			int carType, String carLines, ResponseCallback callback) {
		String timestamp = CommonUtils.getTimestamp();
		String phoneCode = CommonUtils.getPhoneCode();
		// The password is md5Hex-hashed before it enters the digest, and hashed again separately
		// before encryption, so the raw password is never put into a field.
		String md5 = CommonUtils.md5Hex(timestamp + loginPhone + CommonUtils.md5Hex(loginPass));
		RequestParams postParams = new RequestParams();
		// Unlike sendRegisterSms, a failed encryption here reports 获取数据失败 through callback.onError
		// and sends nothing.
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
		postParams.put("carWeight", carWeight);
		// carType is an int and becomes text through string concatenation.
		postParams.put("carType", carType+"");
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
		// acc[0] is digested and sent as loginName. acc[1] is encrypted as loginPass without the
		// md5Hex step that login applies to a typed password.
		String[] acc = PrefsStore.getAccount();
		String md5 = CommonUtils.md5Hex(acc[0] + timestamp);
		String phoneCode = CommonUtils.getPhoneCode();
		RequestParams postParams = new RequestParams();
		postParams.put("timestamp", timestamp);
		postParams.put("phoneCode", phoneCode);
		// If encryption throws, the request still goes out without the credentials, whereas login
		// stops and calls onError.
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
			// The typed password is md5Hex-hashed and then AES-encrypted. autoLogin posts the same
			// field names to the same path with the same code 103.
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
		// A failed encryption leaves loginName out but the request is still sent.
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
		// The SMS code is digested after phone and timestamp and is also sent plain in smsCode.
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
		String carId = PrefsStore.getLoginCarId();
		String loginName = PrefsStore.getAccount()[0];
		String phoneCode = CommonUtils.getPhoneCode();
		// name and loginName both read index 0 of the account array, so userName and loginName
		// carry the same encrypted text.
		String name = PrefsStore.getAccount()[0];
		// The digest order is car id, own login name, invited phone, timestamp.
		String md5 = CommonUtils.md5Hex(carId + loginName + loginPhone + timestamp);
		RequestParams postParams = new RequestParams();
		postParams.put("timestamp", timestamp);
		postParams.put("phoneCode", phoneCode);
		postParams.put("md5", md5);
		try {
			postParams.put("userName", CryptoUtil.aesEncryptToBase64(name, PrefsStore.getAesKey()));
			postParams.put("carId", CryptoUtil.aesEncryptToBase64(carId, PrefsStore.getAesKey()));
			postParams.put("loginName", CryptoUtil.aesEncryptToBase64(loginName, PrefsStore.getAesKey()));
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
		String carId = PrefsStore.getLoginCarId();
		// Only carId and timestamp are digested; the reason is encrypted into info but not covered
		// by the digest.
		String md5 = CommonUtils.md5Hex(carId + timestamp);
		String phoneCode = CommonUtils.getPhoneCode();
		RequestParams postParams = new RequestParams();
		postParams.put("timestamp", timestamp);
		postParams.put("phoneCode", phoneCode);
		postParams.put("md5", md5);
		try {
			postParams.put("carId", CryptoUtil.aesEncryptToBase64(carId, PrefsStore.getAesKey()));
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
		// This request sends a TIME_FORMAT string under the key time instead of a getTimestamp
		// value, and that same string ends the digest.
		String time = CommonUtils.TIME_FORMAT.format(System.currentTimeMillis());
		// The digest order is loginName, phoneCode, money, carId, time; money itself is sent only
		// encrypted.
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
			// On encryption failure callback.onError is called and nothing is sent.
			e.printStackTrace();
			callback.onError("获取数据失败");
			return;
		}
		RequestManager.getInstance().sendRequestWithParams(context, 110, null, postParams, HttpHelper.BASE_URL + PAY_PATH, callback);
	}

	/**
	 * Appends the login phone unencrypted to the client payment path and sends it with request
	 * code 112.
	 */
	public static void queryClientPayment(Context context, String loginPhone, ResponseCallback callback) {
		RequestManager.getInstance().sendRequest(context, 112, null, HttpHelper.BASE_URL + PAY_CLIENT_PATH + loginPhone, callback);
	}
}
