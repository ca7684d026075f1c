/*
 * Closes the splash activity when the fade-in animation started by SplashFadeTask ends; the start
 * and repeat callbacks do nothing.
 */
package com.syvinex.sdk.offlinegame;

import android.view.animation.Animation;

class SplashAnimationListener  implements Animation.AnimationListener{

	final SplashFadeTask fadeTask;
	SplashAnimationListener(SplashFadeTask fadeTask){
		this.fadeTask = fadeTask;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		fadeTask.activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
