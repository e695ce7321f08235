/*
 * Sends API requests and turns successful replies into models for a ResponseCallback. Callers
 * choose a request code and either sendRequestWithParams (POST, read by EncryptedResponseHandler)
 * or sendRequest (GET, read by ApiResponseHandler). Both report onError instead of sending when
 * the network is unavailable. The handlers check the server code and decrypt msg where needed,
 * then call dispatchResponse. That method uses the same request code to pick a model class and to
 * decide between one object and a list. Adding a request code therefore means adding a case to
 * dispatchResponse, or the callback is never called.
 */
package com.zalmerix.wuliu.net;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.model.AdModel;
import com.zalmerix.wuliu.model.AlipayModel;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.model.BaseResponse;
import com.zalmerix.wuliu.model.GoodDetailNoSubModel;
import com.zalmerix.wuliu.model.LoginModel;
import com.zalmerix.wuliu.model.MapCargoSetListModel;
import com.zalmerix.wuliu.model.MessageModel;
import com.zalmerix.wuliu.model.MineListItemBean;
import com.zalmerix.wuliu.model.OrdersGroomModel;
import com.zalmerix.wuliu.model.ShareModel;
import com.zalmerix.wuliu.model.UpdateModel;
import com.zalmerix.wuliu.model.WPBean;
import com.zalmerix.wuliu.util.CommonUtils;
import com.zalmerix.wuliu.util.JsonUtil;
import com.zalmerix.wuliu.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestManager {

    /**
     * Server code in BaseResponse that means success. Both handlers compare against it before
     * dispatching.
     */
    static final int OK_CODE = 200;

    private static RequestManager instance = null;

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public void sendRequestWithParams(
            final Context context,
            final int requestCode,
            final Map<String, Object> keyMap,
            RequestParams params,
            String url,
            final ResponseCallback callback
    ) {
        // Checks connectivity with the application context, not the caller's. When offline, no
        // handler is created and onError runs at once on the calling thread.
        if (CommonUtils.isNetworkAvailable(JJGApplication.getAppContext())) {
            LogUtil.debug("SendRequest", requestCode + "->" + url + "?" + params);
            // The caller's context tags the request for HttpHelper.cancelRequests. A non-null
            // keyMap makes the handler treat the reply as a key exchange.
            HttpHelper.postWithHandler(context, url, params, new EncryptedResponseHandler(this, requestCode, keyMap, callback, context));
        } else {
            callback.onError("网络连接已断开或不可用");
        }
    }

    public void sendRequest(final Context context,final int requestCode,RequestParams params,String url,final ResponseCallback callback) {
        if (CommonUtils.isNetworkAvailable(JJGApplication.getAppContext())) {
            LogUtil.debug("SendRequest", requestCode + "->" + url + "?" + params);
            HttpHelper.getJson(context, url, params, new ApiResponseHandler(this, requestCode, callback, context));
        } else {
            callback.onError("网络连接已断开或不可用");
        }
    }

    /**
     * Reached only after a handler accepts a 200 reply or finishes key exchange. Request codes
     * without a case here leave the callback uncalled.
     */
    final void dispatchResponse(
            int requestCode,
            BaseResponse response,
            ResponseCallback callback
    ) {
        switch (requestCode) {
            case 100: {
                // Sets the global flag before notifying, so code reacting to onSuccess already
                // sees the exchange as done. On this path the response is null and is not read.
                JJGApplication.keyExchanged = true;
                BaseModel model = new BaseModel();
                model.setId("OK");
                callback.onSuccess(model);
                break;
            }
            case 101:
            case 104:
            case 105:
            case 106:
            case 107:
            case 109:
            case 113:
            case 205:
            case 206:
            case 304:
            case 305:
            case 307:
            case 308:
            case 310:
            case 312:
            case 314:
            case 315: {
                // For these codes, the msg string, after any decryption by the handler, is
                // returned as the id of a bare BaseModel.
                BaseModel model = new BaseModel();
                model.setId(response.getMsg());
                callback.onSuccess(model);
                break;
            }
            case 102:
            case 103:
                callback.onSuccess(parseModel(response, LoginModel.class));
                break;

            case 108:
                // List results always pass -1 as totalPageCount, since no page count is parsed
                // from the reply.
                callback.onListSuccess(parseList(response, AdModel.class), -1);
                break;
            case 110://获取支付宝签名信息
                callback.onSuccess(parseModel(response, AlipayModel.class));
                break;
            case 111://获取邀请信息
                callback.onSuccess(parseModel(response, ShareModel.class));
                break;
            case 201:
            case 202:
            case 203:
            case 306:
                callback.onListSuccess(parseList(response, OrdersGroomModel.class), -1);
                break;
            case 204://详情
            case 207:
            case 208:
                callback.onSuccess(parseModel(response, GoodDetailNoSubModel.class));
                break;
            case 209://附近的货源
                callback.onSuccess(parseModel(response, MapCargoSetListModel.class));
                break;
            // For a GET sent through sendRequest, ApiResponseHandler has already AES-decrypted msg
            // for 301, 302 and 303.
            case 301:
                callback.onListSuccess(parseList(response, MineListItemBean.class), -1);
                break;
            case 302:
                callback.onListSuccess(parseList(response, MineListItemBean.class), -1);
                break;
            case 303:
                callback.onSuccess(parseModel(response, WPBean.class));
                break;
            case 311://系统消息
                callback.onListSuccess(parseList(response, MessageModel.class), -1);
                break;
            case 313:
                callback.onSuccess(parseModel(response, UpdateModel.class));
                break;
            default:
                break;
        }
    }

    private List<BaseModel> parseList(BaseResponse response, Class<? extends BaseModel> cls) {
        // First parses the array generically, which turns JSON objects into Gson maps. Each
        // element is then re-serialized and parsed as cls. For example, msg [{...},{...}] yields
        // two cls instances in order, and [] yields an empty list.
        List list = JsonUtil.getGson().fromJson(response.getMsg(), new ListTypeToken(this).getType());
        List<BaseModel> baseModelList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String json = JsonUtil.toJson(list.get(i));
            BaseModel model = JsonUtil.getGson().fromJson(json, cls);
            baseModelList.add(model);
        }
        return baseModelList;
    }

    private BaseModel parseModel(BaseResponse response, Class<? extends BaseModel> cls) {
        // The JSON object in msg is mapped straight onto cls. Fields Gson cannot match keep their
        // defaults.
        return JsonUtil.getGson().fromJson(response.getMsg(), cls);
    }

}
