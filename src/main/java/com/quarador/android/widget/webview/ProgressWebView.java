package com.quarador.android.widget.webview;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * WebView with a thin loading progress bar along its top edge.
 */
public class ProgressWebView extends WebView {
	private ProgressBar progressbar = null;
	private boolean showProgressbar = true;

	public ProgressWebView(Context context) {
		super(context);
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// The bar is 3 dp high in pixels, so density 2.0 gives 6 px. x and y of 0 pin it to the
		// top-left corner.
		progressbar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (3 * context.getResources().getDisplayMetrics().density), 0, 0));
		addView(progressbar);
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressbar.setProgress(newProgress);
				// Hidden once loading reaches 100, and whenever showing is turned off.
				progressbar.setVisibility(showProgressbar && newProgress < 100 ? VISIBLE : GONE);
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	public void setShowProgressbar(boolean show) {
		showProgressbar = show;
		if (!show) {
			progressbar.setVisibility(GONE);
		}
	}

	public void OnDestory() {
		// The chrome client is cleared first, so no progress callback touches the bar while the
		// view is torn down.
		setWebChromeClient(null);
		stopLoading();
		destroy();
	}
}
