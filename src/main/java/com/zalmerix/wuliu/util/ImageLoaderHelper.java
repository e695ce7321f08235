package com.zalmerix.wuliu.util;

import android.content.Context;
import android.widget.ImageView;

import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;

import java.io.File;

public class ImageLoaderHelper {
	private static c_2 displayOptions = null;
	private static d_2 imageLoader = null;

	private static void initImageLoader(Context context, int imageOnLoading,
			int imageForEmptyUri, int imageOnFail, String cacheDirName,
			int diskCacheSize, int bitMapDislpayRadio) {

		File cacheDir = com.b.a.c.g.a(context.getApplicationContext(), cacheDirName);
		e_2 config = new e_2.a(context)
				.b(2).a()
				.b(new com.b.a.a.a.b.c())
				.a(com.b.a.b.a.g.LIFO)
				.b(new com.b.a.a.a.a.c(cacheDir))
				.f(diskCacheSize * 1024 * 1024).c();

		displayOptions = new c_2.a().b(imageOnLoading) // 設置圖片在下載期間顯示的圖片
				.c(imageForEmptyUri)// 設置圖片Uri為空或是錯誤的時候顯示的圖片
				.d(imageOnFail)// 設置圖片加載/解碼過程中錯誤時候顯示的圖片
				.b(true)
				.d(true)
				.a(new com.b.a.b.c.c(bitMapDislpayRadio)).d();
		imageLoader = d_2.a();
		imageLoader.a(config);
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
			String cacheDirName, int diskCacheSize, int bitMapDislpayRadio) {
		initImageLoader(context, defaultImage, defaultImage, defaultImage,
				cacheDirName, diskCacheSize, bitMapDislpayRadio);
	}

	public static void displayImage(String url, ImageView imageView) {
		imageLoader.a(url, imageView, displayOptions);
	}
}
