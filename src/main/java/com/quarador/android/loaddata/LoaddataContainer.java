/*
 * Keeps, for as long as the class stays loaded, how many bytes each download has stored, keyed by
 * local file name; LoadFileRunnable writes the count after every chunk and reads it back to
 * resume.
 */
package com.quarador.android.loaddata;

import java.util.HashMap;
import java.util.Map;

public class LoaddataContainer {

	private static LoaddataContainer mLoaddataContainer = null;

	private static Map<String, Integer> mMap = new HashMap<String, Integer>();

	private LoaddataContainer() {
	}

	public static LoaddataContainer getInstance() {
		if (mLoaddataContainer == null) {
			synchronized (LoaddataContainer.class) {
				if (mLoaddataContainer == null) {
					mLoaddataContainer = new LoaddataContainer();
				}
			}
		}
		return mLoaddataContainer;
	}

	public void putDownedFileLength(String url, int downedFileLength) {
		mMap.put(url, downedFileLength);
	}

	/**
	 * An unknown key yields 0, which means starting from the beginning.
	 */
	public int getDownedFileLength(String url) {
		int result = 0;
		if (mMap.containsKey(url)) {
			result = mMap.get(url);
		}
		return result;
	}



}
