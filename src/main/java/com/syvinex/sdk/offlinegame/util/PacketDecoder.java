/*
 * Decodes the two binary packet formats received from the server. Both start with a one-byte
 * command or type and a 4-byte little-endian checksum, followed by a body whose unsigned byte sum
 * must equal that checksum. Fields after the header are read strictly in order through ByteReader.
 * decode fills a Packet with payment data, while parsePacket fills a PushEnvelope with a push
 * message and wraps every failure in a "parse error" exception.
 */
package com.syvinex.sdk.offlinegame.util;

import com.syvinex.sdk.offlinegame.a.PushEnvelope;
import com.syvinex.sdk.offlinegame.a.PushGetDataMessage;
import com.syvinex.sdk.offlinegame.a.PushPayload;
import com.syvinex.sdk.offlinegame.a.PushTextPayload;
import com.syvinex.sdk.offlinegame.a.PushTypeOneMessage;
import com.syvinex.sdk.offlinegame.a.PushTypeTwoMessage;
import com.syvinex.sdk.offlinegame.model.Packet;
import com.syvinex.sdk.offlinegame.model.PayData;
import com.syvinex.sdk.offlinegame.model.PaymentShield;

/**
 * 数据包解析
 * 
 * 
 */
public class PacketDecoder {

	/**
	 * 解析服务器应答包: 命令(1字节), 校验和(4字节), 内容
	 * 
	 * @param data
	 *            byte[] 字节类型应答包
	 * @return Packet
	 * @throws Exception
	 */
	public static Packet decode(byte[] data) throws Exception {
		// Byte order 2 makes every int little-endian. Input shorter than 5 bytes throws an index
		// exception before the checksum is checked.
		ByteReader byteReader = new ByteReader(data, 2);
		Packet packet = new Packet();
		byte command = byteReader.readByte();
		packet.setCommand(command);
		int checksum = byteReader.readInt();
		packet.setChecksum(checksum);
		// The checksum covers bytes 5 to the end, that is, everything after the header; for
		// example, body bytes 0x01,0xFF must carry checksum 256.
		if (checksum != Checksum.checksum(data, 5, data.length - 5)) {
			throw new Exception("checksum is error!");
		}
		// Commands other than 1 and 2 return a packet with the command and checksum set but no
		// data.
		switch (command) {
		case 1:
			PaymentShield shield = new PaymentShield();
			shield.setClientId(byteReader.readInt());
			shield.setChannelId(byteReader.readInt());
			shield.setShieldPaymentType(readText(byteReader));
			shield.setPackageName(readText(byteReader));
			packet.setData(shield);
			break;
		case 2:
			PayData payData = new PayData();
			payData.setUserType(byteReader.readByte());
			payData.setPaymentType(byteReader.readByte());
			payData.setOrderNo(readText(byteReader));
			packet.setData(payData);
			break;
		}
		return packet;
	}

	private static String readText(ByteReader byteReader) throws Exception {
		// A text field is one unsigned length byte, 0 to 255, followed by that many UTF-8 bytes;
		// for example, 0x03 'a' 'b' 'c' reads "abc".
		return new String(byteReader.readBytes(byteReader.readByte() & 0xFF), "utf-8");
	}

	/**
	 * 解析消息包
	 * 
	 * @param packet
	 *            byte[] 字节类型数据包
	 * @return PushEnvelope
	 * @throws Exception
	 */
	public static PushEnvelope parsePacket(byte[] packet) throws Exception{

		PushEnvelope envelope = new PushEnvelope();
		try {
			ByteReader byteReader = new ByteReader(packet,2);
			byte type = byteReader.readByte();
			envelope.setType(type);
			int checksum = byteReader.readInt();
			envelope.setChecksum(checksum);
			if(checksum != Checksum.checksum(packet,5,packet.length-5)){
				throw new Exception("checksum is error!");
			}
			
			// A flag of 0 or below, or a type other than 1, 2 or 4, leaves the envelope with only
			// the type and checksum.
			int flag = byteReader.readInt();
			if (flag > 0) {
				switch (type) {
				case 1:
					PushTypeOneMessage typeOneMessage = new PushTypeOneMessage();
					typeOneMessage.setId(byteReader.readInt());
					// Titles here are length-prefixed like readText but decoded with the platform
					// default charset.
					typeOneMessage.setTitle(byteReader.readString(byteReader.readByte() & 0xFF));
					typeOneMessage.setTime(byteReader.readInt());
					envelope.setTypeOneMessage(typeOneMessage);
					break;
				case 2:
					PushTypeTwoMessage typeTwoMessage = new PushTypeTwoMessage();
					typeTwoMessage.setCode(byteReader.readByte());
					typeTwoMessage.setTitle(byteReader.readString(byteReader.readByte() & 0xFF));
					typeTwoMessage.setTime(byteReader.readByte());
					envelope.setTypeTwoMessage(typeTwoMessage);
					break;
				case 4:
					// Errors inside a type 4 body are only logged. The envelope is still returned,
					// without a get-data message.
					try {
						PushGetDataMessage getDataMessage = new PushGetDataMessage();
						getDataMessage.setId(byteReader.readInt());
						getDataMessage.setTime(byteReader.readInt());
						getDataMessage.setAppId(readText(byteReader));
						getDataMessage.setAppKey(readText(byteReader));
						getDataMessage.setType(byteReader.readByte());
						switch (getDataMessage.getType()) {
						// Subtype 0 carries a full payload: a type byte, an id, several
						// length-prefixed strings, a body with a 4-byte length prefix, an extra
						// string, a time and a tag count followed by the tags.
						case 0x00:
							PushPayload pushPayload = new PushPayload();
							pushPayload.setType(byteReader.readByte());
							pushPayload.setId(byteReader.readInt());
							pushPayload.setTitle(readText(byteReader));
							pushPayload.setContent(byteReader.readString(byteReader.readByte() & 0xFF));
							pushPayload.setSubtitle(readText(byteReader));
							pushPayload.setUrl(readText(byteReader));
							pushPayload.setIcon(readText(byteReader));
							pushPayload.setNote(byteReader.readString(byteReader.readByte() & 0xFF));
							// The body is the only field whose length is a full int, so it can
							// exceed 255 bytes.
							pushPayload.setBody(new String(byteReader.readBytes(byteReader.readInt()),"utf-8"));
							pushPayload.setExtra(byteReader.readString(byteReader.readByte() & 0xFF));
							pushPayload.setTime(byteReader.readInt());
							int tagNum = byteReader.readByte();
							for(int j=0; j<tagNum; j++) {
								String tag = byteReader.readString(byteReader.readByte() & 0xFF);
								pushPayload.getTags().add(tag);
							}
							getDataMessage.setPayload(pushPayload);
							break;
						case 0x01:
							PushTextPayload textPayload = new PushTextPayload();
							String text = byteReader.readString(byteReader.readByte() & 0xFF);
							textPayload.setText(text);
							getDataMessage.setPayload(textPayload);
							break;
						}
						envelope.setGetDataMessage(getDataMessage);
					} catch (Exception e) {
						Reporter.logDebug("parse get push data error: " + e.getMessage());
					}
					break;
				}
			}
		} catch (Exception e) {
			// This rethrow also wraps the checksum error, giving "parse error: checksum is
			// error!".
			throw new Exception("parse error: "+e.getMessage());
		}
		return envelope;
	}
}
