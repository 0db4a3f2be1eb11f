/*
 * Lists GPS provider types; BaiduGps is the only constant.
 */
package com.quarador.android.gps;

public enum LGpsType {
	/**百度的GPS*/
	BaiduGps;
}
