package com.syvinex.sdk.offlinegame.api.impl;

import android.content.Context;

import com.chinatelecom.billing.TelecomBilling;
import com.syvinex.sdk.offlinegame.api.SyvinexListener;

/**
 * 中国电信计费
 *
 */
public class TelecomPayment extends CarrierPayment {

	public TelecomPayment() {
		// This type is checked against the shield list and sent with every report.
		super(PAYMENT_TYPE_TELECOM);
	}

	@Override
	void initBilling(Context context) {
		TelecomBilling.getInstance().init(context);
	}

	@Override
	void charge(final Context context, final String productCode, final String orderNo, final SyvinexListener listener) {
		TelecomBilling.getInstance().pay(context, productCode, orderNo, new TelecomBilling.PayListener() {
			@Override
			public void payResult(String order, int resultCode) {
				// Only RESULT_PAID counts as paid. The returned order and every other code are
				// ignored.
				onPayResult(context, productCode, orderNo, listener, resultCode == TelecomBilling.RESULT_PAID);
			}
		});
	}

	@Override
	public Boolean isMusicEnable() {
		return TelecomBilling.getInstance().isSoundOn();
	}

	@Override
	public void onPause() {
		TelecomBilling.getInstance().onPause();
	}

	@Override
	public void onResume() {
		TelecomBilling.getInstance().onResume();
	}

	@Override
	public void onStop() {
		TelecomBilling.getInstance().onStop();
	}
}
