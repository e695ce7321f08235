/*
 * Timer task that computes percent = downloadedBytes * 100 / contentLength and posts it through
 * the shared progress runnable; for example, 512 of 2048 bytes gives 25.0.
 */
package com.zalmerix.wuliu.download;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final DownloadTask task;

	ProgressTimerTask(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		float percent = task.downloadedBytes * 100.0F / task.contentLength;
		task.progress.update(DownloadTask.MSG_PROGRESS, percent);
		task.handler.post(task.progress);
		
	}
}
