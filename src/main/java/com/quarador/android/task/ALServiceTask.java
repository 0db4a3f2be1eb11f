/*
 * Base class for a periodic task that runs inside LTaskService. The service creates each subclass
 * by reflection through a public constructor taking a Context, fills its parameters through the
 * setters, and schedules an alarm from getStartTime and getRepeatTime. Each time that alarm fires,
 * the service calls onStartCommand. From there a subclass can reach the server through callServer,
 * which builds its client on first use. onDestroy closes that client and clears the string
 * parameters.
 */
package com.quarador.android.task;

import android.content.Context;
import android.content.Intent;

import com.quarador.LEAP.Base.Service.LEAPServiceClient;

public abstract class ALServiceTask {
	
	private Context _context = null;
	private LEAPServiceClient httpClient = null;
	private String _serverUrl = null;
	private String _userName = null;
	private String _passWord = null;
	private String _userString = null;
	private int _userInt = 0;
	private float _userFloat = 0;
	private double _userDouble = 0;
	/**
	 * Set by stop(). The service checks it before each dispatch, and once it is true the next
	 * alarm removes the task instead of running it.
	 */
	private boolean _isstop = false;
	
	public ALServiceTask(Context context){
		_context = context;
	}
	
	/**
	 * 在onStartCommand中调用stop方法时，任务会被服务自动移除(所以只会调用一次stop方法)
	 */
	protected void stop(){
		_isstop = true;
	}
	
	/**
	 * 判断是否调用了stop方法
	 */
	public boolean getStop(){
		return _isstop;
	}
	
	/**
	 * Delay in milliseconds, added to the current wall-clock time for the first alarm. A negative
	 * value means the service neither schedules, keeps nor stores the task.
	 */
	public abstract int getStartTime();
	
	/**
	 * Repeat interval in milliseconds. Zero or less gives a single one-shot alarm.
	 */
	public abstract int getRepeatTime();
	
	public void onDestroy(){
		if(httpClient != null){
			httpClient.close();
			httpClient = null;
		}
		_serverUrl = null;
		_userName = null;
		_passWord = null;
		_userString = null;
	}
	
	public void setServerUrl(String serverUrl){
		_serverUrl = serverUrl;
	}
	
	public void setUserName(String userName){
		_userName = userName;
	}
	
	public void setPassWord(String passWord){
		_passWord = passWord;
	}
	
	public void setUserString(String userString){
		_userString = userString;
	}
	
	public void setUserInt(int _userint){
		_userInt = _userint;
	}
	
	public void setUserFloat(float userFloat){
		_userFloat = userFloat;
	}
	
	public void setUserDouble(double userDouble){
		_userDouble = userDouble;
	}
	
	public String getServerUrl(){
		return _serverUrl;
	}
	
	public String getUserName(){
		return _userName;
	}
	
	public String getPassWord(){
		return _passWord;
	}
	
	public String getUserString(){
		return _userString;
	}
	
	public int getUserInt(){
		return _userInt;
	}
	
	public float getUserFloat(){
		return _userFloat;
	}
	
	public double getUserDouble(){
		return _userDouble;
	}
	
	/**
	 * The client is created once and cached, so a later setServerUrl has no effect until onDestroy
	 * resets it. The fixed path is appended with no separator, so the server URL must end with its
	 * own slash. The method returns null when the URL is null or empty, or when the constructor
	 * throws.
	 */
	private LEAPServiceClient getClient(){
		LEAPServiceClient httpclient = null;
		try {
			if (httpClient == null && _serverUrl != null && !"".equals(_serverUrl)) {
				httpClient = new LEAPServiceClient(_serverUrl  + "LEAP/Service/"
						+ "RPC" + "/" + "RPC.DO", true);
			}
			httpclient = httpClient;
		} catch (Exception e) {
		}
		return httpclient;
	}
	
	/**
	 * Returns null when there is no client or when the call throws, so a caller cannot tell a
	 * failure apart from a null result.
	 */
	protected Object callServer(String service, Class<?> classType, Object... parameters) {
		try{
			LEAPServiceClient httpclient = getClient();
			if (httpclient != null) {
				return httpclient.call(service, classType, parameters);
			}
		}catch(Exception e){
		}
		return null;
	}
	
	public abstract void onStartCommand(Intent intent, int flags, int startId);
	
}
