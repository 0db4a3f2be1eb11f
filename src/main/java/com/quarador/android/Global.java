/*
 * Holds process-wide app state in one Application object: configuration strings, the logged-in
 * user and password, a menu list, a code-value lookup table, and the default service name and
 * server URL. Service calls and downloads go through a LEAPServiceClient obtained from
 * FrameworkManager. The overloads without a client name use getClient(), which registers the
 * default service first, so setServiceName and setServerUrl come before them. Every call and
 * download wrapper catches any Exception and returns null or false. onDistory wipes most fields
 * and the static instance, after which getInstance builds a fresh object.
 */
package com.quarador.android;

import android.app.Application;

import com.quarador.LEAP.BO.Extend.leapcodevalue;
import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.LEAP.Base.Service.LEAPServiceClient;
import com.quarador.LEAP.Base.Util.ProcessHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Application subclass that holds app-wide settings, the logged-in user and the service client
 * entry points. Its static instance is the object Android creates, once onCreate has run.
 */
public class Global extends Application {
	/**
	 * Set by onCreate, or by getInstance when it is read before onCreate or after onDistory.
	 */
	private static Global _instance = null;

	private boolean _isdebugger = true;
	private String _appName = null;
	private String _userflag = null;

	private String _pwd = null;

	/**
	 * Stored with a trailing slash by setServerUrl, and passed by getClient() as the URL of the
	 * default service.
	 */
	private String _defaultServerUrl = null;
	private String _updateUrl = null;
	private String _versionName = "V1.0";//获取 版本名称
	private int _versionCode = -1;//获取 版本号
	private String _leapAppName = "BAOA"; //供应用开发定义APP名称
	private String _appCode = null;
	private String _appId = null;
	private String _appValue = null;
	private String _appArea = null; //业务区域
	private String _systemName = null;
	
	private int _fontType = 0; // 设置字体 0 默认 1 加粗 2 加粗

	/**
	 * Created in the constructor; once onDistory sets it to null, addMenu and cleanMeun do nothing
	 * and getMenus returns null.
	 */
	private List<listMenuInfo> _meuns = null;

	private String _welcomeString = null;
	private String _sharedPreferencesName = "baoaInfo";

	private UserInfo _userinfo = null;
	private int _msgTask = 0;
	/**
	 * Created lazily by getCodeValue; callers add and read entries on the returned table directly.
	 */
	private Hashtable<String, leapcodevalue[]> _codeValue = null;

	/* 默认服务名称为leap */
	private String _defaultServiceName="leap";
	private boolean _isHaveNet=true;
	
	/**
	 * The field starts null, so the list is always created here, and this is the only place it is
	 * created.
	 */
	public Global() {
		if (_meuns == null) {
			_meuns = new ArrayList<listMenuInfo>();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The Application object Android creates here becomes the static instance that
		// getInstance() returns.
		_instance = this;
	}
	public void setServiceName( String serviceName )
	{
	    this._defaultServiceName=serviceName;
	}
	
	public String getServiceName()
	{
	    return this._defaultServiceName;
	}
	
	public boolean isDebugger() {
		return _isdebugger;
	}

	public void setDebugger(boolean isdebugger) {
		this._isdebugger = isdebugger;
	}
	/**
	 * Shares its name with the field and returns the network flag, which is true until setHaveNet
	 * changes it.
	 */
	public boolean _isHaveNet()
	{
	    return this._isHaveNet;
	}
	public void setHaveNet( boolean isHaveNet )
	{
	    this._isHaveNet=isHaveNet;
	}
	
	/**
	 * Returns the same shared table on each call; after onDistory nulls it, the next call builds a
	 * new empty one.
	 */
	public Hashtable<String, leapcodevalue[]> getCodeValue() {
		if (_codeValue == null) {
			_codeValue = new Hashtable<String, leapcodevalue[]>();
		}

		return _codeValue;
	}
	public void setMsgTask( int msgTask )
    {
        this._msgTask=msgTask;
    }
	public int getMsgTask()
    {
        return this._msgTask;
    }

	public void addClient(String client,String name,String url){
	    FrameworkManager.getInstance().addClient(client,name,url);
	}
	public void removeClient( String client )
	{
	    FrameworkManager.getInstance().removeClient( client );
	}
	/**
	 * On each call it registers the default service under its own name with the current default
	 * URL and marks it as the default, then asks the manager for its default client.
	 */
	public LEAPServiceClient getClient(){
	    FrameworkManager.getInstance().addClient(_defaultServiceName, _defaultServiceName, _defaultServerUrl);
	    FrameworkManager.getInstance().setDefaultServiceName(_defaultServiceName);
        return FrameworkManager.getInstance().getClient();
	}
	/**
	 * Looks the client up by name only; unlike getClient(), nothing is registered here.
	 */
	public LEAPServiceClient getClient(String clientName){
        return FrameworkManager.getInstance().getClient(clientName);
	}

	public void setPwd(String pwd) {
		this._pwd = pwd;
	}

	public String getPwd() {
		return _pwd;
	}

	public void setUserInfo(UserInfo uinfo) {
		this._userinfo = uinfo;
	}

	public UserInfo getUserInfo() {
		return this._userinfo;
	}

	@Deprecated
	public void setSPName(String spname) {
		this._sharedPreferencesName = spname;
	}

	@Deprecated
	public String getSPName() {
		return this._sharedPreferencesName;
	}

	@Deprecated
	public void setWelcomeString(String welcomeString) {
		this._welcomeString = welcomeString;
	}

	@Deprecated
	public String getWelcomeString() {
		return this._welcomeString;
	}

	public void setLeapAppName( String name )
	{
		this._leapAppName=name;
	}
	public String getLeapAppName()
	{
		return this._leapAppName;
	}
	
	@Deprecated
	public int getFontType() {
		return _fontType;
	}

	@Deprecated
	public void setFontType(int _fontType) {
		this._fontType = _fontType;
	}

	public int getVersionCode() {
		return this._versionCode;
	}

	public void setVersionCode(int versioncode) {
		this._versionCode = versioncode;
	}

	public String getVersionName() {
		return this._versionName;
	}

	public void setVersionName(String versionname) {
		this._versionName = versionname;
	}

	public String getAppCode() {
		return _appCode;
	}

	public void setAppCode(String _appCode) {
		this._appCode = _appCode;
	}

	public String getAppId() {
		return _appId;
	}

	public void setAppId(String appId) {
		this._appId = appId;
	}

	public String getAppValue() {
		return _appValue;
	}

	public void setAppValue(String _appValue) {
		this._appValue = _appValue;
	}

	public String getAppArea() {
		return _appArea;
	}

	public void setAppArea(String _appArea) {
		this._appArea = _appArea;
	}

	public String getSystemName() {
		return _systemName;
	}

	public void setSystemName(String _systemName) {
		this._systemName = _systemName;
	}

	public String getUpdateUrl() {
		return _updateUrl;
	}
	/**
	 * Asks the manager for the URL of a named client, while getServerUrl() returns the local
	 * default field.
	 */
	public String getServerUrl(String clientName){
	    return FrameworkManager.getInstance().getServerUrl(clientName);
	}

	public void setUpdateUrl(String updateUrl) {
		this._updateUrl = updateUrl;
	}

	public String getServerUrl() {
		return _defaultServerUrl;
	}

	/**
	 * Appends a slash unless the URL already ends with one: for "svc", lastIndexOf gives -1 and
	 * length-1 is 2, so it is stored as "svc/". Null and the empty string are stored unchanged.
	 */
	public void setServerUrl(String url) {
		if( url != null && !"".equals(url) ){
			if( url.lastIndexOf("/") != url.length()-1 ){
				url += "/";
			}
		}
		
		this._defaultServerUrl = url;
	}

	public String getUserflag() {
		return _userflag;
	}

	public void setUserflag(String userflag) {
		this._userflag = userflag;
	}

	public void setAppName(String appname) {
		this._appName = appname;
	}

	public String getAppName() {
		return _appName;
	}

	/**
	 * Returns the instance Android created once onCreate has run. Called before that, or after
	 * onDistory, it constructs a plain Global that the framework did not create or attach to a
	 * context.
	 */
	public static Global getInstance() {
		if (_instance == null) {
			synchronized (Global.class) {
				if (_instance == null) {
					_instance = new Global();
				}
			}
		}
		return _instance;
	}
	/**
	 * Goes through getClient(), so the default service is registered before each call; null comes
	 * back when no client is returned or any Exception is thrown.
	 */
	public <T> T call(String server, Class<T> classType, Object... parameters){
        try{
            LEAPServiceClient client=getClient();
            if( client != null ){
                return client.call(server, classType, parameters);
            }
        }catch(Exception e){
        }
        return null;
    }
    
    /**
     * Same path as the plain call, with the connection and socket timeouts passed through to the
     * client.
     */
    public <T> T call(int connTimeout, int soTimeout, String server, Class<T> classType, Object... parameters){
        try{
            LEAPServiceClient client=getClient();
            if( client != null ){
                return client.call(connTimeout, soTimeout, server, classType, parameters);
            }
        }catch(Exception e){
        }
        return null;
    }
    
    /**
     * Still resolves the default client; serviceName is only handed on to client.call.
     */
    public <T> T call(String serviceName, String server, Class<T> classType, Object... parameters){
        try{
            LEAPServiceClient client=getClient();
            if( client != null ){
                return client.call(serviceName, server, classType, parameters);
            }
        }catch(Exception e){
        }
        return null;
    }
    
    public <T> T call(int connTimeout, int soTimeout, String serviceName, String server, Class<T> classType, Object... parameters){
        try{
            LEAPServiceClient client=getClient();
            if( client != null ){
                return client.call(connTimeout, soTimeout, serviceName, server, classType, parameters);
            }
        }catch(Exception e){
        }
        return null;
    }
    /**
     * Returns the downloaded bytes through the default client, or null if there is no client or an
     * Exception occurs.
     */
    public byte[] download(String fileMark){
        
        try{
            LEAPServiceClient client=getClient();
            if( client != null ){
                return client.download(fileMark);
            }
        }catch(Exception e){
        }
        return null;
    }
    
    /**
     * Uses serviceName as a client name for lookup and does not register it, unlike the overload
     * above.
     */
    public byte[] download(String serviceName, String fileMark){
        
        try{
            LEAPServiceClient client=getClient(serviceName);
            if( client != null ){
                return client.download( fileMark );
            }
        }catch(Exception e){
        }
        return null;
    }
    
    /**
     * Writes into downFile and reports through handler; false covers a failure reported by the
     * client, no client, or an Exception.
     */
    public boolean download(String fileMark, File downFile, ProcessHandler handler){
        try{
            LEAPServiceClient client=getClient();
            if( client != null ){
                return client.download(fileMark, downFile, handler);
            }
        }catch(Exception e){
        }
        return false;
    }
    
    public boolean download(String serviceName, String fileMark, File downFile, ProcessHandler handler){
        try{
            LEAPServiceClient client=getClient(serviceName);
            if( client != null ){
                return client.download( fileMark, downFile, handler);
            }
        }catch(Exception e){
        }
        return false;
    }
    
    /**
     * Calls through a client looked up by name instead of the default one, so the default service
     * is not registered here.
     */
    public <T> T callExternal(String clientName, String server, Class<T> classType, Object... parameters){
        try{
            LEAPServiceClient client=getClient(clientName);
            if( client != null ){
                return client.call(server, classType, parameters);
            }
        }catch(Exception e){
        }
        return null;
    }
    
    public <T> T callExternal(int connTimeout, int soTimeout, String clientName, String server, Class<T> classType, Object... parameters){
        try{
            LEAPServiceClient client=getClient(clientName);
            if( client != null ){
                return client.call(connTimeout, soTimeout, server, classType, parameters);
            }
        }catch(Exception e){
        }
        return null;
    }

	/**
	 * Only the manager is asked to reset its clients; the fields of this object stay as they are,
	 * unlike in onDistory.
	 */
	public void clean() {
	    FrameworkManager.getInstance().restClient();
	}

	public List<listMenuInfo> getMenus() {
		return this._meuns;
	}

	public void addMenu(listMenuInfo menu) {
		if (this._meuns != null) {
			this._meuns.add(menu);
		}
	}
	public void cleanMeun(){
		if (this._meuns != null) {
			this._meuns.clear();
		}
	}
	/**
	 * Afterwards getCodeValue builds a new table, getClient() passes a null name and URL to the
	 * manager, and getInstance() makes a new Global. The password, app name, flags and version
	 * code are not cleared.
	 */
	public void onDistory()
	{
		this._codeValue = null;

		if (this._meuns != null) {
			this._meuns.clear();
		}
		this._meuns = null;

		this._userflag = null;
		this._defaultServerUrl = null;
		this._defaultServiceName=null;
		this._updateUrl = null;
		this._versionName = null;

		this._appCode = null;
		this._appId = null;
		this._appValue = null;

		_instance = null;
		this._userinfo = null;
	}
}
