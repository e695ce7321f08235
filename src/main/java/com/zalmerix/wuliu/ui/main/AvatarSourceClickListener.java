/*
 * Reacts to a choice in the avatar popup by starting either the camera or an image content picker
 * through the owning MineFragment, then closes the popup. MineFragment.onActivityResult tells the
 * two apart by request code, 11 or 12.
 */
package com.zalmerix.wuliu.ui.main;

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

class AvatarSourceClickListener implements AdapterView.OnItemClickListener {
    final AvatarPickerCallback parent;
    final PopupWindow window;

    AvatarSourceClickListener(AvatarPickerCallback parent, PopupWindow window) {
        this.parent = parent;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the camera entry; any other position, not just 1, goes to the album
        // picker.
        if (i == 0) {
            // If starting the camera throws, a toast is shown instead, and the popup is still
            // dismissed below.
            try {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = Uri.fromFile(new File(AppConstants.STORAGE_DIR, "JJGTemp.jpg"));
                cameraIntent.putExtra("orientation", 0);
                // EXTRA_OUTPUT asks the camera app to write the full-size picture to this file
                // rather than return a small bitmap in the result.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                parent.owner.startActivityForResult(cameraIntent, 11);
            } catch (Exception e) {
                CommonUtils.showToast(JJGApplication.getAppContext(), "调用系统相机失败");
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            parent.owner.startActivityForResult(intent, 12);
        }
        window.dismiss();
    }
}
