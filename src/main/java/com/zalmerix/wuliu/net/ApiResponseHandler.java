/*
 * Handles the JSON reply to a GET sent by RequestManager.sendRequest and routes it to the caller's
 * ResponseCallback by server code and request code. A 200 reply goes to
 * RequestManager.dispatchResponse. For request codes 301–303, msg is first AES-decrypted with the
 * key kept in PrefsStore. A 500 reply passes the server message to onError. A 404 relaunches
 * LoginActivity unless the request came from that screen. Transport failures, non-JSON replies and
 * exceptions while handling the reply all end in onError with a fixed message.
 */
package com.zalmerix.wuliu.net;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.BaseResponse;
import com.zalmerix.wuliu.ui.mine.LoginActivity;
import com.zalmerix.wuliu.util.CryptoUtil;
import com.zalmerix.wuliu.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ApiResponseHandler extends JsonHttpResponseHandler {
    final RequestManager manager;
    final int requestCode;
    final ResponseCallback callback;
    final Context context;

    ApiResponseHandler(RequestManager requestManager, int requestCode, ResponseCallback responseCallback, Context context) {
        this.manager = requestManager;
        this.requestCode = requestCode;
        this.callback = responseCallback;
        this.context = context;
    }

    @Override
    public void onSuccess(
            int statusCode,
            Header[] headers,
            JSONObject response
    ) {
        super.onSuccess(statusCode, headers, response);
        try {
            LogUtil.debug("SendRequest", requestCode + "->" + response.toString());
            BaseResponse baseResponse = new BaseResponse(response);
            if (baseResponse.getCode() == RequestManager.OK_CODE) {
                // The AES key is the one EncryptedResponseHandler saved to PrefsStore during key
                // exchange, so that exchange has to finish before these replies can be read.
                if (301 == requestCode || 302 == requestCode || 303 == requestCode) {//这几个接口的返回需要解密
                    baseResponse.setMsg(CryptoUtil.aesDecryptFromBase64(baseResponse.getMsg(), PrefsStore.getAesKey()));
                    LogUtil.debug("SendRequest", baseResponse.getMsg());
                }
                manager.dispatchResponse(requestCode, baseResponse, callback);
            } else if (baseResponse.getCode() == 500) {
                callback.onError(baseResponse.getMsg());
            } else if (baseResponse.getCode() == 404) {
                try {
                    // Matches the context's simple class name, so a 404 raised from the login
                    // screen shows the server text instead of starting login again. The inner try
                    // keeps a failed check from skipping the relaunch below.
                    if ("LoginActivity".equals(context.getClass().getSimpleName())) {
                        callback.onError(baseResponse.getMsg());
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onError("登录超时，请重新登录");
                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK allows starting from a non-Activity context and is required for
                // CLEAR_TASK to work. CLEAR_TASK drops the existing back stack, so the user lands
                // only on the login screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError("获取数据失败");
        }
    }

    @Override
    public void onFailure(
            int statusCode,
            Header[] headers,
            String responseString,
            Throwable throwable
    ) {
        super.onFailure(statusCode, headers, responseString, throwable);
        LogUtil.debug("SendRequest", requestCode + "->" + responseString);
        // Every failure overload ignores statusCode and shows the same network or timeout message.
        // The overloads differ only in what they log.
        callback.onError("请求超时,请检查您的网络是否有问题。");
    }

    @Override
    public void onFailure(
            int statusCode,
            Header[] headers,
            Throwable throwable,
            JSONObject errorResponse
    ) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        LogUtil.debug("SendRequest", requestCode + "->" + throwable);
        callback.onError("请求超时,请检查您的网络是否有问题。");
    }

    @Override
    public void onFailure(
            int statusCode,
            Header[] headers,
            Throwable throwable,
            JSONArray errorResponse
    ) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        LogUtil.debug("SendRequest", requestCode + "->" + throwable);
        callback.onError("请求超时,请检查您的网络是否有问题。");
    }
}
