/*
 * Shows a web page inside a form, either loading a URL directly or first showing it in a prompt
 * box with a button that loads it on click. setType, setData and setTopViewVisibility only store
 * values: the title visibility is read once in init, while refresh reads the title, URL and type
 * to fill the views and pick which ones are shown. init builds a vertical layout with a title bar
 * on top and, below it, a container holding the prompt label, the button and the WebView, then
 * registers this object for back clicks, button clicks and form messages. A later button click
 * switches to the WebView and loads the URL, and message -10 steps back through the WebView
 * history.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FormParameter;
import com.quarador.android.ILFMsgListener;
import com.quarador.android.LFView;
import com.quarador.android.UIManager;

/**
 * 网页浏览界面
 * 
 */
public class LWebFormView extends LFView implements FormTitleView.OnFormTitleViewBackClickListener, View.OnClickListener, ILFMsgListener {

	private Context _context = null;
	private LinearLayout _view = null;
	private FormTitleView _titleview = null;

	private LLableView _lableview = null;
	private LBorderLinearLayout _btnview = null;
	private WebView _webview = null;

	/**
	 * Values other than 0 or 1 make refresh set only the title and label text, leaving every
	 * visibility as it was.
	 */
	private int _type = 0; // 类型 0:表示直接打开url链接；1:表示打开之前弹框提示。

	private String _url = null;
	private String _title = null;
	/**
	 * Read only in init, so a change made after init does not reach the title bar.
	 */
	private int _titlevisibility = View.GONE;

	/**
	 * 构造方法
	 * 
	 * @param c
	 */
	public LWebFormView(Context c) {
		super(c);
		_context = c;
	}

	/**
	 * 设置窗体类型。
	 * 
	 * @param type
	 */
	public void setType(int type) {
		_type = type;
	}

	/**
	 * 设置URL链接.
	 * 
	 * @param title
	 * @param url
	 */
	public void setData(String title, String url) {
		_title = title;
		_url = url;
	}

	/**
	 * 设置标题栏的显示隐藏状态注:View.GONE，View.VISIBLE，View.INVISIBLE
	 * 
	 * @param visibility
	 */
	public void setTopViewVisibility(int visibility) {
		_titlevisibility = visibility;
	}

	/**
	 * Does nothing when the WebView has not been built or the URL is null or empty, and any
	 * exception from loading is dropped.
	 */
	private void loadUrl() {
		try {
			if (_webview != null) {
				if (_url != null) {
					if (!"".equals(_url)) {

						_webview.loadUrl(_url);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * With true, this object becomes the back listener, the button's click listener and a message
	 * listener; with false, all three are detached. Only init calls it, and only with true.
	 */
	private void regEvent(boolean isreg) {
		if (_titleview != null) {
			_titleview.setOnFormTitleViewBackClickListener(isreg ? this : null);
		}
		if (_btnview != null) {
			_btnview.setOnClickListener(isreg ? this : null);
		}
		if (isreg) {
			this.addILFMsgListener(this);
		} else {
			this.removeILFMsgListener(this);
		}
	}

	@Override
	public void init() {
		try {
			if (_context != null) {
				_view = new LinearLayout(_context);
				if (_view != null) {
					_view.setOrientation(LinearLayout.VERTICAL);
					_view.setBackgroundColor(Color.WHITE);

					// 标题
					_titleview = new FormTitleView(_context);
					if (_titleview != null) {
						_titleview.setTitle("");
						_titleview.setTopViewVisibility(_titlevisibility);
						_view.addView(_titleview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					}

					LinearLayout temp_ll1 = new LinearLayout(_context);
					if (temp_ll1 != null) {
						// A height of 0 with weight 1 makes this container take all height left
						// under the title bar.
						LinearLayout.LayoutParams temp_llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0);
						if (temp_llp != null) {
							temp_llp.weight = 1.0f;
							temp_ll1.setLayoutParams(temp_llp);
						}
						temp_ll1.setOrientation(LinearLayout.VERTICAL);
						temp_ll1.setBackgroundColor(Color.WHITE);
						temp_ll1.setGravity(Gravity.CENTER_HORIZONTAL);

						{
							// 提示内容
							_lableview = new LLableView(_context);
							if (_lableview != null) {
								LinearLayout.LayoutParams temp_llp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
								if (temp_llp1 != null) {
									// Margins are given in dp and scaled by screen density, so a
									// density of 2.0 gives 20 px on each side.
									temp_llp1.setMargins((int) (10.0f * getDensity()), (int) (10.0f * getDensity()), (int) (10.0f * getDensity()), (int) (10.0f * getDensity()));
									_lableview.setLayoutParams(temp_llp1);
								}
								_lableview.setMinHeight((int) (120.0f * getDensity()));
								_lableview.setBorderVisibility(true, true, true, true);
								_lableview.setBorderColor(Color.parseColor("#f4f2f3"));
								// Both the prompt label and the button start hidden, and refresh
								// decides which views to show.
								_lableview.setVisibility(View.GONE);
								temp_ll1.addView(_lableview);
							}
							// 按钮
							_btnview = new LBorderLinearLayout(_context);
							if (_btnview != null) {
								android.widget.LinearLayout.LayoutParams temp_llp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (36.0f * getDensity()));
								if (temp_llp2 != null) {
									_btnview.setLayoutParams(temp_llp2);
								}
								_btnview.setPadding((int) (20.0f * getDensity()), 0, (int) (20.0f * getDensity()), 0);
								_btnview.setFilletRadius(2.0f);
								_btnview.setGravity(Gravity.CENTER);
								_btnview.setBackgroundColor(Color.parseColor("#18B4ED"));
								_btnview.setBorderColor(Color.parseColor("#18B4ED"));
								_btnview.setVisibility(View.GONE);

								{
									// 文本框主要用来显示按钮上的文字
									TextView temp_tv = new TextView(_context);
									if (temp_tv != null) {
										temp_tv.setTextSize(UIManager.getInstance().FontSize14);
										temp_tv.setTextColor(Color.WHITE);
										temp_tv.setText("继续访问");
										_btnview.addView(temp_tv);
									}
								}

								temp_ll1.addView(_btnview);
							}

							{
								// WebView加载显示页面
								_webview = new WebView(_context);
								if (_webview != null) {
									// 取消滚动条
									_webview.setVerticalScrollBarEnabled(false);
									// 让WebView获得焦点
									_webview.requestFocus();
									// 同时缩小内容适应设备宽度
									_webview.getSettings().setLoadWithOverviewMode(true);
									// 使WebView使用支持JavaScript脚本
									_webview.getSettings().setJavaScriptEnabled(true);
									// 使WebView支持DOM
									_webview.getSettings().setDomStorageEnabled(true);
									// 使WebView支持宽视口
									_webview.getSettings().setUseWideViewPort(true);
									// 设置编码
									_webview.getSettings().setDefaultTextEncodingName("utf-8");
									// 设置页面加载处理
									_webview.setWebViewClient(new WebViewClient() {

										// 在当前WebView中打开链接
										@Override
										public boolean shouldOverrideUrlLoading(WebView view, String url) {
											// Returning true after loading the link in this same
											// WebView keeps navigation inside the form instead of
											// handing the link to another app.
											view.loadUrl(url);
											return true;
										}

										// 在页面加载结束时调用。
										@Override
										public void onPageFinished(WebView view, String url) {
											super.onPageFinished(view, url);
										}
									});
									// 下载链接交给系统浏览器或第三方程序处理
									_webview.setDownloadListener(new DownloadListener() {

										@Override
										public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
											// A download URL is handed to an ACTION_VIEW intent so
											// another app can open it. Null or empty URLs are
											// ignored, and an exception from startActivity, such
											// as having no app for the URI, is dropped.
											try {
												if (_context != null) {
													if (url != null) {
														if (!"".equals(url)) {
															Uri uri = Uri.parse(url);
															if (uri != null) {
																Intent i = new Intent("android.intent.action.VIEW", uri);
																if (i != null) {
																	_context.startActivity(i);
																}
															}
														}
													}
												}
											} catch (Exception e) {
											} finally {
											}
										}
									});
									// The WebView fills the weighted container, so it takes all
									// the space under the title bar.
									temp_ll1.addView(_webview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

								}
							}
							_view.addView(temp_ll1);
						}
					}
				}
			}
			// This runs only if building the views threw nothing; after an earlier exception the
			// listeners stay unregistered.
			regEvent(true);
		} catch (Exception e) {
		} finally {

		}
	}

	/**
	 * 获取form设置参数
	 * 
	 * @return
	 */
	@Override
	public FormParameter getFormParameter() {
		try {
			// Returns a FormParameter with its default values; null is returned only if the
			// constructor throws.
			FormParameter formParameter = new FormParameter();
			if (formParameter != null) {
				return formParameter;
			}
		} catch (Exception e) {
		} finally {
		}
		return null;
	}

	/**
	 * 获取View
	 */
	@Override
	public View getView() {
		return _view;
	}

	/**
	 * 刷新
	 */
	@Override
	public void refresh() {
		// The title is passed on even when null, and the label shows the raw URL as the text the
		// user is asked to confirm.
		if (_titleview != null) {
			_titleview.setTitle(_title);
		}
		if (_lableview != null) {
			_lableview.setText(_url);
		}
		// Type 0 hides the prompt and loads the page at once. Type 1 shows the prompt and hides
		// the WebView, so loading waits until onClick.
		if (_type == 0) {
			if (_lableview != null) {
				_lableview.setVisibility(View.GONE);
			}
			if (_btnview != null) {
				_btnview.setVisibility(View.GONE);
			}
			if (_webview != null) {
				_webview.setVisibility(View.VISIBLE);
			}
			loadUrl();
		} else if (1 == _type) {
			if (_lableview != null) {
				_lableview.setVisibility(View.VISIBLE);
			}
			if (_btnview != null) {
				_btnview.setVisibility(View.VISIBLE);
			}
			if (_webview != null) {
				_webview.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 轮询调用刷新
	 */
	@Override
	public void refreshByTime() {
	}

	@Override
	public void onFormTitleViewBackClick(View v) {
		// Pressing back on the title bar closes the whole form, even when the WebView has history
		// it could go back to.
		closeForm(false);
	}

	@Override
	public void onClick(View v) {
		try {
			if (v != null) {
				// Only clicks on the button view are handled, matched by reference. The steps
				// below mirror the type 0 branch of refresh.
				if (v == _btnview) {
					if (_lableview != null) {
						_lableview.setVisibility(View.GONE);
					}
					if (_btnview != null) {
						_btnview.setVisibility(View.GONE);
					}
					if (_webview != null) {
						_webview.setVisibility(View.VISIBLE);
					}
					loadUrl();
				}
			}
		} catch (Exception e) {
		} finally {

		}
	}

	/**
	 * 消息通知
	 * 
	 * @param msg
	 * @param parame
	 */
	@Override
	public Object onLFMsg(int msg, Object... parame) {
		Object obj = null;
		try {
			switch (msg) {
			// 返回事件
			case -10: {
				if (_webview != null) {
					if (_webview.canGoBack()) { // 表示按返回键
						// 时的操作
						_webview.goBack(); // 后退
						obj = false;
					} else {
						obj = true;
					}
				}
			}
				break;
			default:
				break;
			}
		} catch (Exception e) {
		} finally {

		}
		return obj;
	}

}
