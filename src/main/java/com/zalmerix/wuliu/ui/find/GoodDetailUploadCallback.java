/*
 * Handles the receipt photo upload from GoodDetailActivity. On success it shows the uploaded image
 * by the id in the response and tells the user the receipt is under review. It then restarts
 * MainActivity as a fresh task and closes the detail screen. On error it hides loading and shows
 * the message.
 */
package com.zalmerix.wuliu.ui.find;

import android.content.Intent;

import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.ui.main.MainActivity;
import com.zalmerix.wuliu.util.CommonUtils;
import com.zalmerix.wuliu.util.ImageLoaderHelper;

import java.util.List;

class GoodDetailUploadCallback implements ResponseCallback {

    final GoodDetailActivity activity;

    GoodDetailUploadCallback(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseModel model) {
        activity.hideLoading();
        ImageLoaderHelper.displayImage(model.getId(), activity.reportImage);
        CommonUtils.showToast(activity.context, "回执单上传成功，我们正在审核。\n你可以找一找是否有你感兴趣的货源。");
        Intent intent = new Intent(activity.context, MainActivity.class);
        // MainActivity reads from=upload_order in initViews and switches to its second tab, the
        // find tab.
        intent.putExtra("from", "upload_order");
        // NEW_TASK with CLEAR_TASK drops the existing back stack, so back from the new
        // MainActivity does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onListSuccess(List<BaseModel> list, int totalPageCount) {
    }

    @Override
    public void onError(String errorMsg) {
        activity.hideLoading();
        CommonUtils.showToast(activity.context, errorMsg);
    }

}
