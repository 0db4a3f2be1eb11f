package com.quarador.android.widget.webview;

/**
 * Click on a button of LWebTitleView, with the button's tag (-3 back, -2 forward, -1 go).
 */
public interface OnLWebViewClickLintener {
	/**
	 * One listener serves every button; switch on tag to tell them apart.
	 */
	void OnLWebClick(int tag);
}
