package com.quarador.bbt.phone.plugins.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarador.android.Global;
import com.quarador.android.im.aidl.user;
import com.quarador.android.im.imManager;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.chat.chatpanel.MBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat state shared by the chat screens and MainActivity: the IM manager MainActivity starts, the
 * roster users, the network state, the emoji map and the "+" panel items.
 */
public class XXApp {

	/** Emoji cells on one page of the emoji grid; the cell after them is the delete key. */
	public static int NUM = 20;

	private static XXApp instance = null;

	private imManager imManager = null;
	private List<user> users = null;
	private boolean net_state = false;
	private Map<String, Integer> faceMap = null;
	private List<MBean> mBeans = null;

	/**
	 * Created on first use; synchronized so that every thread gets the same instance.
	 */
	public static synchronized XXApp getInstance() {
		if (instance == null) {
			instance = new XXApp();
		}
		return instance;
	}

	/**
	 * Starts the IM manager (MainActivity.onCreate): imService connects and logs in with the signed-in user.
	 * Host, port and XMPP domain come from the settings "xmppHost", "xmppPort" and "xmppDomain"
	 * (Global's SharedPreferences); imManager's defaults stand where a setting is absent.
	 */
	public void startImManager(Context context, String userName, String passWord) {
		// Any previous manager is destroyed first, so calling this twice leaves a single service.
		if (imManager != null) {
			imManager.onDestroy();
		}
		// The application context is used because this singleton outlives the calling activity.
		imManager = new imManager(context.getApplicationContext());
		SharedPreferences sp = context.getSharedPreferences(Global.getInstance().getSPName(), Context.MODE_PRIVATE);
		// Setters run only for keys that are present, so imManager's own defaults apply otherwise
		// and the 5222 fallback is not reached.
		if (sp.contains("xmppHost")) imManager.setHost(sp.getString("xmppHost", null));
		if (sp.contains("xmppPort")) imManager.setPort(sp.getInt("xmppPort", 5222));
		if (sp.contains("xmppDomain")) {
			// The XMPP domain serves as the server name as well.
			imManager.setDomain(sp.getString("xmppDomain", null));
			imManager.setServerName(sp.getString("xmppDomain", null));
		}
		imManager.setUserName(userName);
		imManager.setPassWord(passWord);
		imManager.startService();
	}

	public imManager getImManager() {
		return imManager;
	}

	public List<user> getUsers() {
		return users;
	}

	public void setUsers(List<user> users) {
		this.users = users;
	}

	public boolean isNet_state() {
		return net_state;
	}

	public void setNet_state(boolean net_state) {
		this.net_state = net_state;
	}

	/** "[f000]".."[f119]" to the drawables chat_face_0..chat_face_119, in page order (6 pages of NUM). */
	public synchronized Map<String, Integer> getFaceMap() {
		if (faceMap == null) {
			// LinkedHashMap keeps insertion order, which is the page order of the grid.
			faceMap = new LinkedHashMap<String, Integer>();
			// 6 * NUM keys, 120 with NUM at 20. Changing NUM changes the page size and the map
			// size together.
			for (int i = 0; i < 6 * NUM; i++) {
				try {
					// The key is zero-padded: i = 7 gives "[f007]", mapped to chat_face_7. The
					// first missing drawable ends the map there.
					faceMap.put(String.format("[f%03d]", i), R.drawable.class.getField("chat_face_" + i).getInt(null));
				} catch (Exception e) {
					break;
				}
			}
		}
		return faceMap;
	}

	public synchronized List<MBean> getMBeans() {
		if (mBeans == null) {
			// Built once; every caller shares this same list.
			mBeans = new ArrayList<MBean>();
			mBeans.add(new MBean("图片", R.drawable.chat_more_picture));
			mBeans.add(new MBean("拍照", R.drawable.chat_more_camera));
		}
		return mBeans;
	}

	/** Logs out and stops the IM service; the roster users go with it. */
	public void onDestory() {
		if (imManager != null) {
			imManager.onDestroy();
			imManager = null;
		}
		// The users are cleared even when no manager was running.
		users = null;
	}
}
