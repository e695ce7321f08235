package com.zalmerix.wuliu.ui.main;

import android.view.View;
import android.widget.PopupWindow;

import com.zalmerix.wuliu.util.CommonUtils;

class ClearCacheClickListener implements View.OnClickListener {

    final MainActivity activity;
    final PopupWindow popup;

    ClearCacheClickListener(final MainActivity activity, final PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.clearCache(activity.context);
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
}
