package com.syvinex.sdk.offlinegame.api.impl;

import android.content.Context;

import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.unicom.dcLoader.Utils;

/**
 * 中国联通计费, SDK已由SyvinexApplication初始化
 *
 */
public class UnicomPayment extends CarrierPayment {

	public UnicomPayment() {
		// This type is checked against the shield list and sent with every report.
		super(PAYMENT_TYPE_UNICOM);
	}

	/**
	 * Left empty. init still marks this instance as initialised.
	 */
	@Override
	void initBilling(Context context) {
	}

	@Override
	void charge(final Context context, final String productCode, final String orderNo, final SyvinexListener listener) {
		// orderNo is not passed to the carrier, but it is still used in the report.
		Utils.getInstances().pay(context, productCode, new Utils.UnipayPayResultListener() {
			@Override
			public void PayResult(String code, int flag, int subFlag, String message) {
				// Only flag is checked. code, subFlag and message are ignored.
				onPayResult(context, productCode, orderNo, listener, flag == Utils.SUCCESS);
			}
		});
	}

	@Override
	public Boolean isMusicEnable() {
		return Utils.getInstances().isMusicEnabled();
	}

	@Override
	public void onPause() {
		Utils.getInstances().onPause();
	}

	@Override
	public void onResume() {
		Utils.getInstances().onResume();
	}

	@Override
	public void onStop() {
		Utils.getInstances().onStop();
	}
}
