package com.syvinex.sdk.offlinegame.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LocalServer;
import standin.Servers;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void imageLoaderFetchesThenServesFromItsCache() throws Exception {
        LocalServer server = Servers.start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.files.put("logo.png", png.toByteArray());
        String url = server.url("/files/logo.png");
        ImageLoader loader = new ImageLoader(app);
        ImageView view = new ImageView(app);
        AtomicReference<String> loaded = new AtomicReference<>();

        assertNull(loader.loadBitmap(url, view, (bitmap, imageView, from) ->
                loaded.set(bitmap.getWidth() + " " + (imageView == view) + " " + from)));
        Servers.waitFor(() -> loaded.get() != null);
        assertEquals("4 true " + url, loaded.get());

        server.stop();
        assertNotNull(loader.loadBitmap(url, view, null));
    }

    @Test
    public void channelIsReadFromMmiapXml() {
        assertEquals("ld37", ChannelReader.getChannel(app));
    }

    @Test
    public void fileSizesAreFormatted() {
        assertEquals("512.00B", FileSizeFormatter.formatFileSize(512));
        assertEquals("1.50KB", FileSizeFormatter.formatFileSize(1536));
        assertEquals("2.00MB", FileSizeFormatter.formatFileSize(2L * 1024 * 1024));
        assertEquals("3.00G", FileSizeFormatter.formatFileSize(3L * 1024 * 1024 * 1024));
    }
}
