/*
 * Process-wide settings for the game payment SDK, held in static fields and filled by init. init
 * first picks a carrier from the SIM's IMSI, then a game id from a stored channel key or the
 * assets. It then reads a "conf" properties file for debug, fee, UI and splash options, plus an
 * encoded price table and an encoded game id. getPriceRate reads the price table that
 * parsePriceRates fills, and Syvinex later chooses a payment implementation from feeType and
 * telecomType.
 */
package com.syvinex.sdk.offlinegame;

import android.content.Context;
import android.widget.Toast;

import com.syvinex.sdk.offlinegame.util.Reporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class GameConfig {
    /**
     * Replaced during init; 100 is also the stored channel-key value that init treats as absent.
     */
    public static int gameId = 100;
    public static boolean debugMode = false;
    public static int telecomType = GameConfig.TELECOM_CHINA_MOBILE;
    public static int feeType = GameConfig.FEE_TYPE_DEFAULT;
    public static String feeParam1 = "";
    public static String feeParam2 = "";
    public static String feeParam3 = "";
    public static String feeParam10 = "";

    public static int fallbackId = GameConfig.FALLBACK_CTCC;
    public static int uiMode = GameConfig.UI_MODE_DEFAULT;
    public static String uiConfig = "";
    public static int showResultFlag = 1;

    public static int uniFeeFileType = 0;

    public static List<Integer> payIdList = new ArrayList<Integer>();
    public static List<Integer> shieldList = new ArrayList<Integer>();
    
    /**
     * Syvinex.pay multiplies these prices by 100 into an int; for example, 1.5 becomes 150.
     */
    public static Map<String,Float> pricePoints = new HashMap<String,Float>();
    
    public static String extraConfig = "";
    
    public static int showSplash = GameConfig.NO_SPLASH_AD;
    
    /**
     * Returns 0.0 for an unknown key or an empty table, so an unknown key is priced as 0.
     */
    public static float getPriceRate(String key) {
        if(pricePoints.isEmpty() == false && pricePoints.containsKey(key)) {
            return pricePoints.get(key);
        }
        return 0.0f;
    }
    
    final static int TELECOM_CHINA_MOBILE = 1;
    final static int TELECOM_CHINA_UNICOM = 2;
    final static int TELECOM_CHINA_TELECOM = 3;
    
    final static int FEE_TYPE_DEFAULT = 0;
    final static int FEE_TYPE_MOBILE = 1;
    final static int FEE_TYPE_UNICOM = 2;
    final static int FEE_TYPE_TELECOM = 3;

    static final int FALLBACK_CTCC = 3;
    
    static final int UI_MODE_DEFAULT = 0;
    
    static final int NO_SPLASH_AD = 0;
    static final int SPLASH_AD = 1;
    
    // Carrier from the IMSI's network code; 0 when unknown or the SIM is unreadable
    public static int detectTelecomType(Context context) {
    	String imsi = null;
    	int ret = TELECOM_CHINA_MOBILE;
    	try {
    		imsi = Reporter.getSubscriberId(context);
		} catch (Exception e) {
			imsi = null;
		}
    	// substring(3,5) takes the two characters after the first three; for example, "12301..."
    	// gives "01" and so TELECOM_CHINA_UNICOM, while any unlisted pair gives 0.
    	if(imsi != null && imsi.length() >= 5) {
    		imsi = imsi.substring(3,5);
    		if("00".equals(imsi) || "02".equals(imsi) || "07".equals(imsi))
    			ret = TELECOM_CHINA_MOBILE;
    		else if("01".equals(imsi))
    			ret = TELECOM_CHINA_UNICOM;
    		else if("03".equals(imsi))
    			ret = TELECOM_CHINA_TELECOM;
    		else
    			ret = 0;
    	} else {
    		// Toast.makeText needs a thread with a Looper, so init must be called from such a
    		// thread when the SIM cannot be read.
    		Toast.makeText(context, "sim卡状态有误, 请检测sim卡!", Toast.LENGTH_LONG).show();
    		ret = 0;
    	}
    	return ret;
    }
    
    public static void init(Context context, int defaultGameId) {

        // Detection runs first, so telecomType is set even when the conf file is missing.
        telecomType = detectTelecomType(context);

        Properties prop = Reporter.loadProperties(context, "conf");

        // A null channel key, or the value 100, falls back to the channel stored in assets.
        if(Reporter.getChannelKey(context) != null && 100 != Reporter.getChannelKey(context)) {
            gameId = Reporter.getChannelKey(context);
        } else {
            gameId = Reporter.loadChannelFromAssets(context);
        }

        if(prop != null) {
            if(prop.getProperty("debug") != null && "1".equals(prop.getProperty("debug"))) {
                debugMode = true;
            }

            // Integer.parseInt throws NumberFormatException on a non-numeric value and nothing
            // here catches it, so a malformed numeric entry ends init part-way.
            feeType = prop.getProperty("feeType") == null ? FEE_TYPE_DEFAULT : Integer.parseInt(prop.getProperty("feeType"));
            feeParam1 = prop.getProperty("f1") == null ? "" : prop.getProperty("f1");
            feeParam2 = prop.getProperty("f2") == null ? "" : prop.getProperty("f2");
            feeParam3 = prop.getProperty("f3") == null ? "" : prop.getProperty("f3");
            feeParam10 = prop.getProperty("f10") == null ? "" : prop.getProperty("f10");

            uniFeeFileType = prop.getProperty("uniFeeFileType") == null ? 0 : Integer.parseInt(prop.getProperty("uniFeeFileType"));

            showSplash = prop.getProperty("showSplash") == null ? 0 : Integer.parseInt(prop.getProperty("showSplash"));

            uiMode = prop.getProperty("uiMode") == null ? UI_MODE_DEFAULT : Integer.parseInt(prop.getProperty("uiMode"));
            uiConfig = prop.getProperty("uiConfig") == null ? "" : prop.getProperty("uiConfig");

            showResultFlag = prop.getProperty("showResultFlag") == null ? 1 : Integer.parseInt(prop.getProperty("showResultFlag"));

            // The operator channel is written only when f1 is set and none is saved yet; it is CM_
            // plus the device id, or a fixed id when the device id is empty.
            if(!"".equals(feeParam1) && "".equals(Reporter.getOpChannel(context))) {
                String imei = Reporter.getDeviceId(context);
                if(imei == null || "".equals(imei)) {
                    imei = "CM_0000000001";
                } else {
                    imei = "CM_" + imei;
                }

                Reporter.saveOpChannel(context, imei);
            }

            // f and gameId are decoded with Reporter.decodeText before use; a missing gameId, or a
            // missing conf file, stores the defaultGameId passed in.
            if(prop.getProperty("f") != null) {
                parsePriceRates(Reporter.decodeText(prop.getProperty("f")));
            }

            if(prop.getProperty("gameId") != null) {
                Reporter.saveGameId(context, Integer.parseInt(Reporter.decodeText(prop.getProperty("gameId"))));
            } else {
                Reporter.saveGameId(context, defaultGameId);
            }
        } else {
            Reporter.saveGameId(context, defaultGameId);
        }

        Reporter.logDebug(String.format("telecom: %s", telecomType));
    }
    
    /**
     * Input is pipe-separated key#price pairs; for example, "a#1.5|b#2" gives a→1.5 and b→2.0. A
     * pair without # or with a bad number is skipped. Clearing first means a non-empty string
     * replaces the whole table, while null or empty keeps the old one.
     */
    private static synchronized void parsePriceRates(String priceRate) {
        if(priceRate == null || priceRate.length() <= 0) {
            return;
        }

        pricePoints.clear();

        String [] rates = priceRate.split("\\|");
        for(String rate : rates) {
            try {
                String [] codePrice = rate.split("#");
                float p = Float.parseFloat(codePrice[1]);
                String k = codePrice[0];
                pricePoints.put(k, p);
            } catch(Exception ex) {

            }
        }
    }
}
