/*
 * Stand-in for China Telecom's billing SDK, which can't be had here.
 * It charges nothing: every payment answers unpaid, unless a test's own call sets it paid.
 */
package com.chinatelecom.billing;

import android.content.Context;

public class TelecomBilling {

    public interface PayListener {
        void payResult(String orderNo, int resultCode);
    }

    public static final int RESULT_PAID = 0;
    public static final int RESULT_UNPAID = -1;

    private static final TelecomBilling instance = new TelecomBilling();
    private boolean paid = false;
    private boolean soundOn = true;

    public static TelecomBilling getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void pay(Context context, String productCode, String orderNo, PayListener listener) {
        listener.payResult(orderNo, paid ? RESULT_PAID : RESULT_UNPAID);
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    /** For tests only. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** For tests only. */
    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }
}
