/*
 * Shows the download state as a status-bar notification. update stores a message code and a
 * percentage, and run, posted to the main thread, builds the notification from the last stored
 * pair. Progress, success and failure all use one notification id, so each state replaces the
 * previous one in place.
 */
package com.zalmerix.wuliu.download;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * 在通知栏显示下载进度，由 handler 在主线程执行
 */
class DownloadProgress implements Runnable {

	private static final int NOTIFICATION_ID = 9;

	private final Context context;
	private int what;
	private float percent;

	DownloadProgress(Context context) {
		this.context = context;
	}

	void update(int what, float percent) {
		this.what = what;
		this.percent = percent;
	}

	@Override
	public void run() {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle("下载新版本")
				.setWhen(System.currentTimeMillis());
		// Progress is marked ongoing so it cannot be swiped away, while success and failure
		// auto-cancel when tapped.
		if (what == DownloadTask.MSG_PROGRESS) {
			// 长度未知时进度为 NaN 或负数，显示为不确定进度
			boolean unknown = Float.isNaN(percent) || percent < 0;
			// The int cast truncates: 42.7 shows as 已下载 42% and fills the bar to 42 of 100.
			builder.setContentText(unknown ? "正在下载" : "已下载 " + (int) percent + "%")
					.setProgress(100, unknown ? 0 : (int) percent, unknown)
					.setOngoing(true);
		} else if (what == DownloadTask.MSG_SUCCESS) {
			builder.setContentText("下载完成").setAutoCancel(true);
		} else {
			builder.setContentText("下载失败").setAutoCancel(true);
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
