/*
 * Fills the photo picker popup for GoodDetailActivity with a list of two choices, take a photo and
 * pick from the album, on a rounded background, and attaches PhotoPickerItemClickListener to it.
 */
package com.zalmerix.wuliu.ui.find;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.util.PopupHelper;

import java.util.ArrayList;

class PhotoPickerPopupCallback implements PopupHelper.PopupCustomizer {

    final GoodDetailActivity activity;

    PhotoPickerPopupCallback(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void customize(PopupWindow window, View view) {
        ArrayList<String> items = new ArrayList<String>();
        // Order matters: the listener treats position 0 as the camera and every other position as
        // the album.
        items.add("手机拍照");
        items.add("相册选取");
        ListView list = (ListView) view.findViewById(R.id.common_list);
        list.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.classic_platform_corners_bg));
        list.setAdapter(new StringListAdapter(activity.context, items));
        list.setOnItemClickListener(new PhotoPickerItemClickListener(this, window));
    }

}
