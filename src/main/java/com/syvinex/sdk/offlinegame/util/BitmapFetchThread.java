/*
 * Downloads one image URL on a worker thread and reports the decoded Bitmap, or null on any
 * failure, to the Handler it was given, always with message code 0. When external storage is
 * mounted, the bytes are first saved under fdk_bitmap with the name from ImageLoader.cacheFileName
 * and then decoded from that file, which is where ImageLoader.loadBitmap later finds them.
 * Otherwise the stream is decoded directly. A successful fetch also stores a soft reference in the
 * loader's in-memory cache, keyed by the URL.
 */
package com.syvinex.sdk.offlinegame.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

class BitmapFetchThread extends Thread {

	final ImageLoader imageLoader;
	private final String url;
	private final Handler handler;

	BitmapFetchThread(ImageLoader imageLoader, String url, Handler handler) {
		this.imageLoader = imageLoader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Declared outside the try so the catch block can delete a partially written cache file.
		File target = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(8000);
			int code = conn.getResponseCode();
			// Any status other than 200 is reported as a null bitmap, and the body is not read.
			if (code != HttpURLConnection.HTTP_OK) {
				Message msg = handler.obtainMessage(0, null);
				handler.sendMessage(msg);
			} else {
				InputStream is = conn.getInputStream();
				Bitmap bitmap = null;
				if (android.os.Environment.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED)) {
					File file = new File(Environment.getExternalStorageDirectory().getPath()+"/fdk_bitmap/");
					if (!file.exists()) {
						file.mkdirs();
					}
					String name = ImageLoader.cacheFileName(url);
					target = new File(android.os.Environment
							.getExternalStorageDirectory().getPath()
							+ "/fdk_bitmap/" + name);
					if (!target.exists()) {
						target.createNewFile();
					}
					FileOutputStream out = new FileOutputStream(target);
					int length = 0;
					byte buffer[] = new byte[1024];
					while ((length = is.read(buffer)) != -1) {
						out.write(buffer, 0, length);
					}
					out.close();
					is.close(); 
					bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() +"/fdk_bitmap/" +name);
				} 
				else{					
					bitmap = BitmapFactory.decodeStream(is);
					target=null;
				}
				// The handler receives the bitmap before it enters the cache. A null bitmap here
				// means the response could not be decoded.
				Message msg = handler.obtainMessage(0, bitmap);
				handler.sendMessage(msg);
				imageLoader.cache.put(url, new SoftReference<Bitmap>(bitmap));
			}

		} catch (Exception e) {
			Message msg = handler.obtainMessage(0, null);
			handler.sendMessage(msg);
			if(target!=null&&target.exists()){
				target.delete();
			}
		}
	}

}
