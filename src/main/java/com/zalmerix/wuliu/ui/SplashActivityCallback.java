/*
 * Receives the result of the auto login started in SplashActivity.onStart. All three callbacks
 * have empty bodies, so success, list and error results change nothing here, and they have no
 * effect on the splash timer.
 */
package com.zalmerix.wuliu.ui;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;

import java.util.List;

class SplashActivityCallback implements ResponseCallback {

    final SplashActivity activity;

    SplashActivityCallback(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onSuccess(BaseModel responseData) {

    }

    @Override
    public void onListSuccess(List<BaseModel> responseData, int pullType) {

    }

    @Override
    public void onError(String error) {

    }
}
