/*
 * Handles the JSON reply to a POST sent by RequestManager.sendRequestWithParams. With a non-null
 * keyMap the reply is a key exchange: msg holds base64 RSA ciphertext of an AES key. That key is
 * decrypted with an RSA key built from keyMap and saved to PrefsStore for later replies. Otherwise
 * the reply is read as a BaseResponse. A fixed set of request codes carries plain msg and maps
 * failures to per-request messages. All other codes have msg AES-decrypted on success and treat
 * 404 as an expired login. Successes go to RequestManager.dispatchResponse and failures to the
 * caller's onError.
 */
package com.zalmerix.wuliu.net;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.BaseResponse;
import com.zalmerix.wuliu.ui.mine.LoginActivity;
import com.zalmerix.wuliu.util.CryptoUtil;
import com.zalmerix.wuliu.util.FileUtil;
import com.zalmerix.wuliu.util.LogUtil;
import com.zalmerix.wuliu.util.RsaUtil;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class EncryptedResponseHandler extends JsonHttpResponseHandler {
    final RequestManager manager;
    final int requestCode;
    /**
     * When non-null, onSuccess treats the reply as a key exchange. The map supplies what
     * RsaUtil.buildKey turns into the RSA decryption key.
     */
    final Map keyMap;
    final ResponseCallback callback;
    final Context context;

    EncryptedResponseHandler(RequestManager requestManager, int requestCode, Map keyMap, ResponseCallback responseCallback, Context context) {
        this.manager = requestManager;
        this.requestCode = requestCode;
        this.keyMap = keyMap;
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

            LogUtil.info("SendRequest", requestCode + "->" + new String(response.toString().getBytes(), "utf-8"));
            if (keyMap != null) {
                try {
                    String base64 = response.getString("msg");
                    // Order matters: base64-decode first, then RSA-decrypt. The resulting bytes
                    // are read in the platform default charset to form the AES key string.
                    byte[] aesKeyBytes = RsaUtil.decrypt(FileUtil.base64Decode(base64), RsaUtil.buildKey(keyMap));
                    String aesKey = new String(aesKeyBytes);
                    // Saved before dispatching, so every reply handled afterwards can decrypt with
                    // PrefsStore.getAesKey(). Both the else branch below and ApiResponseHandler
                    // read it that way.
                    PrefsStore.setAesKey(aesKey);
                    // Passes null as the response. Case 100 in dispatchResponse reads nothing from
                    // it, sets the key-exchanged flag and reports a BaseModel with id "OK".
                    manager.dispatchResponse(requestCode, null, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reporting the failure here keeps it from reaching the outer catch, so
                    // onError fires only once.
                    callback.onError("获取数据失败");
                }
            } else {
                BaseResponse baseResponse = new BaseResponse(response);
                // These codes return msg unencrypted. A 200 dispatches and a 500 shows the server
                // text. Any other code, 404 included, gets a message tied to the request. Codes
                // 304 and 310 have no such message and fall back to the server msg.
                if (requestCode == 106
                        || requestCode == 107
                        || requestCode == 101
                        || requestCode == 304
                        || requestCode == 104
                        || requestCode == 105
                        || requestCode == 305
                        || requestCode == 307
                        || requestCode == 308
                        || requestCode == 310
                        || requestCode == 205
                        || requestCode == 206) {
                    if (baseResponse.getCode() == RequestManager.OK_CODE) {
                        manager.dispatchResponse(requestCode, baseResponse, callback);
                    } else if (baseResponse.getCode() == 500) {
                        callback.onError(baseResponse.getMsg());
                    } else if (requestCode == 106) {
                        callback.onError("邀请好友失败");
                    } else if (requestCode == 107) {
                        callback.onError("提交建议反馈失败");
                    } else if (requestCode == 101) {
                        callback.onError("获取验证码失败");
                    } else if (requestCode == 104) {
                        callback.onError("发送短信失败");
                    } else if (requestCode == 105) {
                        callback.onError("修改密码失败");
                    } else if (requestCode == 305) {
                        callback.onError("图片上传失败");
                    } else if (requestCode == 307) {
                        callback.onError("修改个人信息失败");
                    } else if (requestCode == 308) {
                        callback.onError("修改密码失败");
                    } else if (requestCode == 205) {
                        callback.onError("获取抢单验证码失败");
                    } else if (requestCode == 206) {
                        callback.onError("抢单失败");
                    } else {
                        callback.onError(baseResponse.getMsg());
                    }
                } else {
                    if (baseResponse.getCode() == RequestManager.OK_CODE) {
                        // Only a successful msg is decrypted. The 500 text below is shown exactly
                        // as the server sent it.
                        baseResponse.setMsg(CryptoUtil.aesDecryptFromBase64(baseResponse.getMsg(), PrefsStore.getAesKey()));
                        LogUtil.debug("SendRequest", baseResponse.getMsg());
                        manager.dispatchResponse(requestCode, baseResponse, callback);
                    } else if (baseResponse.getCode() == 500) {
                        callback.onError(baseResponse.getMsg());
                    } else if (baseResponse.getCode() == 404) {
                        try {
                            // Same login-screen check as ApiResponseHandler: a 404 from the login
                            // screen shows the server text rather than relaunching login.
                            if ("LoginActivity".equals(context.getClass().getSimpleName())) {
                                callback.onError(baseResponse.getMsg());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onError("登录超时，请重新登录");
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                }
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
        LogUtil.debug("SendRequest", requestCode + "->" + errorResponse);
        // Logs the JSON error body, where ApiResponseHandler logs the throwable. The user sees the
        // same network message either way.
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
        LogUtil.debug("SendRequest", requestCode + "->" + errorResponse);
        callback.onError("请求超时,请检查您的网络是否有问题。");
    }
}
