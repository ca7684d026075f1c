/*
 * Receives the result callback from the Unicom dcLoader Utils library and only prints its four
 * arguments to standard output.
 */
package com.syvinex.sdk.offlinegame;

import com.unicom.dcLoader.Utils;

class UnipayResultLogger implements Utils.UnipayPayResultListener{

	final SyvinexApplication application;
	UnipayResultLogger(SyvinexApplication application){
		this.application = application;
	}

	@Override
	public void PayResult(String code, int flag, int subFlag, String message) {
		System.out.println(String.format("Init unicom: arg0: %s, arg1: %s, arg2: %s, arg3: %s", code, flag, subFlag, message));
	}
}
