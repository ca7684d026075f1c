/*
 * Reports a failed payment to the game activity by calling payFailed through the listener's
 * handler, on whichever thread runs it.
 */
package com.yg.leidian;

class PayFailureTask implements Runnable {
    final PayResultListener listener;

    PayFailureTask(PayResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.payHandler.activity.payFailed();
    }
}
