/*
 * Runnable that turns the encoded string into bytes with ByteCodec.decodeString, decodes those
 * bytes again with ByteCodec.decode, and writes the result to the target through
 * SdkUtils.writeData.
 */
package com.dataeye.core;

import com.dataeye.codec.ByteCodec;

class ConfigDecodeTask implements Runnable {
    private final String encoded;
    private final String target;

    ConfigDecodeTask(String encoded, String target) {
        this.encoded = encoded;
        this.target = target;
    }

    @Override
    public void run() {
        byte[] raw = ByteCodec.decodeString(this.encoded);
        byte[] decoded = ByteCodec.decode(raw);
        SdkUtils.writeData(this.target, decoded);
    }
}
