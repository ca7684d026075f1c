/*
 * Loads images by URL from three sources in turn: a per-instance map of soft references, files
 * under fdk_bitmap on external storage, and the network. Memory and disk hits are returned
 * synchronously. A miss returns null and queues a BitmapFetchThread on a pool of 8 threads shared
 * by all loaders; its result reaches the callback through a BitmapHandler on the main looper.
 */
package com.syvinex.sdk.offlinegame.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	public static ExecutorService executor=Executors.newFixedThreadPool(8);
	private Context context;
	HashMap<String, SoftReference<Bitmap>> cache;

	public ImageLoader(Context context) {
		this.context = context;
		cache = new HashMap<String, SoftReference<Bitmap>>();
	}

	// 缓存文件名: URL最后一段, 去掉扩展名
	static String cacheFileName(String url) {
		return url.substring(url.lastIndexOf("/") + 1,
				url.lastIndexOf(".") > url.lastIndexOf("/") ? url.lastIndexOf(".") : url.length());
	}

	/*
	 * 加载图片
	 */
	public Bitmap loadBitmap(String url, ImageView imageView,ImageCallback callback) {

		BitmapHandler handler=new BitmapHandler(this, context.getMainLooper(), callback, imageView, url);
		// 如果缓存中有，直接拿出来用

		// 缓存
		if (cache.containsKey(url)) {
			// A cleared soft reference skips the disk check, because of the else-if, and goes
			// straight to the network.
			Bitmap bitmap = cache.get(url).get();
			if (bitmap != null) {
				return bitmap;
			}
		}else if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			String name = cacheFileName(url);

			File file = new File(android.os.Environment
					.getExternalStorageDirectory().getPath() + "/fdk_bitmap/");
			if (!file.exists()) {
				file.mkdirs();
			}
			File[] childFiles = file.listFiles();
			if (childFiles == null) {
				childFiles = new File[0];
			}
			int i = 0;
			for (i = 0; i < childFiles.length; i++) {
				if (name.equals(childFiles[i].getName())) {
					break;
				}
			}
			if (i < childFiles.length) {
				// Disk hits are decoded on every call and are not added to the memory cache.
				return BitmapFactory.decodeFile(android.os.Environment
						.getExternalStorageDirectory().getPath() + "/fdk_bitmap/" + name);
			}

		}

		// 开启线程，加载网络图片

		executor.execute(new BitmapFetchThread(this, url, handler)); 

		return null;
	}
}
