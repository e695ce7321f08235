/*
 * Dialog button handler for a forced update: it starts downloading model.getPath(), shows a toast,
 * closes the dialog and then finishes the hosting activity.
 */
package com.zalmerix.wuliu.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zalmerix.wuliu.download.DownloadTask;
import com.zalmerix.wuliu.model.UpdateModel;
import com.zalmerix.wuliu.ui.BaseActivity;

class ForceUpdateClickListener implements DialogInterface.OnClickListener {

    final Context context;
    final Handler handler;
    final UpdateModel model;

    ForceUpdateClickListener(Context context, Handler handler, UpdateModel model) {
        this.context = context;
        this.handler = handler;
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // A click while DownloadTask reports a download in progress is ignored, so the dialog
            // and activity stay open.
            if (!DownloadTask.isDownloading()) {
                final DownloadTask downloadTask = new DownloadTask(context, handler);
                CommonUtils.showToast(context, "正在为您下载，你可通过通知栏查看进度");
                // Unlike DownloadClickListener, only the path is passed to execute, with no file
                // name.
                downloadTask.execute(model.getPath());
                // After dismissing, the context is cast to BaseActivity and finished; any other
                // Context makes the cast throw after the download has started, and the catch below
                // swallows that.
                dialog.dismiss();
                ((BaseActivity) context).finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
