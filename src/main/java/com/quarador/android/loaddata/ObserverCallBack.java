package com.quarador.android.loaddata;

import org.apache.http.HttpResponse;

/**
 * Told the reply text (null on failure), the URL and the HTTP response of an asynchronous request.
 */
public interface ObserverCallBack {
	public void back(String data, String url, HttpResponse response);
}
