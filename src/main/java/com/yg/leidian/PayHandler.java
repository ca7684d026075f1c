/*
 * Turns message 0 on the activity's handler into an SDK pay call, so the request starts on the
 * thread that owns the handler; all other message codes are ignored.
 */
package com.yg.leidian;

import android.os.Handler;
import android.os.Message;

class PayHandler extends Handler {
    final mleidian activity;

    PayHandler(mleidian activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The product code is "00" plus payType + 1, so payType 0 gives "001" and payType
                // 9 gives "0010".
                mleidian.syvinexSdk.pay(this.activity, "00" + String.valueOf(mleidian.payType + 1), "游戏充值", new PayResultListener(this));
                return;
            default:
                return;
        }
    }
}
