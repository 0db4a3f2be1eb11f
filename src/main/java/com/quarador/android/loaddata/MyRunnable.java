/*
 * Sends one HTTP request with the Apache HttpClient and hands the result back through
 * ObserverCallBack. sendType 1 posts the map as a UTF-8 form body and sendType 2 issues a GET;
 * both attach the cookie held by LoadDataManager. On status 200 the body is read as UTF-8 text,
 * and a session cookie from the response replaces the stored one. The callback is posted through a
 * Handler bound to the thread that constructed this object, so construction must happen on a
 * thread with a Looper.
 */
package com.quarador.android.loaddata;

import android.os.Handler;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class MyRunnable implements Runnable {

	private static final String TAG = "MyRunnable";

	private Map<String, String> map;

	/**
	 * 1 means POST and 2 means GET; any other value sends nothing, so reading the status throws,
	 * the exception is swallowed and the callback receives nulls.
	 */
	private int sendType;
	private ObserverCallBack callBack;
	private String url;
	private String resultString = null;
	private boolean isCache;
	private Handler handler = null;
	private HttpResponse httpResponse = null;

	public MyRunnable(int sendType, ObserverCallBack callBack, String url, Map<String, String> map, boolean isCache) {
		this.sendType = sendType;
		this.callBack = callBack;
		this.url = url;
		this.map = map;
		this.isCache = isCache;
		handler = new Handler();
	}

	@Override
	public void run() {
		InputStream is = null;
		try {
			HttpClient client = new DefaultHttpClient();
			switch (sendType) {
			case 2: // GET
			{
				HttpGet httpGet = new HttpGet(url);
				if (LoadDataManager.getInstance().getCookie() != null) {
					httpGet.addHeader("Cookie", LoadDataManager.getInstance().getCookie());
				}
				httpResponse = client.execute(httpGet);

				break;
			}
			case 1: { // POST

				HttpPost post = new HttpPost(url);
				if (LoadDataManager.getInstance().getCookie() != null) {
					post.addHeader("Cookie", LoadDataManager.getInstance().getCookie());
				}
				// A null map sends the POST without a body.
				if (map != null) {
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					Iterator<String> iterator = map.keySet().iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						list.add(new BasicNameValuePair(key, map.get(key)));
					}

					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
					post.setEntity(entity);
				}
				httpResponse = client.execute(post);
				break;
			}

			default:
				break;
			}
			Log.d(TAG, "状态码:" + httpResponse.getStatusLine().getStatusCode());
			// For a non-200 response resultString stays null, but the response still goes to the
			// callback so the caller can read the status.
			if (200 == httpResponse.getStatusLine().getStatusCode()) {
				getCookies(httpResponse);
				is = httpResponse.getEntity().getContent();
				resultString = streamToStr(is);

			}

		} catch (Exception e) {
			resultString = null;
		} finally {
			// Posted from finally, so the callback fires on success, on an HTTP error and on an
			// exception alike.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (callBack != null) {
						callBack.back(resultString, null, httpResponse);
					}
				}
			});

			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Buffers the whole body in memory before decoding it; returns null on a read error.
	 */
	private String streamToStr(InputStream is) {
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			is.close();
			os.close();
			byte[] array = os.toByteArray();
			return new String(array, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}

	// Stores the first session cookie found in the response headers
	private void getCookies(HttpResponse httpResponse) {
		Header[] heads = httpResponse.getHeaders("Set-Cookie");
		if (heads != null) {
			for (int i = 0; i < heads.length; ++i) {
				String cookievalue = heads[i].getValue();
				String values[] = cookievalue.split(";");
				for (int j = 0; j < values.length; ++j) {
					// Example: "JSESSIONID=abc; Path=/" splits into "JSESSIONID=abc" and "
					// Path=/"; the first name contains SESSIONID, so "JSESSIONID=abc" is stored
					// and the search stops.
					String s = values[j].split("=")[0];
					if (s != null) {
						s = s.trim();
						int ret = s.indexOf("SESSIONID");
						if (ret >= 0) {
							LoadDataManager.getInstance().setCookie(values[j]);
							Log.e("===============>Cookie:", LoadDataManager.getInstance().getCookie());
							return;
						}
					}
				}
			}
		}
	}

}
