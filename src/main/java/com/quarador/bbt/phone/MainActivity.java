/*
 * Main screen activity that shows the port menu view, listens for chat and connectivity
 * broadcasts, and connects an IM manager to local chat and roster tables reached through a
 * ContentResolver. onCreate reads preferences, may send the user to LoginActivity, applies the
 * stored theme, builds the menu view, sets the stored orientation and registers this activity as a
 * listener on the IM manager. It then registers the broadcast receivers. IM callbacks post their
 * work to the handler, which writes rows through the ContentResolver and passes EntityBeans on
 * with LSMsgCall(-1200). onLSMsg handles exit, orientation, theme and font requests; theme and
 * font changes finish the activity with isRestart set, so onDestroy starts a fresh instance that
 * rereads the settings.
 */
package com.quarador.bbt.phone;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.Global;
import com.quarador.android.ILSMsgListener;
import com.quarador.android.ILSTaskListener;
import com.quarador.android.LFActivity;
import com.quarador.android.im.IMessageListenter;
import com.quarador.android.im.IPersonStatusListenter;
import com.quarador.android.im.IconnStatusListenter;
import com.quarador.android.im.aidl.group;
import com.quarador.android.im.aidl.user;
import com.quarador.android.im.imManager;
import com.quarador.bbt.phone.login.fragment.LoginActivity;
import com.quarador.bbt.phone.plugins.chat.XXApp;
import com.quarador.bbt.phone.plugins.chat.broadcast.ChatBroadCastReceiver;
import com.quarador.bbt.phone.plugins.chat.broadcast.NetBroadcastReceiver;
import com.quarador.bbt.phone.plugins.chat.db.DBValue;
import com.quarador.bbt.phone.plugins.chat.util.NetUtil;
import com.quarador.bbt.phone.plugins.error.UncaughtException;
import com.quarador.bbt.phone.plugins.menu.port.main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends LFActivity implements ILSTaskListener,ILSMsgListener,Handler.Callback,
	IconnStatusListenter,
	IPersonStatusListenter,
	IMessageListenter
{
	/**
	 * Set by theme and font requests in onLSMsg; when true, onDestroy starts a new instance of
	 * this class after teardown.
	 */
	private boolean	            isRestart		= false;
	private LinearLayout        _bodyView      = null;
	private main                _portMenu      = null;
	private NetBroadcastReceiver netBroadcastReceiver;
	private SharedPreferences   sharedPreferences;
	private ChatBroadCastReceiver broadCast;
	private Handler handler;
	/**
	 * Flattened list of IM users built by loginSuccessful and sorted by name; setData's background
	 * thread reads it, and onDestroy sets it to null.
	 */
	private List<user> users =new ArrayList<user>();
	private ContentResolver contentResolver;
	/**
	 * onStatusChange ignores presence updates until this is true. It is set by a type 119
	 * "AddressBookLoadFinish" message, by loginSuccessful, at the end of setData and in onDestroy.
	 */
	private boolean isChangeState = false;
    private imManager	serviceManager;
	/**
	 * Copy of the stored NETWORK_STATE preference, read only in onCreate to decide whether a
	 * missing user session forces a new login.
	 */
	private boolean	                  _hasNetWork    = false;
	@Override
	protected void onCreate(Bundle bundle)
	{
		try{			
			if(sharedPreferences==null) {
				sharedPreferences = this.getSharedPreferences(
					Global.getInstance().getSPName(),Context.MODE_PRIVATE);
			}
			if(sharedPreferences!=null) _hasNetWork=sharedPreferences.getBoolean("NETWORK_STATE", false);
			// If the network flag is stored as true but Global holds no user info, reLogin starts
			// LoginActivity and finishes this activity.
			if(_hasNetWork&&Global.getInstance().getUserInfo()==null)reLogin();
			UncaughtException mUncaughtException= UncaughtException.getInstance();
			mUncaughtException.init();
			UncaughtException.getInstance().setContext(this);
			// Cleared here so that onDestroy calls logout only after a later exit message.
			isExit=false;
			SharedPreferences sp=getSharedPreferences(Global.getInstance().getSPName(), Context.MODE_PRIVATE);
			// A missing themeId defaults to 1, which selects the blue theme; any other stored id
			// keeps the default theme. setTheme runs before super.onCreate so the theme applies to
			// the views built there.
			int themeId=sp.getInt("themeId", 1);
			if(1==themeId)setTheme(R.style.quaradorThemeBule);
			if(Global.getInstance()._isHaveNet()){
				// The task listener is registered only when Global reports a network; OnTask below
				// is its callback.
				this.setILSTaskListener(this,300000L);
			}
			super.onCreate(bundle);
			setAppRootDir(this.getString(R.string.appRootDir));
			this.addILSMsgListener(this);
			
			_bodyView = this.getBodyView();
			if(_bodyView != null)
			{
				// The body is emptied before the menu view is added, so only one menu view ends up
				// in it.
				_bodyView.removeAllViewsInLayout();
				setFormMargin(0,0,0,0);
				
				if(_portMenu == null)
				{
					_portMenu = new main(this);
					_portMenu.init();
				}
				
				_portMenu.refresh();
				_bodyView.addView(_portMenu.getView(),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				// Reuses the type 1 message path: the stored int is compared by its toString
				// value, so the default 2 becomes "2" and gives portrait.
				onLSMsg(1, "screenState", sharedPreferences.getInt("screenState", 2));
				// The handler must exist before regEvent, which hands it to both receivers, and
				// before IM callbacks arrive, since they post to it.
				this.handler=new Handler(this);
				contentResolver=this.getContentResolver();
				XXApp.getInstance();
				// Starts the IM manager with the stored user flag and password only if XXApp has
				// none yet.
				if(XXApp.getInstance().getImManager()==null)XXApp.getInstance().startImManager(this,Global.getInstance().getUserflag(),Global.getInstance().getPwd());
				serviceManager=XXApp.getInstance().getImManager();
				if(serviceManager!=null){
					serviceManager.addConnStatusListenter(this);
					serviceManager.addPersonStatusListenter(this);
					serviceManager.addMessageListenter(this);
				}
				regEvent(true);
				checkVersion();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	private void checkVersion() {
		UpdataAPK updataAPK=new UpdataAPK(this, Global.getInstance().getLeapAppName());
		updataAPK.checkVersion();
	}
	@Override
	protected void onStop(){
		super.onStop();
	}
	//init evnet
	private void regEvent(boolean flag){
		// true registers both receivers and false unregisters them. The chat receiver sends
		// messages with what 100 to handleMessage, and the network receiver is expected to send
		// what 1000.
		if(flag){
			broadCast = new ChatBroadCastReceiver();
			if(broadCast!=null)  broadCast.setHandler(handler);
			IntentFilter filter=new IntentFilter();
			filter.addAction("com.quarador.oa.chatbroadcast");
			this.registerReceiver(broadCast, filter);

			netBroadcastReceiver=new NetBroadcastReceiver();
			if(netBroadcastReceiver!=null) netBroadcastReceiver.setNetHandler(handler);
			IntentFilter filter2=new IntentFilter();
			filter2.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			this.registerReceiver(netBroadcastReceiver, filter2);
			
		}
		else{
			if(broadCast!=null) this.unregisterReceiver(broadCast);
			if(netBroadcastReceiver!=null) this.unregisterReceiver(netBroadcastReceiver);
		}
	}
	@Override
	public Object onLSMsg(int type, Object... parameters) {
		
		// Types handled: -1 exit, 1 orientation, 2 theme, 3 font, 119 address book loaded; any
		// other type is ignored, and the method always returns null.
		if(-1==type)
		{
			if(parameters!=null&&1==parameters.length&&parameters[0].toString().equals("exit"))
			{
				isExit = true;
				setNormalExit(true);
				finish();
			}
		}
		else if(1== type)
		{
			if(parameters!=null&&2==parameters.length&&parameters[0].toString().equals("screenState"))
			{
				// "0" leaves orientation unspecified, "1" forces landscape and "2" forces
				// portrait; other values change nothing.
				if("0".equals(parameters[1].toString()))setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				else if("1".equals(parameters[1].toString()))setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				else if("2".equals(parameters[1].toString()))setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		else if(2==type) 
		{
			if(parameters!=null&&2==parameters.length&&parameters[0].toString().equals("themeId"))
			{
				// Only "1" and "2" are stored. Any other value still restarts the activity with
				// the old theme.
				if("1".equals(parameters[1].toString())){
					getSharedPreferences(Global.getInstance().getSPName(),Context.MODE_PRIVATE).edit().putInt("themeId", 1).commit();
				}else if("2".equals(parameters[1].toString())){
					getSharedPreferences(Global.getInstance().getSPName(),Context.MODE_PRIVATE).edit().putInt("themeId", 2).commit();
				}
				// isExit is cleared so the restart does not log out; isRestart makes onDestroy
				// relaunch the activity, whose onCreate reads the new setting.
				isExit = false;
				isRestart=true;
				finish();
			}
		}
		else if(3==type) 
		{
			if(parameters!=null&&2==parameters.length&&parameters[0].toString().equals("fontId"))
			{
				// Only font types 0, 1 and 2 are applied; other values restart the activity
				// without a change.
				if("0".equals(parameters[1].toString())){
					Global.getInstance().setFontType(0);
				}else if("1".equals(parameters[1].toString())){
					Global.getInstance().setFontType(1);
				}else if("2".equals(parameters[1].toString())){
					Global.getInstance().setFontType(2);
				}
				isExit = false;
				isRestart=true;
				finish();
			}
		}else if(119==type){
			if(parameters!=null){
				// The first parameter is compared with equals on the literal, so it matches only
				// the string "AddressBookLoadFinish".
				if("AddressBookLoadFinish".equals(parameters[0]))isChangeState=true;
			}						
		}

		return null;
	}
	@Override
	public void OnTask()
	{
		// The IP check makes a network call, so it runs on its own thread and not on the caller's.
		Thread _thread = new Thread(null,_mainTask,"getIpThreadBackground");
		_thread.start();
	}
	
	private Runnable _mainTask = new Runnable()
	{
		@Override
		public void run() {
			try
			{
			String IP = Global.getInstance().call("app_getIP", String.class);
			// A null or empty IP is taken as an unreachable server. The toast is posted to the
			// handler so it is shown on the handler's thread; any exception is dropped.
			if(IP==null||"".equals(IP))
			{
				if(handler!=null)handler.post(new Runnable(){
					@Override
					public void run() {
						if(getApplicationContext()!=null)Toast.makeText(getApplicationContext(), "无法连接到服务器，请检查网络是否断开",Toast.LENGTH_SHORT).show();
					}
				});
			}
			}
			catch(Exception ex)
			{
			}
		}
	};
		
	@Override
	protected void onDestroy() {
		regEvent(false);
		// The cache is cleared unless ISCLEAR is stored as false; the receivers are unregistered
		// first so they cannot post to the handler once it is set to null.
		if(sharedPreferences!=null&&sharedPreferences.getBoolean("ISCLEAR", true))clearCache();
		sharedPreferences=null;
		broadCast=null;	
		handler=null;
		users=null;	
		contentResolver=null;
		XXApp.getInstance().onDestory();
		if(_portMenu != null)
		{
			_portMenu.OnDestroy();
		}
		_portMenu = null;
		
		if(_bodyView != null)
		{
			_bodyView.removeAllViewsInLayout();
		}
		_bodyView = null;
		
		// Logout runs only for an exit request. A restart resets isRestart and then launches a new
		// instance of this class.
		if(isExit)logout();
		if(isRestart){
			isRestart=false;
			startActivity(new Intent(this,this.getClass()));
		}
		this.removeILSMsgListener(this);
		isChangeState=true;
		_hasNetWork=false;
		super.onDestroy();
	}	
	private void reLogin(){
		try {
			Intent intent = new Intent(this, LoginActivity.class);
			if(intent!=null){
				startActivity(intent);
				finish();
			}
		} catch (Exception e) {	
		}
	}
    private void logout(){
    }
	@Override
	public boolean handleMessage(Message msg) {
		
		switch(msg.what)
		{
		// Outgoing chat message: the row is stored as sent by this user and already read.
		// send_status is 1 when XXApp reports a network and 0 otherwise, and the message goes to
		// the IM manager only in the first case.
		case 100:
			boolean isNetState=XXApp.getInstance().isNet_state();
			Bundle bundle=msg.getData();
			String message=bundle.getString("body");
			String jid=bundle.getString("jid");
			ContentResolver mContentResolver=this.getContentResolver();
			ContentValues values=new ContentValues();
			values.put("from_me",1);
			values.put("read", 1);
			values.put("jid",jid);
			values.put("message", message);
			values.put("date",System.currentTimeMillis());
			values.put("current_name",Global.getInstance().getUserInfo().getUserflag());
			values.put("pid","");
			values.put("message_type","" );
			if(isNetState)values.put("send_status",1 );
			else values.put("send_status",0 );
			Uri   uri   =   mContentResolver.insert(DBValue.CHAT_URI, values);
			// The new row id is parsed from the insert URI and put in the bean as _id, so
			// listeners of -1200 can refer to the stored row.
			long  messageId   =ContentUris.parseId(uri);
			EntityBean bean = new EntityBean();
			bean.put("_id", messageId);
			bean.put("from_me", 1);
			bean.put("read", 1);
			bean.put("jid", jid);
			bean.put("message", message);
			// A second currentTimeMillis call is made here, so the bean's date can differ by a few
			// milliseconds from the stored row.
			bean.put("date", System.currentTimeMillis());
			bean.put("message_type", "");
			if(isNetState)bean.put("send_status", 1);
			else bean.put("send_status", 0);
			bean.put("current_name", Global.getInstance().getUserInfo().getUserflag());
			bean.put("pid", "");
			LSMsgCall(-1200, bean);
			if(serviceManager!=null&&isNetState){
				serviceManager.sendMessage(message, jid);
			}	
			break;
		case 1000:
			onNetChange();
			break;
		}
		// Returning false marks the message as not fully handled.
		return false;
	}

	public  void onNetChange() {
		if(handler!=null){
			// A NetUtil state of 0 marks XXApp offline and shows a toast; any other state marks it
			// online. Nothing happens once onDestroy has set the handler to null.
			int netWorkState = NetUtil.getNetworkState(MainActivity.this);
			// 0 means no network connection
			if (0 == netWorkState) {
				connectionFailed("网络断开连接");
			} else {
				XXApp.getInstance().setNet_state(true);
			}
		}

	}
	private void connectionFailed(final String message) {
		XXApp.getInstance().setNet_state(false);
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	//im call bakc methon
	@Override
	public void connectionSuccessful() {
	}

	@Override
	public void reConnectionSuccessful() {
	}

	@Override
	public void reConnectionFailed() {
	}

	@Override
	public void reConnectingIn(int seconds) {
	}

	@Override
	public void connectionClosedOnError() {
		
	}

	@Override
	public void connectionClosed() {
		
		
	}

	@Override
	public void loginSuccessful() {
		 // The user list is rebuilt from the group tree: cleared, filled by getUser, sorted by
		 // name and given to XXApp. After an address book message, setData copies it to the roster
		 // table.
		 group g = serviceManager.getGroup();
		 if(g != null) {
			 users.clear();
			 getUser(g);
			 Collections.sort(users, USER_COMPARATOR);
			 XXApp.getInstance().setUsers(users);
			 LSMsgCall(110, "chat_addrssbook");
			 isChangeState=true;
			 setData();
		 }
		 		 
	}

	@Override
	public void logoutSuccessful() {
		
		
	}

	@Override
	public void onMessage(final String type, final String jid, final String body) {
		if(body!=null&&handler!=null){
			handler.post(new Runnable(){
				@Override
				public void run() {
					// A body containing this marker is passed on as a notice and not stored. Any
					// other body is stored as unread incoming (from_me 0, read 0), passed on with
					// -1200 and announced to the menu as unread news.
					if(body.indexOf("A350921E")>-1)LSMsgCall(6, "notice");
					else{
						ContentResolver mContentResolver=getContentResolver();
						ContentValues values=new ContentValues();
						values.put("from_me",0);
						values.put("read", 0);
						values.put("jid",jid);
						values.put("message", body);
						values.put("date",System.currentTimeMillis());
						values.put("message_type",type);
						values.put("send_status",1 );
						values.put("current_name",Global.getInstance().getUserInfo().getUserflag());
						values.put("pid","");
						Uri   uri   =   mContentResolver.insert(DBValue.CHAT_URI, values);
						long  messageId   =ContentUris.parseId(uri);
						EntityBean bean = new EntityBean();
						bean.put("_id", messageId);
						bean.put("from_me", 0);
						bean.put("read", 0);
						bean.put("jid", jid);
						bean.put("message", body);
						bean.put("date", System.currentTimeMillis());
						bean.put("message_type", type);
						bean.put("send_status", 1);
						bean.put("current_name", Global.getInstance().getUserInfo().getUserflag());
						bean.put("pid", "");
						LSMsgCall(-1200, bean);
						Intent msgIntent=new Intent();
						Bundle bundle=new Bundle();
						msgIntent.putExtra("intentMark",100);
						bundle.putBoolean("isHaveUnreadNews",true);
						msgIntent.putExtras(bundle);
						msgIntent.setAction("com.quarador.oa.phone.plugins.menu.MenuBroadcastReceiver");
						sendBroadcast(msgIntent);
					}
					// Sound and vibration run for both notices and chat messages; each defaults to
					// on when its preference is missing.
					if(sharedPreferences!=null){
						if(sharedPreferences.getBoolean("NewsVoice", true)){
							// Each player releases itself in its completion listener; the
							// vibration lasts 1000 ms.
							MediaPlayer mMediaPlayer = MediaPlayer.create(MainActivity.this, R.raw.office);
							mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
								@Override
								public void onCompletion(MediaPlayer mp) {
									mp.release();
								}
							});
							mMediaPlayer.start();
						}
						if(sharedPreferences.getBoolean("NewsVibration", true)){
							Vibrator vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
							vibrator.vibrate(1000L);
						}
					}
				 }
			  });
		}

	}

	@Override
	public void onStatusChange(final String type, final String jid) {
		if(isChangeState&&handler!=null){
			handler.post(new Runnable(){
				@Override
				public void run() {
					// The roster is keyed by the bare JID, so the part after "/" is removed before
					// the update, then listeners get message 111 with the new status.
					String rosterJid=getJID(jid);
					if(rosterJid!=null){
						ContentResolver contentResolver=getContentResolver();
						ContentValues values=new ContentValues();
						values.put("status_mode", type);
						contentResolver.update(DBValue.ROSTER_URI, values, "jid = ?", new String[]{rosterJid});
						LSMsgCall(111, "chat_addrssbook",type,rosterJid);
					}
				}});
		}
	}
	public void setData(){
		// Marks XXApp online, then syncs the roster on a background thread so the queries stay off
		// the thread that called it.
		XXApp.getInstance().setNet_state(true);
		//把联系人信息插入SQLiteDataBase
		Thread thread=new Thread(new Runnable(){
			
			@Override
			public void run() {
				if(users!=null&&users.size()>0){
					Cursor  cursor=contentResolver.query(DBValue.CHAT_URI, null, null, null, null);
					// If the chat table holds more than 10000 rows, all chat rows are deleted.
					if(cursor!=null&&cursor.getCount()>10000){
						contentResolver.delete(DBValue.CHAT_URI, null, null);
					}
					if(cursor!=null)cursor.close();
					SharedPreferences sp=getSharedPreferences(Global.getInstance().getSPName(),Context.MODE_PRIVATE);
					// First run: every user is inserted and isFirst is saved as false. Later runs
					// do a sync: roster rows whose alias is no longer in users are deleted, new
					// users are inserted, and users already present get their status updated by
					// JID.
					boolean isFirst=sp.getBoolean("isFirst", true);
					if(!isFirst){
						Cursor del=contentResolver.query(DBValue.ROSTER_URI, null, null, null, null);
						del.moveToFirst();
						while(!del.isAfterLast()){
							String name=del.getString(del.getColumnIndex("alias"));
							if(name!=null){
								boolean isexist=existUserOfList(name);
								if(!isexist)contentResolver.delete(DBValue.ROSTER_URI, "alias = ? ", new String[]{name});
							}
							del.moveToNext();
						}
						for(int i=0;i<users.size();i++){
							if(users.get(i)!=null){
								String name=users.get(i).getName();
								// existUserOfTable rescans del from its first row for every user,
								// so the cost grows with users times roster rows.
								boolean isExist=existUserOfTable(name, del);
								if(!isExist){
									ContentValues contentValues=new ContentValues();
									contentValues.put("jid",users.get(i).getJid());
									contentValues.put("alias",users.get(i).getName());
									contentValues.put("roster_group",users.get(i).getOrderid());
									contentValues.put("status_mode",users.get(i).getStatusType());
									contentValues.put("status_message",0);
									contentResolver.insert(DBValue.ROSTER_URI, contentValues);
								}else{
									ContentValues values=new ContentValues();
									values.put("status_mode", users.get(i).getStatusType());
									contentResolver.update(DBValue.ROSTER_URI, values, "jid = ?", new String[]{users.get(i).getJid()});
								}
							}	
						}		
						del.close();
					}else{
						for(int i=0;i<users.size();i++){
							ContentValues contentValues=new ContentValues();
							contentValues.put("jid",users.get(i).getJid());
							contentValues.put("alias",users.get(i).getName());
							contentValues.put("roster_group",users.get(i).getOrderid());
							contentValues.put("status_mode",users.get(i).getStatusType());
							contentValues.put("status_message",0);
							contentResolver.insert(DBValue.ROSTER_URI, contentValues);
						}
						sp.edit().putBoolean("isFirst", false).commit();
					}		
				}
				// Listeners are told the address book changed even when users is empty.
				LSMsgCall(110, "chat_addrssbook");
				isChangeState=true;
			}			
		});
		thread.start();	
		
	}
	public boolean existUserOfList(String name){
		boolean isExist=false;
		// A null name counts as present, so the caller never deletes for it.
		if(name==null)isExist=true;
		else{
			if(users!=null){
				for(int i=0;i<users.size();i++){
					String _name=users.get(i).getName();
					if(name.equals(_name)){
						isExist=true;
						break;
					}
				}
			}
		}
		return isExist;
		
	}
	public boolean existUserOfTable(String name,Cursor oldCursor){
		boolean isExist=false;
		// A null name or cursor counts as present, so setData takes the update path and not the
		// insert.
		if(name==null||oldCursor==null)isExist=true;
		else{
			oldCursor.moveToFirst();
			while(!oldCursor.isAfterLast()){
				String name_=oldCursor.getString(oldCursor.getColumnIndex("alias"));
				if(name.equals(name_)){
					isExist=true;
					break;
				}
				oldCursor.moveToNext();
			}
		}
		return isExist;
		
	}
	/**
	 * Depth first: a group's own users are added before those of its child groups, and each child
	 * is walked in the same way.
	 */
	public void getUser(group g){
		if(g != null){
			List<user>  u = g.getUser();
			if(u != null && u.size() > 0)users.addAll(u);
			List<group> gs = g.getChildgroups();
			for (group g1 : gs) {
				getUser(g1);
			}

		}
	}
	private final Comparator<user> USER_COMPARATOR = new Comparator<user>()
	{
		@Override
		public int compare(final user g1, final user g2)
		{
			// Names are compared with String.compareTo, so the sort is case-sensitive; for example
			// "Zed" comes before "amy".
			return g1.getName().compareTo(g2.getName());
		}
	};
	/**
	 * Returns the text before the first "/", or the whole JID if it has none; for example
	 * "a@b/phone" gives "a@b".
	 */
	public String  getJID(String jid) {
		String bareAddress = jid;
		int slash = jid.indexOf("/");
		if (slash >= 0) {
			bareAddress = jid.substring(0, slash);
		}
		return bareAddress;
	}
	//扫描二维码功能
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			// A successful request code 4 result is forwarded as a broadcast whose SCAN_RESULT
			// extra is copied from the returned intent; a missing extra sends nothing.
			if(requestCode==4){
				String rsstr = data.getStringExtra("SCAN_RESULT");
				if(rsstr!=null){
					Intent mIntent=new Intent();
					mIntent.putExtra("SCAN_RESULT", rsstr);
					mIntent.setAction("com.quarador.bbt.phone.plugins.tbsy.TBSYBroadCasetReceiver");
					this.sendBroadcast(mIntent);
				}
			}	
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
