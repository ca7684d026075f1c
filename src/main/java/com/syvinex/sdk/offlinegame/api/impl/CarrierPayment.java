package com.syvinex.sdk.offlinegame.api.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.syvinex.sdk.offlinegame.GameConfig;
import com.syvinex.sdk.offlinegame.api.Payment;
import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.syvinex.sdk.offlinegame.util.Reporter;

/**
 * 运营商计费的公共部分: 屏蔽检查, 结果上报, 主线程回调
 *
 */
abstract class CarrierPayment implements Payment {

	private final int paymentType;
	/**
	 * Set once and never reset for the life of this instance.
	 */
	private boolean initialized = false;

	CarrierPayment(int paymentType) {
		this.paymentType = paymentType;
	}

	abstract void initBilling(Context context);

	abstract void charge(Context context, String productCode, String orderNo, SyvinexListener listener);

	@Override
	public boolean isInit() {
		return initialized;
	}

	@Override
	public boolean init(Context context) {
		return init(context, null);
	}

	/**
	 * initBilling runs at most once per instance. The listener gets success on every call,
	 * including repeat calls.
	 */
	@Override
	public boolean init(Context context, SyvinexListener listener) {
		if (!initialized) {
			initBilling(context);
			initialized = true;
		}
		if (listener != null) {
			listener.onSuccess(new Bundle());
		}
		return initialized;
	}

	@Override
	public void pay(Context context, String productCode, String orderNo, SyvinexListener listener) {
		// Shielded payment types fail at once with CODE_USER_RESTRICTED and never reach the
		// carrier. The listener must not be null here.
		if (GameConfig.shieldList.contains(paymentType)) {
			Reporter.logDebug("支付方式已屏蔽: " + paymentType);
			listener.onFailure(SyvinexListener.CODE_USER_RESTRICTED, "用户受限");
			return;
		}
		charge(context, productCode, orderNo, listener);
	}

	/**
	 * Reports 1 for paid and 0 otherwise.
	 */
	void onPayResult(Context context, String productCode, String orderNo, final SyvinexListener listener, final boolean paid) {
		Reporter.reportAsync(context, paid ? 1 : 0, paymentType, productCode, orderNo);
		// The listener always runs on the main looper, whatever thread the carrier callback used.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					listener.onSuccess(new Bundle());
				} else {
					listener.onFailure(SyvinexListener.CODE_PAY_FAILURE, PAY_FAILD);
				}
			}
		});
	}

	@Override
	public void exit(Context context, SyvinexListener listener) {
		listener.onSuccess(new Bundle());
	}

	@Override
	public String getUserId(Context context) {
		return String.valueOf(Reporter.getClientId(context));
	}

	@Override
	public String getFeeTips(String fee) {
		// Returns the rate as text, through String.valueOf.
		return String.valueOf(GameConfig.getPriceRate(fee));
	}
}
