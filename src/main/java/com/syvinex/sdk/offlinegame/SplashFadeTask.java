/*
 * Fades the splash image in from 10% to full opacity over 3000 ms, then finishes the splash
 * activity through SplashAnimationListener.
 */
package com.syvinex.sdk.offlinegame;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

class SplashFadeTask implements Runnable{

	private final ImageView imageView;
	final SplashActivity activity;
	SplashFadeTask(SplashActivity activity, ImageView imageView){
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public void run() {
		  AlphaAnimation aa = new AlphaAnimation(0.1f,1.0f); 
          aa.setDuration(3000); 
          imageView.startAnimation(aa);
          aa.setAnimationListener(new SplashAnimationListener(this)); 		
	}

}
