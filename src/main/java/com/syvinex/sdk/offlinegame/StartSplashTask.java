/*
 * Runnable that opens SplashActivity from the stored context; Syvinex posts it to the main looper
 * when showSplash is SPLASH_AD.
 */
package com.syvinex.sdk.offlinegame;

import android.content.Context;
import android.content.Intent;

class StartSplashTask implements Runnable {
    final Syvinex syvinex;
	private final Context context;

	StartSplashTask(Syvinex syvinex, Context context) {
        this.syvinex = syvinex;
		this.context = context;
	}

	@Override
	public void run() {
		Intent intent = new Intent(context, SplashActivity.class);
		context.startActivity(intent);
	}
}
