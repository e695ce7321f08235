/*
 * Static bitmap helpers: building image URLs from validated ids, saving and loading bitmaps from
 * files, assets, raw resources, streams and a cache directory, and reshaping bitmaps by view
 * capture, scaling, joining, corner rounding, re-encoding and size-capped JPEG compression. The
 * sampled loaders go through decodeSampled or decodeSampledBytes. These read the image bounds
 * first, pick an inSampleSize with calcInSampleSize or calcSampleSizeByBounds, and then decode the
 * pixels. Many methods catch OutOfMemoryError and report failure as null, an empty string or false
 * instead of throwing. Several helpers recycle a bitmap they are given, so the caller must not use
 * it afterwards: recompressJpeg, roundCorners, and also bitmapToPngBytes and compressToSize when
 * asked to.
 */
package com.zalmerix.wuliu.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.AbsListView;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * 该工具包含多种实用图片处理的方法，如Bitmap读取、保存或压缩。
 */
public class ImageUtil {
	
	private static final String TAG = "ImageUtil";
	
	/** 缓存文件的后缀标签 */
	private static final String TMP_SUFFIX = ".tmp";
	/** 缓存文件可被后缀标准处理成 *.tmp */
	private static final String JPG_SUFFIX = ".jpg";
	private static final String PNG_SUFFIX = ".png";
	
	/**
	 * Compiled once in the static block below and shared by every isValidImageId call.
	 */
	private static final Pattern pattern;
    /**
     * Accepts only 22 to 40 ASCII letters or digits, anchored at both ends, which keeps the fixed
     * character indexes read in buildImageUrl in range.
     */
    private static final String validPattern = "^[0-9a-zA-Z]{22,40}$";
    
    //静态初始化编译验证正则 
    static {
        pattern = Pattern.compile(validPattern);
    }
    
    /**
     * 根据图片的pid或id校验是否有效
     * @param id 图片的pid或id
     * @return 是否有效
     */
    public static boolean isValidImageId(String id) {
    	// A whitespace-only id is rejected here; any other id is matched untrimmed, so leading or
    	// trailing spaces fail the pattern.
    	if (TextUtils.isEmpty(id.trim())) {
    		return false;
    	} else {
    		return pattern.matcher(id).matches();
    	}
    }
    
    /**
     * 根据id、size等信息构建一个微博图片请求路径
     * @param id 图片id或pid
     * @param size 尺寸或标签，如thumb150
     * @return 一个可用的图片URL地址
     */
    public static String buildImageUrl(String id, String size) {
    	// Stays empty when the id fails validation or its hex tail cannot be parsed, so callers
    	// test for an empty string, not null.
    	String imgLoadURL = "";
    	
    	if (!isValidImageId(id)) {
    		return imgLoadURL;
    	}
    	
    	// The pattern guarantees at least 22 characters, so index 9 here and index 21 below always
    	// exist.
    	if (id.charAt(9) == 'w') {
    		CRC32 crc = new CRC32();
    		crc.update(id.getBytes());
    		// The low two CRC bits give 0 to 3, so the host number runs 1 to 4; low bits of 2 give
    		// host 3. CRC32 is deterministic, so a given id always maps to the same host.
    		long x = 1 + (crc.getValue() & 3);
    		
    		// Character 21 picks the extension: 'j' yields jpg and any other character yields gif.
    		StringBuilder filetype = new StringBuilder(id.charAt(21) == 'j' ? "jpg" : "gif");
    		
    		imgLoadURL = String.format("http://ww%d.sinaimg.cn/%s/%s.%s", x, size, id, filetype);
    	} else {
    		long x;
    		try {
    			// The last two characters are read as hex; an alphanumeric tail such as "zz"
    			// throws NumberFormatException, which is logged and returns an empty string.
    			x = Integer.decode("0x" + id.substring(id.length() - 2));
    		} catch (Exception e) {
    			LogUtil.warn("Invalid pid : " + id);
    			return imgLoadURL;
    		}
    		
    		// Masking with 15 folds the value onto 16 hosts: a tail of "1f" is 31, 31 & 15 = 15,
    		// giving host 16.
    		imgLoadURL = String.format("http://ss%d.sinaimg.cn/%s/%s&690", (1 + (x & 15)), size, id);
    	}
    	
    	return imgLoadURL;
    }
    
    /**
     * 保存Bitmap到指定的路径
     * @param bitmap bitmap对象
     * @param targetFile 目标路径
     * @param quality 图片质量1-100
     * @param format 图片格式
     * @return 图片保存的完整路径
     */
    public static String saveBitmap(Bitmap bitmap, String targetFile, int quality, CompressFormat format) {
        // An empty string signals failure: a null bitmap, a file that cannot be opened, compress
        // returning false, or a failed close.
        String path = "";
        if (bitmap == null) {
            return path;
        }
        boolean saved = false;
        OutputStream stream = null;
        File file = new File(targetFile);
        try {
            stream = new FileOutputStream(file);
            saved = bitmap.compress(format, quality, stream);
        } catch (FileNotFoundException e) {
            saved = false;
        } finally {
            // The path is set only after the stream has closed, so a close error also clears the
            // success flag and yields an empty string.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    saved = false;
                }
            }
            
            if (saved) {
            	path = file.getPath();
	        }
        }
        return path;
    }
    
    public static boolean saveBitmapAsPng(Bitmap bmp, File file) {
    	// Returns false for a null bitmap, a file that cannot be opened, a failed compress or a
    	// failed close; PNG is lossless, so the quality of 100 does not change the output size.
    	boolean saved = false;
    	if (bmp == null) {
            return saved;
        }
    	OutputStream outputStream = null;
    	try {
    		outputStream = new FileOutputStream(file);
    		saved = bmp.compress(CompressFormat.PNG, 100, outputStream);
    	} catch (FileNotFoundException e) {
    		saved = false;
    	} finally {
    		if (outputStream != null) {
    			try {
    				outputStream.close();
    			} catch (IOException e) {
    				saved = false;
    			}
    		}
    	}
    	
    	return saved;
    }
    
   /**
    * 读取Bitmap对象
    * @param bitmapPath 目标路径
    * @return 一个已加载Bitmap的对象
    */
    public static Bitmap loadBitmap(String bitmapPath) {
    	// Decodes at full size; a missing file, undecodable content or an OutOfMemoryError all
    	// give null.
    	Bitmap bitmap = null;
    	try {
            File file = new File(bitmapPath);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(bitmapPath);
            }
        } catch (OutOfMemoryError e) {
        }
       return bitmap;
    }
    
    /**
     * 读取内部缩放的Bitmap对象
     * @param bitmapPath 目标路径
     * @return 一个缩放处理的Bitmap对象
     */
     public static Bitmap loadScaledBitmap(String bitmapPath, int reqWidth, int reqHeight) {
     	Bitmap bmp = null;
     	try {
             File file = new File(bitmapPath);
             if (file.exists()) {
                 // Passing false makes reqWidth * reqHeight a pixel budget rather than a bounding
                 // box.
                 bmp = decodeSampled(file.getAbsolutePath(), reqWidth, reqHeight, false);
             }
         } catch (OutOfMemoryError e) {
         }
        return bmp;
     }
     
     /**
      * 将一个View处理成一个Bitmap对象
      * @param view 一个View对象，如ListView、GridView、ScrollView
      * @param sampleSize 采样尺寸，如设置4则为原来的1/4
      * @param config 配置项
      * @return 处理好的Bitmap对象
      */
     public static Bitmap captureView(View view, int sampleSize, Config config) {
         if (view == null) {
        	 return null;
         }

         // A view that has not been laid out has zero size; measuring it with UNSPECIFIED and
         // laying it out at the measured size gives it its natural dimensions before drawing.
         if (view.getWidth() <= 0 || view.getHeight() <= 0) {
             view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            	MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
             view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
         }
         
         Bitmap bmp = null;
         
         try {
	         int width = view.getWidth();
	         // For lists and scroll views the height is the sum of child heights, so content past
	         // the visible area is included; a list counts only the children currently attached to
	         // it.
	         int height = 0;
	         if (view instanceof AbsListView) {
	        	 AbsListView list = (AbsListView) view;
		         for (int i = 0; i < list.getChildCount(); i++) {
		             height += list.getChildAt(i).getHeight();
		         }
	         } else if (view instanceof ScrollView) {
	        	 ScrollView scroller = (ScrollView) view;
	        	 for (int i = 0; i < scroller.getChildCount(); i++) {
	        		 height += scroller.getChildAt(i).getHeight();
	        	 }
	         } else {
	        	 height = view.getHeight();
	         }
	         
	         // A zero width or height makes createBitmap throw IllegalArgumentException, which the
	         // catch below turns into null.
	         bmp = Bitmap.createBitmap(width, height, config);
	         //创建Canvas画面
	         Canvas canvas = new Canvas(bmp);
	         // Translating by the negative scroll offsets draws the scrolled content starting at
	         // the bitmap origin.
	         canvas.translate(-view.getScrollX(), -view.getScrollY());
	         
	         //把当前视图绘制到指定Canvas画布上面
	         view.draw(canvas);
	         
	         if (sampleSize != 1) {
	        	 // recompressJpeg recycles the full-size capture and returns a decoded JPEG copy;
	        	 // a sampleSize of 4 gives about a quarter of the width and height.
	        	 bmp = recompressJpeg(bmp, sampleSize);
	         }
         } catch (Exception e) {
        	 bmp = null;
         } catch (OutOfMemoryError error) {
        	 bmp = null;
         }
         
         return bmp;
     }
        
    /**
     * 从应用缓存目录中读取Bitmap
     * @param cacheDir 应用缓存目录路径
     * @param cacheFileName 图片缓存文件名
     * @param reqWidth 需求宽度
     * @param reqHeight 需求高度
     * @return 从应用缓存目录中读取Bitmap
     */
    public static Bitmap loadCachedBitmap(String cacheDir, String cacheFileName, int reqWidth, int reqHeight) {
        Bitmap bmp = null;
        try {
	        File src = new File(cacheDir, cacheFileName);
	        if (src.exists()) {
                // The timestamp below is refreshed whenever the file exists, even if decoding
                // returned null.
                bmp = decodeSampled(src.getAbsolutePath(), reqWidth, reqHeight, false);
	            //更新缓存文件的最后修改日期
	            src.setLastModified(System.currentTimeMillis());
	        }
        } catch (OutOfMemoryError e) {
        }
	    return bmp;
    }
    
    /**
     * 从应用缓存目录中根据width/height读取Bitmap
     * @param cacheDir 应用缓存目录路径
     * @param cacheFileName 图片缓存文件名
     * @param reqWidth 需求宽度
     * @param reqHeight 需求高度
     * @return 从应用缓存目录中读取Bitmap
     */
	public static Bitmap loadCachedBitmapFit(String cacheDir, String cacheFileName, int reqWidth, int reqHeight) {
		Bitmap bmp = null;
		try {
			File src = new File(cacheDir, cacheFileName);
			if (src.exists()) {
				// Passing true bounds each side by reqWidth and reqHeight through
				// calcSampleSizeByBounds instead of using a pixel budget.
				bmp = decodeSampled(src.getAbsolutePath(), reqWidth, reqHeight, true);
				// 更新缓存文件的最后修改日期
				src.setLastModified(System.currentTimeMillis());
			}
		} catch (OutOfMemoryError e) {
		}
		return bmp;
	}
	
	public static Bitmap decodeStream(InputStream inStream, int reqWidth, int reqHeight) throws IOException {
		// Reads the whole stream into memory in 1 KB chunks, then decodes it through
		// decodeSampledBytes; inStream is not closed here, so the caller keeps ownership of it. An
		// OutOfMemoryError while buffering or decoding yields null.
		Bitmap bmp = null;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;

            while ((len = inStream.read(buf, 0, 1024)) != -1) {
                out.write(buf, 0, len);
                out.flush();
            }
            
            bmp = decodeSampledBytes(out.toByteArray(), reqWidth, reqHeight);
        } catch (OutOfMemoryError e) {

        } finally {
            if (out != null) {
            	out.close();
            }
        }
        
        return bmp;
	}

	public static Bitmap loadAssetBitmap(Context context, String assetFile) {
		// Decodes the asset at full size; an unreadable asset or an OutOfMemoryError returns null,
		// and the stream is closed in both cases.
		AssetManager am = context.getAssets();
		Bitmap bitmap = null;
		InputStream stream = null;
		
		try {
			stream = am.open(assetFile);
			bitmap = BitmapFactory.decodeStream(stream);
		} catch (IOException e) {
		} catch (OutOfMemoryError e) {
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
	}
    
	/**
	 * @param context
	 *            上下文
	 * @param resId
	 *            资源ID，如R.drawable.xxxx
	 * @param rgb565
	 *            是否使用RGB565
	 * @return Bitmap对象
	 */
	public static Bitmap loadRawBitmap(Context context, int resId,
			boolean rgb565) {
		Bitmap bitmap = null;
		InputStream is = null;
		BitmapFactory.Options options = null;
		try {
			options = new BitmapFactory.Options();
			options.inPurgeable = true;
			options.inInputShareable = true;
			// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel.
			if (rgb565) {
				options.inPreferredConfig = Bitmap.Config.RGB_565;
			}
			is = context.getResources().openRawResource(resId);
			bitmap = BitmapFactory.decodeStream(is, null, options);

		} catch (Exception e) {
			// Any exception or OutOfMemoryError returns null; the finally block still closes the
			// resource stream.
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return bitmap;
	}
    
    /**
     * 根据路径读取和解码图片文件
     * 
     * @param path
     *            图片路径
     * @param reqWidth
     *            指定输出宽度值
     * @param reqHeight
     *            指定输出高度值
     * @param fit 指定输出at_most模式
     * @return 生成的Bitmap对象
     */
    public static Bitmap decodeSampled(String path, int reqWidth, int reqHeight, boolean fit) {
        Bitmap bitmap = null;
        try {
        	try {
	            final BitmapFactory.Options options = new BitmapFactory.Options();
	            options.inSampleSize = 1;
	            options.inJustDecodeBounds = true; //仅解码宽高信息
	            // This first pass only fills outWidth and outHeight and does not allocate pixels.
	            BitmapFactory.decodeFile(path, options);
	            
	            // Dimensions of -1 mean the file could not be read as an image, so the second
	            // decode is skipped.
	            if ((options.mCancel) || (options.outWidth == -1) || (options.outHeight == -1)) {
	            	return bitmap;
	            }
	
	            // 计算inSampleSize值
	            if (!fit) {
		            // Example: a 2000x1500 file with a 400x300 request has a budget of 120000
		            // pixels; sqrt(3000000 / 120000) = 5, so inSampleSize is 5.
		            options.inSampleSize = calcInSampleSize(options, -1, reqWidth * reqHeight);
	            } else {
	            	// Example: 2000x1500 with a 400x400 request gives max(ceil(5), ceil(3.75)) =
	            	// 5.
	            	options.inSampleSize = calcSampleSizeByBounds(options, reqWidth, reqHeight);
	            }
	
	            //使用计算的inSampleSize值解码bitmap
	            options.inJustDecodeBounds = false;
	            
	            // 默认使用ARGB8888
	            if (options.outWidth * options.outHeight > 400 * 400) {
	            	// The test uses the source dimensions, not the sampled ones, so a 2000x1500
	            	// source decodes as RGB_565 even at sample size 5.
	            	options.inPreferredConfig = Bitmap.Config.RGB_565;
	            }
	
	            bitmap = BitmapFactory.decodeFile(path, options);
        	} catch (Exception e) {
        		bitmap = null;
        	}
        } catch (OutOfMemoryError e) {
        	// An OutOfMemoryError from either pass ends up here after asking for a collection, and
        	// the method returns null.
        	System.gc();
        }
        
        return bitmap;
    }
    
    /**
     * 解码数组字节流，
     * 
     * @param data
     *            图片数组
     * @param reqWidth
     *            指定输出宽度值
     * @param reqHeight
     *            指定输出高度值
     * @return 生成的Bitmap对象
     */
    public static Bitmap decodeSampledBytes(byte[] data, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        if ((data == null) || (data.length == 0)) {
            return null;
        }
        
        try {
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                options.inJustDecodeBounds = true;
                // Same two-pass scheme as decodeSampled, but on the byte array and always with a
                // pixel budget.
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                
                if ((options.mCancel) || (options.outWidth == -1) || (options.outHeight == -1)) {
                	return null;
                }
    
                options.inSampleSize = calcInSampleSize(options, -1, reqWidth * reqHeight);
                options.inJustDecodeBounds = false;
                
                // Any source wider than 300 pixels switches to RGB_565, which is a different rule
                // from decodeSampled's 400x400 area limit.
                if (options.outWidth > 300) {
                	options.inPreferredConfig = Bitmap.Config.RGB_565;
                }
    
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } catch (Exception e) {
            	bitmap = null;
            }
        } catch (OutOfMemoryError e) {
        	System.gc();
        }
        
        return bitmap;
    }
    
    /**
     * 根据url计算cache文件名，并替换规定特定的字符避免出现不合法的路径
     * @param url 需要转成缓存文件名的url
     * @return 处理好的缓存文件名
     */
    public static String toCacheFileName(String url)
    {
        // Stays null for a null or blank url.
        String fileName = null;

        if ((url != null) && !"".equals(url.trim())){
            fileName = url.replace('/', '_').replace(':', '_').replace("?", "_")
            		.replace(JPG_SUFFIX, TMP_SUFFIX).replace(PNG_SUFFIX, TMP_SUFFIX);
            
            if (!fileName.endsWith(TMP_SUFFIX)) {
            	fileName += TMP_SUFFIX;
            }
        }
        return fileName;
    }
    
    /**
     * @return "IMG_yyyyMMdd_HHmmss"
     */
    public static String newImageFileName() {
    	// The name has one-second resolution, so two calls in the same second return the same
    	// name; the fixed locale keeps ASCII digits whatever the device locale is.
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
    			Locale.CHINA);
    	return "IMG_" + dateFormat.format(new Date());
    }
    
    /**
     * 并排水平拼接两张bitmap
     * @param first 第一张
     * @param second 第二张
     * @return 拼接后的bitmap
     */
    public static Bitmap joinHorizontally(Bitmap first, Bitmap second) {
    	Bitmap bitmap = null;
    	
    	try {
	    	// Width is the sum and height is the taller of the two: 100x50 and 80x70 give 180x70,
	    	// with the area below the shorter image left transparent. A null input throws inside
	    	// the try and yields null, and neither input is recycled.
	    	bitmap = Bitmap.createBitmap(first.getWidth() + second.getWidth(),
	                Math.max(first.getHeight(), second.getHeight()), Config.ARGB_8888);
	        Canvas canvas = new Canvas(bitmap);
	        canvas.drawBitmap(first, 0, 0, null);
	        canvas.drawBitmap(second, first.getWidth(), 0, null);
    	} catch (Exception e) {
    		bitmap = null;
    	} catch (OutOfMemoryError e) {
    		System.gc();
    	}
        
        return bitmap;
    }
    
    /**
     * 将原始的bitmap缩放到新尺寸并返回RGB565格式的新bitmap(不会原地修改原始的bitmap)
     * @param srcBitmap 原始的bitmap
     * @param newWidth 新的宽度
     * @param newHeight  新的高度
     * @return 新尺寸的新bitmap,使用过程中可以根据需要自行回收
     */
    public static Bitmap scaleBitmap(Bitmap srcBitmap, int newWidth, int newHeight) {
		Bitmap bitmap = null;
		if (srcBitmap == null) {
			return bitmap;
		}
		
		try {
			// Each axis is scaled on its own, so aspect ratio is not kept: 200x100 to 100x100
			// gives scaleX 0.5 and scaleY 1.0.
			float scaleX = newWidth * (1.0f) / srcBitmap.getWidth();
			float scaleY = newHeight * (1.0f) / srcBitmap.getHeight();
			// 原始的Source的矩阵
			Matrix srcMatrix = new Matrix();
			// 缩放矩阵
			srcMatrix.postScale(scaleX, scaleY);
			// RGB_565 has no alpha channel, so any transparency in the source is lost; the source
			// bitmap itself is left untouched.
			Bitmap scaled = Bitmap.createBitmap(newWidth, newHeight, Config.RGB_565);
			
			Canvas canvas = new Canvas(scaled);
			canvas.drawBitmap(srcBitmap, srcMatrix, null);
			bitmap = scaled;
		} catch (OutOfMemoryError e) {
		}
		
		return bitmap;
	}
    
    /**
     * 将给定的bitmap裁剪圆角
     * @param bitmap 原始的需要裁剪的bitmap
     * @param corner 圆角的弧度
     * @return 裁剪圆角处理后的bitmap
     */
    public static Bitmap roundCorners(Bitmap bitmap, float corner) {
		Bitmap resultBitmap = null;
		try {
			// The output is ARGB_8888 so that the cut-off corners can stay transparent.
			resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
			Canvas canvas = new Canvas(resultBitmap);
			Paint paint = new Paint();
			Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			RectF rectFBorder = new RectF(rect);
			paint.setAntiAlias(true);
			// 初始画布设置全透明
			canvas.drawARGB(0, 0, 0, 0);
			// 画一个覆盖画布的圆角矩形框
			paint.setColor(0xff424242);
			// This filter adds anti-aliasing and bitmap filtering to every draw on the canvas,
			// which smooths the curved edges.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			canvas.drawRoundRect(rectFBorder, corner, corner, paint);
			// 在上述圆角矩形范围内绘制bitmap
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
			// The input is recycled only on success, so callers must drop their reference to it;
			// after an OutOfMemoryError it is left usable.
			bitmap.recycle();
		} catch (OutOfMemoryError e) {
			resultBitmap = null;
		}
		return resultBitmap;
	}
    
    /**
     * 将Drawable绘制成Bitmap，不透明的Drawable使用RGB565
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Any opacity other than OPAQUE, including translucent, transparent or unknown, gets
        // ARGB_8888 so that alpha is kept.
        Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888: Config.RGB_565;
        // The drawable must report a positive intrinsic width and height, because createBitmap
        // rejects other sizes.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
        //创建bitmap
     
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the full bitmap so that the drawable fills it exactly instead of using
        // whatever bounds it had before.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        drawable.draw(canvas);
        //把 drawable内容画到画布中
        
        return bitmap;
    }
    
    public static byte[] bitmapToPngBytes(Bitmap bmp, boolean needRecycle) {
    	// Encodes to PNG in memory; when needRecycle is true, bmp is recycled right after
    	// encoding, because the byte buffer no longer depends on it.
    	ByteArrayOutputStream output = new ByteArrayOutputStream();
    	bmp.compress(CompressFormat.PNG, 100, output);
    	if (needRecycle) {
    		bmp.recycle();
    	}
    	byte[] result = output.toByteArray();
    	try {
    		output.close();
    	} catch (Exception e) {
		}
    	return result;
    }
    
    /**
     * 将位图重新按照JPEG格式压缩并按采样尺寸解码，原位图会被回收
     * @param bitmap 原始位图
     * @param sampleSize 解码时的采样尺寸
     * @return 重新解码的位图，位图无效时返回null
     */
    public static Bitmap recompressJpeg(Bitmap bitmap, int sampleSize) {
    	try {
    		// A null or already recycled bitmap returns null without encoding anything.
    		if (bitmap == null || bitmap.isRecycled()) {
    			return null;
    		}
    		
    		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
   		 	bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        	BitmapFactory.Options options = new BitmapFactory.Options();
        	// The decoder rounds inSampleSize down to a power of two, so 3 acts as 2; the
        	// quality-80 JPEG above also drops any alpha.
        	options.inSampleSize = sampleSize;
        	byte[] cdata = baos.toByteArray();
        	baos.close();
        	// The source is recycled once its bytes have been captured, so callers must not use it
        	// afterwards.
        	bitmap.recycle();
        	return BitmapFactory.decodeByteArray(cdata, 0, cdata.length, options);
    	}catch (IOException e) {
			e.printStackTrace();
		}
    	return null;
    }
    
    /**
	 * 根据需求宽高计算采样比例，取宽高比例中较大的一个
	 * 
	 */
	private static int calcSampleSizeByBounds(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		// Takes the larger of the two ceiling ratios so both sides fit the request: 2000x1500 with
		// a 400x400 request gives max(5, 4) = 5.
		double srcWidth = options.outWidth;
		double srcHeight = options.outHeight;

		return (int) Math.max(Math.ceil(srcWidth / reqWidth),
				Math.ceil(srcHeight / reqHeight));

	}
    
    private static int calcInSampleSize(BitmapFactory.Options options,
            int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Values up to 8 are kept as they are; larger ones are rounded up to a multiple of 8, so
        // 10 becomes 16 and 17 becomes 24.
        if (initialSize <= 8) {
            roundedSize = initialSize;
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        
        // Makes the result at least 1.
        return roundedSize >= 1 ? roundedSize : 1;
    }
    
    private static int computeSampleSize(BitmapFactory.Options options,
            int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        // lowerBound is the smallest ratio whose square keeps w * h within the budget; -1 disables
        // the budget.
        int lowerBound = (maxNumOfPixels == -1) ? 1 :(int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound;
        if (minSideLength == -1) {
        	// Both callers in this class pass -1 for minSideLength, so here the upper bound is
        	// always the fixed 128.
        	upperBound = 128;
        } else {
        	upperBound = (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        }

        int retval;
        // With minSideLength at -1 and a budget given, both branches return lowerBound, so a
        // lowerBound of 200 is still returned even though it exceeds 128.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
        	retval = lowerBound;
        } else {
            if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            	retval = 1;
            } else if (minSideLength == -1) {
            	retval = lowerBound;
            } else {
            	retval = upperBound;
            }
        }
        return retval;
    }
    
    /**
     * 将位图压缩为JPEG字节，每次降低15的质量循环压缩，直到字节数不超过maxSize或质量降到minQuality
     * 
     * @param bitmap
     *            原始图像
     * @param maxSize
     *            目标字节数，超过时继续压缩
     * @param minQuality
     *            允许的最低压缩质量
     * @param recycleBitmap
     *            是否回收原始图像
     * @return 压缩后的字节，内存不足时返回null
     */
	public static byte[] compressToSize(Bitmap bitmap, long maxSize,
			int minQuality, boolean recycleBitmap) {
		ByteArrayOutputStream bao = null;
		byte[] result = null;
		try {
			int quality = 100; // 压缩质量
			bao = new ByteArrayOutputStream(); // 初始化容器，准备存放位图
			// Each retry below re-encodes the original bitmap rather than the previous JPEG, so
			// quality losses do not stack.
			bitmap.compress(CompressFormat.JPEG, 100, bao);

			// With minQuality 50 the qualities run 100, 85, 70, 55, 50; the loop stops at
			// minQuality even if the output is still larger than maxSize, and those oversized
			// bytes are returned.
			while (bao.size() > maxSize && quality > minQuality) {
				quality -= 15; // 质量在原基础上再降低15
				if (quality < minQuality)
					quality = minQuality;
				try {
					bao.close();
				} catch (IOException e) {
				}
				bao = new ByteArrayOutputStream();
				bitmap.compress(CompressFormat.JPEG, quality, bao);
			}
			if (recycleBitmap) {
				bitmap.recycle();
			}
			result = bao.toByteArray();
		} catch (OutOfMemoryError err) {
			// On an OutOfMemoryError the result stays null.
			System.gc();
		} finally {
			if (bao != null) {
				try {
					bao.close();
				} catch (IOException e) {
				}
			}
			// The isRecycled check stops a second recycle after the one in the try block; this
			// branch covers the OutOfMemoryError path.
			if (recycleBitmap && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		return result;
	}
}
