/*
 * Thin adapters over OrderApi for the voice cargo search. Each method reshapes its arguments into
 * an OrderApi call and passes the callback through unchanged.
 */
package com.zalmerix.wuliu.net.api;

import android.content.Context;

import com.zalmerix.wuliu.api.OrderApi;
import com.zalmerix.wuliu.net.ResponseCallback;

/**
 * 语音找货页面用的货源接口，复用 OrderApi 的请求
 */
public final class CargoApi {

	private CargoApi() {}

	/**
	 * 按起点、终点城市搜索货源（语音配货 203），线路写作 "起点-终点"，sort 放在货物类型一段
	 */
	public static void searchCargo(Context context, String startCity, String endCity, int page,
			int pageSize, String sort, ResponseCallback netTask) {
		// 郑州 and 北京 give the route 郑州-北京, sort takes the cargo-type position, and the last field
		// is sent empty.
		OrderApi.voiceOrder(context, startCity + "-" + endCity, sort, page, pageSize, "", netTask);
	}

	/**
	 * 按车辆和常跑线路推荐货源（201）
	 */
	public static void getRecommendCargo(Context context, String carId, String carTypeId,
			String carLengthId, String lines, int page, int pageSize, ResponseCallback netTask) {
		OrderApi.groomOrder(context, carId, carTypeId, carLengthId, lines, page, pageSize, netTask);
	}
}
