/*
 * Builds the freight-order requests and hands each one, with a numeric request code and the
 * caller's ResponseCallback, to the shared RequestManager singleton. The browse-style calls
 * (groom, search, map, voice, find) join their arguments with slashes onto a path under
 * HttpHelper.BASE_URL. The account-bound calls (message center, user orders, SMS order, order
 * detail) instead send a RequestParams set with a timestamp, the phone code, an md5 digest and
 * AES-encrypted identifiers. Car id, stored location, account and AES key are read from PrefsStore
 * on every call, so each request uses whatever those stores hold at that moment.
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

/**
 * 货运相关接口类
 */
public final class OrderApi {

	/**
	 * Paths relative to HttpHelper.BASE_URL. For sendRequest calls the slash-joined arguments
	 * follow the path, while sendRequestWithParams calls use the path as is and carry their data
	 * in RequestParams.
	 */
	private static final String ORDER_GROOM_PATH = "car/orders/groom/";
	private static final String ORDER_SEARCH_PATH = "car/orders/search/";
	private static final String ORDER_FIND_PATH = "car/orders/find/";
	private static final String ORDER_MY_PATH = "car/user/orders/find/";
	private static final String ORDER_MSGCENTER_PATH = "car/user/orders/msgcenter/find/";
	private static final String ORDER_VOICE_PATH = "car/orders/voice/";
	private static final String ORDER_SMS_PATH = "car/sms/order/";
	private static final String ORDER_ORDER_PATH = "car/orders/order/";
	private static final String ORDER_MAP_PATH = "car/map/";

	/**
	 * 私有成员构造函数
	 */
	private OrderApi() {}
	
	/**
	 * 获得最新订单，附带当前位置
	 * @param carId login car id
	 * @param carType car type
	 * @param carWeight car weight
	 * @param lines default routes, "start-end" joined by commas
	 * @param pageIndex first msg num
	 */
	public static void groomOrder(Context context, String carId, String carType, 
			String carWeight, String lines, int pageIndex, int count, 
			ResponseCallback netTask) {
		// The two stored location entries go into the path in array order, right after car type;
		// getLocation must return at least two elements or the indexing throws.
		String[] location = PrefsStore.getLocation();
		// Example: carId 12, lines "A-B", carType 3, location {"x","y"}, weight 10, page 0 and
		// count 20 give car/orders/groom/12/A-B/3/x/y/10/0/20. Each value is identified only by
		// its position.
		String params = carId + "/" + lines + "/" + carType + "/" +
				location[0] + "/" + location[1] + "/" + carWeight + "/" + pageIndex + "/" + count;
		RequestManager.getInstance().sendRequest(context, 
				201, null, HttpHelper.BASE_URL + ORDER_GROOM_PATH + params, netTask);
	}

	/**
	 * 浏览查询订单
	 */
	public static void searchOrders(Context context, String suborigin, 
			String subdest, String cargotype, String loadtype, String loadcount, 
			String subdate, int pageIndex, int count, String subCarType, ResponseCallback netTask) {
		// With no saved login car id the literal -1 fills the first segment, so the path keeps its
		// ten-segment shape.
		String carId = PrefsStore.getLoginCarId();
		if (CommonUtils.isEmpty(carId)) {
			carId = "-1";
		}
		String params = carId + "/" + suborigin + "/" + subdest + "/" + cargotype 
				+ "/" + loadtype + "/" + loadcount + "/" + subdate 
				+ "/" + pageIndex + "/" + count + "/" + subCarType;
		RequestManager.getInstance().sendRequest(context, 
				202, null, HttpHelper.BASE_URL + ORDER_SEARCH_PATH + params, netTask);
	}

	/**
	 * 地图配货接口
	 */
	public static void mapLocation (Context context, String province, String city,
			String area, String address, String suborigin, double subdistance,
			ResponseCallback netTask) {
		String carId = PrefsStore.getLoginCarId();
		if (CommonUtils.isEmpty(carId)) {
			carId = "-1";
		}
		// subdistance is a double and is printed in Java's default form, so 5 becomes 5.0 in the
		// path.
		String params = carId + "/" + province
				 + "/" + city + "/" + area + "/" + address + "/" + suborigin + "/" + subdistance;
		RequestManager.getInstance().sendRequest(context, 
				209, null, HttpHelper.BASE_URL + ORDER_MAP_PATH + params, netTask);
	}

	/**
	 * 语音配货
	 */
	public static void voiceOrder(Context context, String route, String sort,
			int pageIndex, int count, String voiceBase64, ResponseCallback netTask) {
		String[] location = PrefsStore.getLocation();
		String carId = PrefsStore.getLoginCarId();
		if (CommonUtils.isEmpty(carId)) {
			carId = "-1";
		}

		// Car id and location come before route and sort here, and the Base64 voice data is the
		// last segment, so the whole recording travels inside the URL.
		String params = carId + "/" + location[0] + "/" + location[1] + "/" + route + "/" 
				+ sort + "/" + pageIndex + "/" + count + "/" + voiceBase64;
		RequestManager.getInstance().sendRequest(context, 
				203, null, HttpHelper.BASE_URL + ORDER_VOICE_PATH + params, netTask);
	}

	////////////////////// user相关/////////////////////
	/**
	 * 查询订单的消息列表
	 * @param orderId 订单ID
	 */
	public static void findMsgCenter(Context context, String orderId,
			ResponseCallback netTask) {
		String timestamp = CommonUtils.getTimestamp();
		String carId = PrefsStore.getLoginCarId();
		// The digest covers carId, orderId and timestamp in that order, and the same timestamp
		// string is sent in its own field, so both come from this single getTimestamp call.
		String md5 = CommonUtils.md5(carId + orderId +  timestamp);
		String phone = CommonUtils.getPhoneCode();
		
		RequestParams params = new RequestParams();
		params.put("timestamp", timestamp);
		params.put("phoneCode", phone);
		params.put("md5", md5);
		// If encryption throws, the trace is printed and the request is still sent, only without
		// carId and ordersId.
		try {
			params.put("carId", CryptoUtil.aesEncryptToBase64(
					carId, PrefsStore.getAesKey()));
			params.put("ordersId", CryptoUtil.aesEncryptToBase64(
					orderId, PrefsStore.getAesKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		RequestManager.getInstance().sendRequestWithParams(context, 
				208, null, params, 
				HttpHelper.BASE_URL + ORDER_MSGCENTER_PATH, netTask);
	}

	/**
	 * 根据订单ID查询信息。
	 */
	public static void findOrder(Context context, String orderId,
			ResponseCallback netTask) {
		// The order id is appended unencrypted with no digest, unlike orderDetail, which sends the
		// id encrypted and signed.
		RequestManager.getInstance().sendRequest(context, 
				204, null, HttpHelper.BASE_URL + ORDER_FIND_PATH + orderId, netTask);
	}

	/**
	 * 查询用户订单
	 */
	public static void findUserOrders(Context context, String orderId, 
			ResponseCallback netTask) {
		String timestamp = CommonUtils.getTimestamp();
		// Index 0 of the stored account array is the login name, used both in the digest and,
		// encrypted, in the loginName field.
		String loginName = PrefsStore.getAccount()[0];
		String md5 = CommonUtils.md5(loginName + orderId + timestamp);
		String phone = CommonUtils.getPhoneCode();

		RequestParams params = new RequestParams();
		params.put("timestamp", timestamp);
		params.put("phoneCode", phone);
		params.put("md5", md5);
		try {
			params.put("loginName", CryptoUtil.aesEncryptToBase64(
					loginName, PrefsStore.getAesKey()));
			params.put("ordersId", CryptoUtil.aesEncryptToBase64(
					orderId, PrefsStore.getAesKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().sendRequestWithParams(context, 
				207, null, params, HttpHelper.BASE_URL + ORDER_MY_PATH, netTask);
	}

	/**
	 * 以登录帐号请求短信订单
	 */
	public static void sendSmsOrder(Context context, 
			ResponseCallback netTask) {
		String timestamp = CommonUtils.getTimestamp();
		String loginName = PrefsStore.getAccount()[0];
		// Only login name and timestamp are digested, since no order id is involved.
		String md5 = CommonUtils.md5(loginName + timestamp);
		String phone = CommonUtils.getPhoneCode();

		RequestParams params = new RequestParams();
		params.put("timestamp", timestamp);
		params.put("phoneCode", phone);
		params.put("md5", md5);
		try {
			params.put("loginName", CryptoUtil.aesEncryptToBase64(
					loginName, PrefsStore.getAesKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().sendRequestWithParams(context, 
				205, null, params, HttpHelper.BASE_URL + ORDER_SMS_PATH, netTask);
	}

	/**
	 * 订单详情获取接口。
	 */
	public static void orderDetail(Context context, String orderId, 
			ResponseCallback netTask) {
		String timestamp = CommonUtils.getTimestamp();
		String loginName = PrefsStore.getAccount()[0];
		String phone = CommonUtils.getPhoneCode();
		String carId = PrefsStore.getLoginCarId();
		// The digest puts carId before loginName while the fields are added loginName first; only
		// the concatenation order here decides the md5 value.
		String md5 = CommonUtils.md5(carId + loginName + orderId + timestamp);

		RequestParams params = new RequestParams();
		params.put("timestamp", timestamp);
		params.put("phoneCode", phone);
		params.put("md5", md5);
		try {
			params.put("loginName", CryptoUtil.aesEncryptToBase64(
					loginName, PrefsStore.getAesKey()));
			params.put("carId", CryptoUtil.aesEncryptToBase64(
					carId, PrefsStore.getAesKey()));
			params.put("ordersId", CryptoUtil.aesEncryptToBase64(
					orderId, PrefsStore.getAesKey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().sendRequestWithParams(context, 
				206, null, params, HttpHelper.BASE_URL + ORDER_ORDER_PATH, netTask);
	}
}
