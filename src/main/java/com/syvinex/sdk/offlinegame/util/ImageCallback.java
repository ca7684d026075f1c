/*
 * Receives a loaded bitmap, or null on failure, together with the view and URL it was requested
 * for.
 */
package com.syvinex.sdk.offlinegame.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageCallback {


	void onBitmapLoaded(Bitmap bitmap, ImageView imageView, String url);

}
