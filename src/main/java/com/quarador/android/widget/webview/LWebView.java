/*
 * Wraps a ProgressWebView beneath an LWebTitleView address bar and a large error text, stacked
 * vertically, and drives them as one browser widget. Options come from XML attributes in the
 * two-argument constructor or default to true in initView, then are pushed into the title bar and
 * web settings through the public setters. Navigation flows through loadURL, which swaps the error
 * text for the web view, prefixes a scheme and echoes the URL field into the address bar. The
 * title bar's button tags come back through OnLWebClick. OnDestory and clearWebViewCache tear down
 * the page, history, cookies and on-disk caches.
 */
package com.quarador.android.widget.webview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.R;

import java.io.File;

/**
 *
 * @ClassName: LWebView
 * @Description: 自定义带标题栏的WebView
 *
 */
public class LWebView extends LinearLayout implements
		android.view.View.OnClickListener, OnLWebViewClickLintener {
	// -----------------------变量
	/**
	 * 网址
	 */
	private String URL = "";
	/**
	 * 整体
	 */
	private Context context;
	/**
	 * 是否显示地址栏
	 */
	private Boolean isshowtitle = null;
	/**
	 * 是否显示地址栏输入框以及转向按钮
	 */
	private Boolean ishowaddress = null;
	/**
	 * 是否可编辑地址栏
	 */
	private Boolean iseditadd = null;
	/**
	 * 是否显示进度条
	 */
	private Boolean isshowpros = null;
	/**
	 * 是否做拉伸缩小
	 */
	private Boolean iszoomsreduce = null;
	/**
	 * 是否显示地址栏前的导航按钮布局
	 */
	private Boolean isshowtool = null;
	/**
	 * TAG
	 */
	private String TAG = null;
	// ---------------------对象
	/**
	 * 应用程序缓存路径
	 */
	private String cacheDirPath = null;
	/**
	 * 自定义带进度条的WebView
	 */
	private ProgressWebView proWebView = null;
	/**
	 * 设置
	 */
	private WebSettings webSettings = null;
	/**
	 * 加载网页失败时显示的布局
	 */
	private TextView errorShow = null;
	/**
	 * 地址栏层
	 */
	private LWebTitleView titleview = null;

	/**
	 * 应用程序在本地存储的缓存文件夹名
	 */
	private static final String APP_CACAHE_DIRNAME = "/webcache";

	/**
	 * 获得WeBSettings对象
	 */
	public WebSettings getWebSettings() {
		return webSettings;
	}

	/**
	 * 设置WeBSettings
	 */
	public void setWebSettings(WebSettings webSettings) {
		// Replacing this reference changes which object setIsZoomSreduce writes to. It does not
		// attach the object to the web view.
		this.webSettings = webSettings;
	}

	/**
	 * Attributes are read before initView, so the options it applies come from XML.
	 */
	public LWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (null != context) {
			this.context = context;
			this.setOrientation(LinearLayout.VERTICAL);
			try {
				TypedArray ta = context.obtainStyledAttributes(attrs,
						R.styleable.webview);
				// Indices are positions in the webview styleable. Index 0 is the initial URL, null
				// when unset. Every boolean defaults to true when absent.
				URL = ta.getString(0);
				ishowaddress = ta.getBoolean(1, true);
				iseditadd = ta.getBoolean(3, true);
				isshowpros = ta.getBoolean(2, true);
				iszoomsreduce = ta.getBoolean(4, true);
				isshowtitle = ta.getBoolean(5, true);
				isshowtool = ta.getBoolean(6, true);
			} catch (Exception e) {
				// If reading attributes throws, every option falls back to true and no URL is
				// loaded at startup.
				URL = null;
				ishowaddress = true;
				iseditadd = true;
				isshowpros = true;
				iszoomsreduce = true;
				isshowtitle = true;
				isshowtool = true;
			}
			initView();
		}
	}

	/**
	 * No attributes are read, so URL stays empty and nothing loads until the caller calls loadURL.
	 */
	public LWebView(Context context) {
		super(context);
		if (null != context) {
			this.context = context;
			this.setOrientation(LinearLayout.VERTICAL);
			initView();
		}
	}

	/**
	 * 初始化
	 */
	private void initView() {
		// Children are added in the order title bar, error text, web view, which fixes their
		// top-to-bottom stacking in this vertical layout.
		LayoutInflater inflate = LayoutInflater.from(context);
		if (null != inflate) {
			titleview = new LWebTitleView(context);
			if (null != titleview) {
				titleview.setOnLWebViewClickLintener(this);
				LinearLayout.LayoutParams title_lp = new LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				titleview.setLayoutParams(title_lp);
				this.addView(titleview);
			}
		}
		// The error text fills the space below the title bar until the first load. loadURL and
		// intercepted link clicks hide it and reveal the web view.
		if (null == errorShow) {
			errorShow = new TextView(context);
			if (null != errorShow) {
				LinearLayout.LayoutParams tview_lp = new LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				tview_lp.gravity = Gravity.CENTER_VERTICAL;
				errorShow.setText("未输入网址,页面显示失败");
				errorShow.setTextSize(30f);
				errorShow.setTextColor(Color.BLUE);
				errorShow.setLayoutParams(tview_lp);
				this.addView(errorShow);
			}
		}
		if (null == proWebView) {
			proWebView = new ProgressWebView(context);
		}
		if (null != proWebView) {
			LinearLayout.LayoutParams web_lp = new LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			proWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			// Starts GONE, so only the error text shows when no URL is given.
			proWebView.setVisibility(View.GONE);
			proWebView.setLayoutParams(web_lp);
			this.addView(proWebView);
			proWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					boolean is = false;
					// URLs of 11 characters or fewer return false, leaving the WebView to load
					// them itself. Longer ones are stored in URL, echoed into the address bar and
					// loaded here. Returning true tells the WebView the load is handled.
					if (null != url && 11 < url.length()) {
						URL = url;
						if (null != view) {
							setUrlEdit();
							view.loadUrl(URL);
						}
						if (null != errorShow) {
							errorShow.setVisibility(View.GONE);
						}
						if (null != proWebView) {
							proWebView.setVisibility(View.VISIBLE);
						}
						is = true;
					}
					return is;
				}

				@Override
				public boolean shouldOverrideKeyEvent(WebView view,
						KeyEvent event) {
					return super.shouldOverrideKeyEvent(view, event);
				}

				@Override
				public void onLoadResource(WebView view, String url) {
					super.onLoadResource(view, url);
				}
			});
			// setIsZoomSreduce and callers of getWebSettings later modify this same settings
			// object.
			webSettings = proWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);// 继用javascript
			webSettings.setPluginState(WebSettings.PluginState.ON);
			webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 根据网络设置缓存
			webSettings.setDomStorageEnabled(true);
			webSettings.setDatabaseEnabled(true);

			// Database and app-cache storage share one folder under the app's files directory, the
			// same folder clearWebViewCache deletes.
			this.cacheDirPath = context.getFilesDir().getAbsolutePath()
					+ APP_CACAHE_DIRNAME;
			Log.i(TAG, "cacheDirPath=" + cacheDirPath);
			// 设置数据库缓存路径
			webSettings.setDatabasePath(cacheDirPath);
			// 设置 Application Caches 缓存目录
			webSettings.setAppCachePath(cacheDirPath);
			// 开启 Application Caches 功能
			webSettings.setAppCacheEnabled(true);
			proWebView.loadData(null, "text/html", "UTF-8");
			// Only the options left null by the one-argument constructor are filled in here.
			if (null == iseditadd) {
				iseditadd = true;
				ishowaddress = true;
				isshowpros = true;
				iszoomsreduce = true;
				isshowtitle = true;
				isshowtool = true;
			}
			// Both constructor paths leave these Boolean fields non-null by this point, so
			// unboxing them for the setters cannot throw.
			setIsEditAddress(iseditadd);
			setIsShowAddress(ishowaddress);
			setIsShowProgressbar(isshowpros);
			setIsZoomSreduce(iszoomsreduce);
			setIsShowTitleView(isshowtitle);
			setIsShowToolView(isshowtool);
		}
		// Only a non-empty URL from the XML attributes triggers an initial load.
		if (null != URL && !"".equals(URL)) {
			loadURL(URL);
		}

	}

	/**
	 * 
	 * @Title: loadURL
	 * @Description: 加载网址
	 * @param @param url
	 * @return void
	 */
	public void loadURL(String url) {
		// The error text is hidden and the web view shown before loading, so the page area
		// replaces the message even if the load later fails.
		if (null != errorShow) {
			errorShow.setVisibility(View.GONE);
		}
		if (null != proWebView) {
			proWebView.setVisibility(View.VISIBLE);
		}
		if (url.length() > 7
				&& !("http://".equals(url.substring(0, 7)))
				&& !("https://".equals(url.substring(0, 8)))) {
			url = "http://" + url;
		}
		if (null != proWebView) {
			// The address bar is set from the URL field, not from the local url. It shows the text
			// as typed from the go button, or whatever URL last held when loadURL is called
			// directly.
			setUrlEdit();
			proWebView.loadUrl(url);
		}
	}

	/**
	 * 设置地址栏地址
	 */
	private void setUrlEdit() {
		if (null != titleview) {
			if (null != URL && !"".equals(URL)) {
				titleview.setUrlText(URL);
			}
		}
	}

	/**
	 * 
	 * @Title: setIsZoomSreduce
	 * @Description: 设置是否支持放大跟缩小
	 * @param @param isis
	 * @return void
	 */
	public void setIsZoomSreduce(boolean isis) {
		// One flag drives wide viewport, built-in zoom controls and zoom support together.
		if (null != webSettings) {
			webSettings.setUseWideViewPort(isis);
			webSettings.setBuiltInZoomControls(isis);
			webSettings.setSupportZoom(isis);
		}
	}

	/**
	 * 
	 * @Title: setIsShowProgressbar
	 * @Description: 设置是否显示加载网页进度条
	 * @param @param isis
	 * @return void
	 */
	public void setIsShowProgressbar(boolean isis) {
		if (null != proWebView) {
			proWebView.setShowProgressbar(isis);
		}
	}

	/**
	 * 
	 * @Title: setIsEditAddress
	 * @Description:设置是否可以编辑地址栏
	 * @param @param isis
	 * @return void
	 */
	public void setIsEditAddress(boolean isis) {
		if (null != titleview) {
			titleview.setIsEditAddress(isis);
		}
	}

	/**
	 * 
	 * @Title: setIsShowAddress
	 * @Description:设置是否显示地址栏
	 * @param @param isis
	 * @return void
	 */
	public void setIsShowAddress(boolean isis) {
		if (null != titleview) {
			titleview.setIsShowAddress(isis);
		}
	}

	/**
	 * 
	 * @Title: setIsShowTitleView
	 * @Description: 设置是否显示地址栏
	 * @param @param isis
	 * @return void
	 */
	public void setIsShowTitleView(boolean isis) {
		// Hides the whole title bar, unlike setIsShowAddress, which hides only the input and go
		// button inside it.
		if (null != titleview) {
			int visi = isis ? View.VISIBLE : View.GONE;
			titleview.setVisibility(visi);
		}
	}

	/**
	 * 
	 * @Title: setIsShowToolView
	 * @Description:设置是否显示导航按钮布局层
	 * @param @param isis
	 * @return void
	 */
	public void setIsShowToolView(boolean isis) {
		if (null != titleview) {
			titleview.setIsShowToolView(isis);
		}
	}

	/**
	 * 
	 * @Title: goBack
	 * @Description: 向后
	 * @return void
	 */
	public void goBack() {
		if (null != proWebView) {
			proWebView.goBack();
		}
	}

	/**
	 * 
	 * @Title: goForward
	 * @Description: 向前
	 * @return void
	 */
	public void goForward() {
		if (null != proWebView) {
			proWebView.goForward();
		}
	}

	/**
	 * 
	 * @Title: reload
	 * @Description: 重新加载
	 * @return void
	 */
	public void reload() {
		if (null != proWebView) {
			proWebView.reload();
		}
	}

	/**
	 * 
	 * @Title: canGoBack
	 * @Description: 是否可以返回
	 * @return boolean
	 */
	public boolean canGoBack() {
		// Reports false once OnDestory has released the web view.
		boolean is = false;
		if (null != proWebView) {
			is = proWebView.canGoBack();
		}
		return is;
	}

	public String getCacheDirPath() {
		return cacheDirPath;
	}

	/**
	 * 
	 * <p>
	 * Description:增加js
	 * </p>
	 */
	public void addJavascriptInterface(Object obj, String name) {
		if (null != proWebView) {
			proWebView.addJavascriptInterface(obj, name);
		}
	}

	/**
	 * Clicks on the title bar's buttons arrive through OnLWebClick, not here.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * 
	 * @Title: OnDestory
	 * @Description: 摧毁
	 * @return void
	 */
	public void OnDestory() {
		// Blanks the page and clears cache, history and form data before the web view's own
		// teardown. Afterwards, every method guarded by a proWebView check does nothing.
		if (null != proWebView) {
			proWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			proWebView.clearCache(true);
			proWebView.clearHistory();
			proWebView.clearFormData();
			proWebView.OnDestory();
			proWebView = null;
		}
		if (null != titleview) {
			titleview.OnDeStroy();
		}
		errorShow = null;
		iseditadd = null;
		isshowpros = null;
		isshowtitle = null;
		iszoomsreduce = null;
		titleview = null;
		URL = null;
		webSettings = null;
	}

	/**
	 * clear all cookies
	 */
	private void clearCache() {
		if (context != null) {
			try {
				// Removes every cookie held by the app's CookieManager, not only those set through
				// this view. Failures are logged and swallowed.
				CookieSyncManager.createInstance(this.context);

				CookieManager manager = CookieManager.getInstance();
				manager.removeAllCookie();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * clear webview cache
	 * 
	 * @return void
	 */
	public void clearWebViewCache() {
		// clear cookie webviewcache
		try {
			clearCache();
			// Deletes the two named databases from the app's database storage. A failure is
			// logged, and the folder cleanup below still runs.
			context.deleteDatabase("webview.db");
			context.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// delete app cach
		File cacheDir = new File(context.getFilesDir().getAbsolutePath()
				+ APP_CACAHE_DIRNAME);
		// Two folders are removed: the app-cache folder configured in initView and a webviewCache
		// folder under the cache directory.
		Log.e(TAG, "appCacheDir path=" + cacheDir.getAbsolutePath());
		// delete webview Cache
		File webViewCacheDir = new File(context.getCacheDir().getAbsolutePath()
				+ "/webviewCache");
		Log.e(TAG, "webviewCacheDir path=" + webViewCacheDir.getAbsolutePath());
		// delete webviewCache
		if (webViewCacheDir.exists()) {
			deleteFile(webViewCacheDir);
		}
		// delete appcache
		if (cacheDir.exists()) {
			deleteFile(cacheDir);
		}
	}

	/**
	 * 
	 * @Title: deleteFile
	 * @Description: 删除文件或文件夹
	 * @param @param file
	 * @return void
	 */
	private void deleteFile(File file) {
		// Deletes depth-first: a directory's children go before the directory itself, since
		// File.delete fails on a non-empty directory.
		Log.i(TAG, "delete file path=" + file.getAbsolutePath());
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFile(files[i]);
				}
			}
			file.delete();
		} else {
			Log.e(TAG, "delete file no exists " + file.getAbsolutePath());
		}
	}

	@Override
	public void OnLWebClick(int tag) {
		// Tags are those set by LWebTitleView: -3 back, -2 forward, -1 load the typed address. Any
		// other value is ignored.
		if (-3 == tag) {
			this.goBack();
		} else if (-2 == tag) {
			this.goForward();
		} else if (-1 == tag) {
			if (null != titleview) {
				// The trimmed text becomes the stored URL before loadURL adds any scheme, so the
				// address bar keeps showing the text as typed.
				URL = titleview.getUrlText().trim();
			}
			if (null != URL && !"".equals(URL)) {
				this.loadURL(URL);
			} else {
				// An empty address shows a short toast instead of loading.
				if (null != context) {
					Toast.makeText(context, "地址栏为空,请输入地址", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

}
