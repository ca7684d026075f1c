package com.syvinex.sdk.offlinegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.syvinex.sdk.offlinegame.util.Reporter;
import com.zaldarix.ogonl.hxzj.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.LocalServer;
import standin.Servers;

@RunWith(RobolectricTestRunner.class)
public class SyvinexTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = Servers.start();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void setImsi(String imsi) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
    }

    @Test
    public void initAnswerIsSavedAndAGarbledOneIgnored() throws Exception {
        setImsi("460001234567890");
        server.channelKey = 1031;
        server.shieldList = "2";
        Syvinex sdk = new Syvinex(Robolectric.setupActivity(Activity.class), 1028);
        Servers.waitFor(() -> Reporter.getClientId(app) != 0);

        assertEquals("1000", sdk.getUserId(app));
        assertEquals(1031, (int) Reporter.getChannelKey(app));
        assertEquals("[2]", GameConfig.shieldList.toString());
        assertEquals("4.0", sdk.getFeeTips("002"));

        new ResponseHandler(sdk).dispatchMessage(Message.obtain(null, 1, "\u0001garbled answer"));
        assertEquals(1000, Reporter.getClientId(app));
        assertEquals("[2]", GameConfig.shieldList.toString());
    }

    @Test
    public void carrierIsPickedFromTheSim() throws Exception {
        String[][] cases = {
            {"46000", "1", "MobilePayment"}, {"46002", "1", "MobilePayment"}, {"46007", "1", "MobilePayment"},
            {"46001", "2", "UnicomPayment"}, {"46003", "3", "TelecomPayment"}, {"46099", "0", "MobilePayment"},
        };
        Activity game = Robolectric.setupActivity(Activity.class);
        for (String[] c : cases) {
            setImsi(c[0] + "1234567890");
            Syvinex sdk = new Syvinex(game, 7);
            assertEquals(c[0], c[1], String.valueOf(GameConfig.telecomType));
            assertEquals(c[0], c[2], sdk.payment.getClass().getSimpleName());
        }
        assertEquals(4.0f, GameConfig.getPriceRate("002"), 0f);
        assertEquals(7, Reporter.getGameId(app));

        setImsi(null);
        assertEquals(0, GameConfig.detectTelecomType(app));
        assertEquals("sim卡状态有误, 请检测sim卡!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashFadesInAndFinishes() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        ImageView splash = controller.get().findViewById(R.id.syvinex_splash);
        assertEquals(R.drawable.syvinex_splash, shadowOf(splash.getDrawable()).getCreatedFromResId());
        assertFalse(controller.get().isFinishing());

        shadowOf(Looper.getMainLooper()).idle();
        Animation fade = shadowOf(splash).getAnimations().get(0);
        assertTrue(fade instanceof AlphaAnimation);
        assertEquals(3000, fade.getDuration());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void applicationStartInitialisesUnicomBilling() {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured));
        try {
            ((SyvinexApplication) app).onCreate();
        } finally {
            System.setOut(out);
        }
        assertTrue(captured.toString(), captured.toString().startsWith("Init unicom: arg0: init, arg1: 1"));
    }
}
