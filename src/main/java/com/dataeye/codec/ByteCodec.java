package com.dataeye.codec;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

public class ByteCodec {
    /**
     * Base64 with DEFAULT flags, so embedded line breaks are accepted.
     */
    public static byte[] decodeString(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    /**
     * Inflates zlib-deflated bytes. Returns null instead of throwing when the stream is corrupt or
     * truncated.
     */
    public static byte[] decode(byte[] data) {
        try {
            InputStream input = new InflaterInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
