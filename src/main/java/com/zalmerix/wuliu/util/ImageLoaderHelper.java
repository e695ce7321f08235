/*
 * Configures the shared Universal Image Loader instance and one set of display options, then
 * displays images with them. The public initImageLoader must run before displayImage, because
 * displayImage reads the static fields that init assigns. Init sets up a disk cache in an app
 * cache directory with MD5 file names, last-in-first-out task order, and rounded corners for
 * displayed images.
 */
package com.zalmerix.wuliu.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoaderHelper {
	/**
	 * Shared by every displayImage call and replaced each time init runs.
	 */
	private static DisplayImageOptions displayOptions = null;
	private static ImageLoader imageLoader = null;

	private static void initImageLoader(Context context, int imageOnLoading,
			int imageForEmptyUri, int imageOnFail, String cacheDirName,
			int diskCacheSize, int cornerRadius) {

		// The directory is resolved through StorageUtils from the application context.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context.getApplicationContext(), cacheDirName);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(2).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.diskCacheSize(diskCacheSize * 1024 * 1024).build();

		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(imageOnLoading) // 設置圖片在下載期間顯示的圖片
				.showImageForEmptyUri(imageForEmptyUri)// 設置圖片Uri為空或是錯誤的時候顯示的圖片
				.showImageOnFail(imageOnFail)// 設置圖片加載/解碼過程中錯誤時候顯示的圖片
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
		// ImageLoader is a library singleton, so this configures image loading for the whole
		// process.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	/**
	 * 使用同样的数据对所有的错误
	 * 
	 * @param defaultImage
	 *            默认图
	 * @param cacheDirName
	 *            缓存目录
	 * @param diskCacheSize
	 *            磁盘cache大小
	 */
	public static void initImageLoader(Context context, int defaultImage,
			String cacheDirName, int diskCacheSize, int cornerRadius) {
		// Uses the same drawable for the loading, empty-URI and failure states.
		initImageLoader(context, defaultImage, defaultImage, defaultImage,
				cacheDirName, diskCacheSize, cornerRadius);
	}

	public static void displayImage(String url, ImageView imageView) {
		imageLoader.displayImage(url, imageView, displayOptions);
	}
}
