package com.quarador.android.widget;

import android.view.View;

/**
 * A paging footer of a list: its view, shown or hidden with OnShow.
 */
public interface ILListViewPage {
	void OnShow(boolean isshow);

	View getView();

	void OnDestroy();
}
