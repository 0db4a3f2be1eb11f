package com.quarador.android.wps.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings exchanged with WPS Office (package name, view progress, scale, scroll, closed file), kept in SharedPreferences.
 */
public class SettingPreference {

	/**
	 * A preferences file of its own, so the WPS keys stay apart from the app's main settings.
	 */
	private static final String PREFS_NAME = "wps_setting";
	private SharedPreferences settings = null;

	public SettingPreference(Context context) {
		settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void setSettingParam(String name, String value) {
		// commit writes to disk before it returns, one key per call.
		settings.edit().putString(name, value).commit();
	}

	public void setSettingParam(String name, float value) {
		settings.edit().putFloat(name, value).commit();
	}

	public void setSettingParam(String name, int value) {
		settings.edit().putInt(name, value).commit();
	}

	public String getSettingParam(String name, String defValue) {
		return settings.getString(name, defValue);
	}

	/**
	 * If a key was stored with another type, these getters throw ClassCastException.
	 */
	public float getSettingParam(String name, float defValue) {
		return settings.getFloat(name, defValue);
	}

	public int getSettingParam(String name, int defValue) {
		return settings.getInt(name, defValue);
	}
}
