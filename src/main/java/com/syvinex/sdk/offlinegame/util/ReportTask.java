package com.syvinex.sdk.offlinegame.util;

import android.content.Context;

import com.syvinex.sdk.offlinegame.GameConfig;

/**
 * Runs one payment report on its own thread. Device and app identifiers are read when run()
 * executes, not when the task is created.
 */
class ReportTask implements Runnable {

	private final int payResult;
	private final Context context;
	private final String productName;
	private final int payType;
	private final String orderNo;

	ReportTask(Context context, String productName, int payType, int payResult, String orderNo) {
		this.context = context;
		this.productName = productName;
		this.payType = payType;
		this.payResult = payResult;
		this.orderNo = orderNo;
	}

	@Override
	public void run() {
		// The arguments are positional: GameConfig.gameId fills the game_key slot, and the stored
		// game id fills game_id.
		Reporter.sendPayment(
				Reporter.getClientId(context),
				Reporter.getDeviceId(context),
				Reporter.getSubscriberId(context),
				Reporter.getGameId(context),
				Reporter.getAppVersion(context),
				GameConfig.gameId,
				productName,
				payType,
				payResult,
				orderNo);
	}
}
