/*
 * Handles a tap in the photo picker popup of GoodDetailActivity. Row 0 starts the camera with its
 * output written to a fixed temp file, and any other row opens the image picker. Each path uses
 * its own request code with startActivityForResult, so the activity can tell the results apart,
 * and the popup is dismissed afterwards in both cases.
 */
package com.zalmerix.wuliu.ui.find;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.config.AppConstants;
import com.zalmerix.wuliu.util.CommonUtils;

import java.io.File;

class PhotoPickerItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoPickerPopupCallback callback;
    final PopupWindow window;

    PhotoPickerItemClickListener(PhotoPickerPopupCallback callback, PopupWindow window) {
        this.callback = callback;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // 系统相机调用
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the photo into STORAGE_DIR/JJGTemp.jpg, so each capture
                // overwrites the previous one.
                File file = new File(AppConstants.STORAGE_DIR, "JJGTemp.jpg");
                Uri uri = Uri.fromFile(file);
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                callback.activity.startActivityForResult(intent, 11);
            } catch (Exception e) {
                CommonUtils.showToast(JJGApplication.getAppContext(), "调用系统相机失败");
            }
        } else {
            // 本地图片浏览
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            callback.activity.startActivityForResult(intent, 12);
        }
        window.dismiss();
    }

}
