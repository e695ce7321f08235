/*
 * For a logged-in user, calls the activity's signIn and closes the popup. A user who is not logged
 * in is sent to the login screen, and the popup stays open.
 */
package com.zalmerix.wuliu.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.zalmerix.wuliu.ui.mine.LoginActivity;
import com.zalmerix.wuliu.util.CommonUtils;

class SignInClickListener implements View.OnClickListener {

    final MainActivity activity;
    final PopupWindow popup;

    SignInClickListener(final MainActivity activity, final PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        if (!CommonUtils.isLoggedIn()) {
            activity.startActivity(new Intent(activity.context, LoginActivity.class));
        } else {
            activity.signIn();
            if (popup != null) {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        }
    }
}
