package com.yg.leidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.dataeye.core.DataEyeConfig;
import com.syvinex.sdk.offlinegame.GameConfig;
import com.syvinex.sdk.offlinegame.SplashActivity;
import com.syvinex.sdk.offlinegame.util.Reporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LocalServer;
import standin.Servers;

@RunWith(RobolectricTestRunner.class)
public class MleidianTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = Servers.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startsTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
        server.channelKey = 1028;
        server.shieldList = "3#4";

        mleidian game = Robolectric.buildActivity(mleidian.class).setup().get();
        Servers.waitFor(() -> Reporter.getClientId(game) != 0);

        Intent splash = shadowOf(game).getNextStartedActivity();
        System.out.println("channel ids: CHANNEL_ID=" + mleidian.channelId + " UMENG_CHANNEL=" + mleidian.umengChannel);
        System.out.println("carrier: " + GameConfig.telecomType + ", client id: " + Reporter.getClientId(game)
                + ", channel key: " + Reporter.getChannelKey(game) + ", shielded: " + GameConfig.shieldList);
        System.out.println("splash: " + splash + ", DataEye initialised: " + DataEyeConfig.initialized);
        assertEquals("ld37", mleidian.channelId);
        assertEquals("leidian", mleidian.umengChannel);
        assertEquals(1, GameConfig.telecomType);
        assertEquals(1000, Reporter.getClientId(game));
        assertEquals(1028, (int) Reporter.getChannelKey(game));
        assertEquals("[3, 4]", GameConfig.shieldList.toString());
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(DataEyeConfig.initialized);
    }
}
