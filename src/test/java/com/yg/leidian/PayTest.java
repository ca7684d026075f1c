package com.yg.leidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chinamobile.billing.MobileBilling;
import com.syvinex.sdk.offlinegame.GameConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.LocalServer;
import standin.Servers;

/** The game's pay, exit and music calls, through the SDK, the China Mobile billing stand-in and the SDK server's. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PayTest.ShadowGame.class)
public class PayTest {
    /** Records the game's native callbacks. */
    @Implements(mleidian.class)
    public static class ShadowGame extends ShadowActivity {
        /**
         * Copy-on-write, because callbacks arrive from background threads while the test reads the
         * list.
         */
        static final List<String> calls = new CopyOnWriteArrayList<>();

        @Implementation
        protected static void FromJavaPayBack(boolean success, int money, int type) {
            calls.add("pay " + success + " " + money + " " + type);
        }

        @Implementation
        protected static void FromJava37ExitGame(boolean exitConfirmed) {
            calls.add("exit " + exitConfirmed);
        }
    }

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // The list is static, so it is cleared before each test.
        ShadowGame.calls.clear();
        server = Servers.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // Billing state is static. It is reset so the next test starts unpaid with music on.
        MobileBilling.setPaid(false);
        MobileBilling.setMusicEnabled(true);
    }

    private void payAndWait(int money, int type) throws InterruptedException {
        mleidian.FromC_toPay(money, type);
        // Waits for the first native callback, because the pay finishes off the test thread.
        Servers.waitFor(() -> !ShadowGame.calls.isEmpty());
    }

    @Test
    public void unpaidBillingFailsAndIsReported() throws Exception {
        Servers.startGame();
        payAndWait(4, 1);
        // The result reaches the server after the game's callback, so it is awaited separately.
        Servers.waitFor(() -> !server.payResults.isEmpty());

        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("[pay false 4 1]", ShadowGame.calls.toString());
        // Paying 4 with type 1 gives fee code 002, the 0 of a failure and an order suffix of 4 ×
        // 100 = 400.
        assertEquals("[1 002 0 ORD1-002-400]", server.payResults.toString());
    }

    @Test
    public void paidBillingSucceeds() throws Exception {
        Servers.startGame();
        MobileBilling.setPaid(true);
        payAndWait(2, 0);
        Servers.waitFor(() -> !server.payResults.isEmpty());

        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[pay true 2 0]", ShadowGame.calls.toString());
        assertEquals("[1 001 1 ORD1-001-200]", server.payResults.toString());
    }

    @Test
    public void restrictedUserAndShieldedPaymentAreRefused() throws Exception {
        // A shield list of "1" refuses the pay with the same toast as a restricted user.
        server.shieldList = "1";
        Servers.startGame();
        MobileBilling.setPaid(true);
        payAndWait(2, 0);
        assertEquals("用户受限", ShadowToast.getTextOfLatestToast());

        ShadowGame.calls.clear();
        // The shield is cleared so that only userType 2 refuses the second pay.
        GameConfig.shieldList.clear();
        server.userType = 2;
        payAndWait(2, 0);
        assertEquals("用户受限", ShadowToast.getTextOfLatestToast());
        assertEquals("[pay false 2 0]", ShadowGame.calls.toString());
        // Neither refusal reports a result to the server.
        assertTrue(server.payResults.isEmpty());
    }

    @Test
    public void noServerIsANetworkError() throws Exception {
        Servers.startGame();
        // Stopped after start, so only the pay request finds no server.
        server.stop();
        payAndWait(2, 0);

        assertEquals("网络异常, 请稍候重试!", ShadowToast.getTextOfLatestToast());
        assertEquals("[pay false 2 0]", ShadowGame.calls.toString());
    }

    @Test
    public void exitReachesTheGame() throws Exception {
        Servers.startGame();
        mleidian.FromC_ReadyEnd37Game();
        assertEquals("[exit true]", ShadowGame.calls.toString());
    }

    @Test
    public void musicFollowsTheCarrierSetting() throws Exception {
        Servers.startGame();
        assertEquals(1, mleidian.FromC_getMusicEnable());
        MobileBilling.setMusicEnabled(false);
        // 1 means music on and 2 means off.
        assertEquals(2, mleidian.FromC_getMusicEnable());
    }
}
