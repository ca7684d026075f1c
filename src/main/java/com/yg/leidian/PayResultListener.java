/*
 * Receives the SDK pay result and shows a toast, either a fixed success text or the SDK's failure
 * message. It then reports the result to the activity from a new thread through PaySuccessTask or
 * PayFailureTask.
 */
package com.yg.leidian;

import android.os.Bundle;
import android.widget.Toast;

import com.syvinex.sdk.offlinegame.api.SyvinexListener;

class PayResultListener implements SyvinexListener {
    final PayHandler payHandler;

    PayResultListener(PayHandler handler) {
        this.payHandler = handler;
    }

    @Override
    public void onSuccess(Bundle syvinexInfo) {
        Toast.makeText(mleidian.instance, "充值成功", Toast.LENGTH_LONG).show();
        new Thread(new PaySuccessTask(this)).start();
    }

    @Override
    public void onFailure(int code, String message) {
        Toast.makeText(mleidian.instance, message, Toast.LENGTH_LONG).show();
        new Thread(new PayFailureTask(this)).start();
    }
}
