/*
 * Adjusts the share content for each target platform before the one-key share sends it, using the
 * text and url from ShareModel. SMS and WeChat chat drop the image path and put the text and url
 * in the body, while WeChat Moments keeps the image and also sets the url. Other platforms keep
 * their content unchanged.
 */
package com.zalmerix.wuliu.ui.main;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalmerix.wuliu.model.ShareModel;

class ShareCustomizer implements ShareContentCustomizeCallback {
    final MainActivity activity;
    final ShareModel shareModel;

    ShareCustomizer(MainActivity activity, ShareModel model) {
        this.activity = activity;
        this.shareModel = model;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams params) {
        if (ShortMessage.NAME.equals(platform.getName())) {
            params.setImagePath("");
            params.setText(shareModel.getText() + "  " + shareModel.getUrl());
            return;
        }
        if (Wechat.NAME.equals(platform.getName())) {
            params.setImagePath("");
            // The fragment #mp.weixin.qq.com is appended to the url, both as the link and inside
            // the text.
            params.setUrl(shareModel.getUrl() + "#mp.weixin.qq.com");
            params.setText(shareModel.getText() + " " + shareModel.getUrl() + "#mp.weixin.qq.com");
            return;
        }
        if (WechatMoments.NAME.equals(platform.getName())) {
            params.setUrl(shareModel.getUrl() + "#mp.weixin.qq.com");
            params.setText(shareModel.getText() + " " + shareModel.getUrl() + "#mp.weixin.qq.com");
        }
    }
}
