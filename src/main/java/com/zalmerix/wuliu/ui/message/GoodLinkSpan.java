/*
 * Click target for the highlighted part of a message's text. A click opens GoodDetailActivity with
 * the message's order id and detail_type "message", but only for four fixed message titles; any
 * other title does nothing.
 */
package com.zalmerix.wuliu.ui.message;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zalmerix.wuliu.model.MessageModel;
import com.zalmerix.wuliu.ui.find.GoodDetailActivity;

class GoodLinkSpan extends ClickableSpan {
    final MessageDetailActivity activity;
    final MessageModel model;

    GoodLinkSpan(MessageDetailActivity activity, MessageModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // A null title just fails each equals check, because the literal is the receiver.
        if ("新发布货源".equals(model.getUserMessageTitle())
                || "抢单成功".equals(model.getUserMessageTitle())
                || "抢单失败".equals(model.getUserMessageTitle())
                || "交易完成".equals(model.getUserMessageTitle())) {
            Intent intent = new Intent(activity.context, GoodDetailActivity.class);
            intent.putExtra("orderId", model.getOrdersId());
            intent.putExtra("detail_type", "message");
            activity.startActivity(intent);
        }
    }
}
