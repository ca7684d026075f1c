package com.dataeye.model;

import com.dataeye.codec.ByteReader;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ConfigParams {
    public String tag = "";
    public Map<String, String> params = new HashMap<String, String>();

    /**
     * Layout: UTF tag, int count, then count key/value UTF pairs. readFrom expects the same order.
     */
    public byte[] toBytes() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(bytes);
        try {
            output.writeUTF(this.tag);
            output.writeInt(this.params.size());
            for (Map.Entry<String, String> entry : this.params.entrySet()) {
                output.writeUTF(entry.getKey());
                output.writeUTF(entry.getValue());
            }
        } catch (IOException e) {
            ;
        }
        return bytes.toByteArray();
    }

    public void readFrom(ByteReader reader) throws IOException {
        this.tag = reader.readString();
        // Cleared first so keys from an earlier read do not survive. A count of zero or less
        // leaves the map empty.
        this.params.clear();
        for (int count = reader.readInt(); count > 0; count--) {
            this.params.put(reader.readString(), reader.readString());
        }
    }
}
