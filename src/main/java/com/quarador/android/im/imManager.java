/*
 * Client-side manager for a service reached through the AIDL interface IServer. Callers set
 * connection settings and add listeners, then call startService(), which starts and binds the
 * service; once bound, the connection handler registers three callback stubs, sends domain and
 * root dir, and, when auto-login is on, connects and logs in with the stored settings. Each stub
 * relays service events to every listener in its matching local list. Forwarding calls do nothing
 * or return null until bound, swallowing exceptions; onDestroy() unregisters, logs out, unbinds,
 * stops the service and drops its references.
 */
package com.quarador.android.im;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.quarador.android.im.aidl.IServer;
import com.quarador.android.im.aidl.connStatusListenter;
import com.quarador.android.im.aidl.group;
import com.quarador.android.im.aidl.messageListenter;
import com.quarador.android.im.aidl.personStatusListenter;

import java.util.ArrayList;

public class	imManager {
	
	private Context							        _context				= null;
	private	Intent							        _intent					= null;

	/**
	 * Proxy to the service, set in onServiceConnected and cleared only in onDestroy; every
	 * forwarding method checks it for null.
	 */
	private IServer							        _binder					= null;

	/**监听连接状态*/
	private ArrayList<IconnStatusListenter>		    _alConnStatusListenter	= null;
	/**监听用户在线状态*/
	private ArrayList<IPersonStatusListenter>	    _alPersonStatusListenter= null;
    /**消息返回*/
    private ArrayList<IMessageListenter>            _alMessageListenter     = null;

	/**
	 * Domain and root dir reach the service only in onServiceConnected; host, port, server name,
	 * user name, password and resource name are read again on each login().
	 */
	private String							        _domain					= "company.example";
	private String							        _host					= "oa.company.example";
	private int								        _port					= 5622;
	private String							        _serverName				= "company.example";
	private	String							        _userName				= null;
	private String							        _passWord				= null;
	private	String							        _resourceName			= "phone.company.example";
	private	String							        _rootDir				= "Company";
	
	/**
	 * Read once, when the service connects; changing it later has no effect until the next
	 * binding.
	 */
	private	boolean							        _autoLogin				= true;

	/**
	 * Each method of this stub calls the current connection listeners in list order. The null
	 * check matters because onDestroy sets the list to null, so an event arriving after teardown
	 * is dropped.
	 */
	private	connStatusListenter.Stub 	            _connStatusCallBack		= new connStatusListenter.Stub() {
		
		@Override
		public void connectionSuccessful() throws RemoteException {
			if(_alConnStatusListenter != null){
				for(int i=0; i<_alConnStatusListenter.size(); i++){
					_alConnStatusListenter.get(i).connectionSuccessful();
				}
			}
		}
		
		@Override
		public void reConnectionSuccessful() throws RemoteException {
			if(_alConnStatusListenter != null){
				for(int i=0; i<_alConnStatusListenter.size(); i++){
					_alConnStatusListenter.get(i).reConnectionSuccessful();
				}
			}
		}
		
		@Override
		public void reConnectionFailed() throws RemoteException {
			if(_alConnStatusListenter != null){
				for(int i=0; i<_alConnStatusListenter.size(); i++){
					_alConnStatusListenter.get(i).reConnectionFailed();
				}
			}
		}
		
		@Override
		public void reConnectingIn(int seconds) throws RemoteException {
			if(_alConnStatusListenter != null){
				for(int i=0; i<_alConnStatusListenter.size(); i++){
					_alConnStatusListenter.get(i).reConnectingIn(seconds);
				}
			}
		}
		
		@Override
		public void connectionClosedOnError() throws RemoteException {
			if(_alConnStatusListenter != null){
				for(int i=0; i<_alConnStatusListenter.size(); i++){
					_alConnStatusListenter.get(i).connectionClosedOnError();
				}
			}
		}
		
		@Override
		public void connectionClosed() throws RemoteException {
			if(_alConnStatusListenter != null){
				for(int i=0; i<_alConnStatusListenter.size(); i++){
					_alConnStatusListenter.get(i).connectionClosed();
				}
			}
		}
		
		@Override
		public void loginSuccessful() throws RemoteException {
			if(_alConnStatusListenter != null){
				for(int i=0; i<_alConnStatusListenter.size(); i++){
					_alConnStatusListenter.get(i).loginSuccessful();
				}
			}
		}

		@Override
		public void logoutSuccessful() throws RemoteException {
			if(_alConnStatusListenter != null){
				for(int i=0; i<_alConnStatusListenter.size(); i++){
					_alConnStatusListenter.get(i).logoutSuccessful();
				}
			}
		}

	};
	
	/**
	 * Same relay pattern, for user status changes.
	 */
	private personStatusListenter.Stub		_personStatusCallBack	= new personStatusListenter.Stub() {
		
		@Override
		public void onStatusChange(String status, String user)
		        throws RemoteException {
			if(_alPersonStatusListenter != null){
				for(int i=0; i<_alPersonStatusListenter.size(); i++){
					_alPersonStatusListenter.get(i).onStatusChange(status, user);
				}
			}
		}
	};

    /**
     * Same relay pattern, for incoming messages.
     */
    private messageListenter.Stub           _messageCallBack  = new messageListenter.Stub() {

        @Override
        public void onMessage(String type, String from, String data) throws RemoteException {
            if(_alMessageListenter != null){
                for(int i=0; i<_alMessageListenter.size(); i++){
                    _alMessageListenter.get(i).onMessage(type, from, data);
                }
            }
        }
    };
	
	private ServiceConnection				mConnection				= new ServiceConnection() {

		// Does nothing, so _binder keeps its previous value after the service goes away.
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		// Callbacks are registered before connect and login so that the connection and login
		// events are already relayed. A RemoteException at any step skips every step after it and
		// is ignored.
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			try{
				_binder = IServer.Stub.asInterface(binder);
				if (_binder != null) {
			        // 注册状态接口回调
					_binder.addConnStatusListenter(_connStatusCallBack);
					_binder.addPersonStatusListenter(_personStatusCallBack);
                    _binder.addMessageListenter(_messageCallBack);
					_binder.setDomain(_domain);
					_binder.setRootDir(_rootDir);
					if(_autoLogin){
						_binder.connect(_host, _port, _serverName);
						_binder.login(_userName, _passWord, _resourceName);
					}
				}
			}catch(RemoteException e){
			}
		}
	};
	
	/**
	 * The lists are created here and only nulled in onDestroy, so listeners can be added before
	 * the service is started.
	 */
	public imManager(Context c){
		this._context				= c;
		this._alPersonStatusListenter= new ArrayList<IPersonStatusListenter>();
		this._alConnStatusListenter	= new ArrayList<IconnStatusListenter>();
        this._alMessageListenter    = new ArrayList<IMessageListenter>();
	}
	
	public void setRootDir(String dir){
		this._rootDir		= dir;
	}
	
	public void setDomain(String domain){
		this._domain		= domain;
	}
	
	public void setHost(String host){
		this._host			= host;
	}
	
	public void setPort(int port){
		this._port			= port;
	}

	public void setServerName(String servername){
		this._serverName		= servername;
	}
	
	public void setUserName(String username){
		this._userName		= username;
	}
	
	public void setPassWord(String password){
		this._passWord		= password;
	}
	
	public void setResourceName(String resourcename){
		this._resourceName	= resourcename;
	}
	
	/**
	 * Order matters: the stubs are removed and logout() is sent while _binder is still set, and
	 * unbind and stop use _context before it is nulled at the end. After this call startService
	 * does nothing, because it needs a non-null context.
	 */
	public void onDestroy(){
        Log.d("test", "imManager onDestroy start...");
		try {
			if (_binder != null) {
				_binder.removeConnStatusListenter(_connStatusCallBack);
                _binder.removeMessageListenter(_messageCallBack);
				_binder.removePersonStatusListenter(_personStatusCallBack);
			}
		}catch(RemoteException e){
		}
		logout();
		if(_alConnStatusListenter != null){
			this._alConnStatusListenter.clear();
			this._alConnStatusListenter	= null;
		}
		if(_alPersonStatusListenter != null){
			this._alPersonStatusListenter.clear();
			this._alPersonStatusListenter	= null;
		}
        if(_alMessageListenter != null){
            this._alMessageListenter.clear();
            this._alMessageListenter	= null;
        }
		if(mConnection != null){
			if(mConnection != null){
				// unbindService throws IllegalArgumentException if the service was never bound,
				// which is ignored here so the rest of the teardown still runs.
				try {
					this._context.unbindService(mConnection);
				} catch (IllegalArgumentException e) {
				}
			}
			if(_intent != null){
				this._context.stopService(_intent);
			}
		}
		this._binder			= null;
		this._intent			= null;
		this._context			= null;
	}
	
	private	void init(){
		
	}
	
	/**注册网络连接监听*/
	public void addConnStatusListenter(IconnStatusListenter listenter){
		// Null listeners are ignored but duplicates are not, so a listener added twice is called
		// twice per event; after onDestroy the list is null and adds are ignored.
		if(listenter != null){
			if(_alConnStatusListenter != null){
				_alConnStatusListenter.add(listenter);
			}
		}
	}
	/**注册用户状态监听*/
	public void addPersonStatusListenter(IPersonStatusListenter listenter){
		// Same rules as addConnStatusListenter.
		if(listenter != null){
			if(_alPersonStatusListenter != null){
				_alPersonStatusListenter.add(listenter);
			}
		}
	}

    /**注册消息接收监听*/
    public void addMessageListenter(IMessageListenter listenter){
        // Same rules as addConnStatusListenter.
        if(listenter != null){
            if(_alMessageListenter != null){
                _alMessageListenter.add(listenter);
            }
        }
    }
	
	/**设置是否自动登录，默认是true*/
	public void setAutoLogin(boolean isAutoLogin){
		this._autoLogin	= isAutoLogin;
	}
	
	/**启动服务*/
	public void startService(){
		try {
			if (_context != null) {
				// The intent is built once and reused, so stopService and onDestroy stop the same
				// component that was started.
				if (_intent == null)
					this._intent = new Intent(_context, imService.class);

				// Starting before binding keeps the service running after an unbind until it is
				// stopped.
				if (_intent != null)
					this._context.startService(_intent);
				// The connection handler above runs once the bind completes; any exception here,
				// from starting or binding, is ignored.
				this._context.bindService(_intent, mConnection,
						Context.BIND_AUTO_CREATE);
			}
		} catch (Exception e) {
		}
	}
	/**解绑服务*/
	public	void unbindService(){
		try {
			// Unbinds only, so the started service keeps running; unbinding when not bound throws,
			// and the catch absorbs it.
			if (_context != null && mConnection != null) {
				this._context.unbindService(mConnection);
			}
		}catch(Exception e){
		}
	}
	/**停止服务*/
	public	void stopService(){
		try {
			if (_context != null) {
				// Unbind first, then stop; if unbinding throws, the stop is skipped and only the
				// message is logged.
				if (mConnection != null)
					this._context.unbindService(mConnection);
				if (_intent != null)
					this._context.stopService(_intent);
			}
		}catch(Exception e){
            Log.d("test", e.getMessage());
		}
	}
	/**登录*/
	public	void login(){
		try {
			// Uses the current field values, so settings changed after binding take effect here,
			// but domain and root dir are not sent again.
			if (_binder != null) {
				_binder.connect(_host, _port, _serverName);
				_binder.login(_userName, _passWord, _resourceName);
			}
		}catch(Exception e){
		}
	}
	/**退出注销*/
	public	void logout(){
		try {
			if (_binder != null) 
				_binder.logout();
		}catch(Exception e){
		}
	}
	/**发送信息*/
	public	void sendMessage(final String msg, final String users){
		try {
			// The message is dropped without notice when the service is not bound or the remote
			// call fails.
			if (_binder != null) 
				_binder.sendMessage(msg, users);
		}catch(Exception e){
		}
	}

    /**发送信息*/
    public  void sendPacket(final String msgType, final String msgString, final String users){
        try {
            // Same behavior as sendMessage.
            if (_binder != null)
                _binder.sendPacket(msgType, msgString, users);
        }catch(Exception e){
        }
    }

	/**获取群*/
	public	group	getGroup(){
		try {
			// Null means either not bound or a failed call; the two cases are not told apart.
			if (_binder != null) {
				return _binder.getGroup();
			}
		}catch(Exception e){

		}
		return null;
	}
	/**获取头像信息*/
	public	byte[]	getHeadIcon(final String jid){
		try {
			// Same null rule as getGroup.
			if (_binder != null) {
				return _binder.getHeadIcon(jid);
			}
		}catch(Exception e){
		}
		return null;
	}
	
}
