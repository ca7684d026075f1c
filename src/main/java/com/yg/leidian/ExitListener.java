/*
 * Passes the outcome of the SDK's exit request to native code: true when the SDK reports success,
 * false on failure.
 */
package com.yg.leidian;

import android.os.Bundle;

import com.syvinex.sdk.offlinegame.api.SyvinexListener;

class ExitListener implements SyvinexListener {
    ExitListener() {
    }

    @Override
    public void onSuccess(Bundle syvinexInfo) {
        mleidian.FromJava37ExitGame(true);
    }

    @Override
    public void onFailure(int code, String message) {
        mleidian.FromJava37ExitGame(false);
    }
}
