/*
 * Shows the common-problems web page, loaded from the problemurl string resource, under a title
 * bar whose back button closes the form. init records a page start with StatService and OnDestroy
 * records the matching page end under the same page name.
 */
package com.quarador.bbt.phone.plugins.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.quarador.android.FormParameter;
import com.quarador.android.LFView;
import com.quarador.bbt.phone.R;

public class ProblemWebView extends LFView implements View.OnClickListener {
	private View view;

	private WebView webView;

	private TextView tztg_title_txt;
	private ImageButton backButton;
	private String pageName = "常见问题";
	private Context _context;

	public ProblemWebView(Context context) {
		super(context);
		_context = context;
	}

	@Override
	public void init() {
		if (_context == null)
			return;
		// The layout is inflated only once; a later init call reuses it but looks up the children
		// again and reloads the URL.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(_context);
			if (inflater != null) {
				view = inflater.inflate(R.layout.set_problem_layout, null);
			}
		}

		if (view == null)
			return;

		tztg_title_txt = (TextView) view.findViewById(R.id.tztg_title_txt);
		tztg_title_txt.setVisibility(View.VISIBLE);
		tztg_title_txt.setText("常见问题");

		backButton = (ImageButton) view.findViewById(R.id.tztg_title_back_btn);
		webView = (WebView) view.findViewById(R.id.set_problem_wview);

		WebSettings webSettings = webView.getSettings();
		// JavaScript, file access and plugins are enabled for the loaded page.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);

		webView.loadUrl(_context.getString(R.string.problemurl));
		// Overriding URL loading with view.loadUrl and returning true keeps every followed link
		// inside this WebView.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		regEvent(true);
	}

	private void regEvent(boolean isReg) {
		if (isReg) {
			StatService.onPageStart(_context, pageName);
			if (backButton != null) {
				backButton.setOnClickListener(this);
			}
		} else {
			StatService.onPageEnd(_context, pageName);
			if (backButton != null) {
				backButton.setOnClickListener(null);
			}
		}
	}

	@Override
	public void refresh() {

	}

	@Override
	public void refreshByTime() {

	}

	@Override
	public FormParameter getFormParameter() {
		return null;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		if (backButton == v) {
			closeForm();
		}
	}

	@Override
	public void OnDestroy() {
		// regEvent runs before the fields are cleared because it needs backButton to remove the
		// listener.
		regEvent(false);
		backButton = null;
		webView = null;
		view = null;
		tztg_title_txt = null;
		backButton = null;
		super.OnDestroy();
	}

}
