package com.zalmerix.wuliu.download;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final DownloadTask task;

	ProgressTimerTask(DownloadTask task1) {
		super();
		task = task1;
	}

	@Override
	public void run() {
		float pro = task.downloadedBytes * 100.0F / task.contentLength;
		task.progress.update(DownloadTask.MSG_PROGRESS, pro);
		task.handler.post(task.progress);
		
	}
}
