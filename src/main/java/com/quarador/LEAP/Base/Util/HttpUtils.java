/*
 * Sends HTTP requests through HttpURLConnection and wraps the response in HttpResult. The post
 * overloads turn string, byte or key-value form data into a byte body and hand it to doPost and
 * then executePost. executePost sets a form-encoded Content-Type and default headers, applies
 * caller headers, connects with retries, writes the body and passes the open connection to
 * HttpResult. Callers of the methods that return HttpResult must close it, while download, post3
 * and send close it themselves. send makes a request with no body using the given method and
 * returns the reply read as UTF-8 text.
 */
package com.quarador.LEAP.Base.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 不使用第三方jar库,基于HttpUrlConnection类,实现http请求的相关功能
 * 
 */
public class HttpUtils {
	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";
	public static final String contentType_application_x_www_form_urlencoded = "application/x-www-form-urlencoded; charset=";

	/**
	 * Accepts the opened connection only if it is an HttpURLConnection, which covers http and
	 * https URLs; a URL such as file: ends in a MalformedURLException with no message.
	 */
	private static HttpURLConnection createConnection(String url) throws IOException {
		URL _url = new URL(url);
		URLConnection connection = _url.openConnection();
		if (connection instanceof HttpURLConnection) {
			return (HttpURLConnection) connection;
		} else {
			throw new MalformedURLException();
		}
	}

	/**
	 * Copies the stream into the file in 10 KB chunks, creating missing parent directories first,
	 * and returns the number of bytes copied. A null stream still creates or truncates the file
	 * and returns 0. Only the file stream is closed here; the input stream is left to the caller.
	 */
	private static long writeStreamToFile(InputStream stream, File targetFile) throws IOException {
		long nread = 0L;
		OutputStream fileOut = null;
		try {
			File parent = targetFile.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			fileOut = new BufferedOutputStream(new FileOutputStream(targetFile));
			if (stream != null) {
				final byte[] buffer = new byte[1024 * 10];
				int n = 0;
				// read returns -1 only at end of stream, so a 0-byte read keeps looping without
				// writing.
				while ((n = stream.read(buffer)) >= 0) {
					fileOut.write(buffer, 0, n);
					nread = nread + n;
				}
			}
		} finally {
			if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return nread;
	}

	/**
	 * 下载文件.成功返回true,失败返回false
	 * 
	 * @param url
	 *            http url地址
	 * @param saveFilePath
	 *            需要保存的文件对象
	 * @return 成功返回true,失败返回false
	 */
	public static boolean download(String url, File saveFilePath) {
		// Fetches the URL through the no-body post and writes the reply to the file only when the
		// status is exactly 200. Any other status, a failed connection or an exception while
		// copying gives false. The outer finally closes result on every path, including the early
		// returns.
		HttpResult result = null;
		try {
			result = post(url);
			if (result == null) {
				return false;
			}
			try {
				if (result.getStatus() != 200) {
					return false;
				}
				InputStream in = null;
				try {
					in = new BufferedInputStream(result.getStream());
					writeStreamToFile(in, saveFilePath);
				} finally {
					if (in != null) {
						in.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		} finally {
			if (result != null) {
				result.close();
			}
		}
		return true;
	}

	/**
	 * 发送提交数据
	 * 
	 * @param url
	 *            处理提交数据的页面
	 * @return 提交结果封装类
	 */
	public static HttpResult post(String url) {
		// Null body and headers, so an empty POST body is sent with only the default headers.
		return HttpUtils.doPost(url, (byte[]) null, null);
	}

	/**
	 * 以字符串类型请求
	 * 
	 * @param url
	 *            接收数据的URL
	 * @param postData
	 *            需要传递的数据
	 * @return 请求结果封装类
	 */
	public static HttpResult post(String url, String postData) {
		return post(url, postData, null, null);
	}

	/**
	 * 以键值对的方式向服务器发送数据(键值对以&amp;隔开)
	 * 
	 * @param url
	 *            接收数据的URL
	 * @param postData
	 *            键值对集合
	 * @return 请求结果封装类
	 */
	public static HttpResult post(String url, HashMap<String, String> postData) {
		return post(url, postData, null);
	}

	/**
	 * Same as post(url) but with caller headers, which replace executePost's defaults when the
	 * names match.
	 */
	public static HttpResult post2(String url, HashMap<String, String> httpHeaders) {
		return HttpUtils.doPost(url, (byte[]) null, httpHeaders);
	}
	
	/**
	 * 简单的调用返回一段字符串 可能为null
	 * */
	public static String post3(String url, HashMap<String, String> httpHeaders) {
		// Returns the body text only for status 200, decoded with the UTF-8 charset that
		// executePost sets. Any other status, a failed connection or an exception gives null. The
		// result is closed here, so the caller gets a plain string.
		String result = null;
		HttpResult httpResult = HttpUtils.doPost(url, (byte[]) null, httpHeaders);
		
		if(httpResult != null) {
			try {
				if(httpResult.getStatus() == HttpURLConnection.HTTP_OK) {//SUCCESS
					result = httpResult.getResultAsString();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(httpResult != null) {
					httpResult.close();
				}
			}
		}
		return result;
	}

	/**
	 * 以字节类型向服务器发送数据
	 * 
	 * @param url
	 *            接收数据的URL
	 * @param postData
	 *            字节类型的数据
	 * @return 请求结果封装类
	 */
	public static HttpResult post(String url, byte[] postData) {
		return HttpUtils.doPost(url, postData, null);
	}

	/**
	 * 以键值对的方式向服务器发送数据(键值对以&amp;隔开)
	 * 
	 * @param url
	 *            接收数据的URL
	 * @param postData
	 *            键值对集合
	 * @param httpHeaders
	 *            HttpHeader需要设置的相关参数，作为Key:Value方式存在
	 * @return 请求结果封装类
	 */
	public static HttpResult post(String url, HashMap<String, String> postData, HashMap<String, String> httpHeaders) {
		return post(url, postData, httpHeaders, null);
	}

	/**
	 * 以键值对的方式向服务器发送数据(键值对以&amp;隔开)
	 * 
	 * @param url
	 *            接收数据的URL
	 * @param postData
	 *            键值对集合
	 * @param httpHeaders
	 *            HttpHeader需要设置的相关参数，作为Key:Value方式存在
	 * @param charSet
	 *            待转换的字符编码集,默认使用UTF-8编码.
	 * @return 请求结果封装类
	 */
	public static HttpResult post(String url, HashMap<String, String> postData, HashMap<String, String> httpHeaders,
			String charSet) {
		// Pairs are joined as key=value separated by &, in HashMap iteration order, each key and
		// value URL-encoded in charSet. For example, {a=1, b=2} may give "a=1&b=2" or "b=2&a=1".
		byte[] pd = null;
		if (postData != null && postData.size() > 0) {
			Set<Map.Entry<String, String>> entris = postData.entrySet();
			Iterator<Map.Entry<String, String>> iterator = entris.iterator();
			StringBuffer buffer = new StringBuffer();
			int t = 0;
			// charSet only encodes the body here; doPost does not pass it on, so executePost
			// labels the request with UTF-8.
			if (charSet == null) {
				charSet = "UTF-8";
			}
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				// t counts the pairs already written, so & goes between pairs and never before the
				// first.
				if (t > 0) {
					buffer.append("&");
				}
				try {
					buffer.append(URLEncoder.encode(entry.getKey(), charSet));
					buffer.append("=");
					buffer.append(URLEncoder.encode(entry.getValue(), charSet));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				t++;
			}

			try {
				pd = buffer.toString().getBytes(charSet);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return HttpUtils.doPost(url, pd, httpHeaders);
	}

	/**
	 * 以字符串的方式向服务器发送数据
	 * 
	 * @param url
	 *            接收数据的URL
	 * @param postData
	 *            字符串类型的数据
	 * @param httpHeaders
	 *            HttpHeader需要设置的相关参数，作为Key:Value方式存在
	 * @param charSet
	 *            待转换的字符编码集,默认使用UTF-8编码.
	 * @return 请求结果封装类
	 */
	public static HttpResult post(String url, String postData, HashMap<String, String> httpHeaders, String charSet) {
		// A null or empty string, or an unsupported charSet, leaves pd null, so an empty body is
		// sent.
		byte[] pd = null;
		if (postData != null && postData.length() > 0) {
			try {
				if (charSet == null) {
					charSet = "UTF-8";
				}
				pd = postData.getBytes(charSet);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return post(url, pd, httpHeaders);
	}

	/**
	 * 以字节类型向服务器发送数据
	 * 
	 * @param url
	 *            接收数据的URL
	 * @param postData
	 *            字节类型的数据
	 * @param httpHeaders
	 *            HttpHeader需要设置的相关参数，作为Key:Value方式存在
	 * @return 请求结果封装类
	 */
	public static HttpResult post(String url, byte[] postData, HashMap<String, String> httpHeaders) {
		return HttpUtils.doPost(url, postData, httpHeaders);
	}

	// 最多尝试连接60次,每次失败后等待1秒
	private static boolean connectWithRetry(HttpURLConnection httpURLConnection) {
		// Any Exception from connect counts as a failure. The method returns true on the first
		// success and false after 60 failures, about a minute of sleeping. An interrupt during a
		// sleep is only logged and the retries go on.
		int c = 0;
		while (c < 60) {
			try {
				httpURLConnection.connect();
				return true;
			} catch (Exception e) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

			}
			c++;
		}
		return false;
	}

	/**
	 * Always passes a null charSet, so executePost uses UTF-8 for the Content-Type and the result.
	 */
	private static HttpResult doPost(String url, byte[] postData, HashMap<String, String> httpHeaders) {
		return HttpUtils.executePost(url, postData, httpHeaders, null);
	}
	
	public static String send(String url) {
		return send(METHOD_GET, url, null);
	}
	
	public static String send(String method, String url, HashMap<String, String> httpHeaders) {
		// Builds the request like executePost but with no default headers and no body, then reads
		// the reply at once as UTF-8 text. Returns null when all 60 connects fail or an
		// IOException occurs. The HttpResult is closed in finally, so the caller has nothing to
		// close.
		HttpURLConnection httpURLConnection = null;
		HttpResult result = null;
		OutputStream httpOutputStream = null;
		String strResult = null;
		try {
			httpURLConnection = HttpUtils.createConnection(url);
			// Redirects are not followed, so a 3xx reply's own body is returned rather than the
			// target's content.
			httpURLConnection.setInstanceFollowRedirects(false);
			httpURLConnection.setRequestMethod(method);
			if (httpHeaders != null && httpHeaders.size() > 0) {
				Set<Map.Entry<String, String>> headers = httpHeaders.entrySet();

				for (Map.Entry<String, String> entry : headers) {
					httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			if (HttpUtils.connectWithRetry(httpURLConnection) == false) {
				Logger.getAnonymousLogger().log(Level.INFO, "连接失败,地址:[" + httpURLConnection.getURL().toString() + "]");
				httpURLConnection.disconnect();
				return null;
			}
			result = new HttpResult(httpURLConnection);
			result.setCharSet("UTF-8");
			strResult = result.getResultAsString();
			return strResult;
		} catch (IOException e) {
			Logger.getAnonymousLogger().log(Level.INFO, null, e);
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
			return null;
		} finally {
			if (result != null) {
				result.close();
			}
			if (httpOutputStream != null) {
				try {
					httpOutputStream.close();
				} catch (IOException e) {
					Logger.getAnonymousLogger().log(Level.INFO, null, e);
				}
			}
		}	
	}

	private static HttpResult executePost(String url, byte[] postData, HashMap<String, String> httpHeaders,
			String charSet) {
		// Headers go in a fixed order: Content-Type and the defaults first, then caller headers,
		// so a caller header with the same name replaces a default.
		HttpURLConnection httpURLConnection = null;
		HttpResult result = null;
		OutputStream httpOutputStream = null;
		if (charSet == null) {
			charSet = "UTF-8";
		}
		try {
			httpURLConnection = HttpUtils.createConnection(url);
			httpURLConnection.setRequestProperty("Content-Type", contentType_application_x_www_form_urlencoded + charSet);
			httpURLConnection.setInstanceFollowRedirects(false);
			httpURLConnection.setRequestMethod(METHOD_POST);
			httpURLConnection.setRequestProperty("Accept-Language", "zh-cn");
			//浏览器类型
			httpURLConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows XP)");
			//可接受的内容集
			httpURLConnection.setRequestProperty("Accept", "*/*");
			if (httpHeaders != null && httpHeaders.size() > 0) {
				Set<Map.Entry<String, String>> headers = httpHeaders.entrySet();

				for (Map.Entry<String, String> entry : headers) {
					httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			if (HttpUtils.connectWithRetry(httpURLConnection) == false) {
				Logger.getAnonymousLogger().log(Level.INFO, "连接失败,地址:[" + httpURLConnection.getURL().toString() + "]");
				httpURLConnection.disconnect();
				return null;
			}
			// The output stream is opened and closed even when postData is empty, which sends the
			// POST with an empty body.
			httpOutputStream = new BufferedOutputStream(httpURLConnection.getOutputStream());
			if (postData != null && postData.length > 0) {
				httpOutputStream.write(postData, 0, postData.length);
			}
			httpOutputStream.flush();
			httpOutputStream.close();
			// The connection stays open inside HttpResult and the response is read later through
			// it, so closing the result falls to the caller.
			result = new HttpResult(httpURLConnection);
			result.setCharSet(charSet);

		} catch (IOException e) {
			Logger.getAnonymousLogger().log(Level.INFO, null, e);
			if (result != null) {
				result.close();
			}
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
			return null;
		} finally {
			if (httpOutputStream != null) {
				try {
					httpOutputStream.close();
				} catch (IOException e) {
					Logger.getAnonymousLogger().log(Level.INFO, null, e);
				}
			}
		}

		return result;
	}

}
