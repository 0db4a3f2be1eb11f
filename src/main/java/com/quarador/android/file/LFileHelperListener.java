package com.quarador.android.file;

/**
 * Told the local path of a file that LFileHelper.getAsynFile fetched.
 */
public interface LFileHelperListener {
	/**
	 * Called on the main thread, and only for a successful download.
	 */
	public abstract void onLFile(String locpath);
}
