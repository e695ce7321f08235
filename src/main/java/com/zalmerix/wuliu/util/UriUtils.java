/*
 * Turns a gallery Uri into a file path. A file Uri gives its path directly, other Uris are looked
 * up in the media DATA column, and any miss gives null.
 */
package com.zalmerix.wuliu.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 把图库返回的 Uri 转为文件路径
 */
public final class UriUtils {

	private UriUtils() {
	}

	public static String getRealPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path, including the early return inside the try.
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
