/*
 * Turns a server reply, delivered as an Android message, into a payment outcome for the caller's
 * listener. A message with what 1 carries the reply text, which is turned back into bytes, decoded
 * into a packet and read as PayData. The user type then ends the flow with success or a
 * restriction failure, or it hands the unzipped order number to the payment channel held by the
 * syvinex object. A what of -1 reports a network error. Any other what, an undecodable packet or a
 * thrown exception reports a process error.
 */
package com.syvinex.sdk.offlinegame;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syvinex.sdk.offlinegame.model.Packet;
import com.syvinex.sdk.offlinegame.model.PayData;
import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.syvinex.sdk.offlinegame.util.ByteEncoder;
import com.syvinex.sdk.offlinegame.util.PacketDecoder;
import com.syvinex.sdk.offlinegame.util.Reporter;
import com.syvinex.sdk.offlinegame.util.ZipUtil;

class PaymentResultHandler extends Handler {

	final Syvinex syvinex;

	private final SyvinexListener listener;
	private final Context context;
	private final String productCode;

	PaymentResultHandler(Syvinex syvinex, SyvinexListener listener,
			Context context, String productCode) {
		this.syvinex = syvinex;
		this.listener = listener;
		this.context = context;
		this.productCode = productCode;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// The base dispatch runs first, so any message callback or handleMessage override acts
		// before the result is handled below.
		super.dispatchMessage(msg);
		if (msg != null && msg.obj != null) {
			Reporter.logDebug(msg.obj.toString());
		}
		switch (msg.what) {
		case 1:
			byte[] data = null;
			try {
				// ISO-8859-1 maps each char from 0 to 255 to one byte, so the reply text becomes
				// its raw bytes again. If encoding throws, data stays null and is passed on as
				// null.
				data = msg.obj.toString().getBytes("ISO-8859-1");
			} catch (Exception ex) {
			}
			Reporter.logDebug(ByteEncoder.bytesToHex(data));
			Packet packet = null;
			PayData payData = null;
			try {
				// A decode exception is only logged; the null packet or pay data then leads to the
				// process-error callback below.
				packet = PacketDecoder.decode(data);
				if (packet != null) {
					Reporter.logDebug(packet.toString());
					// If the packet data is not a PayData, the cast throws ClassCastException,
					// which the catch below logs.
					payData = (PayData) packet.getData();
				}
			} catch (Exception ex) {
				Reporter.logDebug("解析响应内容出错: " + ex.getMessage());
				
			}
			if (packet == null || payData == null) {
				listener.onFailure(SyvinexListener.CODE_PROCESS_ERROR, "支付失败，请稍后重试");
			} else {
				try {
					byte userType = payData.getUserType();
					// user type 1 succeeds at once, 2 is restricted, any other goes through the payment
					if(1 == userType){
						listener.onSuccess(new Bundle());
					} else if(2 == userType){
						listener.onFailure(SyvinexListener.CODE_USER_RESTRICTED, "用户受限");
					} else {
						// If unpacking the order number throws, the catch below reports a process
						// error and payment never starts.
						String orderNo = ZipUtil.decodeAndUnzip(payData
								.getOrderNo());
						Reporter.logDebug(String
								.format("orderNo -> %s", orderNo));
						// The listener is handed on here, and this handler makes no further call
						// on it for this path.
						syvinex.payment.pay(context, productCode, orderNo, listener);
					}
				} catch (Exception ex) {
					listener.onFailure(SyvinexListener.CODE_PROCESS_ERROR, "支付失败，请稍后重试");
				}
			}
			break;
		// -1 is the sender's signal for a network failure.
		case -1:
			listener.onFailure(SyvinexListener.CODE_NET_ERROR, "网络异常, 请稍候重试!");
			break;
		default:
			listener.onFailure(SyvinexListener.CODE_PROCESS_ERROR, "支付失败，请稍后重试");
			break;
		}
	}

}
