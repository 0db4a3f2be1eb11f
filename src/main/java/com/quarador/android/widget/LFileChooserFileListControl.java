package com.quarador.android.widget;

import android.view.View;

/**
 * What LFileChooserFileListAdapter asks of its file list form: the folder title, the "up"
 * button, and picking or dropping a file.
 */
public interface LFileChooserFileListControl {
	void setTitle(String title);

	void setUPVisibility(int visibility);

	void addItem(View v, String filepath);

	void removeItem(View v, String filepath);
}
