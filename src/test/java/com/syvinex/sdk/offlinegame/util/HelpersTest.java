package com.syvinex.sdk.offlinegame.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.LocalServer;
import standin.Servers;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void imageLoaderFetchesThenServesFromItsCache() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LocalServer server = Servers.start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG. Its width of 4 shows in each callback's text.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.files.put("logo.png", png.toByteArray());
        String url = server.url("/files/logo.png");
        ImageLoader loader = new ImageLoader(app);
        ImageView view = new ImageView(app);
        AtomicReference<String> loaded = new AtomicReference<>();

        // loadBitmap returns null while it fetches in the background. The callback then gets the
        // bitmap, the same view and the url.
        assertNull(loader.loadBitmap(url, view, (bitmap, imageView, from) ->
                loaded.set(bitmap.getWidth() + " " + (imageView == view) + " " + from)));
        Servers.waitFor(() -> loaded.get() != null);
        assertEquals("4 true " + url, loaded.get());

        // A url without a file extension also loads.
        server.files.put("icon", png.toByteArray());
        String icon = server.url("/files/icon");
        assertNull(loader.loadBitmap(icon, view, (bitmap, imageView, from) -> loaded.set(bitmap.getWidth() + " " + from)));
        // Waits on the suffix, because loaded still holds the first answer until the second
        // callback replaces it.
        Servers.waitFor(() -> loaded.get().endsWith("icon"));
        assertEquals("4 " + icon, loaded.get());

        // With the server stopped, a non-null result shows the first bitmap now comes from the
        // loader's cache.
        server.stop();
        assertNotNull(loader.loadBitmap(url, view, null));
    }

    @Test
    public void aCacheFolderThatCannotBeListedIsPassedOver() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LocalServer server = Servers.start();
        // A plain file takes the place of the fdk_bitmap cache folder. The loader must still call
        // back instead of failing.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "fdk_bitmap").createNewFile());
        AtomicBoolean answered = new AtomicBoolean();
        assertNull(new ImageLoader(app).loadBitmap(server.url("/files/logo.png"), new ImageView(app),
                (bitmap, imageView, from) -> answered.set(true)));
        Servers.waitFor(answered::get);
        server.stop();
    }

    @Test
    public void channelIsReadFromMmiapXml() throws Exception {
        // Hiding the resource by renaming it shows getChannel returns null when mmiap.xml is
        // absent. The finally restores it so the next read finds it.
        File xml = new File(getClass().getResource("/mmiap.xml").toURI());
        File hidden = new File(xml.getPath() + ".hidden");
        assertTrue(xml.renameTo(hidden));
        try {
            assertNull(ChannelReader.getChannel(app));
        } finally {
            assertTrue(hidden.renameTo(xml));
        }
        assertEquals("ld37", ChannelReader.getChannel(app));
    }

    @Test
    public void launchAppStartsOnlyAnInstalledPackagesLauncher() throws Exception {
        ComponentName main = new ComponentName("com.example.other", "com.example.other.Main");
        // The package is installed but has no launcher activity yet, so neither call below starts
        // anything.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        Reporter.launchApp(app, "com.example.absent");
        Reporter.launchApp(app, "com.example.other");
        assertNull(shadowOf(app).getNextStartedActivity());

        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        Reporter.launchApp(app, "com.example.other");
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void fileSizesAreFormatted() {
        assertEquals("512.00B", FileSizeFormatter.formatFileSize(512));
        assertEquals("1.50KB", FileSizeFormatter.formatFileSize(1536));
        assertEquals("2.00MB", FileSizeFormatter.formatFileSize(2L * 1024 * 1024));
        assertEquals("3.00G", FileSizeFormatter.formatFileSize(3L * 1024 * 1024 * 1024));
    }
}
