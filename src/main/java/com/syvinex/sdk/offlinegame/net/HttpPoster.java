package com.syvinex.sdk.offlinegame.net;

import android.os.Handler;

import com.syvinex.sdk.offlinegame.util.Reporter;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 后台线程发送POST请求, 应答内容以ISO-8859-1字符串交给handler (what=1), 失败时what=-1
 *
 */
public class HttpPoster {

	public static void post(final String url, final HttpEntity entity, final Handler handler) {
		// A new thread for every request, with no pooling.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays null unless the status is 200, so a non-200 reply and an exception both
				// give what=-1.
				String body = null;
				try {
					// 只用http, 不加载https的SSL工厂
					CloseableHttpClient client = HttpClients.custom().setConnectionManager(
							new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory> create()
									.register("http", PlainConnectionSocketFactory.INSTANCE).build())).build();
					try {
						HttpPost post = new HttpPost(url);
						post.setEntity(entity);
						HttpResponse response = client.execute(post);
						byte[] data = EntityUtils.toByteArray(response.getEntity());
						if (response.getStatusLine().getStatusCode() == 200) {
							// ISO-8859-1 maps each byte to one char, so getBytes("ISO-8859-1")
							// gives back the raw bytes.
							body = new String(data, "ISO-8859-1");
						}
					} finally {
						client.close();
					}
				} catch (Exception e) {
					Reporter.logDebug("请求失败: " + e.getMessage());
				}
				// With a null handler the result is dropped.
				if (handler != null) {
					handler.obtainMessage(body == null ? -1 : 1, body).sendToTarget();
				}
			}
		}).start();
	}
}
