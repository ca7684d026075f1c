package com.dataeye.codec;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class ByteReader {
    private final DataInputStream input;

    public ByteReader(byte[] data) {
        this.input = new DataInputStream(new ByteArrayInputStream(data));
    }

    public int readInt() throws IOException {
        return this.input.readInt();
    }

    /**
     * Reads modified UTF-8 with a two-byte length prefix, which matches DataOutputStream.writeUTF
     * in ConfigParams.toBytes.
     */
    public String readString() throws IOException {
        return this.input.readUTF();
    }
}
