/*
 * For the popup menu's share item, requests share information from the server with arguments 0 and
 * "-1". The answer is handed to a ShareInfoCallback built around this listener.
 */
package com.zalmerix.wuliu.ui.main;

import android.view.View;
import android.widget.PopupWindow;

import com.zalmerix.wuliu.api.UserApi;

class ShareClickListener implements View.OnClickListener {

    final MainActivity activity;
    final PopupWindow popup;

    ShareClickListener(final MainActivity activity, final PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        UserApi.share(activity.context, 0, "-1", new ShareInfoCallback(this));
        // The popup closes right away, before the share answer arrives.
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
}
