/*
 * Application subclass that initialises the dcLoader Utils SDK with a UnipayResultLogger when the
 * process starts, printing any exception instead of failing.
 */
package com.syvinex.sdk.offlinegame;

import android.app.Application;

import com.unicom.dcLoader.Utils;

public class SyvinexApplication extends Application {
	@Override
    public void onCreate() {

		super.onCreate();
        try {
            Utils.getInstances().initSDK(this,new UnipayResultLogger(this));
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}
}
