/*
 * Opens the feedback screen from the popup menu, then closes the popup if it is still showing.
 * Unlike the invite and sign-in items, this one makes no login check.
 */
package com.zalmerix.wuliu.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.zalmerix.wuliu.ui.mine.FeedBackActivity;

class FeedbackClickListener implements View.OnClickListener {

    final MainActivity activity;
    final PopupWindow popup;

    FeedbackClickListener(final MainActivity activity, final PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.context, FeedBackActivity.class));
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
}
