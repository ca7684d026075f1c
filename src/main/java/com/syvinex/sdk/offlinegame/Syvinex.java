/*
 * Entry object of the payment SDK. The constructor loads GameConfig, optionally posts the splash
 * screen, and picks a Payment implementation from feeType or, when feeType is the default, from
 * the detected carrier. It then initialises that Payment and posts a device-info packet to
 * URL_SERVER, whose reply ResponseHandler processes. Lifecycle, music, fee-tip and exit calls are
 * forwarded to the Payment. pay builds a packet with the item's price in hundredths and posts it,
 * and the reply goes to PaymentResultHandler.
 */
package com.syvinex.sdk.offlinegame;

import android.content.Context;
import android.os.Handler;

import com.syvinex.sdk.offlinegame.api.SyvinexListener;
import com.syvinex.sdk.offlinegame.api.Payment;
import com.syvinex.sdk.offlinegame.api.impl.MobilePayment;
import com.syvinex.sdk.offlinegame.api.impl.TelecomPayment;
import com.syvinex.sdk.offlinegame.api.impl.UnicomPayment;
import com.syvinex.sdk.offlinegame.net.HttpPoster;
import com.syvinex.sdk.offlinegame.util.Reporter;

import org.apache.http.entity.ByteArrayEntity;

public class Syvinex {
    public static String URL_SERVER = "http://sdk.example/api";
    public static final String MSG_TYPE_INIT = "init";
    public static final String MSG_TYPE_PAY = "pay";
    public static final String MSG_TYPE_PAY_RESULT = "pay_result";

    /**
     * Set once in the constructor; the later methods that forward to payment rely on it being
     * non-null, which the fallback below ensures.
     */
    Context context;
    Payment payment;

    public Syvinex(Context context, int gameId) {
        this.context = context;
        // 设置参数
        GameConfig.init(context, gameId);

        // Runs after GameConfig.init, so the logged game id and channel key are the values init
        // stored.
        Reporter.logDebug(String.format("初始化, gameId: %s, channelId: %s", Reporter.getGameId(context), Reporter.getChannelKey(context)));

        // Posting through the context's main looper lets the splash start on the main thread
        // whatever thread builds this object; errors from creating the handler or posting are
        // swallowed.
        if (GameConfig.SPLASH_AD == GameConfig.showSplash) {
            try {
                Handler handler = new Handler(context.getMainLooper());
                handler.post(new StartSplashTask(this, context));
            } catch (Exception e) {

            }
        }

        // 通讯方式
        if (GameConfig.FEE_TYPE_DEFAULT == GameConfig.feeType) {
            // With feeType 0 the SIM decides: telecomType 1, 2 or 3 selects the matching payment,
            // and 0, an unknown carrier, selects none here.
            switch (GameConfig.telecomType) {
                case GameConfig.TELECOM_CHINA_MOBILE:
                    payment = new MobilePayment();
                    break;
                case GameConfig.TELECOM_CHINA_UNICOM:
                    payment = new UnicomPayment();
                    break;
                case GameConfig.TELECOM_CHINA_TELECOM:
                    payment = new TelecomPayment();
                    break;
                default:
                    break;
            }
        } else {
            // Any non-zero feeType picks a payment regardless of the SIM; values other than 1 to 3
            // select none.
            switch (GameConfig.feeType) {
                case GameConfig.FEE_TYPE_MOBILE:
                    payment = new MobilePayment();
                    break;
                case GameConfig.FEE_TYPE_UNICOM:
                    payment = new UnicomPayment();
                    break;
                case GameConfig.FEE_TYPE_TELECOM:
                    payment = new TelecomPayment();
                    break;
                default:
                    break;
            }
        }

        // Any case still left unset, including an unreadable SIM, falls back to MobilePayment.
        if (payment == null)
            payment = new MobilePayment();

        // 初始化通讯
        payment.init(context);

        // 发送入场数据
        inGame();
    }

    /**
     * Builds the entry report from the client id, device id, IMSI, game id, app version, channel
     * key and operator channel; a null or empty packet is only logged.
     */
    private void inGame() {
        byte [] packet = Reporter.buildDeviceInfoPacket(
                Reporter.getClientId(context),
                Reporter.getDeviceId(context),
                Reporter.getSubscriberId(context),
                Reporter.getGameId(context),
                Reporter.getAppVersion(context),
                Reporter.getChannelKey(context),
                Reporter.getOpChannel(context)
        );

        if(packet != null && packet.length != 0) {
            ByteArrayEntity entity = null;
            try {
                entity = new ByteArrayEntity(packet);
            } catch(Exception ex) {
                Reporter.logDebug(ex.getMessage());
            }

            if(entity != null) {
                // The server reply goes to ResponseHandler, which updates the shield list and the
                // stored channel key and client id.
                HttpPoster.post(URL_SERVER, entity, new ResponseHandler(this));
            }
        } else {
            Reporter.logDebug("生成进入游戏采集信息出错.");
        }
    }

    public void exit(Context context, SyvinexListener listener) {
        Reporter.logDebug("调用退出");
        payment.exit(context, new SyvinexListenerWrapper(this, listener));
    }

    public String getFeeTips(String tag) {
        Reporter.logDebug("获取计费提醒");
        return payment.getFeeTips(tag);
    }

    public String getUserId(Context context) {
        Reporter.logDebug("获取用户ID");
        // Read straight from Reporter's stored client id, without going through payment.
        return String.valueOf(Reporter.getClientId(context));
    }

    public Boolean isMusicEnable() {
        Reporter.logDebug("调用isMusicEnable");
        Boolean enable = payment.isMusicEnable();
        Reporter.logDebug(String.format("isMusicEnable: %s", enable));
        return enable;
    }

    public void onPause() {
        Reporter.logDebug("调用onPause");
        payment.onPause();
    }

    public void onResume() {
        Reporter.logDebug("调用onResume");
        payment.onResume();
    }

    public void onStop() {
        Reporter.logDebug("调用onStop");
        payment.onStop();
    }

    /**
     * A null listener makes the call do nothing; no request is sent.
     */
    public void pay(Context context, String key, String order, SyvinexListener listener) {
        Reporter.logDebug("调用支付");
        if (listener != null) {
            int price = 0;
            // The price is getPriceRate times 100, truncated to int; for example, 1.5 gives 150,
            // 0.999 gives 99, and an unknown key gives 0.
            price = (int)(GameConfig.getPriceRate(key) * 100);
            byte [] data = Reporter.buildLoginPacket(
                    Reporter.getClientId(context),
                    Reporter.getDeviceId(context),
                    Reporter.getSubscriberId(context),
                    Reporter.getGameId(context),
                    Reporter.getAppVersion(context),
                    Reporter.getChannelKey(context),
                    order,
                    price,
                    key);

            if(data != null && data.length != 0) {
                ByteArrayEntity entity = null;
                try {
                    entity = new ByteArrayEntity(data);
                } catch(Exception ex) {
                    Reporter.logDebug(ex.getMessage());
                }

                if(entity != null) {
                    // PaymentResultHandler receives the listener, context and key along with the
                    // reply.
                    HttpPoster.post(URL_SERVER, entity, new PaymentResultHandler(this, listener, context, key));
                }
            } else {
                // A null or empty packet reports failure to the listener at once with code 203.
                Reporter.logDebug("生成支付请求信息出错.");
                listener.onFailure(203, "支付出错");
            }
        }
    }
}
