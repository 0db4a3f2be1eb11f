package com.quarador.android.loaddata;

/**
 * Progress of a file download by LoadFileRunnable.
 */
public interface OnLoadFileListener {
	public void onLoadError(int code);

	public void onLoadFileStar(int total);

	public void onLoading(int done);

	public void onLoadFinish(int done, int total);
}
