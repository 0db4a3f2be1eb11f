/*
 * Manager, reachable as a shared instance through getInstance, that turns an EntityBean into
 * string parameters, posts them through AnsynHttpRequest, and reports the reply to an
 * OnRequestCallListener, deserializing a non-empty body into an EntityBean. It holds an
 * application Context for the network check and broadcasts, plus a RequsetInfo with login data.
 * When a reply is an empty 200 and RequsetInfo is set, it posts the stored login bean, broadcasts
 * the login reply, and on success repeats the original call once with re-login disabled. Upload,
 * cancel and stop calls pass straight to AnsynHttpRequest's static methods.
 */
package com.quarador.android.loaddata;

import android.content.Context;
import android.content.Intent;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.ResultSetMetaData;
import com.quarador.android.util.IntenetUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;

public class LoadDataManager {
	private static final String TAG = "LoadDataManager111";
	private String Cookie = null;
	private static LoadDataManager loadDataManager = null;
	private RequsetInfo requsetInfo = null;
	private Context context = null;
	private List<LoadFileRunnable> taskList = new ArrayList<LoadFileRunnable>();
	
	public List<LoadFileRunnable> getTaskList() {
		return taskList;
	}
	public String getCookie() {
		return Cookie;
	}
	public void setCookie(String cookie) {
		this.Cookie = cookie;
	}
	public void setRequsetInfo(RequsetInfo requsetInfo) {
		this.requsetInfo = requsetInfo;
	}
	/**
	 * Keeps the application context rather than the passed one; context must not be null.
	 */
	public void setContext(Context context){
		this.context = context.getApplicationContext();
	}
	public LoadDataManager(){
		
	}
	public LoadDataManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Only the first call of either getInstance creates the instance. A manager first made here
	 * has no context until setContext is called, and until then the network check and the login
	 * broadcast are skipped.
	 */
	public static LoadDataManager getInstance() {
		if (loadDataManager == null) {
			synchronized (LoadDataManager.class) {
				if (loadDataManager == null) {
					loadDataManager = new LoadDataManager();
				}
			}
		}
		return loadDataManager;
	}
	public static LoadDataManager getInstance(Context context) {
		if (loadDataManager == null) {
			synchronized (LoadDataManager.class) {
				if (loadDataManager == null) {
					loadDataManager = new LoadDataManager(context);
				}
			}
		}
		return loadDataManager;
	}

	/**
	 * sendType must equal AnsynHttpRequest.GET or POST; any other value sends nothing and never
	 * calls callBack.
	 */
	public void callService(int sendType, String serviceUrl, String serviceName, Map<String, String> pms, boolean iscache, ObserverCallBack callBack) {
		if(sendType == AnsynHttpRequest.GET){
			AnsynHttpRequest.requestByGet(serviceUrl, serviceName, pms, iscache, callBack);
		}else if(sendType == AnsynHttpRequest.POST){
			AnsynHttpRequest.requestByPost(serviceUrl, serviceName, pms, iscache, callBack);
		}
	}

	/**
	 * Public entry that allows one re-login and retry when the reply is an empty 200.
	 */
	public void callService(final String key, final String serviceUrl, final String serviceName,
			final EntityBean bean,final OnRequestCallListener onRequestCallListener) {
		callService(key, serviceUrl, serviceName, bean, onRequestCallListener, true);
	}

	private void callService(final String key, final String serviceUrl, final String serviceName,
			final EntityBean bean,final OnRequestCallListener onRequestCallListener, final boolean relogin) {
		// When IntenetUtil reports state 0, the listener gets onError and onFinished at once and
		// nothing is sent.
		if (context != null && IntenetUtil.getNetworkState(context) == 0) {
			if (onRequestCallListener != null) {
				onRequestCallListener.onError(key, serviceName, null, false);
				onRequestCallListener.onFinished(key, serviceName);
			}
			return;
		}
		Map<String, String> pms = null;
		// Each metadata column of the bean becomes one parameter, even when its value is null.
		// Strings, numbers and booleans are sent as their text, so an Integer 5 becomes "5"; any
		// other object is sent as its JSON serialization.
		if (bean != null) {
			ResultSetMetaData[] rsd = bean.toResultSet().getMetaData();
			if (rsd != null) {
				pms = new HashMap<String, String>();
				for (int i = 0; i < rsd.length; i++) {
					String name = rsd[i].getName();
					Object value = bean.get(name);
					String data = null;
					if (value != null) {
						if (value instanceof String) {
							data = value.toString();
						} else if (value instanceof Integer) {
							data = String.valueOf(value);
						} else if (value instanceof Long) {
							data = String.valueOf(value);
						} else if (value instanceof Number) {
							data = String.valueOf(value);
						} else if (value instanceof Boolean) {
							data = String.valueOf(value);
						} else if (value instanceof BigDecimal) {
							data = String.valueOf(value);
						} else {
							data = JSONSerializer.getInstance()
									.Serialize(value);
						}
					}
					pms.put(name, data);
				}
			}
		}
		// Posted with caching off; the reply is handled in the callback below.
		AnsynHttpRequest.requestByPost(serviceUrl, serviceName, pms, false,
				new ObserverCallBack() {

					@Override
					public void back(String data, String url, HttpResponse httpResponse) {
						// With no listener the reply is dropped and no re-login is tried.
						if (onRequestCallListener != null) {
							// A non-empty body is taken as an EntityBean JSON result.
							if (data != null && !"".equals(data)) {
								EntityBean messageEntity = (EntityBean) JSONSerializer
										.getInstance().DeSerialize(data,
												EntityBean.class);
								onRequestCallListener.onSuccess(key,
										serviceName, messageEntity);
							} else {
							    // 响应正常但无数据时，先重新获取会话再重试
							    if(relogin && requsetInfo!= null && httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200){
							    	
							    	getCookIdService(key, serviceUrl, serviceName, bean, onRequestCallListener);
							    	// Returning here skips onFinished; it is called later by the
							    	// retried call or by the failed-login branch.
							    	return;
							    }
								onRequestCallListener.onError(key,
										serviceName, null, false);
							}
							onRequestCallListener.onFinished(key,
									serviceName);

						}
					}

				});

	}
	
	/**
	 * Only reached when requsetInfo is set. Converts values with the same rules as callService and
	 * posts them to the URL and service name stored in requsetInfo.
	 */
	private void getCookIdService(final String key, final String serviceUrl, final String serviceName,final EntityBean bbean,final OnRequestCallListener onRequestCallListener){

		Map<String, String> pms = null;
		if (requsetInfo.getBean() != null) {
			// Param names and values come from the stored login bean.
			ResultSetMetaData[] rsd = requsetInfo.getBean().toResultSet().getMetaData();
			if (rsd != null) {
				pms = new HashMap<String, String>();
				for (int i = 0; i < rsd.length; i++) {
					String name = rsd[i].getName();
					Object value = requsetInfo.getBean().get(name);
					String data = null;
					if (value != null) {
						if (value instanceof String) {
							data = value.toString();
						} else if (value instanceof Integer) {
							data = String.valueOf(value);
						} else if (value instanceof Long) {
							data = String.valueOf(value);
						} else if (value instanceof Number) {
							data = String.valueOf(value);
						} else if (value instanceof Boolean) {
							data = String.valueOf(value);
						} else if (value instanceof BigDecimal) {
							data = String.valueOf(value);
						} else {
							data = JSONSerializer.getInstance()
									.Serialize(value);
						}
					}
					pms.put(name, data);
				}
			}
		}
		AnsynHttpRequest.requestByPost(requsetInfo.getServiceUrl(), requsetInfo.getServiceName(), pms, false, new ObserverCallBack() {
			
			@Override
			public void back(String data, String url, HttpResponse httpResponse) {
				// The reply, even an empty one, is broadcast with the extra "data", limited to
				// this app's package; without a context no broadcast is sent.
				Intent intent = new Intent("com.quarador.loginForCookId");
				intent.putExtra("data", data);
				if(context != null){
					intent.setPackage(context.getPackageName());
					context.sendBroadcast(intent);
				}
				if (data != null && !"".equals(data)) {
					// After a successful login the original call is repeated in full, including
					// the network check. If that retry again gets an empty 200 response, it ends
					// with onError and onFinished instead of logging in again.
					callService(key, serviceUrl, serviceName, bbean, onRequestCallListener, false);
				}else {
					// A failed login is reported as onError, followed by onFinished.
					if (onRequestCallListener != null ) {
					onRequestCallListener.onError(key,
							serviceName, null, false);
					onRequestCallListener.onFinished(key,
							serviceName);
					}
				}
				
			}
		});
	}
	
	/**
	 * In the shown code onError always gets a null Throwable and false, and onFinished follows
	 * each onSuccess or onError.
	 */
	public interface OnRequestCallListener {

		public void onSuccess(String key, String serviceName,Object value);

		public void onError(String key, String serviceName,
				Throwable ex, boolean isHttpCache);

		public void onFinished(String key, String serviceName);

	}

	/**
	 * 附件上传
	 * 
	 * @param url
	 *            上传地址
	 */
	public void loadFileRequest(String url, String tempFilePath,
			OnLoadFileListener onLoadFileListener) {
		// Delegates to the static uploader, so tasks live in AnsynHttpRequest's static list, not
		// in this instance's taskList.
		AnsynHttpRequest.loadFileRequest(url, tempFilePath, onLoadFileListener);
		
	}

	/**
	 * 根据URL取消任务并删除暂存文件 (Url为空时不做处理)
	 * 
	 * @param Url
	 *            上传地址
	 * @param tempFilePath
	 *            本地暂存地址
	 */
	public void cancelUpLoadFileTaskByUrl(String Url, String tempFilePath){
		AnsynHttpRequest.cancelUpLoadFileTaskByUrl(Url, tempFilePath);
	}
	/**
	 * Stops matching uploads without deleting files or dropping them from the task list, so a
	 * later cancel can still find them.
	 */
	public void stopUpLoadFileTaskByUrl(String Url, String tempFilePath){
		AnsynHttpRequest.stopUpLoadFileTaskByUrl(Url, tempFilePath);
	}

}
