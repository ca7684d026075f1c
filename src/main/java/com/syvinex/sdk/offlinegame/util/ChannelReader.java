/*
 * Finds the channel id by loading mmiap.xml through the class loader of the context's class,
 * parsing it with an XmlPullParser and keeping the text of the channel element. A value that is
 * found is held in a static field and returned on later calls without rereading. A null result is
 * not held, so the next call reads the file again.
 */
package com.syvinex.sdk.offlinegame.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 读取渠道号
 * 
 */
public class ChannelReader {

	private static String channelId;

	/**
	 * 读取渠道号
	 * 
	 * @param context
	 * @return String 渠道号
	 */
	public static String getChannel(Context context){
		if(channelId != null){
			return channelId;
		}
		String xmlStr = ChannelReader.readAssetText("mmiap.xml",context);
		if (xmlStr == null) {
			return null;
		}
		XmlPullParserFactory pullParserFactory = null;
		XmlPullParser parser = null;
		try {
			pullParserFactory = XmlPullParserFactory.newInstance();
			parser = pullParserFactory.newPullParser();
			
			parser.setInput(new ByteArrayInputStream(xmlStr.getBytes()),"utf-8");
			int eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// The loop runs to the end of the document, so when several channel elements
					// exist the last one wins.
					if("channel".equals(parser.getName())){
						channelId = parser.nextText();
						
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// A parse failure discards any value already found and returns null.
			channelId = null;
		} catch (IOException e) {
			channelId = null;
		}
		return channelId;
	}
	/**
	 * 从类路径读取资源文件的文本内容
	 * 
	 * @param fileName 资源文件名
	 * @return String 文件内容，资源不存在或读取失败时返回null
	 */
	public static String readAssetText(String fileName,Context context) {

		String result = null;
		InputStream is = context.getClass().getClassLoader().getResourceAsStream(fileName);
		if (is != null) {
			StringBuilder buffer = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));

			try {
				while (reader.ready()) {
					// Line breaks are dropped, because lines are appended with nothing between
					// them.
					buffer.append(reader.readLine());
				}

				reader.close();
			} catch (IOException e) {

				// On a read error, null is returned rather than the partial text.
				return result;
			}

			result = buffer.toString();

		}

		return result;
	}

}
