/*
 * Wraps an Apache HttpClient to talk to one server address: it fetches a session id, posts
 * form-encoded service calls, turns their JSON results into typed Java values, and uploads or
 * downloads files with optional progress reporting. Apart from keepAlive and close, which go
 * through HttpUtils, requests use one shared DefaultHttpClient that getHttpClient builds on first
 * use. executeForm and both download methods rewrite that client's timeout parameters before
 * executing, so the last values set stay in force. A service call runs call, then
 * callServiceWithJSONResult, callDeserialized, callService and executeForm, with getsid supplying
 * the sid query parameter and buildParameters the form body. executeForm also records the first
 * Set-Cookie value, which keepAlive and close send back.
 */
package com.quarador.LEAP.Base.Service;

import android.graphics.Bitmap;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Net.Escape;
import com.quarador.LEAP.Base.RPC.JSONRPCResult;
import com.quarador.LEAP.Base.Util.GzipDecompressingEntity;
import com.quarador.LEAP.Base.Util.HttpUtils;
import com.quarador.LEAP.Base.Util.ProcessHandler;
import com.quarador.LEAP.Base.Util.StringUtils;
import com.quarador.LEAP.Base.Util.UploadBitmapEntity;
import com.quarador.LEAP.Base.Util.UploadFileEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * LEAP服务客户端类
 */
public class LEAPServiceClient {
	
	/**
	 * Charset used to encode form bodies and to decode response text.
	 */
	private final String charset = "UTF-8";
	/**
	 * Holds only the name=value part of the latest Set-Cookie header seen by executeForm; it is
	 * null until one arrives, and keepAlive and close do nothing while it is null.
	 */
	private String cookie = null;
	/**
	 * When false, keepAlive and close skip their requests even if a cookie was captured.
	 */
	private boolean keepCookie = true;
	/**
	 * Base service address; getsid, getServiceTime, callService and the upload methods append a
	 * query string starting with '?' to it, e.g. url + "?type=998".
	 */
	private String url = null;
	private boolean useGzip = true;
	private boolean compressData = true;
	/**
	 * Sent to the server as the returnJSON form field, "true" or "false".
	 */
	private boolean returnJSONObject = true;
	/**
	 * Created by the constructor and edited through addHeader, removeHeader and clearHeaders.
	 */
	private HashMap<String, String> headers = null;
	/**
	 * Cached session id from getsid; a null or empty value makes the next getsid fetch it again.
	 */
	private String sid = null;
	private String serverUrl = null;
	/**
	 * Service name used by the call overloads that take no Service argument.
	 */
	private String serverName = "leap";
	
	/**
	 * Milliseconds to wait for a free pooled connection, applied through ConnManagerParams when
	 * the client is built.
	 */
	private int poolTimeout = 10000;
	
	/**
	 * Default connect timeout in milliseconds; fetchText and the short call overloads also pass it
	 * as executeForm's first timeout.
	 */
	private int connectTimeout = 20000;
	
	/**
	 * Default socket read timeout in milliseconds, passed as executeForm's second timeout by the
	 * same callers.
	 */
	private int socketTimeout = 40000;
	
	/**
	 * Shared client, built on first use by getHttpClient or injected with setHttpClient.
	 */
	private DefaultHttpClient httpClient = null;

	/**
	 * 构造函数
	 * 
	 * @param url
	 *            : 服务访问URL地址
	 */
	public LEAPServiceClient(String url, boolean keepCookie) {
		// Only stores settings; no network access happens until a method such as getsid or call
		// runs.
		this.keepCookie = keepCookie;
		this.url = url;
		headers = new HashMap<String, String>();
	}

	/**
	 * 获取文本内容
	 * 
	 * @param subURL
	 *            : 子URL地址
	 * @return 文本信息
	 */
	private String fetchText(String subURL) {
		// Posts with no form body, so the server sees only the query string in subURL; the 20000
		// ms connect and 40000 ms read defaults are applied.
		return executeForm(connectTimeout,socketTimeout,subURL, null);
	}
	
	/**
	 * 执行表单提交操作
	 * @param PoolTimeout 连接超时时间
	 * @param ConnectTimeout 读取超时时间
	 * @param subURL : 子URL地址
	 * @param nvps　: 表单数据
	 * @return
	 */
	private String executeForm(int PoolTimeout,int ConnectTimeout, String subURL, List<NameValuePair> nvps)
	{
		// Returns the response body only for HTTP 200; an empty subURL, failed form encoding,
		// another status or any exception all give null.
		try {
			if (subURL != null && !"".equals(subURL)) {
				HttpClient httpClient = getHttpClient();
				if (httpClient != null) {
					HttpParams aParams = httpClient.getParams();
					if (aParams != null) {
						// The first int becomes the connect timeout and the second the socket read
						// timeout; both are written into the shared client's params, so they also
						// apply to later requests that set none of their own.
						aParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, PoolTimeout);
						aParams.setParameter(CoreConnectionPNames.SO_TIMEOUT,ConnectTimeout);
					}
					HttpPost httpPost = new HttpPost(subURL);
					if (httpPost != null && nvps != null) {
						try {
							// Copies nvps into a fresh list; UrlEncodedFormEntity then
							// percent-encodes each name and value in UTF-8.
							List<NameValuePair> formparams = new ArrayList<NameValuePair>();
							if (formparams != null) {
								for (int i = 0; i < nvps.size(); i++) {
									formparams.add(nvps.get(i));
								}
							}
							UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams,charset);
							if (entity != null) {
								httpPost.setEntity(entity);
							}
						} catch (Exception ex) {
							return null;
						}
					}
					if (httpPost != null) {
						HttpResponse response = httpClient.execute(httpPost);
						if (response != null) {
							// Captured before the status check, so an error response can also
							// replace the stored cookie; for "sessionKey=abc; Path=/" the stored
							// value is "sessionKey=abc".
							if (response.getFirstHeader("Set-Cookie") != null) {
								cookie = response.getFirstHeader("Set-Cookie").getValue().split(";")[0];
							}
							StatusLine statusLine = response.getStatusLine();
							if (statusLine != null
									&& HttpStatus.SC_OK == statusLine.getStatusCode()) {
								HttpEntity resEntity = response.getEntity();
								if (resEntity != null) {
									// Reading the whole entity consumes it, which lets the pooled
									// connection be reused.
									return EntityUtils.toString(resEntity, charset);
								}
							}
						}
						// Reached for a non-200 status or a missing entity; aborting releases the
						// connection held by the unread response so the pool is not drained.
						httpPost.abort();
					}
				}
			}
		} catch (Exception ex) {
			return null;
		}
		return null;
	}

	/** 创建HttpClient. */
	public synchronized DefaultHttpClient getNewHttpClient() {
		try {
			HttpParams params = new BasicHttpParams();
			if (params != null) {
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, "UTF-8");
				HttpProtocolParams.setUseExpectContinue(params, true);
				HttpProtocolParams.setUserAgent(
						params,
						"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) "
								+ "AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");

				// Pool wait 10000 ms, connect 20000 ms and read 40000 ms are the starting values;
				// executeForm and download later overwrite the connect and read values through the
				// client's params.
				ConnManagerParams.setTimeout(params, poolTimeout);
				HttpConnectionParams.setConnectionTimeout(params,connectTimeout);
				HttpConnectionParams.setSoTimeout(params, socketTimeout);

				SchemeRegistry schReg = new SchemeRegistry();
				if (schReg != null) {
					// Only the plain http scheme on port 80 is registered with the connection
					// manager.
					schReg.register(new Scheme("http", PlainSocketFactory
							.getSocketFactory(), 80));
					// A thread-safe manager lets the one shared client serve requests from several
					// threads.
					ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
					if (conMgr != null) {
						DefaultHttpClient httpClient = new DefaultHttpClient(conMgr,params);
						if (httpClient != null) {
							httpClient.addRequestInterceptor(new HttpRequestInterceptor() {
							    public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
							        // Asks for gzip on each request that has not set its own
							        // Accept-Encoding.
							        if (!request.containsHeader("Accept-Encoding")) 
							        {
							        	request.addHeader("Accept-Encoding", "gzip");
							        }
							    }
							});
							// When the response declares gzip content encoding, its entity is
							// swapped for a GzipDecompressingEntity, so readers here such as
							// EntityUtils.toString and the download loops receive decompressed
							// bytes; other encodings pass through unchanged.
							httpClient.addResponseInterceptor(new HttpResponseInterceptor(){
								public void process(HttpResponse response,HttpContext context) throws HttpException, IOException
								{
									HttpEntity entity = response.getEntity();
									Header ceheader = entity.getContentEncoding();
									if (ceheader != null) 
									{ 
										HeaderElement[] codecs = ceheader.getElements();
										for (int i = 0; i < codecs.length; i++) 
										{ 
											if (codecs[i].getName().equalsIgnoreCase("gzip"))
											{ 
												response.setEntity(new GzipDecompressingEntity(response.getEntity())); 
												return ; 
											} 
										} 
									} 
								}
							});
							return httpClient;
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return null;
	}

	public void setHttpClient(DefaultHttpClient client)
	{
		this.httpClient = client;
	}
	
	/**
	 * Creates the shared client on first use; if creation fails it returns null, and callers treat
	 * that as a failed request.
	 */
	public HttpClient getHttpClient() {
			if (httpClient == null) {
				httpClient = getNewHttpClient();
			}
			return httpClient;
	}

	/**
	 * 设置服务器URL
	 * @param url
	 */
	public void setServerUrl(String url)
	{
		serverUrl = url;
	}
	/**
	 * 获取服务器URL
	 * @return
	 */
	public String getServerUrl()
	{
		return serverUrl;
	}
	/**
	 * 设置服务名称
	 * @param name
	 */
	public void setServiceName(String name)
	{
		serverName = name;
	}
	
	/**
	 * A repeated name replaces the earlier value in the map.
	 */
	public void addHeader(String name, String value) {
		if (headers != null) {
			headers.put(name, value);
		}
	}

	public void removeHeader(String name) {
		if (headers != null) {
			headers.remove(name);
		}
	}

	public void clearHeaders() {
		if (headers != null) {
			headers.clear();
		}
	}

	/**
	 * Builds the form fields for one service call: service, callService, returnJSON from
	 * returnJSONObject, method, and requestData when parameters are given. Because four fields are
	 * always added, the result is null only when an exception is thrown.
	 */
	private List<NameValuePair> buildParameters(String service,
			String callService, Object... parameters) {
		try {
			List<NameValuePair> pairs = null;
			NameValuePair pair = null;
			String[] pars = null;
			try {
				pairs = new ArrayList<NameValuePair>();
			} catch (Exception ex) {
				return null;
			}
			if (pairs != null) {
				pair = new BasicNameValuePair("service", service);
				pairs.add(pair);

				pair = new BasicNameValuePair("callService", service);
				pairs.add(pair);

				if (returnJSONObject) {
					pair = new BasicNameValuePair("returnJSON", "true");
					pairs.add(pair);
				} else {
					pair = new BasicNameValuePair("returnJSON", "false");
					pairs.add(pair);
				}

				pair = new BasicNameValuePair("method", callService);
				pairs.add(pair);

				// Each parameter becomes a string: Strings, numbers and Booleans through
				// String.valueOf, anything else as JSON, and a null element stays null in the
				// array. For ("abc", 5, true) the array is ["abc","5","true"].
				if (parameters != null && parameters.length > 0) {
					pars = new String[parameters.length];
					if (pars != null) {
						for (int i = 0; i < parameters.length; i++) {
							Object obj = parameters[i];
							if (obj != null) {
								if (obj instanceof String) {
									pars[i] = obj.toString();
								} else if (obj instanceof Integer) {
									pars[i] = String.valueOf(obj);
								} else if (obj instanceof Long) {
									pars[i] = String.valueOf(obj);
								} else if (obj instanceof Number) {
									pars[i] = String.valueOf(obj);
								} else if (obj instanceof Boolean) {
									pars[i] = String.valueOf(obj);
								} else if (obj instanceof BigDecimal) {
									pars[i] = String.valueOf(obj);
								} else {
									pars[i] = JSONSerializer.getInstance()
											.Serialize(obj);
								}
							}
						}

						// The string array is serialized to JSON, passed through Escape.escape,
						// then URL-encoded here; UrlEncodedFormEntity in executeForm encodes this
						// value a second time.
						String rd = JSONSerializer.getInstance().Serialize(pars);

						String data = URLEncoder.encode(Escape.escape(rd),
								charset);
						pair = new BasicNameValuePair("requestData", data);
						pairs.add(pair);
					}
				}

				if (pairs.size() > 0) {
					return pairs;
				}
			}
		} catch (Exception ex) {
		}

		return null;
	}

	/**
	 * 获取当前会话SID标识
	 * 
	 * @return
	 */
	public String getsid() {
		// Fetches the sid from url?type=997 only when none is cached; a failed fetch returns null,
		// so the next call tries again.
		if (sid == null || "".equals(sid)) {
			sid = fetchText(url + "?type=997");
			return sid;
		}
		return sid;
	}

	/**
	 * Lets a caller install a sid obtained elsewhere, so getsid skips its fetch.
	 */
	public void setsid(String _sid)
	{
		sid = _sid;
	}
	
	/**
	 * 获取服务端时间
	 * 
	 * @return
	 */
	public Date getServiceTime() {
		Date date = null;
		try {
			// The reply is read as milliseconds since the epoch; text that is not a whole number
			// makes parseLong throw, and the method returns null.
			String serviceTime = fetchText(url + "?type=998");
			if (serviceTime != null) {
				date = new Date();
				if (date != null) {
					date.setTime(Long.parseLong(serviceTime));
					return date;
				}
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * Downloads the whole resource into memory; it returns null on a non-200 status or an
	 * exception, and an empty array if a 200 response has no body.
	 */
	public byte[] download(String fullPath) {
		byte[] ret = null;

		InputStream is = null;
		ByteArrayOutputStream baos = null;
		try {
			if (fullPath != null && !"".equals(fullPath)) {
				HttpClient httpClient = getHttpClient();

				if (httpClient != null) {
					// Sets 10-second connect and read timeouts on the shared client; they stay in
					// effect for later requests that set none of their own.
					httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,10*1000);
					httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,10*1000);
					
					HttpGet httpGet = new HttpGet(URI.create(fullPath));
					if (httpGet != null) {
						// Asks the server to close the connection after this response.
						httpGet.addHeader("Connection", "close");
						
						HttpResponse response = httpClient.execute(httpGet);
						if (response != null) {
							StatusLine status = response.getStatusLine();
							if (status != null
									&& HttpStatus.SC_OK == status
											.getStatusCode()) {
								baos = new ByteArrayOutputStream();
								if (baos != null) {
									HttpEntity entity = response.getEntity();
									if (entity != null) {
										is = entity.getContent();
										if (is != null) {
											// Copies the body in 10240-byte chunks until read
											// returns -1.
											byte[] buff = new byte[10240];
											while (true) {
												int read = is.read(buff);
												if (read == -1) {
													break;
												}
												baos.write(buff, 0, read);
											}
										}
									}
								}
							} else {
								httpGet.abort();
							}
						}
					}
				}
			}
			if (baos != null) {
				ret = baos.toByteArray();
			}
		} catch (Exception ex) {
			ret = null;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (baos != null) {
					baos.close();
				}
			} catch (Exception e) {
			}
		}

		return ret;
	}

	/**
	 * Downloads into localFile and resumes a partial file when it can. It reports through handler:
	 * onStart with the expected full size, onProcess per chunk, then onComplete or onError. It
	 * returns true only when the stream ends with at least that many bytes counted.
	 */
	public boolean download(String fullPath, File localFile,
			ProcessHandler handler) {
		boolean ret = false;
		InputStream is = null;
		OutputStream out = null;
		HttpClient httpClient = null;
		HttpGet httpGet = null;
		HttpResponse response = null;
		HttpEntity entity = null;
		try {
			long iStartPos = 0;
			long total = 0;
			long tmp = 0;
			long contentLength = 0;
			if (fullPath == null || "".equals(fullPath)) {
				return ret;
			}

			if (localFile == null) {
				return ret;
			}

			httpClient = getHttpClient();
			if (httpClient != null) {
				httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,10*1000);
				httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,10*1000);

				
				httpGet = new HttpGet(URI.create(fullPath));
				if (httpGet != null) {
					// resume from slightly before the end of an existing partial file
					if (localFile.length() > 2048) {
						// A file over 2048 bytes restarts 1024 bytes before its end, e.g. a
						// 5000-byte file asks for "bytes=3976-"; files of 2048 bytes or less are
						// fetched from the start.
						iStartPos = localFile.length() - 1024;
						httpGet.addHeader("RANGE",
								new StringBuilder("bytes=").append(iStartPos)
										.append("-").toString());
					}

					httpGet.addHeader("Connection", "close");
					
					response = httpClient.execute(httpGet);

					if (response != null) {

						if (httpGet.isAborted()) {
							if (handler != null) {
								handler.onError("下载已取消", null);
							}
							return false;
						}

						int status = response.getStatusLine().getStatusCode();

						// Only 200 and 206 are accepted; any other status aborts the request and
						// reports an error.
						if (status != HttpStatus.SC_OK
								&& status != HttpStatus.SC_PARTIAL_CONTENT) {
							httpGet.abort();
							if (handler != null) {
								handler.onError("请求失败", null);
							}
							return false;
						}

						if (status == HttpStatus.SC_OK) {
							// A 200 response carries the whole body, so writing starts at offset
							// 0.
							iStartPos = 0;
						} else if (status == HttpStatus.SC_PARTIAL_CONTENT) {
							Header Content_Range = response
									.getFirstHeader("Content-Range");
							if (Content_Range != null) {
								String rang = Content_Range.getValue();
								if (StringUtils.isNotEmpty(rang)) {
									// Drops the six-character "bytes " prefix and keeps the first
									// number, so "bytes 3976-9999/10000" gives a start of 3976.
									rang = rang.substring(6);
									if (-1 < rang.indexOf("-")) {
										iStartPos = Long.parseLong(rang
												.split("-")[0]);
									} else {
										iStartPos = Long.parseLong(rang);
									}
								}
							}
						}

						entity = response.getEntity();
						if (entity != null) {
							// A 206 body holds only the part after iStartPos; the whole size counts.
							contentLength = entity.getContentLength() + (status == HttpStatus.SC_PARTIAL_CONTENT ? iStartPos : 0);
							// With a start of 3976 and a 6024-byte body, onStart receives 10000.
							if (handler != null) {
								handler.onStart(contentLength);
							}

							final RandomAccessFile raf = new RandomAccessFile(
									localFile, "rw");

							if (iStartPos > 0) {
								// Runs only when iStartPos is above 0: it truncates the file at
								// the resume point, so bytes after it from the earlier attempt are
								// dropped and written again.
								raf.setLength(iStartPos);
								raf.seek(iStartPos);
							}

							// The stream shares raf's file descriptor, so its writes land at the
							// position set by seek; its close also closes raf, which lets the
							// finally block release both.
							out = new FileOutputStream(raf.getFD()) {
								@Override
								public void close() throws IOException {
									super.close();
									raf.close();
								}
							};
							if (out != null) {
								is = entity.getContent();
								if (is != null) {
									byte[] buff = new byte[10240];
									while (true) {
										int read = is.read(buff);
										if (read == -1) {
											// At end of stream, an aborted request or fewer bytes
											// than contentLength in total is reported as an error
											// and returns false; otherwise onComplete runs and the
											// method returns true.
											if (httpGet.isAborted()) {
												if (handler != null) {
													handler.onError("下载已取消", null);
												}
												return false;
											}

											if (read > 0) {
												if (handler != null) {
													handler.onError("下载已取消", null);
												}
												return false;
											}

											if ((total + iStartPos) < contentLength) {
												if (handler != null) {
													handler.onError("下载已取消", null);
												}
												return false;
											}

											if (handler != null) {
												handler.onComplete();
											}
											return true;
										}

										// The cancel flag is checked once per chunk, before
										// writing, so a cancel takes effect after at most one more
										// read; the request is aborted and false returned.
										if (handler != null
												&& handler.getCancle()) {
											if (handler != null) {
												handler.onError("用户取消下载", null);
											}
											httpGet.abort();
											return false;
										}

										out.write(buff, 0, read);
										total += read;

										// The position includes the bytes already on disk before
										// the resume point.
										tmp = (total + iStartPos);

										// The percent is the position divided by one hundredth of
										// contentLength, so 5000 of 10000 bytes gives 50.
										if (read > 0) {
											if (handler != null) {
												handler.onProcess(
														(long) (tmp / ((float) contentLength / 100.0f)),
														tmp);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			// Any exception, such as a bad Content-Range number or a file error, is passed to
			// onError and yields false.
			ret = false;
			if (handler != null) {
				handler.onError("错误", ex);
			}
		} finally {

			// Closing out also closes the RandomAccessFile through the overridden close.
			try {
				if (is != null) {
					is.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}

		}

		return ret;
	}

	/**
	 * getsid is evaluated before the parameters are built, so the first call may make an extra
	 * request for the sid; the form goes to url?sid=<sid>, and the result is the raw response text
	 * or null.
	 */
	public String callService(int PoolTimeout,int ConnectTimeout,
			String Service, String callService, Object... parameters){
		return executeForm(PoolTimeout,ConnectTimeout,url + "?sid=" + getsid(),
				buildParameters(Service, callService, parameters));
	}

	@SuppressWarnings("unchecked")
	public <T> T call(String callService, Class<T> classType,
			Object... parameters) {
		// The cast is unchecked: the returned value's type follows the server's dataType, not
		// classType, so a mismatch shows up as a ClassCastException where the caller assigns the
		// result, e.g. an Integer for call("m", String.class). Overloads without timeouts pass
		// 20000 and 40000 ms, and those without Service use serverName.
		return (T) callServiceWithJSONResult(connectTimeout,socketTimeout,this.serverName,callService,classType, parameters);
	}
	@SuppressWarnings("unchecked")
	public <T> T call(int PoolTimeout,int ConnectTimeout,String callService, Class<T> classType,Object... parameters)
	{
		return (T) callServiceWithJSONResult(PoolTimeout,ConnectTimeout,this.serverName,callService,classType, parameters);
	}
	@SuppressWarnings("unchecked")
	public <T> T call(String Service,String callService, Class<T> classType,
			Object... parameters) {
		return (T) callServiceWithJSONResult(connectTimeout,socketTimeout,Service,callService,classType, parameters);
	}
	@SuppressWarnings("unchecked")
	public <T> T call(int PoolTimeout,int ConnectTimeout,String Service,String callService, Class<T> classType,Object... parameters)
	{
		return (T) callServiceWithJSONResult(PoolTimeout,ConnectTimeout,Service,callService,classType, parameters);
	}
	/**
	 * Deserializes the raw reply with JSONSerializer; a null reply or any exception gives null.
	 */
	private Object callDeserialized(int PoolTimeout,int ConnectTimeout, 
			String Service, String callService, Object... parameters){
		try {
			String json = callService(PoolTimeout,ConnectTimeout,Service,callService,parameters);
			if (json != null) {
				return JSONSerializer.getInstance().DeSerialize(json);
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * Needs non-empty Service and callService, and a reply that deserializes to a JSONRPCResult
	 * with non-empty result text; otherwise, or on any parse error, it returns null.
	 */
	public Object callServiceWithJSONResult(int PoolTimeout,int ConnectTimeout,
			String Service, String callService, Class<?> classType,
			Object... params) {
		try {
			String dataType = null;
			String ret = null;

			if (Service == null || "".equals(Service)) {
				return null;
			}

			if (callService == null || "".equals(callService)) {
				return null;
			}

			Object obj = callDeserialized(PoolTimeout,ConnectTimeout,Service, callService, params);

			if (obj != null && obj instanceof JSONRPCResult) {
				JSONRPCResult result = (JSONRPCResult) obj;
				if (result != null) {
					ret = result.getResult();
					if (ret != null && !"".equals(ret)) {
						// The numeric dataType picks the conversion: 12 string, 4 Integer, 16
						// Boolean, 6 Float, 3 BigDecimal, -5 Long, and any other code JSON. For
						// dataType 4 and result "42" the method returns Integer 42.
						if (result.getDataType().intValue() == 12) {
							dataType = "string";
						} else if (result.getDataType().intValue() == 4) {
							dataType = "int";
						} else if (result.getDataType().intValue() == 16) {
							dataType = "boolean";
						} else if (result.getDataType().intValue() == 6) {
							dataType = "float";
						} else if (result.getDataType().intValue() == 3) {
							dataType = "decimal";
						} else if (result.getDataType().intValue() == -5) {
							dataType = "long";
						} else {
							dataType = "object";
						}
						if (dataType.equals("string")) {
							return ret;
						} else if (dataType.equals("int")) {
							return Integer.parseInt(ret);
						} else if (dataType.equals("boolean")) {
							// Lowercasing under the default locale lets "TRUE" match; any other
							// text goes to Boolean.parseBoolean, which returns false unless the
							// text is "true" in some letter case.
							if (ret.toLowerCase(Locale.getDefault()).equals(
									"true")) {
								return true;
							} else {
								return Boolean.parseBoolean(ret);
							}
						} else if (dataType.equals("float")) {
							return Float.valueOf(ret);
						} else if (dataType.equals("decimal")) {
							return new BigDecimal(ret);
						} else if (dataType.equals("long")) {
							return Long.parseLong(ret);
						} else {
							// With a classType the JSON is deserialized to that class; without one
							// the one-argument DeSerialize is used.
							if (classType != null) {
								return JSONSerializer.getInstance()
										.DeSerialize(ret, classType);
							}
							return JSONSerializer.getInstance().DeSerialize(ret);
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * Uploads a bitmap through UploadBitmapEntity with no progress handler; it needs a non-empty
	 * URL, bitmap and fileName, returns the body of a 200 response, and otherwise returns null.
	 */
	private String postBitmap(String fullPath, Bitmap bitmap, String fileName) {
		String json = null;
		try {
			if (fullPath != null && !"".equals(fullPath)) {
				if (bitmap != null) {
					if (fileName != null && !"".equals(fileName)) {
						HttpClient httpClient = getHttpClient();
						HttpPost httpPost = new HttpPost(fullPath);
						if (httpClient != null && httpPost != null) {
							UploadBitmapEntity entity = new UploadBitmapEntity(
									bitmap, httpPost, fileName, null);
							if (entity != null) {
								httpPost.setEntity(entity);
								HttpResponse response = httpClient
										.execute(httpPost);
								if (response != null) {
									if (response.getStatusLine()
											.getStatusCode() == 200) {
										HttpEntity resEntity = response
												.getEntity();
										if (resEntity != null) {
											json = EntityUtils.toString(
													resEntity, charset);
										}
									} else {
										httpPost.abort();
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return json;
	}

	/**
	 * Works like postBitmap but passes handler to the entity and does not check fileName.
	 */
	private String postBitmapWithHandler(String fullPath, Bitmap bitmap,
			String fileName, ProcessHandler handler) {
		String json = null;
		try {
			if (fullPath != null && !"".equals(fullPath)) {
				if (bitmap != null) {
					HttpClient httpClient = getHttpClient();
					if (httpClient != null) {
						HttpPost httpPost = new HttpPost(fullPath);
						if (httpPost != null) {
							UploadBitmapEntity entity = new UploadBitmapEntity(
									bitmap, httpPost, fileName, handler);
							if (entity != null) {
								httpPost.setEntity(entity);
								HttpResponse response = httpClient
										.execute(httpPost);
								if (response != null) {
									if (response.getStatusLine()
											.getStatusCode() == 200) {
										HttpEntity resEntity = response
												.getEntity();
										if (resEntity != null) {
											json = EntityUtils.toString(
													resEntity, charset);
										}
									} else {
										httpPost.abort();
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return json;
	}

	/**
	 * Uploads file through UploadFileEntity, passing handler for progress; it returns the body of
	 * a 200 response as text, aborts on other statuses and returns null.
	 */
	private String postFile(String fullPath, File file, ProcessHandler handler) {
		String json = null;
		try {
			if (fullPath != null && !"".equals(fullPath)) {
				if (file != null) {
					HttpClient httpClient = getHttpClient();
					if (httpClient != null) {
						HttpPost httpPost = new HttpPost(fullPath);
						if (httpPost != null) {
							UploadFileEntity entity = new UploadFileEntity(
									file, httpPost, handler);
							if (entity != null) {
								httpPost.setEntity(entity);
								HttpResponse response = httpClient
										.execute(httpPost);
								if (response != null) {
									if (response.getStatusLine()
											.getStatusCode() == 200) {
										HttpEntity resEntity = response
												.getEntity();
										if (resEntity != null) {
											json = EntityUtils.toString(
													resEntity, charset);
										}
									} else {
										httpPost.abort();
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return json;
	}
	
	/**
	 * Posts to the caller's full URL as given, while uploadFile targets url?type=3.
	 */
	public String uploadFileByOverWrite(String fullUrl, File file,
			ProcessHandler handler)
	{
		return postFile(fullUrl, file, handler);
	}
	public String uploadFileByOverWrite(String fullUrl,File file)
	{
		return postFile(fullUrl, file, null);
	}
	/**
	 * Targets url?type=3 and appends parameter after "&" without encoding, so "a=1&b=2" gives
	 * url?type=3&a=1&b=2; the upload goes through postBitmapWithHandler.
	 */
	public String uploadBitmap(Bitmap bitmap, String fileName,
			String parameter, boolean isSaveLocal, ProcessHandler handler) {
		String ret = null;
		try {
			String fullUrl = url + "?type=3";
			if (parameter != null && !"".equals(parameter)) {
				fullUrl += "&" + parameter;
			}
			ret = postBitmapWithHandler(fullUrl, bitmap, fileName,handler);
		} catch (Exception ex) {
			ret = null;
		}

		return ret;
	}

	/**
	 * Builds the same URL but goes through postBitmap, so an empty fileName gives null.
	 */
	public String uploadBitmap(Bitmap bitmap, String fileName,
			String parameter, boolean isSaveLocal) {
		String ret = null;
		try {
			String fullUrl = url + "?type=3";
			if (parameter != null && !"".equals(parameter)) {
				fullUrl += "&" + parameter;
			}
			ret = postBitmap(fullUrl, bitmap, fileName);
		} catch (Exception ex) {
			ret = null;
		}

		return ret;
	}

	/**
	 * Builds the same url?type=3 address and sends the file through postFile with the given
	 * handler.
	 */
	public String uploadFile(File file, String parameter, boolean isSaveLocal,
			ProcessHandler handler) {
		String ret = null;
		try {
			String fullUrl = url + "?type=3";
			if (parameter != null && !"".equals(parameter)) {
				fullUrl += "&" + parameter;
			}
			ret = postFile(fullUrl, file,handler);
		} catch (Exception ex) {
			ret = null;
		}

		return ret;
	}

	/**
	 * Same as the handler version, with no progress reporting.
	 */
	public String uploadFile(File file, String parameter, boolean isSaveLocal) {
		String ret = null;
		try {
			String fullUrl = url + "?type=3";
			if (parameter != null && !"".equals(parameter)) {
				fullUrl += "&" + parameter;
			}
			ret = postFile(fullUrl, file,null);
		} catch (Exception ex) {
			ret = null;
		}

		return ret;
	}

	public boolean isKeepCookie() {
		return keepCookie;
	}

	public void setKeepCookie(boolean keepCookie) {
		this.keepCookie = keepCookie;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isUseGzip() {
		return useGzip;
	}

	public void setUseGzip(boolean useGzip) {
		this.useGzip = useGzip;
	}

	public boolean isReturnJSONObject() {
		return returnJSONObject;
	}

	public void setReturnJSONObject(boolean returnJSONObject) {
		this.returnJSONObject = returnJSONObject;
	}

	public boolean isCompressData() {
		return compressData;
	}

	public void setCompressData(boolean compressData) {
		this.compressData = compressData;
	}

	/**
	 * 保持Session活动状态
	 */
	public void keepAlive() {
		// Sends the stored cookie under the key "Cookie" to url?type=997 through HttpUtils.post3,
		// only when keepCookie is set and executeForm has captured a cookie.
		if (this.keepCookie == true) {
			if (this.cookie != null) {
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("Cookie", this.cookie);
				HttpUtils.post3(url + "?type=997", data);
			}
		}
	}

	/**
	 * 关闭会话
	 */
	public void close() {
		// Runs under the same conditions as keepAlive but posts to url?type=999.
		if (this.keepCookie) {
			if (this.cookie != null) {
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("Cookie", this.cookie);
				HttpUtils.post3(url + "?type=999", data);
			}
		}
	}
}
