/*
 * Handles the server reply to MineFragment's avatar upload, hiding the loading dialog first either
 * way. On success it stores the returned id as the head image and shows it in the avatar view; on
 * error it toasts the message.
 */
package com.zalmerix.wuliu.ui.main;

import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.BaseModel;
import com.zalmerix.wuliu.net.ResponseCallback;
import com.zalmerix.wuliu.util.CommonUtils;
import com.zalmerix.wuliu.util.ImageLoaderHelper;

import java.util.List;

class AvatarUploadCallback implements ResponseCallback {
    final MineFragment owner;

    AvatarUploadCallback(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(BaseModel entity) {
        owner.hideLoadingDialog();
        // The id is stored so that MineFragment.onResume shows this avatar again later.
        PrefsStore.setHead(entity.getId());
        ImageLoaderHelper.displayImage(entity.getId(), owner.avatarView);
        CommonUtils.showToast(owner.getActivity(), "头像上传成功");
    }

    @Override
    public void onListSuccess(List<BaseModel> entities, int nextPageNo) {
    }

    @Override
    public void onError(String message) {
        owner.hideLoadingDialog();
        CommonUtils.showToast(owner.getActivity(), message);
    }
}
