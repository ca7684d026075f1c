/*
 * Delivers a fetch result on the Looper passed in, which ImageLoader sets to the main looper. It
 * casts the message object to a Bitmap and hands it, with the original ImageView and URL, to the
 * callback. A null bitmap signals a failed fetch.
 */
package com.syvinex.sdk.offlinegame.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

class BitmapHandler extends Handler {

	final ImageLoader imageLoader;
	private final ImageCallback callback;
	private final ImageView imageView;
	private final String url;

	BitmapHandler(ImageLoader imageLoader, Looper looper,
			ImageCallback callback, ImageView imageView, String url) {
		super(looper);
		this.imageLoader = imageLoader;
		this.callback = callback;
		this.imageView=imageView;
		this.url=url;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bitmap bitmap = (Bitmap) msg.obj;
		
		callback.onBitmapLoaded(bitmap, imageView,url);

	}

}
