/*
 * Contract for a payment channel, covering set-up, the purchase call, exit, user and fee lookups
 * and lifecycle hooks. It also holds the codes that name each channel type and the keys for
 * carrier fee settings.
 */
package com.syvinex.sdk.offlinegame.api;

import android.content.Context;

public interface Payment {

	public static final int PAYMENT_TYPE_NORMAL = 0;
	public static final int PAYMENT_TYPE_MM = 1;
	public static final int PAYMENT_TYPE_UNICOM = 2;
	public static final int PAYMENT_TYPE_TELECOM = 3;
	public static final int PAYMENT_TYPE_ALIPAY = 4;
	public static final int PAYMENT_TYPE_EHOOPAY = 5;
	public static final int PAYMENT_TYPE_MM_123 = 6;
	
	/**
	 * Shared failure text that channels can report.
	 */
	public static final String PAY_FAILD = "支付失败";
	
	/**
	 * Channel type codes are not contiguous: 0 to 6, then 10 to 13.
	 */
	public static final int PAYMENT_TYPE_MM_312 = 11;
	public static final int PAYMENT_TYPE_WO_200 = 12;
	public static final int PAYMENT_TYPE_TE_4040 = 13;
	public static final int PAYMENT_TYPE_LETU = 10;
	
	public static final String KEY_FEE_CONF_UNICOM = "wopay_fee";
	public static final String KEY_FEE_CONF_TELECOM = "telepay_fee";
	
	public abstract boolean isInit();
	boolean init(Context context);
	boolean init(Context context, SyvinexListener listener);
	/**
	 * PaymentResultHandler calls this with the unzipped order number and hands over the caller's
	 * listener.
	 */
	void pay(Context context, String productCode, String orderNo, SyvinexListener listener);
	public abstract void exit(final Context context, final SyvinexListener listener);
	public abstract String getUserId(Context context);
	public abstract String getFeeTips(String fee);
	public abstract Boolean isMusicEnable();
	

	
	/**
	 * Hooks named after the activity lifecycle, for the host to forward.
	 */
	void onPause();
	void onResume();
	void onStop();
	
}
