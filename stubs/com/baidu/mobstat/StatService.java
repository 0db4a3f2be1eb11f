/*
 * Stand-in for the Baidu mobile statistics SDK (com.baidu.mobstat), which no registry serves.
 * It only reported page and session times to Baidu; here the calls the app makes do nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(Context context, String pageName) {
	}

	public static void onPageEnd(Context context, String pageName) {
	}
}
