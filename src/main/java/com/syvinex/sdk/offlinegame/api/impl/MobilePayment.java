package com.syvinex.sdk.offlinegame.api.impl;

import android.content.Context;

import com.chinamobile.billing.MobileBilling;
import com.syvinex.sdk.offlinegame.api.SyvinexListener;

/**
 * 中国移动计费
 *
 */
public class MobilePayment extends CarrierPayment {

	public MobilePayment() {
		// This type is checked against the shield list and sent with every report.
		super(PAYMENT_TYPE_MM);
	}

	@Override
	void initBilling(Context context) {
		MobileBilling.init(context);
	}

	@Override
	void charge(final Context context, final String productCode, final String orderNo, final SyvinexListener listener) {
		// The carrier's paid flag is passed straight through.
		MobileBilling.pay(context, productCode, orderNo, new MobileBilling.Callback() {
			@Override
			public void onResult(boolean paid) {
				onPayResult(context, productCode, orderNo, listener, paid);
			}
		});
	}

	@Override
	public Boolean isMusicEnable() {
		return MobileBilling.isMusicEnabled();
	}

	@Override
	public void onPause() {
		MobileBilling.onPause();
	}

	@Override
	public void onResume() {
		MobileBilling.onResume();
	}

	@Override
	public void onStop() {
		MobileBilling.onStop();
	}
}
