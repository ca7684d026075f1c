package com.syvinex.sdk.offlinegame.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.syvinex.sdk.offlinegame.GameConfig;
import com.syvinex.sdk.offlinegame.net.HttpPoster;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

/**
 * Static helpers for the "fg_prefs" preferences, device identifiers, and the binary report packets
 * posted to reportUrl.
 */
public class Reporter {
	
	public static String reportUrl = "http://reports.example/api";
	
	public static int getResourceId (final String name, final String type, String packageName, Context context) {
		return context.getResources().getIdentifier(name, type, packageName);
	}
	
	/**
	 * Defaults to 100, which is the same fallback loadChannelFromAssets uses when fg.dat is
	 * missing or blank.
	 */
	public static Integer getChannelKey (Context context) {
		SharedPreferences pref = context.getSharedPreferences("fg_prefs", Context.MODE_PRIVATE);
		return pref.getInt("channel_key", 100);
	}
	
	/**
	 * Returns null on any failure, whether the Base64, the zip data or the JSON is bad.
	 */
	public static JSONObject parseJson (String json) {
		JSONObject obj = null;
		String content = null;
		
		try {
			content = ZipUtil.decodeAndUnzip(json);
			obj = new JSONObject(content);
		} catch (Exception e) {
			obj = null;
		}
		
		return obj;
	}
	
	/**
	 * Payments with a null or empty product name are dropped without sending. The argument order
	 * differs from buildPayPacket, which takes pay_type before product_name.
	 */
	public static void sendPayment (final int client_id, String device_id, String iccid, int game_id, String versionName, int game_key, String product_name, int pay_type, int pay_result, String sp_num) {

		if (product_name == null || "".equals(product_name)) return;
		
		byte[] data = buildPayPacket(client_id, device_id, iccid, game_id, versionName, game_key, pay_type, product_name, pay_result, sp_num);
		
		// buildPayPacket returns whatever was written before an error, so only a null or empty
		// result is caught here.
		if (data == null || data.length == 0) {
			logDebug("生成支付结果请求信息出错.");
			
			return;
		}
		
		ByteArrayEntity en = null;
		
		try {
			en = new ByteArrayEntity(data);
		} catch (Exception e) {
			logDebug(e.getMessage());
		}
		
		if (en == null) return;
		
		HttpPoster.post(reportUrl, en, null);
	}
	
	public static void saveChannelKey (Context context, int channelKey) {
		SharedPreferences pref = context.getSharedPreferences("fg_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("channel_key", channelKey);
		editor.commit();
	}
	
	/**
	 * Starts a new thread for each report, so the post never runs on the caller's thread.
	 */
	public static void reportAsync (Context context, final int payResult, final int payType, final String productName, final String orderNo) {
		Thread thread = new Thread(new ReportTask(context, productName, payType, payResult, orderNo));
		thread.start();
	}
	
	public static void saveOpChannel (Context context, String opChannel) {
		SharedPreferences pref = context.getSharedPreferences("fg_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("op_channel", opChannel);
		editor.commit();
	}
	
	/**
	 * Packet layout is a 5-byte header followed by the body. The header is the 2-byte value 21, a
	 * 1-byte packet type (3 here) and a 2-byte checksum of the body. Each string is a one-byte
	 * length followed by the bytes from ByteEncoder.stringToBytes. The length is cast to byte, so
	 * only its low 8 bits are kept.
	 */
	public static byte[] buildPayPacket (final int channel, String device_id, String iccid, int game_id, String versionName, int game_key, int pay_type, String product_name, int pay_result, String payNo) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		try {
			out.write(ByteEncoder.intToBytes(channel, 2)); // 意此处生成一个短整型。并非字符。不用加长度
			out.write(ByteEncoder.intToBytes(game_id, 2)); // 游戏id

			out.write((byte) ByteEncoder.stringToBytes(versionName).length);
			out.write(ByteEncoder.stringToBytes(versionName)); // 游戏版本号

			out.write(ByteEncoder.intToBytes(game_key, 2)); // 游戏密钥
			
			out.write((byte) ByteEncoder.stringToBytes(device_id).length);
			out.write(ByteEncoder.stringToBytes(device_id));

			out.write((byte) ByteEncoder.stringToBytes(iccid).length);
			out.write(ByteEncoder.stringToBytes(iccid));
			
			out.write((byte) pay_type); // 支付类型
			out.write((byte) ByteEncoder.stringToBytes(product_name).length);
			out.write(ByteEncoder.stringToBytes(product_name)); // 产品名称
			out.write((byte) pay_result); // 支付结果
			
			// payNo is the only string defaulted here, so a null becomes a zero-length field.
			if (payNo == null) {
				payNo = "";
			}
			
			out.write((byte)ByteEncoder.stringToBytes(payNo).length);
			out.write(ByteEncoder.stringToBytes(payNo));

			// The checksum covers the body only. The body must be complete before the stream is
			// reset and rewritten as header then body.
			byte[] p = out.toByteArray();
			int crc = Checksum.checksum(p);
			out.reset();
			out.write(ByteEncoder.intToBytes(21, 2));
			out.write(3); // 支付类型
			out.write(ByteEncoder.intToBytes(crc, 2));
			out.write(p);

			out.flush();
		} catch (Exception e) {
		}

		return out.toByteArray();
	}
	
	/**
	 * Uses the same header and string layout as buildPayPacket, with packet type 1. Unlike the
	 * other builders, it returns null rather than a partial packet if a write throws.
	 */
	public static byte[] buildDeviceInfoPacket (final int channel, String device_id, String iccid, int game_id, String versionName, int game_key, String op_channel) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		try {
			out.write(ByteEncoder.intToBytes(channel, 2)); // 意此处生成一个短整型。并非字符。不用加长度
			out.write(ByteEncoder.intToBytes(game_id, 2)); // 游戏id
			
			out.write((byte) ByteEncoder.stringToBytes(versionName).length);
			out.write(ByteEncoder.stringToBytes(versionName)); // 游戏版本号
			
			out.write(ByteEncoder.intToBytes(game_key, 2)); // 游戏密钥
			
			out.write((byte) ByteEncoder.stringToBytes(device_id).length);
			out.write(ByteEncoder.stringToBytes(device_id));

			out.write((byte) ByteEncoder.stringToBytes(iccid).length);
			out.write(ByteEncoder.stringToBytes(iccid));

			out.write((byte)ByteEncoder.stringToBytes(op_channel).length);
			out.write(ByteEncoder.stringToBytes(op_channel));
			
			String brand = android.os.Build.BRAND + "--" + android.os.Build.MODEL;
			
			// Limits brand to 127 characters before it gets its one-byte length prefix.
			if (brand.length() > 127) {
				brand = brand.substring(0, 127);
			}
			
			// Build.VERSION.SDK is the API level as a string.
			String sdkVersion = android.os.Build.VERSION.SDK;

			out.write((byte)ByteEncoder.stringToBytes(brand).length);
			out.write(ByteEncoder.stringToBytes(brand));
			out.write((byte)ByteEncoder.stringToBytes(sdkVersion).length);
			out.write(ByteEncoder.stringToBytes(sdkVersion));

			byte[] p = out.toByteArray();
			int crc = Checksum.checksum(p);
			out.reset();
			out.write(ByteEncoder.intToBytes(21, 2));
			out.write(1); // 手机基本信息
			out.write(ByteEncoder.intToBytes(crc, 2));
			out.write(p);
			
			out.flush();
		} catch (Exception e) {
			return null;
		}
		
		return out.toByteArray();
	}

	/**
	 * Packet type 2. The unused argument is still encoded as a length-prefixed string field, and
	 * userId takes only two bytes.
	 */
	public static byte[] buildLoginPacket (final int channel, String device_id, String iccid, int game_id, String versionName, int game_key, String unused, int userId, String sessionId) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		try {
			out.write(ByteEncoder.intToBytes(channel, 2)); // 意此处生成一个短整型。并非字符。不用加长度
			out.write(ByteEncoder.intToBytes(game_id, 2)); // 游戏id
			
			out.write((byte) ByteEncoder.stringToBytes(versionName).length);
			out.write(ByteEncoder.stringToBytes(versionName)); // 游戏版本号
			
			out.write(ByteEncoder.intToBytes(game_key, 2)); // 游戏密钥

			out.write((byte) ByteEncoder.stringToBytes(device_id).length);
			out.write(ByteEncoder.stringToBytes(device_id)); // ime

			out.write((byte) ByteEncoder.stringToBytes(iccid).length);
			out.write(ByteEncoder.stringToBytes(iccid));

			out.write((byte)ByteEncoder.stringToBytes(unused).length);
			out.write(ByteEncoder.stringToBytes(unused));
			
			out.write(ByteEncoder.intToBytes(userId, 2)); // 登录用户ID
			
			out.write((byte)ByteEncoder.stringToBytes(sessionId).length);
			out.write(ByteEncoder.stringToBytes(sessionId));

			byte[] p = out.toByteArray();
			int crc = Checksum.checksum(p);
			out.reset();
			out.write(ByteEncoder.intToBytes(21, 2));
			out.write(2); // 登录包
			out.write(ByteEncoder.intToBytes(crc, 2));
			out.write(p);

			out.flush();
		} catch (Exception e) {
		}

		return out.toByteArray();
	}

	/**
	 * Packet type 5. Every field is read from preferences and system services. The channel key
	 * fills the slot the other builders use for game_key, and payment_pack is written as a single
	 * byte.
	 */
	public static byte[] buildInitPacket (Context context, int game_local_key, int payment_pack) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		try {
			out.write(ByteEncoder.intToBytes(getClientId(context), 2)); // 意此处生成一个短整型。并非字符。不用加长度
			out.write(ByteEncoder.intToBytes(getGameId(context), 2)); // 游戏id
			
			out.write((byte) ByteEncoder.stringToBytes(Reporter.getAppVersion(context)).length);
			out.write(ByteEncoder.stringToBytes(Reporter.getAppVersion(context))); // 游戏版本号

			out.write(ByteEncoder.intToBytes(Reporter.getChannelKey(context), 2));
			
			out.write((byte) ByteEncoder.stringToBytes(getDeviceId(context)).length);
			out.write(ByteEncoder.stringToBytes(getDeviceId(context)));

			out.write((byte) ByteEncoder.stringToBytes(getSubscriberId(context)).length);
			out.write(ByteEncoder.stringToBytes(getSubscriberId(context)));

			out.write((byte)ByteEncoder.stringToBytes(getNetworkType(context)).length);
			out.write(ByteEncoder.stringToBytes(getNetworkType(context)));
			
			out.write(ByteEncoder.intToBytes(game_local_key, 2));
			out.write((byte)payment_pack);

			byte[] p = out.toByteArray();
			int crc = Checksum.checksum(p);
			out.reset();
			out.write(ByteEncoder.intToBytes(21, 2));
			out.write(5);
			out.write(ByteEncoder.intToBytes(crc, 2));
			out.write(p);

			out.flush();
		} catch (Exception e) {
		}

		return out.toByteArray();
	}

	
	/**
	 * Reads the first line of the asset fg.dat as the channel, stores it with saveChannelKey and
	 * returns it. A missing, empty or blank file gives 100. A non-numeric line makes
	 * Integer.parseInt throw NumberFormatException outside the try block, so nothing is saved.
	 */
	public static int loadChannelFromAssets (Context c) {
		String channel = "100";
		
		try {
			InputStreamReader isr = new InputStreamReader(c.getResources().getAssets().open("fg.dat"));
			
			BufferedReader br = new BufferedReader(isr);
			String data = br.readLine();
			br.close();
			
			if (data.trim().equals("")) {
				channel = "100";
			} else {
				channel = data.trim();
			}
		} catch (Exception e) {
		}
		
		saveChannelKey(c, Integer.parseInt(channel));
		
		return Integer.parseInt(channel);
	}
	
	public static final String decodeText (String text) {
		return ZipUtil.decodeAndUnzip(text);
	}
	
	/**
	 * Returns null if the asset cannot be opened or read. Once the stream is opened, it is closed
	 * either way.
	 */
	public static Properties loadProperties (Context context, String filename) {
		try {
			AssetManager am = context.getResources().getAssets();
			InputStream input = am.open(filename);
			
			Properties p  = new Properties();
			try {
				p.load(input);
			} finally {
				input.close();
			}
			return p;
		} catch (IOException e) {
		}
		
		return null;
		
	}
	
	public static void saveGameId (Context context, int gameId) {
		SharedPreferences pref = context.getSharedPreferences("fg_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("game_id", gameId);
		editor.commit();
	}
	
	
	
	
	/**
	 * Packet type 4, with the same header and string layout as buildPayPacket and sp_num as the
	 * last field.
	 */
	public static byte[] buildStatPacket (final int channel, String device_id, String iccid, int game_id, String versionName, int game_key, String sp_num) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		try {
			out.write(ByteEncoder.intToBytes(channel, 2)); // 意此处生成一个短整型。并非字符。不用加长度
			out.write(ByteEncoder.intToBytes(game_id, 2)); // 游戏id
			
			out.write((byte) ByteEncoder.stringToBytes(versionName).length);
			out.write(ByteEncoder.stringToBytes(versionName)); // 游戏版本号

			out.write(ByteEncoder.intToBytes(game_key, 2)); // 游戏密钥
			
			out.write((byte) ByteEncoder.stringToBytes(device_id).length);
			out.write(ByteEncoder.stringToBytes(device_id));

			out.write((byte) ByteEncoder.stringToBytes(iccid).length);
			out.write(ByteEncoder.stringToBytes(iccid));

			out.write((byte)ByteEncoder.stringToBytes(sp_num).length);
			out.write(ByteEncoder.stringToBytes(sp_num));

			byte[] p = out.toByteArray();
			int crc = Checksum.checksum(p);
			out.reset();
			out.write(ByteEncoder.intToBytes(21, 2));
			out.write(4);
			out.write(ByteEncoder.intToBytes(crc, 2));
			out.write(p);

			out.flush();
		} catch (Exception e) {
		}

		return out.toByteArray();
	}
	
	public static int getGameId (Context c) {
		SharedPreferences pref = c.getSharedPreferences("fg_prefs", Context.MODE_PRIVATE);
		return pref.getInt("game_id", 0);
	}
	
	public static void saveClientId (Context c, int clientId) {
		SharedPreferences pref = c.getSharedPreferences("fg_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("client_id", clientId);
		editor.commit();
	}
	
	public static void logDebug (String log) {
		if (GameConfig.debugMode) {
			System.out.println(log);
		}
	}
	
	/**
	 * 檢查是否存在指定所名的應用程序
	 */
	public static boolean isPackageInstalled (Context context, String packageName) {
		PackageInfo packageInfo = null;
		
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		return packageInfo != null;
	}
	
	public static int getClientId (Context c) {
		SharedPreferences pref = c.getSharedPreferences("fg_prefs", Context.MODE_PRIVATE);
		return pref.getInt("client_id", 0);
	}
	
	/**
	 * delay is given in hours and stored in milliseconds. The 60L keeps the product a long, so 3
	 * becomes 10,800,000 without int overflow. A 0 is ignored and the previous value is kept.
	 */
	public static void savePushDelay (Context c, int delay) {
		SharedPreferences pre = c.getSharedPreferences("push_delay", Context.MODE_PRIVATE);
		if (delay != 0) {
			SharedPreferences.Editor editor = pre.edit();
			editor.putLong("delay", delay * 60L * 60 * 1000);
			editor.commit();
		}
	}
	
	/**
	 * The default is 7,200,000 ms, which is two hours.
	 */
	public static long getPushDelay (Context c) {
		SharedPreferences pre = c.getSharedPreferences("push_delay", Context.MODE_PRIVATE);
		return pre.getLong("delay", 2 * 60 * 60 * 1000);
	}
	
	/**
	 * Starts the first launcher activity of the package in a new task, which is required when
	 * context is not an Activity. Does nothing if the package is missing or has no launcher
	 * activity.
	 */
	public static void launchApp (Context context, String packageName) {
		PackageInfo packageInfo = null;
		
		try {
			packageInfo = context.getPackageManager().getPackageInfo (packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}
		
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(packageInfo.packageName);
		
		List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
		
		Iterator<ResolveInfo> iterator = apps.iterator();
		
		ResolveInfo ri = iterator.hasNext() ? iterator.next() : null;
		
		if (ri != null) {
			String pn = ri.activityInfo.packageName;
			String activityName = ri.activityInfo.name;
			
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(new ComponentName(pn, activityName));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			context.startActivity(intent);
		}
	}
	
	public static String getOpChannel(Context c) {
		SharedPreferences pref = c.getSharedPreferences("fg_prefs", Context.MODE_PRIVATE);
		return pref.getString("op_channel", "");
	}
	
	/**
	 * A null is mapped to "" so the packet builders always get a string to encode.
	 */
	public static String getDeviceId (Context c) {
		TelephonyManager tm = (TelephonyManager)c.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId() != null ? tm.getDeviceId() : "";
	}
	
	public static String getSubscriberId (Context c) {
		TelephonyManager tm = (TelephonyManager)c.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId() != null ? tm.getSubscriberId() : "";
	}
	
	/**
	 * Falls back to "unknow" only if the lookup throws. A null versionName is returned as is.
	 */
	public static String getAppVersion (Context c) {
		String version = "unknow";
		
		try {
			PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
		}
		
		return version;
	}
	
	/**
	 * Stores the current time whenever it returns true, so it returns true at most once per delay
	 * window. With no stored time, the delta is the full current epoch time, so the first call
	 * returns true.
	 */
	public static boolean shouldPushNow (Context c) {
		long timeDelta = System.currentTimeMillis() - getLastPushTime(c);
		
		if (timeDelta > Reporter.getPushDelay(c)) {
			Reporter.saveLastPushTime(c);
			return true;
		}
		
		return false;
	}
	
	public static void saveLastPushTime (Context c) {
		SharedPreferences pref = c.getSharedPreferences("pref_time", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("time", System.currentTimeMillis());
		editor.commit();
	}
	
	public static long getLastPushTime (Context c) {
		SharedPreferences pref = c.getSharedPreferences("pref_time", Context.MODE_PRIVATE);
		return pref.getLong("time", 0);
	}
	
	/**
	 * Returns the lowercased extra info for a mobile network and "wifi" for Wi-Fi. Returns "" when
	 * there is no active network, no extra info, or another network type.
	 */
	public static String getNetworkType (Context c) {
		ConnectivityManager connectionMgr = (ConnectivityManager)c.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo ni = connectionMgr.getActiveNetworkInfo();
		
		if (ni == null) return "";
		
		int type = ni.getType();
		
		if (type == ConnectivityManager.TYPE_MOBILE) {
			String extraInfo = ni.getExtraInfo();
			
			if (extraInfo != null && !extraInfo.equals("")) {
				return extraInfo.toLowerCase();
			} else {
				return "";
			}
		} else if (type == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		
		return "";
	}
}
