package com.zalmerix.wuliu.ui.find;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;

import com.zalmerix.wuliu.model.ShareModel;

class ShareContentCallback implements ShareContentCustomizeCallback {

    final GoodDetailActivity activity;
    final ShareModel model;

    ShareContentCallback(GoodDetailActivity activity, ShareModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // SMS gets its image path set to an empty string and its text set to the model text, two
        // spaces and the URL. WeChat only has the image path overwritten. Other platforms keep the
        // parameters unchanged.
        if (ShortMessage.NAME.equals(platform.getName())) {
            paramsToShare.setImagePath("");
            paramsToShare.setText(model.getText() + "  " + model.getUrl());
        } else if (Wechat.NAME.equals(platform.getName())) {
            paramsToShare.setImagePath("");
        }
    }

}
