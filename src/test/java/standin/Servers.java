package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dataeye.core.SdkManager;
import com.syvinex.sdk.offlinegame.Syvinex;
import com.syvinex.sdk.offlinegame.util.Reporter;
import com.yg.leidian.JniZpkUpdata;
import com.yg.leidian.mleidian;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Points every server setting at a LocalServer on this machine, and waits for background work. */
public final class Servers {
    private Servers() {
    }

    /**
     * Call before startGame(), so the activity is built with these URLs. The caller stops the
     * server.
     */
    public static LocalServer start() throws Exception {
        LocalServer server = new LocalServer();
        Syvinex.URL_SERVER = server.url("/sdk");
        Reporter.reportUrl = server.url("/sdk");
        SdkManager.serverUrl = server.url("/dataeye");
        JniZpkUpdata.serverUrl = server.url("/files/");
        return server;
    }

    /** Starts the game on a China Mobile SIM and waits for the SDK server's answer. */
    public static mleidian startGame() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
        mleidian game = Robolectric.buildActivity(mleidian.class).setup().get();
        waitFor(() -> Reporter.getClientId(game) != 0);
        return game;
    }

    /**
     * Up to 500 rounds of 10 ms, about 5 s. Each round runs the queued main-looper tasks, so
     * results posted from background threads land. One last idle and check follow, so a condition
     * met during the final sleep still passes.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
