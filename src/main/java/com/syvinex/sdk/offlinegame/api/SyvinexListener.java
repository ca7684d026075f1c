/*
 * Callback for SDK results; the failure codes 201 to 206 are passed to onFailure.
 */
package com.syvinex.sdk.offlinegame.api;

import android.os.Bundle;

public interface SyvinexListener {

	public static final int CODE_NET_ERROR = 201;
	public static final int CODE_PARAM_ERROR = 202;
	public static final int CODE_PROCESS_ERROR = 203;
	public static final int CODE_USER_RESTRICTED = 204;
	public static final int CODE_PAY_FAILURE = 205;
	public static final int CODE_USER_CANCLE = 206;

	/**
	 * PaymentResultHandler passes 201, 203 or 204 here, each with a message text.
	 */
	void onFailure(int code, String msg);

	void onSuccess(Bundle data);
	
}
