package com.syvinex.sdk.offlinegame.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipInputStream;

/**
 * 相关解码处理工具类
 */
public class ZipUtil {

    /**
     * 对文本进行解码，并在解码完成之后使用ZIP解压缩成文本.
     *
     * @param text 需要进行解码解压缩的文本
     * @return 返回解压缩之后的文本
     */
    public static final String decodeAndUnzip(String text) {
        // Base64.decode throws IllegalArgumentException on malformed input, and it is not caught
        // here.
        return unzipToString(Base64.decode(text, Base64.DEFAULT));
    }

    /**
     * Inflates only the first zip entry and decodes it with the platform default charset. Returns
     * null for null data or an IOException. Data with no entry yields an empty string, because
     * read then returns -1 at once.
     */
    public static final String unzipToString(byte[] data) {
        if (data != null) {
            String result = null;
            ByteArrayInputStream bais = null;
            ByteArrayOutputStream baos = null;
            ZipInputStream zis = null;
            try {
                baos = new ByteArrayOutputStream();
                bais = new ByteArrayInputStream(data);
                zis = new ZipInputStream(bais);
                zis.getNextEntry();

                byte[] buffer = new byte[1024];
                int read;
                while ((read = zis.read(buffer)) != -1) {
                    baos.write(buffer, 0, read);
                }

                result = baos.toString();
            } catch (IOException e) {
            } finally {
                if(zis != null){
                    try {
                        zis.close();
                    } catch (IOException e) {
                    }
                }

                if(bais != null){
                    try {
                        bais.close();
                    } catch (IOException e) {
                    }
                }

                if(baos != null){
                    try {
                        baos.close();
                    } catch (IOException e) {
                    }
                }
            }
            return result;
        }

        return null;
    }
}
