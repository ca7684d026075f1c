/*
 * Passes both callbacks unchanged to the wrapped listener; these methods do not use the syvinex
 * reference it also holds.
 */
package com.syvinex.sdk.offlinegame;

import android.os.Bundle;

import com.syvinex.sdk.offlinegame.api.SyvinexListener;

class SyvinexListenerWrapper implements SyvinexListener{

	private final SyvinexListener listener;
	final Syvinex syvinex;
	SyvinexListenerWrapper(Syvinex syvinex, SyvinexListener listener){
		this.syvinex = syvinex;
		this.listener = listener;
	}
	@Override
	public void onFailure(int errorCode, String message) {
		listener.onFailure(errorCode, message);
	}

	@Override
	public void onSuccess(Bundle data) {
		listener.onSuccess(data);
	}

}
