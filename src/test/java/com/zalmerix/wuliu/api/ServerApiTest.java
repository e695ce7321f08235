package com.zalmerix.wuliu.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.zalmerix.wuliu.AppTest;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.LoginModel;
import com.zalmerix.wuliu.model.OrdersGroomModel;
import com.zalmerix.wuliu.net.ResponseCallback;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's requests against the stand-in backend: key exchange, login and cargo search. */
public class ServerApiTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static class Result implements ResponseCallback {
		BaseModel model;
		List<BaseModel> list;
		String error;

		@Override
		public void onSuccess(BaseModel response) {
			model = response;
		}

		@Override
		public void onListSuccess(List<BaseModel> response, int totalPageCount) {
			list = response;
		}

		@Override
		public void onError(String errorMsg) {
			error = errorMsg;
		}
	}

	private Result call(Consumer<ResponseCallback> request) {
		Result result = new Result();
		request.accept(result);
		waitUntil(() -> result.model != null || result.list != null || result.error != null);
		return result;
	}

	private Result login(String password) {
		assertEquals("OK", call(cb -> UserApi2.getRsaKey(context, "13800138000", cb)).model.getId());
		return call(cb -> UserApi2.login(context, "13800138000", password, cb));
	}

	@Test
	public void keyExchangeThenLoginReturnsTheDriver() {
		LoginModel driver = (LoginModel) login("123456").model;
		assertEquals("1001", driver.getId());
		assertEquals("张建国", driver.getUserName());
		assertEquals("9米6高栏", driver.getCarTypeMsg());
		assertEquals("重庆市", driver.getLogisticsCarDefaultlines().get(0).getEndAddr());
	}

	@Test
	public void wrongPasswordComesBackAsTheServersText() {
		Result result = login("654321");
		assertNull(result.model);
		assertEquals("用户名或密码错误", result.error);
	}

	@Test
	public void searchReturnsTheOrdersOfTheRoute() {
		// From Chengdu (city 510100) to Chongqing (province 500000), any weight, nearest first.
		Result result = call(cb -> OrderApi.searchOrders(context, "104.071373", "30.665282", "0", "510100",
				"500000", "all", 1, 20, "nearby", cb));
		Set<String> ids = new HashSet<>();
		for (BaseModel order : result.list) {
			ids.add(((OrdersGroomModel) order).getOrdersId());
		}
		assertEquals(new HashSet<>(Arrays.asList("2026121201", "2026121202", "2026121209")), ids);
	}
}
