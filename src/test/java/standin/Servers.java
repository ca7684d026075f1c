package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dataeye.core.SdkManager;
import com.syvinex.sdk.offlinegame.Syvinex;
import com.syvinex.sdk.offlinegame.util.Reporter;
import com.yg.leidian.JniZpkUpdata;

import java.util.function.BooleanSupplier;

/** Points every server setting at a LocalServer on this machine, and waits for background work. */
public final class Servers {
    private Servers() {
    }

    public static LocalServer start() throws Exception {
        LocalServer server = new LocalServer();
        Syvinex.URL_SERVER = server.url("/sdk");
        Reporter.reportUrl = server.url("/sdk");
        SdkManager.serverUrl = server.url("/dataeye");
        JniZpkUpdata.serverUrl = server.url("/files/");
        return server;
    }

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
