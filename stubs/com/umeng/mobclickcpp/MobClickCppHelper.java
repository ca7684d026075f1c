/*
 * Stand-in for Umeng's analytics for cocos2d-x (com.umeng.mobclickcpp.MobClickCppHelper), which can't be had here:
 * it takes the context and sends nothing.
 */
package com.umeng.mobclickcpp;

import android.content.Context;

public class MobClickCppHelper {

    public static void init(Context context) {
    }
}
