/*
 * Main Cocos2d-x activity that native game code calls through the static FromC_ methods and that
 * answers through the native FromJava methods. onCreate stores the running instance, reads channel
 * ids from manifest meta-data, then sets up analytics, the update check and the Syvinex SDK;
 * several static entry points need these set first. A pay request stores money and type in static
 * fields and posts message 0 to PayHandler, and the later payFailed or paySucceeded call returns
 * those stored values to native code.
 */
package com.yg.leidian;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.dataeye.DCAgent;
import com.syvinex.sdk.offlinegame.Syvinex;
import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.umeng.mobclickcpp.MobClickCppHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class mleidian extends Cocos2dxActivity {
    static Syvinex syvinexSdk = null;
    private static SyvinexListener payListener = null;
    public static String channelId = "";
    public static String umengChannel = "";
    /**
     * Set in onCreate; FromC_ReadyEnd37Game and FromC_toPay use it without a null check, so they
     * need onCreate to have run.
     */
    public static mleidian instance = null;
    public static int payType = 0;
    public static int payMoney = 0;
    Handler handler = new PayHandler(this);

    static {
        // Loaded when the class is initialised, before any native method such as FromJavaPayBack
        // can be called.
        System.loadLibrary("cocos2dcpp");
    }

    public static void FromC_Vibrate(long milliseconds) {
        if (instance != null) {
            ((Vibrator) instance.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(milliseconds);
        }
    }

    public static void FromC_Vibrate(long[] pattern, boolean isRepeat) {
        if (instance != null) {
            ((Vibrator) instance.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, isRepeat ? 1 : -1);
        }
    }

    /**
     * Returns the UMENG_CHANNEL meta-data value, not channelId; FromC_getAppkey is the one that
     * returns channelId.
     */
    public static String FromC_getChannelID() {
        if (instance == null) {
            Log.d("leidian", "程序未初始化完毕");
            return "invalid channelId";
        }
        return umengChannel;
    }

    public static String FromC_getAppkey() {
        if (instance == null) {
            Log.d("leidian", "程序未初始化完毕");
            return "invalid appKey";
        }
        return channelId;
    }

    /**
     * Maps the SDK's three-state music setting to an int for native code: 1 enabled, 2 disabled, 0
     * when the SDK is not created yet or gives no answer.
     */
    public static int FromC_getMusicEnable() {
        if (syvinexSdk != null) {
            Boolean enable = syvinexSdk.isMusicEnable();
            if (enable != null) {
                if (enable) {
                    return 1;
                }
                return 2;
            }
            return 0;
        }
        return 0;
    }

    public static void FromC_endGame() {
        DCAgent.onKillProcessOrExit();
    }

    public static void FromC_ReadyEnd37Game() {
        syvinexSdk.exit(instance, new ExitListener());
    }

    /**
     * money and Type are stored first because the pay result callbacks read them back from these
     * static fields; a second request before the first result arrives overwrites them.
     */
    public static void FromC_toPay(int money, int Type) {
        payMoney = money;
        payType = Type;
        instance.showPayDialog(money, Type);
        Log.d("FromC_toPay", "money and type" + money + "--------" + Type);
    }

    public void showPayDialog(int money, int Type) {
        Log.d("ToPay(int imoney,int iType", "int imoney,int iType:" + money + "=========" + Type);
        if (syvinexSdk != null) {
            // PayHandler acts only on the message code 0; the attached string is not read there.
            this.handler.obtainMessage(0, "create dia").sendToTarget();
        }
    }

    public void payFailed() {
        FromJavaPayBack(false, payMoney, payType);
    }

    public void paySucceeded() {
        FromJavaPayBack(true, payMoney, payType);
    }

    public static native void FromJava37ExitGame(boolean exitConfirmed);

    public static native void FromJavaPayBack(boolean success, int money, int type);

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String dcChannel = null;
        super.onCreate(savedInstanceState);
        instance = this;
        MobClickCppHelper.init(this);
        try {
            // Both meta-data blocks catch every exception, so a missing key or absent meta-data
            // bundle only shows a toast. DCAgent is then initialised with whatever values were
            // found, possibly null.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channelId = appInfo.metaData.getString("CHANNEL_ID");
            System.out.println("CHANNEL_ID:" + channelId);
            umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
            System.out.println("CHANNEL_ID:" + umengChannel);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "ERROR: 初始化渠道信息失败!", Toast.LENGTH_SHORT).show();
        }
        DCAgent.setReportMode(1);
        String dcAppId = null;
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            dcAppId = appInfo.metaData.getString("DC_APPID");
            dcChannel = appInfo.metaData.getString("DC_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "ERROR: 初始化DataEye渠道信息失败!", Toast.LENGTH_SHORT).show();
        }
        DCAgent.initConfig(this, dcAppId, dcChannel);
        // The update check returns at once and does its work on its own thread, before the SDK
        // object is created.
        JniZpkUpdata.CheckInstallResFromSer(this);
        syvinexSdk = new Syvinex(this, 1028);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(this);
        // Requests an RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        view.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // DCAgent session tracking is paused and resumed together with the activity lifecycle.
        DCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DCAgent.onResume(this);
    }
}
