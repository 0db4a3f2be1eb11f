/*
 * Builds an address-bar strip in code: a horizontal row holds back and forward buttons, then a URL
 * input and a go button, with a one-pixel divider line below it. Each button carries an integer
 * tag (-3 back, -2 forward, -1 go). onClick forwards that tag to the registered
 * OnLWebViewClickLintener, which decides what each tag does. Callers show or hide parts of the
 * strip and read or write the URL text through the public setters.
 */
package com.quarador.android.widget.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 *
 * @ClassName: LWebTitleView
 * @Description: 地址条布局
 *
 */
public class LWebTitleView extends LinearLayout implements android.view.View.OnClickListener {
	private Context _context = null;
	/**
	 * 地址条上工具按钮布局层
	 */
	private LinearLayout toolbtn_layout = null;
	/**
	 * 地址输入框和转向按钮层
	 */
	private LinearLayout address_layout = null;
	/**
	 * 网址输入框
	 */
	private EditText url_edit = null;
	/**
	 * 输入转向网址按钮
	 */
	private ImageButton go_btn = null;
	/**
	 * 回退按钮
	 */
	private ImageButton back_btn = null;
	/**
	 * 向前按钮
	 */
	private ImageButton before_btn = null;
	/**
	 * 监听
	 */
	private OnLWebViewClickLintener clicklintener = null;

	public LWebTitleView(Context context) {
		super(context);
		_context = context;
		init();
	}

	/**
	 * 
	 * @Title: setOnLWebViewClickLintener
	 * @Description: 设置回调接口
	 * @param @param clicklintener
	 * @return void
	 */
	public void setOnLWebViewClickLintener(OnLWebViewClickLintener clicklintener) {
		// Stores one listener, so a later call replaces it. Null stops click forwarding, because
		// onClick checks for it.
		this.clicklintener = clicklintener;
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Each stage runs in its own try block and returns on failure. A failure leaves the later
		// fields null, and the public setters, which check for null, then do nothing.
		if (null != _context) {
			// 这个布局为竖向排列
			try {
				this.setOrientation(LinearLayout.VERTICAL);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			LinearLayout next_rela;
			try {
				// Children are pushed to the right edge. The parent may replace these params, as
				// LWebView does with its own width and height.
				this.setGravity(Gravity.RIGHT);
				LinearLayout.LayoutParams toplp = new LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				if (null != toplp) {
					this.setLayoutParams(toplp);
				}
				next_rela = new LinearLayout(_context);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			LinearLayout line;
			try {
				if (null != next_rela) {
					// 横向排列
					next_rela.setOrientation(LinearLayout.HORIZONTAL);
					next_rela.setGravity(Gravity.BOTTOM);
					LinearLayout.LayoutParams rela_lp = new LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					if (null != rela_lp) {
						// Margins are in pixels. The 5-pixel top margin spaces the row from
						// whatever sits above it.
						rela_lp.setMargins(0, 5, 0, 0);
						next_rela.setLayoutParams(rela_lp);
					}
					this.addView(next_rela);
					// The tool group is added first, so the navigation buttons sit left of the
					// address field. Hiding it lets the address group take the freed width.
					toolbtn_layout = new LinearLayout(_context);
					if (null != toolbtn_layout) {
						toolbtn_layout.setOrientation(LinearLayout.HORIZONTAL);
						LinearLayout.LayoutParams toollp = new LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						if (null != toollp) {
							toolbtn_layout.setLayoutParams(toollp);
						}
						next_rela.addView(toolbtn_layout);
						back_btn = new ImageButton(_context);
						if (null != back_btn) {
							// The tag is the command code that onClick reads back. The listener in
							// LWebView treats -3 as back.
							back_btn.setTag(-3);
							back_btn.setOnClickListener(this);
							LinearLayout.LayoutParams back_lp = new LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.MATCH_PARENT);
							if (null != back_lp) {
								back_lp.setMargins(5, 0, 0, 0);
								back_btn.setLayoutParams(back_lp);
							}
							toolbtn_layout.addView(back_btn);
						}
						before_btn = new ImageButton(_context);
						if (null != before_btn) {
							before_btn.setTag(-2);
							before_btn.setOnClickListener(this);
							LinearLayout.LayoutParams be_lp = new LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.MATCH_PARENT);
							if (null != be_lp) {
								be_lp.setMargins(5, 0, 0, 0);
								before_btn.setLayoutParams(be_lp);
							}
							toolbtn_layout.addView(before_btn);
						}
					}
					address_layout = new LinearLayout(_context);
					if (null != address_layout) {
						address_layout.setOrientation(LinearLayout.HORIZONTAL);
						// Width 0 with weight 1 makes the address group take all the row width the
						// tool buttons leave. For example, in a 720-pixel row with 200 pixels of
						// buttons, it gets 520.
						LinearLayout.LayoutParams addlp = new LayoutParams(0,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						if (null != addlp) {
							addlp.weight = 1;
							address_layout.setLayoutParams(addlp);
						}
						next_rela.addView(address_layout);
						url_edit = new EditText(_context);
						if (null != url_edit) {
							url_edit.setMaxLines(2);
							LinearLayout.LayoutParams edit_lp = new LayoutParams(0,
									LinearLayout.LayoutParams.MATCH_PARENT);
							if (null != edit_lp) {
								// The same weight rule applies inside the address group: the input
								// fills whatever width the go button leaves.
								edit_lp.weight = 1;
								edit_lp.setMargins(5, 0, 0, 0);
								url_edit.setLayoutParams(edit_lp);
							}
							address_layout.addView(url_edit);
						}
						go_btn = new ImageButton(_context);
						if (null != go_btn) {
							// -1 is the go command. On receiving it, the listener reads
							// getUrlText.
							go_btn.setTag(-1);
							go_btn.setOnClickListener(this);
							LinearLayout.LayoutParams go_lp = new LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.MATCH_PARENT);
							if (null != go_lp) {
								go_lp.setMargins(5, 0, 5, 0);
								go_btn.setLayoutParams(go_lp);
							}
							address_layout.addView(go_btn);
						}
					}
				}
				line = new LinearLayout(_context);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			try {
				if (null != line) {
					// A full-width strip 1 pixel high in this color acts as the divider under the
					// row.
					line.setBackgroundColor(Color.parseColor("#eedacc"));
					line.setOrientation(LinearLayout.HORIZONTAL);
					LinearLayout.LayoutParams line_lp = new LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 1);
					if (null != line_lp) {
						line.setLayoutParams(line_lp);
					}
					this.addView(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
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
		// Disabling the input blocks typing, but setUrlText can still change its text.
		if (null != url_edit) {
			url_edit.setEnabled(isis);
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
		if (null != address_layout) {
			// GONE rather than INVISIBLE, so the hidden group frees its space in the row.
			int visi = isis ? View.VISIBLE : View.GONE;
			address_layout.setVisibility(visi);
		}
	}

	/**
	 * 
	 * @Title: setIsShowToolView
	 * @Description: 设置与是否显示工具按钮布局层
	 * @param @param isis
	 * @return void
	 */
	public void setIsShowToolView(boolean isis) {
		if (null != toolbtn_layout) {
			int visi = isis ? View.VISIBLE : View.GONE;
			toolbtn_layout.setVisibility(visi);
		}
	}

	/**
	 * 
	 * @Title: setUrlText
	 * @Description: 设置地址栏内容
	 * @param @param url
	 * @return void
	 */
	public void setUrlText(String url) {
		// Null or empty input is ignored, so the bar keeps its previous text instead of being
		// cleared.
		if (null != url && !"".equals(url) && null != url_edit) {
			url_edit.setText(url);
		}
	}

	/**
	 * 
	 * @Title: getUrlText
	 * @Description:获取地允栏也网址
	 * @return String
	 */
	public String getUrlText() {
		// Returns null only when the input reference is gone, as after OnDeStroy. Otherwise it
		// returns the current text, which may be empty.
		String url = null;
		if (null != url_edit) {
			url = url_edit.getText().toString();
		}
		return url;
	}

	@Override
	public void onClick(View v) {
		if (null != v) {
			try {
				// The unboxing yields -3, -2 or -1 for the three buttons. A view without an
				// Integer tag throws here, and the catch only logs it.
				int tag = (Integer) v.getTag();
				if (null != clicklintener) {
					clicklintener.OnLWebClick(tag);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * @Title: OnDeStroy
	 * @Description: 摧毁对象
	 * @return void
	 */
	public void OnDeStroy() {
		// Only references are dropped; the views stay in the layout. Afterwards setters do nothing
		// and getUrlText returns null.
		_context = null;
		address_layout = null;
		back_btn = null;
		before_btn = null;
		clicklintener = null;
		toolbtn_layout = null;
		url_edit = null;
	}

}
