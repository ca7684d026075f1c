/*
 * Full-screen, title-less activity that looks up the layout and the image view both named
 * syvinex_splash, sets that layout, and posts a SplashFadeTask for the image on the main thread.
 * Any exception while finding or setting the layout is logged and the activity finishes.
 */
package com.syvinex.sdk.offlinegame;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syvinex.sdk.offlinegame.util.Reporter;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        try {
            Reporter.logDebug("splash view id: " + Reporter.getResourceId("syvinex_splash", "layout", getPackageName(), this));
            Reporter.logDebug("splash imageview id: " + Reporter.getResourceId("syvinex_splash", "id", getPackageName(), this));

            int viewId = Reporter.getResourceId("syvinex_splash", "layout", getPackageName(), this);
            int imageId = Reporter.getResourceId("syvinex_splash", "id", getPackageName(), this);

            setContentView(viewId);

            // imageView is null if the id is not in this layout; SplashFadeTask still receives it
            // as is.
            ImageView imageView = findViewById(imageId);

            Reporter.logDebug("splash imageview is null ? " + (imageView == null));

            Handler handler = new Handler();
            handler.post(new SplashFadeTask(this, imageView));
        } catch(Exception ex) {
            Reporter.logDebug("SplashActivity error: " + ex.getMessage());
            finish();
        }
    }
}
