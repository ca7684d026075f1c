package com.yg.leidian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Vibrator;

import com.dataeye.core.DataEyeConfig;
import com.syvinex.sdk.offlinegame.GameConfig;
import com.syvinex.sdk.offlinegame.SplashActivity;
import com.syvinex.sdk.offlinegame.util.Reporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

import standin.LocalServer;
import standin.Servers;

@RunWith(RobolectricTestRunner.class)
public class MleidianTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = Servers.start();
        // The game instance is static and outlives a test. Clearing it makes each test start from
        // an unstarted game.
        mleidian.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startsTheGame() throws Exception {
        server.channelKey = 1028;
        server.shieldList = "3#4";

        mleidian game = Servers.startGame();

        Intent splash = shadowOf(game).getNextStartedActivity();
        System.out.println("channel ids: CHANNEL_ID=" + mleidian.channelId + " UMENG_CHANNEL=" + mleidian.umengChannel);
        // Indexed by GameConfig.telecomType: 0 is an unknown SIM, which still pays through China
        // Mobile, and 1 to 3 are the carriers.
        String[] carriers = {"unknown SIM: China Mobile's", "China Mobile's", "China Unicom's", "China Telecom's"};
        System.out.println("carrier payment: " + carriers[GameConfig.telecomType] + ", client id: " + Reporter.getClientId(game)
                + ", channel key: " + Reporter.getChannelKey(game) + ", shielded: " + GameConfig.shieldList);
        System.out.println("splash: " + splash + ", DataEye initialised: " + DataEyeConfig.initialized
                + " (" + DataEyeConfig.appId + ", " + DataEyeConfig.channelId + ")");
        assertEquals(1, GameConfig.telecomType);
        assertEquals(1000, Reporter.getClientId(game));
        assertEquals(1028, (int) Reporter.getChannelKey(game));
        assertEquals("[3, 4]", GameConfig.shieldList.toString());
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(DataEyeConfig.initialized);
        assertEquals("A1B2C3D4E5F6A7B8C9D0E1F2A3B4C5D6", DataEyeConfig.appId);
        assertEquals("leidian", DataEyeConfig.channelId);
    }

    @Test
    public void answersChannelIdsOnceStarted() throws Exception {
        // Before the game starts, these getters answer with placeholder texts rather than null.
        assertEquals("invalid channelId", mleidian.FromC_getChannelID());
        assertEquals("invalid appKey", mleidian.FromC_getAppkey());

        Servers.startGame();

        assertEquals("leidian", mleidian.FromC_getChannelID());
        assertEquals("ld37", mleidian.FromC_getAppkey());
    }

    @Test
    public void vibratesOnceStarted() throws Exception {
        // A request made before the game starts is dropped, so the vibrator shows nothing
        // afterwards.
        mleidian.FromC_Vibrate(100);
        ShadowVibrator vibrator = shadowOf(Servers.startGame().getSystemService(Vibrator.class));
        assertFalse(vibrator.isVibrating());

        mleidian.FromC_Vibrate(300);
        assertEquals(300, vibrator.getMilliseconds());

        // The repeat flag true shows up as repeat index 1 on the vibrator.
        mleidian.FromC_Vibrate(new long[] {0, 50, 20}, true);
        assertArrayEquals(new long[] {0, 50, 20}, vibrator.getPattern());
        assertEquals(1, vibrator.getRepeat());
    }
}
