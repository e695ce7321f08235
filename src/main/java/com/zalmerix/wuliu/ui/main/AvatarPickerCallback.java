/*
 * Fills the popup that MineFragment opens from its avatar or name with two entries, take a photo
 * or pick from the album, and passes item clicks to AvatarSourceClickListener, which acts on the
 * fragment.
 */
package com.zalmerix.wuliu.ui.main;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.ui.find.StringListAdapter;
import com.zalmerix.wuliu.util.PopupHelper;

import java.util.ArrayList;

class AvatarPickerCallback implements PopupHelper.PopupCustomizer {
    final MineFragment owner;

    AvatarPickerCallback(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void customize(PopupWindow window, View view) {
        // Entry order matters: AvatarSourceClickListener treats position 0 as the camera and every
        // other position as the album.
        ArrayList<String> list = new ArrayList<>();
        list.add("手机拍照");
        list.add("相册选取");
        ListView listView = (ListView) view.findViewById(R.id.common_list);
        listView.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.classic_platform_corners_bg));
        listView.setAdapter(new StringListAdapter(owner.getActivity(), list));
        listView.setOnItemClickListener(new AvatarSourceClickListener(this, window));
    }
}
