/*
 * Test form that hosts an LWebView as its whole view. init loads a fixed page and turns on its
 * options, and OnDestroy clears the caches before destroying it.
 */
package com.quarador.android.widget.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;

import com.quarador.android.FormParameter;
import com.quarador.android.LFView;

/**
 *
 * @ClassName: maintest
 * @Description: 测试 实际使用需继承LFView
 *
 */
public class maintest extends LFView {
	private Context _context = null;
	private View _view = null;
	private LWebView webview = null;

	public maintest(Context context) {
		super(context);
		_context = context;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init() {
		if (null != _context) {
			// The form's view is the web view itself, built once.
			if (null == _view) {
				// Repeated init calls reuse this instance but load the page and apply the options
				// again each time.
				_view = new LWebView(_context);
			}
			if (null != _view) {
				webview = (LWebView) _view;
				webview.loadURL("http://www.sohu.com");
				webview.setIsShowTitleView(true);
				webview.setIsShowAddress(true);
				webview.setIsEditAddress(true);
				webview.setIsZoomSreduce(true);
				webview.setIsShowToolView(true);
				WebSettings wset = webview.getWebSettings();
				wset.setDomStorageEnabled(true);
				wset.setDatabaseEnabled(true);
				webview.getCacheDirPath();
			}
		}
	}

	@Override
	public void refresh() {
		;
	}

	@Override
	public void refreshByTime() {
		;
	}

	@Override
	public FormParameter getFormParameter() {
		FormParameter fp = new FormParameter();
		return fp;
	}

	@Override
	public void OnDestroy() {
		// Cache files are cleared first, then OnDestory releases the web view's internals.
		if (null != webview) {
			webview.clearWebViewCache();
			webview.OnDestory();
			webview = null;
		}
	}

}
