/*
 * Reports a successful payment to the game activity by calling paySucceeded through the listener's
 * handler.
 */
package com.yg.leidian;

class PaySuccessTask implements Runnable {
    final PayResultListener listener;

    PaySuccessTask(PayResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.payHandler.activity.paySucceeded();
    }
}
