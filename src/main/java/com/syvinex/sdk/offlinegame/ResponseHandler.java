/*
 * Handles the init response that HttpPoster posts back. It recovers the raw bytes from the
 * message's string and decodes them into a Packet carrying a PaymentShield. It then stores the
 * channel key and client id from that shield through Reporter. The shield payment type, a
 * #-separated list of ids, replaces GameConfig.shieldList.
 */
package com.syvinex.sdk.offlinegame;

import android.os.Handler;
import android.os.Message;

import com.syvinex.sdk.offlinegame.model.Packet;
import com.syvinex.sdk.offlinegame.model.PaymentShield;
import com.syvinex.sdk.offlinegame.util.ByteEncoder;
import com.syvinex.sdk.offlinegame.util.PacketDecoder;
import com.syvinex.sdk.offlinegame.util.Reporter;

class ResponseHandler extends Handler {
    final Syvinex owner;
    
    ResponseHandler(Syvinex owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Normal dispatch runs first; the parsing below runs for every message, after any callback
        // or handleMessage.
        super.dispatchMessage(msg);

        if(msg == null) return;

        if(msg.obj != null) {
            byte [] data = null;

            try {
                // ISO-8859-1 maps each char 0–255 to one byte, so a string built from bytes that
                // way turns back into the same bytes.
                data = msg.obj.toString().getBytes("ISO-8859-1");
            } catch(Exception ex) {
                data = null;
            }

            Reporter.logDebug(ByteEncoder.bytesToHex(data));
            try {
            	Packet r =  PacketDecoder.decode(data);
                if(r != null && r.getData() != null) {
                    // The list is cleared as soon as a packet decodes, so an empty shield type
                    // leaves it empty rather than keeping the old ids.
                    GameConfig.shieldList.clear();

                    Reporter.logDebug(r.toString());

                    PaymentShield pmt = (PaymentShield)r.getData();

                    Reporter.isPackageInstalled(owner.context, pmt.getPackageName());
                    Reporter.saveChannelKey(owner.context, pmt.getChannelId());
                    Reporter.saveClientId(owner.context, pmt.getClientId());
                    if(pmt.getShieldPaymentType() == "") {
                        return;
                    }

                    if(pmt.getShieldPaymentType().length() > 0) {
                    	// For example, "3#7" adds 3 and 7; a non-numeric id throws, and the catch
                    	// below logs it while keeping the ids added so far.
                    	String [] pidList = pmt.getShieldPaymentType().split("#");
                        for(String pid : pidList)
                            GameConfig.shieldList.add(Integer.parseInt(pid));

                        Reporter.logDebug("shield pmt: " + GameConfig.shieldList.toString());
                    }
                }
            } catch(Exception ex) {
                Reporter.logDebug("解析响应内容出错: " + ex.getMessage());
            }
        }
    }
}
