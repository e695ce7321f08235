/*
 * Downloads a file from the URL passed to execute into the external storage root, then opens it
 * with the package installer and kills the app's process. During the transfer a Timer runs
 * ProgressTimerTask every 500 ms, which posts the shared DownloadProgress runnable to the caller's
 * handler with a percentage. Success or failure is posted the same way with MSG_SUCCESS or
 * MSG_FAILURE. The static downloading flag is set when the background work starts and cleared in
 * onPostExecute, and callers read it through isDownloading.
 */
package com.zalmerix.wuliu.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import com.zalmerix.wuliu.util.CommonUtils;
import com.zalmerix.wuliu.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadTask extends AsyncTask<String, Double, Boolean> {
	public final static String TAG = "AsyncTaskUtil";
	private String url;
	private String filePath = "";
	private Context context;
	/**
	 * Static, so it shows whether any instance is between doInBackground and onPostExecute.
	 */
	private static boolean downloading = false;
	private Timer timer;
	private TimerTask progressTask;
	DownloadProgress progress;
	Handler handler;
	public static final int MSG_PROGRESS = 10;
	public static final int MSG_SUCCESS = 11;
	public static final int MSG_FAILURE = 12;
	/**
	 * Written by the background thread and read by the timer thread to compute the percentage.
	 */
	long downloadedBytes;
	long contentLength;

	public static boolean isDownloading() {
		return downloading;
	}

	public DownloadTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		timer = new Timer();
		// A TimerTask can be scheduled only once, so each DownloadTask instance supports a single
		// execute.
		progressTask = new ProgressTimerTask(this);
		progress = new DownloadProgress(this.context);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		downloading = true;
		// Ticks begin at once, before the connection is opened, and repeat every 500 ms.
		timer.schedule(progressTask, 0, 500);
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			url = params[0];
			URL realURL = new URL(url);
			URLConnection urlConnection = realURL.openConnection();
			contentLength = urlConnection.getContentLength();
			LogUtil.debug(TAG, "the count of the url content length is : " + contentLength);
			inputStream = urlConnection.getInputStream();
			File destFile = new File(this.getSavePath());
			if (!destFile.exists()) {
				destFile.mkdirs();
			}
			String fileName = this.getFileName(params[0]);

			filePath = this.getSavePath() + fileName;
			fileOutputStream = new FileOutputStream(new File(filePath));
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inputStream.read(buffer)) != -1) {
				downloadedBytes += len;
				fileOutputStream.write(buffer, 0, len);
			}
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (Exception e) {
			// On any exception the failure message is posted and the timer is stopped before false
			// is returned; the finally block still closes both streams.
			progress.update(MSG_FAILURE, 0.0f);
			handler.post(progress);
			if(timer!=null&&progressTask!=null){
				timer.cancel();
				progressTask.cancel();
			}
			
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The timer is stopped before success is posted, so no further progress ticks are
		// scheduled.
		if(timer!=null&&progressTask!=null){
			timer.cancel();
			progressTask.cancel();
		}
		// Success and failure both carry a percent of 0; only MSG_PROGRESS ticks carry a real
		// value.
		progress.update(MSG_SUCCESS, 0.0f);
		handler.post(progress);
		return true;
	}

	/**
	 * Everything after the last slash; for example, a URL ending in /files/app.apk gives app.apk.
	 */
	private String getFileName(String url) {
		return url.substring(url.lastIndexOf("/") + 1);
	}

	private String getSavePath() {
		// A trailing separator is added so that the file name can be appended directly.
		return Environment.getExternalStorageDirectory()+File.separator;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		this.showResult(result);
	}

	@Override
	protected void onProgressUpdate(Double... values) {
		this.updateProgress(values);
	}

	/**
	 * Runs on the main thread through onPostExecute: it clears the flag, shows a toast and, only
	 * on success, starts installation.
	 */
	protected void showResult(Boolean result) {
		super.onPostExecute(result);
		downloading = false;
		if (result) {
			CommonUtils.showToast(context, "下载完成");
			installApk();
		} else {
			CommonUtils.showToast(context, "下载失败");
		}
	}

	protected void updateProgress(Double... values) {
		super.onProgressUpdate(values);
	}

	/**
	 * Opens the file with the APK MIME type in a new task, then kills the app's own process right
	 * after startActivity returns. Any exception, such as no activity to handle the intent, shows
	 * an install-failed toast.
	 */
	private void installApk() {
		try {
			Uri mUri = Uri.fromFile(new File(filePath));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(mUri, "application/vnd.android.package-archive");
			context.startActivity(intent);
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.showToast(context, "安装失败");
		}
	}
}
