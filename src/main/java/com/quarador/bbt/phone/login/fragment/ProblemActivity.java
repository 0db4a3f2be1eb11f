/*
 * Shows the frequently-asked-questions page in a WebView. onCreate inflates the layout, and
 * initView wires the title, the back button and the web view, loading the URL from string
 * resources. Links open inside the same WebView. The hardware back key steps back through web
 * history before it closes the activity.
 */
package com.quarador.bbt.phone.login.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quarador.bbt.phone.R;

/**
 * Description:常见问题
 */
public class ProblemActivity extends Activity implements View.OnClickListener {
	private ImageButton backButton;
	private TextView tztg_title_txt;
	private WebView webView;

	public ProblemActivity() {

	}

	/**
	 *  常见问题界面
	 * 
	 * @param savedInstanceState
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_problem_layout);
		initView();
	}

	/**
	 * <p>
	 * Description:初始化界面
	 * </p>
	 */
	private void initView() {
		tztg_title_txt=(TextView)findViewById(R.id.tztg_title_txt);
		tztg_title_txt.setVisibility(View.VISIBLE);
		tztg_title_txt.setText("常见问题");
		backButton = (ImageButton) findViewById(R.id.tztg_title_back_btn);
		backButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.set_problem_wview);
		webView.getSettings().setJavaScriptEnabled(true);// 设置支持javascript脚本
		webView.getSettings().setAllowFileAccess(true); // 设置可以访问文件
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.loadUrl(getString(R.string.problemurl));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				// Loading here and returning true keeps navigation in this view, which also builds
				// the history that onKeyDown walks back through.
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the title back button is registered with this listener, so it is the only view that
		// reaches here.
		if (v == backButton) {
			finish();
		}
	}

	/**
	 * <p>Description:返回键优先在网页内后退</p> 
	 * @param keyCode
	 * @param event
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed while there is page history; on the first page it falls through to the
		// default Activity handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
