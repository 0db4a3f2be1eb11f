package com.quarador.bbt.phone.login.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.quarador.LEAP.Base.Encrypt.EncryptService;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.android.Global;
import com.quarador.bbt.phone.MainActivity;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.login.SligingMenuBroadCastReceiver;
import com.quarador.bbt.phone.login.SlidingActivityBase;
import com.quarador.bbt.phone.login.SlidingMenu;
import com.quarador.bbt.phone.plugins.tbsy.db.DBUtil;

/**
 * 登录界面: signs in on the LEAP server, or offline against the local user row when the server
 * cannot be reached, fills Global and starts MainActivity. The server settings (RightFragment) lie
 * in the sliding menu behind the form.
 */
public class LoginActivity extends FragmentActivity implements SlidingActivityBase, Handler.Callback, View.OnClickListener {
	private SlidingMenu slidingMenu;
	private Handler handler;
	private SligingMenuBroadCastReceiver receiver;
	private SharedPreferences sp;
	private EditText login_user_et;
	private EditText login_pwd_et;
	private String userName;
	private String passWord;
	private boolean isRunning = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler(this);
		sp = getSharedPreferences(Global.getInstance().getSPName(), Context.MODE_PRIVATE);
		// If the lookup fails it is ignored, and Global's version fields are not set here.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			Global.getInstance().setVersionCode(info.versionCode);
			Global.getInstance().setVersionName(info.versionName);
		} catch (Exception e) {
		}
		// The MAC address is read once and cached, so later starts skip the Wi-Fi lookup.
		if ("".equals(sp.getString("macAddress", ""))) {
			WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wifi != null && wifi.getConnectionInfo() != null)
				sp.edit().putString("macAddress", wifi.getConnectionInfo().getMacAddress()).commit();
		}
		// Must run before any server call, including auto login below, so Global uses the saved
		// URLs.
		readUrls();

		// The sliding menu must exist before setBehindContentView, because that method hands its
		// view to slidingMenu.
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setContent(getLayoutInflater().inflate(R.layout.login_layout, null));
		setContentView(slidingMenu);
		setBehindContentView(R.layout.login_menu_frame);
		// login_menu_frame exists only after setBehindContentView has inflated it, so the fragment
		// goes in after it.
		getSupportFragmentManager().beginTransaction().replace(R.id.login_menu_frame, new RightFragment()).commit();

		login_user_et = (EditText) findViewById(R.id.login_user_et);
		login_pwd_et = (EditText) findViewById(R.id.login_pwd_et);
		// The name is always filled in again; the password only when remember-password is on.
		login_user_et.setText(sp.getString("USER_NAME", ""));
		if (sp.getBoolean("RememberPWD", false)) {
			login_pwd_et.setText(sp.getString("PASS_WORD_", ""));
		}
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.login_set_btn).setOnClickListener(this);
		findViewById(R.id.login_problem_tv).setOnClickListener(this);

		receiver = new SligingMenuBroadCastReceiver(handler);
		// Registered on the application context, so onDestroy unregisters it on that same context.
		getApplicationContext().registerReceiver(receiver, new IntentFilter("com.quarador.oa.login.fragment.RightFragment"));

		// Auto login needs both flags, since it relies on the remembered password filled in above.
		if (sp.getBoolean("AutoLogin", false) && sp.getBoolean("RememberPWD", false)) {
			login();
		}
	}

	@Override
	protected void onDestroy() {
		getApplicationContext().unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** Server and update URLs from the settings; the client is rebuilt for the new URL. */
	private void readUrls() {
		Global.getInstance().setServerUrl(sp.getString("serverUrl", Global.getInstance().getServerUrl()));
		Global.getInstance().setUpdateUrl(sp.getString("updateUrl", Global.getInstance().getUpdateUrl()));
		Global.getInstance().clean();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			login();
			break;
		case R.id.login_set_btn:
			showSecondaryMenu();
			break;
		case R.id.login_problem_tv:
			startActivity(new Intent(this, ProblemActivity.class));
			break;
		}
	}

	private void login() {
		// The name is trimmed, but the password is kept as typed, so spaces in it count.
		userName = login_user_et.getText().toString().trim();
		passWord = login_pwd_et.getText().toString();
		if ("".equals(userName) || "".equals(passWord)) {
			Toast.makeText(this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// isRunning is read and written on the main thread only. Message 101 clears it, so a tap
		// during a login is dropped.
		if (isRunning) return;
		isRunning = true;
		// The network call runs off the main thread; the result comes back through handler.
		new Thread(null, doLogin, "loginBackground").start();
	}

	private Runnable doLogin = new Runnable() {
		@Override
		public void run() {
			UserInfo userInfo = null;
			// Three outcomes: TRUE signed in, FALSE refused, null server not reached.
			Boolean result = Global.getInstance().call("BBTone_Login", Boolean.class, userName, passWord);
			if (Boolean.TRUE.equals(result)) {
				// If this returns null, the user is shown the wrong-password message even though
				// the login succeeded.
				userInfo = Global.getInstance().call("BBTone_getUserInfo", UserInfo.class);
			} else if (result == null) {
				// 服务器无法连接: 离线登录
				userInfo = getLocalUser();
			}
			// arg1 is 1 when the server answered and 0 when the login was offline; obj is the user
			// or null.
			handler.sendMessage(handler.obtainMessage(101, result == null ? 0 : 1, 0, userInfo));
		}
	};

	/** The local user row with this name and password, or null. */
	private UserInfo getLocalUser() {
		UserInfo userInfo = null;
		// The password is matched against accountpwd exactly as typed, as saveLocalUser stores it.
		Cursor cursor = getContentResolver().query(DBUtil.USER_URI, null, "name = ? and accountpwd = ?", new String[] { userName, passWord }, null);
		// Only the first matching row is used.
		if (cursor != null && cursor.moveToFirst()) {
			userInfo = new UserInfo();
			// userflag is the typed name, not a column of the row.
			userInfo.setUserflag(userName);
			userInfo.setFullName(cursor.getString(cursor.getColumnIndex("fullname")));
			userInfo.setAreaid(cursor.getString(cursor.getColumnIndex("areaid")));
			userInfo.setOrgid(cursor.getString(cursor.getColumnIndex("orgno")));
			userInfo.setOrgCNName(cursor.getString(cursor.getColumnIndex("orgname")));
			EntityBean extend = new EntityBean();
			extend.set("cardno", cursor.getString(cursor.getColumnIndex("cardno")));
			userInfo.setExtend(extend);
		}
		// Closed whether or not a row matched.
		if (cursor != null) cursor.close();
		return userInfo;
	}

	/** Inserts or updates the local user row that offline login and the settings check. */
	private void saveLocalUser(UserInfo userInfo) {
		// cardno is null when the user has no extend bean.
		String cardno = userInfo.getExtend() == null ? null : userInfo.getExtend().getString("cardno");
		ContentValues values = new ContentValues();
		values.put("name", userName);
		values.put("fullname", userInfo.getFullName());
		values.put("cardno", cardno);
		values.put("accountpwd", passWord);
		values.put("areaid", userInfo.getAreaid());
		values.put("orgno", userInfo.getOrgid());
		values.put("orgname", userInfo.getOrgCNName());
		// Update by name first and insert only when no row changed, so repeated logins add no
		// second row for the same name.
		if (getContentResolver().update(DBUtil.USER_URI, values, "name = ?", new String[] { userName }) <= 0) {
			getContentResolver().insert(DBUtil.USER_URI, values);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 100) {
			// 系统设置已保存
			showContent();
			// The URLs are read again after the settings are saved, so the next login uses them.
			readUrls();
		} else if (msg.what == 101) {
			// Cleared before any outcome, so the user can try again.
			isRunning = false;
			boolean online = msg.arg1 == 1;
			UserInfo userInfo = (UserInfo) msg.obj;
			if (userInfo == null) {
				// The message depends on whether the server answered.
				Toast.makeText(this, online ? "用户名或密码错误" : "无法连接服务器，且本地无此用户或密码错误", Toast.LENGTH_SHORT).show();
				return true;
			}
			onLogin(userInfo, online);
		}
		return true;
	}

	private void onLogin(UserInfo userInfo, boolean online) {
		Global global = Global.getInstance();
		global.setUserInfo(userInfo);
		global.setUserflag(userInfo.getUserflag());
		global.setPwd(passWord);
		// An offline login marks Global as having no network.
		global.setHaveNet(online);
		global.setFontType(sp.getInt("fontId", 0));
		// The name, the MD5 of the password and the plain password are all saved. PASS_WORD_
		// refills the field when RememberPWD is on.
		sp.edit().putBoolean("NETWORK_STATE", online).putString("USER_NAME", userName)
				.putString("PASS_WORD", EncryptService.getInstance().MD5Encrypt(passWord))
				.putString("PASS_WORD_", passWord).commit();
		// Only online logins refresh the local row, so an offline login never changes it.
		if (online) {
			saveLocalUser(userInfo);
		}
		startActivity(new Intent(this, MainActivity.class));
		// finish takes the login screen off the back stack.
		finish();
	}

	@Override
	public void setBehindContentView(int id) {
		// Every overload ends in slidingMenu.setMenu, and the layout params are not used.
		setBehindContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setBehindContentView(View v, ViewGroup.LayoutParams layoutParams) {
		slidingMenu.setMenu(v);
	}

	@Override
	public void setBehindContentView(View v) {
		setBehindContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
	}

	@Override
	public void showContent() {
		slidingMenu.showContent();
	}

	@Override
	public void showMenu() {
		slidingMenu.showMenu();
	}

	@Override
	public void showSecondaryMenu() {
		// There is no separate secondary menu; this opens the one menu.
		slidingMenu.showMenu();
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	public void toggle() {
		slidingMenu.toggle();
	}
}
