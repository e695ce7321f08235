/*
 * Dialog button handler that starts downloading the update from model.getPath() under a fixed apk
 * file name, shows a toast and closes the dialog.
 */
package com.zalmerix.wuliu.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zalmerix.wuliu.download.DownloadTask;
import com.zalmerix.wuliu.model.UpdateModel;

class DownloadClickListener implements DialogInterface.OnClickListener {

    final Context context;
    final Handler handler;
    final UpdateModel model;

    DownloadClickListener(Context context, Handler handler, UpdateModel model) {
        this.context = context;
        this.handler = handler;
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Runs only when DownloadTask reports no download in progress; otherwise the click
            // does nothing and the dialog stays open.
            if (!DownloadTask.isDownloading()) {
                final DownloadTask downloadTask = new DownloadTask(context, handler);
                CommonUtils.showToast(context, "正在为您下载，你可通过通知栏查看进度");
                downloadTask.execute(model.getPath(), "示例货运.apk");
                dialog.dismiss();
            }
        } catch (Exception e) {
            // Any failure while starting is printed and swallowed, leaving the dialog open.
            e.printStackTrace();
        }
    }
}
