package com.syvinex.sdk.offlinegame.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.syvinex.sdk.offlinegame.model.PayData;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class PacketDecoderTest {
    private ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Writes a value as two bytes, in ByteEncoder's layout.
     */
    private void i(int value) {
        out.writeBytes(ByteEncoder.intToBytes(value, 2));
    }

    /**
     * A one-byte length, then UTF-8 bytes. write keeps only the low 8 bits, so strings are limited
     * to 255 bytes.
     */
    private void s(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes.length);
        out.writeBytes(bytes);
    }

    /** Frames what was written: command, little-endian checksum of the rest, the rest. */
    private byte[] packet(int command) {
        byte[] payload = out.toByteArray();
        out = new ByteArrayOutputStream();
        out.write(command);
        // The checksum covers the payload only, not the command byte.
        i(Checksum.checksum(payload));
        out.writeBytes(payload);
        byte[] packet = out.toByteArray();
        out = new ByteArrayOutputStream();
        return packet;
    }

    @Test
    public void decodeReadsThePayAnswerAndRefusesAWrongChecksum() throws Exception {
        // userType 2, then paymentType 1, then the order number, as the toString shows.
        out.write(2);
        out.write(1);
        s("ORD7");
        byte[] answer = packet(2);
        PayData payData = (PayData) PacketDecoder.decode(answer).getData();
        assertEquals("{userType: 2, orderNo: ORD7, paymentType: 1}", payData.toString());

        // Changing any payload byte must make decode throw.
        answer[answer.length - 1]++;
        Exception e = assertThrows(Exception.class, () -> PacketDecoder.decode(answer));
        assertEquals("checksum is error!", e.getMessage());
    }

    private String parse(int type) throws Exception {
        String envelope = PacketDecoder.parsePacket(packet(type)).toString();
        // Only the message part of the envelope's text is compared.
        return envelope.substring(envelope.indexOf("typeOneMessage"));
    }

    @Test
    public void pushPacketsOfEachTypeParse() throws Exception {
        // Each packet below leads with 1. A leading 0 leaves all three messages null.
        i(1);
        i(7);
        String title = "新版本".repeat(16); // 144 bytes: a length byte over 127
        s(title);
        i(9);
        assertTrue(parse(1).startsWith("typeOneMessage: {id: 7, title: " + title + ", time: 9}"));

        i(1);
        out.write(3);
        s("hi");
        out.write(5);
        assertTrue(parse(2).contains("typeTwoMessage: {code: 3, title: hi, time: 5}"));

        i(1);
        i(11);
        i(12);
        s("app");
        s("key");
        out.write(0);
        out.write(2);
        i(13);
        for (String text : new String[] {"title", "content", "subtitle", "url", "icon", "note"}) {
            s(text);
        }
        // The body takes a two-byte length and raw bytes, unlike the one-byte-length strings.
        i(4);
        out.writeBytes("body".getBytes(StandardCharsets.UTF_8));
        s("extra");
        i(14);
        out.write(2);
        s("a");
        s("b");
        assertTrue(parse(4).endsWith("getDataMessage: {id: 11, time: 12, appId: app, appKey: key, type: 0, payload: "
                + "{type: 2, id: 13, title: title, content: content, subtitle: subtitle, url: url, icon: icon, "
                + "note: note, body: body, extra: extra, time: 14, tags: [a, b]}}}"));

        i(1);
        i(11);
        i(12);
        s("app");
        s("key");
        // A type byte of 1 selects a text payload, while 0 selects the full one above.
        out.write(1);
        s("你好");
        assertTrue(parse(4).endsWith("type: 1, payload: {text: 你好}}}"));

        i(0);
        assertEquals("typeOneMessage: null, typeTwoMessage: null, getDataMessage: null}", parse(4));
    }
}
