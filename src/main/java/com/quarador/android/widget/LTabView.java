/*
 * Builds a framed navigation bar made of a title row, a content area and a bottom border, and
 * redirects every view added to it into that content area. The title row holds a horizontally
 * scrolling strip of tab buttons, with an optional title view, and a fixed strip of extend
 * buttons: search, return, close, number badge, text buttons and image buttons that cycle through
 * images. Each button is a LinearLayout tagged with an LTabViewData, and onClick and onTouch read
 * that tag to choose the selection change, the pressed look and the event value sent to
 * OnLTabViewClickListener. Type 1 turns the tabs into a breadcrumb-like trail: tabs start
 * unselected and clicking one removes every tab after it. init runs inside each constructor, so
 * the chrome and _cview exist before any child is added. After OnDestroy clears the fields, the
 * null checks turn most public methods into silent no-ops.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.R;
import com.quarador.android.UIManager;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 类似于Activity顶部的导航条
 */
public class LTabView extends LinearLayout implements View.OnClickListener,
		View.OnTouchListener
{
	/**
	 * Used to build every child view. OnDestroy clears it, after which getTabButton and
	 * getExtendNumberButton return null.
	 */
	private Context _context = null;
	/**
	 * Vertical root column and the one child this view adds to itself with super.addView;
	 * onFinishInflate uses it to tell the bar's own chrome apart from inflated children.
	 */
	private LinearLayout _view = null;
	/**
	 * Content area between the side borders; all five addView overloads forward here once it
	 * exists.
	 */
	private LinearLayout _cview = null;
	/**
	 * Left cap of the title row. Its drawable shows the selected look only while the first tab-row
	 * child is a selected normal tab.
	 */
	private ImageView _left_iv = null;
	private LinearLayout _title_body_ll = null;
	/**
	 * Row inside the scroll view that holds tab buttons and at most one title view, each tagged
	 * with an LTabViewData.
	 */
	private LinearLayout _tab_body_ll = null;
	/**
	 * Fixed strip to the right of the tabs. Most extend buttons are inserted at index 0, while the
	 * close button is appended at the end.
	 */
	private LinearLayout _extend_button_body_ll = null;
	/**
	 * Badge text, created only by getExtendNumberButton; before that, setNumber only stores the
	 * count.
	 */
	private TextView _extend_button_tv = null;
	/**
	 * Search, return, number and close containers are built once, on their first show, and later
	 * only toggle between VISIBLE and GONE.
	 */
	private LinearLayout _search_button_ll = null;
	private LinearLayout _return_button_ll = null;
	private LinearLayout _number_button_ll = null;
	private LinearLayout _close_button_ll = null;
	/**
	 * Plain top border, shown in place of the title row when the title is hidden.
	 */
	private LinearLayout _no_title_topborder_ll = null;
	// 点击切换事件监听
	private OnLTabViewClickListener _listener = null;
	/**
	 * Last value passed to setNumber; it seeds the badge text when the badge is first built.
	 */
	private int _count = 0;
	/**
	 * _width and _height size the root column _view in init.
	 */
	private int _width = LinearLayout.LayoutParams.FILL_PARENT;
	private int _height = LinearLayout.LayoutParams.FILL_PARENT;
	/**
	 * Read only in init to set _cview's orientation; the overridden setOrientation changes _cview
	 * directly and leaves this field alone.
	 */
	private int _orientation = LinearLayout.VERTICAL;
	// 选项卡类型:0为普通选项卡,1为弹出式选项卡(点击后移除其后的选项卡)
	private int _typy = 0;
	// 放大镜事件值
	private int _searchButtonEventValue = -1;
	// 返回事件值
	private int _returnButtonEventValue = -8;
	// 关闭事件值
	private int _closeButtonEventValue = -9;
	// 是否显示标题
	private boolean _showtitle = true;
	/**
	 * Scale factor from FrameworkManager that turns dp-style margins and sizes into pixels, e.g. a
	 * 5 margin at density 2.0 becomes 10 px.
	 */
	private float _density = 1;

	/**
	 * 定义类似于Activity顶部的导航条
	 * 
	 * @param context
	 *            上下文
	 */
	public LTabView(Context context) {
		super(context);
		// init creates every child with _context, so the context has to be stored before init
		// runs.
		this._context = context;
		init();
	}

	/**
	 * 定义类似于Activity顶部的导航条
	 * 
	 * @param context
	 *            上下文
	 * @param attrs
	 *            属性值
	 */
	public LTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Same order as the one-argument constructor: store the context first, then build the
		// chrome.
		this._context = context;
		init();
	}

	/**
	 * 定义类似于Activity顶部的导航条
	 * 
	 * @param context
	 *            上下文
	 * @param attrs
	 *            属性值
	 * @param defStyle
	 *            样式
	 */
	public LTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Same order again, since init reads _context for every view it creates.
		this._context = context;
		init();
	}

	// 初始化控件
	public void init() {
		// Any exception while building is caught and logged only in debug mode. Fields not yet
		// assigned stay null, and the public methods then skip their work.
		try {
			_density = FrameworkManager.getInstance().getDensity();
			this._view = new LinearLayout(this._context);
			if (_view == null)
				return;
			_view.setLayoutParams(new LinearLayout.LayoutParams(_width, _height));
			_view.setOrientation(LinearLayout.VERTICAL);
			// Goes straight to super.addView, so the root column is attached to the bar itself and
			// not routed through the overridden addView.
			super.addView(_view);

			// 标题包装容器,放在整个导航条的上部,用以放置左边,中间,右边的三个容器
			_title_body_ll = new LinearLayout(this._context);
			if (_title_body_ll != null) {
				_title_body_ll.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				_title_body_ll.setOrientation(LinearLayout.HORIZONTAL);
				// Field initializers have already run, so _showtitle still holds its default true
				// here; setShowTitle switches the visibility afterwards.
				if (_showtitle == false)
					_title_body_ll.setVisibility(View.GONE);
				_view.addView(_title_body_ll);

				// 标题左边的容器,放置标题左边的原型图片
				LinearLayout left_ll = new LinearLayout(this._context);
				// 创建左边放置左边的容器
				if (left_ll != null) {
					left_ll.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					left_ll.setOrientation(LinearLayout.HORIZONTAL);
					// Title row layout, left to right: left cap, weighted middle column, right
					// cap.
					_title_body_ll.addView(left_ll);

					_left_iv = new ImageView(this._context);
					// 显示左边的原型
					if (_left_iv != null) {
						_left_iv.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
						_left_iv.setImageResource(R.drawable.ltabview_tab_left_unselected);
						left_ll.addView(_left_iv);
					}
				}

				// 标题中间的容器,上部为边框图片,下部为标题选项按钮和扩展按钮
				LinearLayout m_ll = new LinearLayout(this._context);
				if (m_ll != null) {
					// Width 0 with weight 1 lets the middle column take all space between the two
					// caps.
					LayoutParams m_lp = new LayoutParams(0,
							LinearLayout.LayoutParams.FILL_PARENT);
					if (m_lp != null) {
						m_lp.weight = 1;
						m_ll.setLayoutParams(m_lp);
						m_ll.setOrientation(LinearLayout.VERTICAL);
						_title_body_ll.addView(m_ll);

						// 上边的图片
						LinearLayout mt_ll = new LinearLayout(this._context);
						if (mt_ll != null) {
							mt_ll.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
							mt_ll.setOrientation(LinearLayout.HORIZONTAL);
							m_ll.addView(mt_ll);

							ImageView mt_top_iv = new ImageView(this._context);
							if (mt_top_iv != null) {
								mt_top_iv
										.setLayoutParams(new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.FILL_PARENT,
												LinearLayout.LayoutParams.WRAP_CONTENT));
								mt_top_iv.setScaleType(ImageView.ScaleType.FIT_XY);
								mt_top_iv
										.setImageResource(R.drawable.ltabview_tab_top);
								mt_ll.addView(mt_top_iv);
							}
						}

						// 标题选项按钮(多选、单选、标题容器)
						LinearLayout mb_ll = new LinearLayout(this._context);
						if (mb_ll != null) {
							// Height 0 with weight 1 makes the tab row fill whatever height the
							// top border image leaves in the middle column.
							LayoutParams mb_lp = new LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT, 0);
							if (mb_lp != null) {
								mb_lp.weight = 1;
								mb_ll.setLayoutParams(mb_lp);
							}
							mb_ll.setBackgroundResource(R.drawable.ltabview_tab_unselected);
							mb_ll.setOrientation(LinearLayout.HORIZONTAL);
							m_ll.addView(mb_ll);

							// 创建点我按钮容器
							HorizontalScrollView hsv = new HorizontalScrollView(
									this._context);
							if (hsv != null) {
								LayoutParams lp = new LayoutParams(0,
										LinearLayout.LayoutParams.FILL_PARENT);
								if (lp != null) {
									lp.weight = 1;
									hsv.setLayoutParams(lp);
								}
								// Fill-viewport stretches the tab row to the scroll view's width
								// when the tabs are narrower than it.
								hsv.setFillViewport(true);
								mb_ll.addView(hsv);

								// Tabs scroll sideways when they overflow, while the extend strip
								// added next to the scroll view stays in place.
								_tab_body_ll = new LinearLayout(this._context);
								if (_tab_body_ll != null) {
									_tab_body_ll
											.setLayoutParams(new LinearLayout.LayoutParams(
													LinearLayout.LayoutParams.WRAP_CONTENT,
													LinearLayout.LayoutParams.FILL_PARENT));
									_tab_body_ll.setOrientation(LinearLayout.HORIZONTAL);
									hsv.addView(_tab_body_ll);
								}
							}

							// Sits in mb_ll beside the scroll view, so extend buttons never scroll
							// with the tabs.
							_extend_button_body_ll = new LinearLayout(this._context);
							if (_extend_button_body_ll != null) {
								_extend_button_body_ll
										.setLayoutParams(new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.WRAP_CONTENT,
												LinearLayout.LayoutParams.FILL_PARENT));
								_extend_button_body_ll
										.setOrientation(LinearLayout.HORIZONTAL);
								mb_ll.addView(_extend_button_body_ll);
							}
						}
					}
				}

				// 标题右边的容器,放置标题右边的原型图片
				LinearLayout right_ll = new LinearLayout(this._context);
				// 创建右边放置右边的容器
				if (right_ll != null) {
					right_ll.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					right_ll.setOrientation(LinearLayout.HORIZONTAL);
					_title_body_ll.addView(right_ll);

					ImageView right_iv = new ImageView(this._context);
					// 显示右边的原型
					if (right_iv != null) {
						right_iv.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
						right_iv.setImageResource(R.drawable.ltabview_tab_right);
						right_ll.addView(right_iv);
					}
				}
			}

			// 显示没有标题时的顶部边框
			_no_title_topborder_ll = new LinearLayout(this._context);
			if (_no_title_topborder_ll != null) {
				_no_title_topborder_ll
						.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
				_no_title_topborder_ll.setOrientation(LinearLayout.HORIZONTAL);
				// Shown only when the title is hidden, which keeps it and the title row mutually
				// exclusive.
				if (_showtitle == true)
					_no_title_topborder_ll.setVisibility(View.GONE);
				_view.addView(_no_title_topborder_ll);

				ImageView mt_top_iv = new ImageView(this._context);
				if (mt_top_iv != null) {
					mt_top_iv
							.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
					mt_top_iv.setScaleType(ImageView.ScaleType.FIT_XY);
					mt_top_iv
							.setImageResource(R.drawable.ltabview_tab_top);
					_no_title_topborder_ll.addView(mt_top_iv);
				}
			}

			// Middle band with a left border, the content area and a right border; height 0 and
			// weight 1 give it all vertical space between the top parts and the bottom border.
			LinearLayout mbk_ll = new LinearLayout(this._context);
			if (mbk_ll != null) {
				LayoutParams mbk_lp = new LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 0);
				if (mbk_lp != null) {
					mbk_lp.weight = 1;
					mbk_ll.setLayoutParams(mbk_lp);
					mbk_ll.setOrientation(LinearLayout.HORIZONTAL);
				}
				_view.addView(mbk_ll);
				{
					LinearLayout left_mbk_ll = new LinearLayout(this._context);
					// 创建左边放置左边的容器
					if (left_mbk_ll != null) {
						left_mbk_ll
								.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.FILL_PARENT));
						left_mbk_ll.setOrientation(LinearLayout.HORIZONTAL);
						mbk_ll.addView(left_mbk_ll);
						{
							ImageView left_mbk_iv = new ImageView(this._context);
							// 显示左边的原型
							if (left_mbk_iv != null) {
								left_mbk_iv
										.setLayoutParams(new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.WRAP_CONTENT,
												LinearLayout.LayoutParams.FILL_PARENT));
								// FIT_XY stretches the border image to the full band height.
								left_mbk_iv.setScaleType(ImageView.ScaleType.FIT_XY);
								left_mbk_iv
										.setImageResource(R.drawable.ltabview_left);
								left_mbk_ll.addView(left_mbk_iv);
							}
						}
					}
				}
				{
					_cview = new LinearLayout(this._context);
					if (_cview != null) {
						LayoutParams mbk_clp = new LayoutParams(0,
								LinearLayout.LayoutParams.FILL_PARENT);
						if (mbk_clp != null) {
							mbk_clp.weight = 1;
							_cview.setLayoutParams(mbk_clp);
							_cview.setBackgroundColor(Color.parseColor("#ffffff"));
							// Only place that applies _orientation. Later orientation changes go
							// through the overridden setOrientation.
							_cview.setOrientation(_orientation);
							mbk_ll.addView(_cview);
						}
					}
				}
				{
					LinearLayout right_mbk_ll = new LinearLayout(this._context);
					// 创建右边放置右边的容器
					if (right_mbk_ll != null) {
						right_mbk_ll
								.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.FILL_PARENT));
						right_mbk_ll.setOrientation(LinearLayout.HORIZONTAL);
						mbk_ll.addView(right_mbk_ll);
						{
							ImageView right_mbk_iv = new ImageView(this._context);
							// 显示右边的原型
							if (right_mbk_iv != null) {
								right_mbk_iv
										.setLayoutParams(new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.WRAP_CONTENT,
												LinearLayout.LayoutParams.FILL_PARENT));
								right_mbk_iv.setScaleType(ImageView.ScaleType.FIT_XY);
								right_mbk_iv
										.setImageResource(R.drawable.ltabview_right);
								right_mbk_ll.addView(right_mbk_iv);
							}
						}
					}
				}
			}

			// Bottom border row, stretched across the full width.
			LinearLayout mbt_ll = new LinearLayout(this._context);
			if (mbt_ll != null) {
				mbt_ll.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				mbt_ll.setOrientation(LinearLayout.HORIZONTAL);
				_view.addView(mbt_ll);

				ImageView mbt_top_iv = new ImageView(this._context);
				if (mbt_top_iv != null) {
					mbt_top_iv
							.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
					mbt_top_iv.setScaleType(ImageView.ScaleType.FIT_XY);
					mbt_top_iv
							.setImageResource(R.drawable.ltabview_bottom);
					mbt_ll.addView(mbt_top_iv);
				}
			}
		} catch (Exception e) {
			// The log carries only the class name, not the exception, and only when the debugger
			// flag is on.
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
		}
	}

	/**
	 * 是否显示标题
	 * 
	 * @param isShow
	 */
	public void setShowTitle(boolean isShow) {
		// Stores the flag and flips both rows so that exactly one of the title row and the plain
		// top border is visible.
		this._showtitle = isShow;
		if (isShow == true) {
			if (_title_body_ll != null)
				_title_body_ll.setVisibility(View.VISIBLE);

			if (_no_title_topborder_ll != null)
				_no_title_topborder_ll.setVisibility(View.GONE);
		} else {
			if (_title_body_ll != null)
				_title_body_ll.setVisibility(View.GONE);

			if (_no_title_topborder_ll != null)
				_no_title_topborder_ll.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置LTabView的类型
	 * 
	 * @param type
	 */
	public void setType(int type) {
		// Read when tabs are built (split image, forced unselection) and when they are clicked
		// (popup removal, no background change), so set it before adding tabs. Tabs that already
		// exist keep their split image.
		this._typy = type;
	}

	@Override
	public void setOrientation(int orientation) {
		// Applies to the content area, not to the bar's own layout. Calls made before init creates
		// _cview are ignored.
		if (_cview != null)
			_cview.setOrientation(orientation);

	}

	/**
	 * 点击按钮监听器
	 * 
	 * @param listener
	 *            点击按钮事件监听
	 */
	public void setOnLTabViewClickListener(OnLTabViewClickListener listener) {
		// One listener only; a later call replaces it, and OnDestroy clears it.
		this._listener = listener;
	}

	/**
	 * 删除所有的View
	 */
	@Override
	public void removeAllViewsInLayout() {
		// Clears only the content area; the bar's chrome stays in place.
		if (_cview != null)
			_cview.removeAllViewsInLayout();
	}

	/**
	 * 删除所有的View
	 */
	@Override
	public void removeAllViews() {
		if (_cview != null) {
			// Clears the content area the same way removeAllViewsInLayout does, then calls
			// removeAllViews on it as well.
			_cview.removeAllViewsInLayout();
			_cview.removeAllViews();
		}
	}

	/**
	 * 设置标题选项卡选中的按钮
	 * 
	 * @param index
	 *            索引，从0开始计算
	 */
	public void setSwitchButtonSelected(int index) {
		try {
			// Only the upper bound is checked; an index past the last child does nothing.
			if (_tab_body_ll != null && index <= _tab_body_ll.getChildCount() - 1) {
				View v = _tab_body_ll.getChildAt(index);
				if (v != null && v.getTag() != null) {
					LTabViewData btn = (LTabViewData) v.getTag();
					if (btn != null) {
						// 标题不可选中,跳到下一个
						if (5 == btn.type)
							setSwitchButtonSelected(index + 1);
						else
							changeSwitchButtonUI(btn);
					}
				}
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
		} finally {
		}
	}

	/**
	 * 删除选项按钮
	 * 
	 * @param eventValue
	 *            事件值
	 */
	public void removeSwitchButton(int eventValue) {
		try {
			if (_tab_body_ll != null) {
				// Matches on the event value stored in each tag. Only the first match is removed;
				// the break keeps the loop from reading indices that shifted after removal.
				for (int i = 0, len = _tab_body_ll.getChildCount(); i < len; i++) {
					View v = _tab_body_ll.getChildAt(i);
					if (v != null && v.getTag() != null) {
						LTabViewData btn = (LTabViewData) v.getTag();
						// A title view's tag keeps the default eventValue of -1, so passing -1 can
						// match it.
						if (btn != null && eventValue == btn.eventValue) {
							v.setOnClickListener(null);
							_tab_body_ll.removeView(v);
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
		} finally {
		}
	}

	/**
	 * 增加一个按钮
	 * 
	 * @param sb
	 *            LTabViewData
	 */
	public void addSwitchButton(LTabViewData sb) {
		try {
			if (sb != null && _tab_body_ll != null) {
				// getTabButton stamps type 0 on the data and, in popup mode, clears selected; the
				// caller's object becomes the view's tag and is changed in place.
				LinearLayout v = getTabButton(sb);
				if (v != null) {
					v.setOnClickListener(this);
					_tab_body_ll.addView(v);
				}

				// After each add, the left cap is worked out again from the first child:
				// unselected when that child is a title or in popup mode, selected when it is a
				// selected tab, and unchanged otherwise.
				View first_v = _tab_body_ll.getChildAt(0);
				if (first_v != null && first_v.getTag() != null
						&& first_v.getTag() instanceof LTabViewData) {
					LTabViewData ld = (LTabViewData) first_v
							.getTag();
					if (ld != null) {
						// Adding a tab marked selected does not clear other tabs' selection; that
						// happens on the next call to changeSwitchButtonUI.
						if (5 == ld.type
								|| 1 == _typy) {
							_left_iv.setImageResource(R.drawable.ltabview_tab_left_unselected);
						} else if (ld.selected == true)
							_left_iv.setImageResource(R.drawable.ltabview_tab_left_selected);
					}
				}
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
		} finally {
		}
	}

	/**
	 * 增加一个按钮
	 * 
	 * @param txt
	 *            点我的按钮文本
	 * @param eventValue
	 *            事件值
	 * @param width
	 *            按钮宽度
	 * @param selected
	 *            是否默认选中
	 */
	public void addSwitchButton(String txt, int eventValue, int width,
			boolean selected) {
		try {
			// A null or empty label is ignored without any notice.
			if (txt == null || "".equals(txt))
				return;

			LTabViewData sb = new LTabViewData();
			sb.text = txt;
			sb.selected = selected;
			// With mutilClick set, the listener also hears clicks on the tab that is already
			// selected.
			sb.mutilClick = true;
			sb.width = width;
			sb.eventValue = eventValue;

			addSwitchButton(sb);
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
		} finally {
		}
	}

	/**
	 * 增加自定义的扩展按钮
	 * 
	 * @param sb
	 *            LTabViewData
	 */
	public void addExtendButton(LTabViewData sb) {
		try {
			if (sb != null && _extend_button_body_ll != null) {
				// getExtendButton sets type 3 and mutilClick true on the data, overwriting
				// whatever the caller put in those fields.
				LinearLayout v = getExtendButton(sb);
				if (v != null) {
					// Both listeners are needed: the touch listener swaps the pressed look, and
					// the click listener reports the event.
					v.setOnClickListener(this);
					v.setOnTouchListener(this);
					// 新按钮放在最前面
					_extend_button_body_ll.addView(v, 0);
				}
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
		} finally {
		}
	}

	/**
	 * 增加一个扩展按钮
	 * 
	 * @param txt
	 *            按钮文本
	 * @param eventValue
	 *            事件值
	 */
	public void addExtendButton(String txt, int eventValue) {
		// The default width 80 goes to the label's LayoutParams as raw pixels, not scaled by
		// _density.
		this.addExtendButton(txt, eventValue, 80);
	}

	/**
	 * 增加一个扩展按钮
	 * 
	 * @param txt
	 *            按钮文本
	 * @param eventValue
	 *            事件值
	 * @param width
	 *            扩展按钮的宽度
	 */
	public void addExtendButton(String txt, int eventValue, int width) {
		try {
			if (txt == null || "".equals(txt))
				return;

			LTabViewData sb = new LTabViewData();
			sb.text = txt;
			sb.eventValue = eventValue;
			sb.width = width;
			// The shared builder overload attaches the touch and click listeners and places the
			// button first in the strip.
			addExtendButton(sb);
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
		} finally {
		}
	}

	/**
	 * 增加一个扩展按钮
	 * 
	 * @param txt
	 *            按钮文本
	 * @param eventValue
	 *            事件值
	 * @param width
	 *            扩展按钮的宽度
	 * @param isMutilClick
	 *            是否允许多次被点击
	 */
	public void addExtendButton(String txt, int eventValue, int width,
			boolean isMutilClick) {
		try {
			if (txt == null || "".equals(txt))
				return;

			LTabViewData sb = new LTabViewData();
			sb.text = txt;
			sb.eventValue = eventValue;
			sb.width = width;
			sb.mutilClick = isMutilClick;
			// Routed through the LTabViewData overload, which builds the view with
			// getExtendButton.
			addExtendButton(sb);
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
		} finally {
		}
	}

	/**
	 * 增加一个扩展按钮
	 * 
	 * @param imgs
	 *            图片组
	 * @param eventValues
	 *            事件值组，顺序编号
	 */
	public void addExtendButton(int[] imgs, int[] eventValues) {
		try {
			// At least two images are required, since 1 >= length rejects a single one, and both
			// arrays must be the same length; otherwise nothing is added.
			if (imgs == null || 1 >= imgs.length || eventValues == null
					|| imgs.length != eventValues.length
					|| _extend_button_body_ll == null)
				return;

			LTabViewData sd = new LTabViewData();
			// The button starts on the first event value. onClick later looks up this value's
			// position in eventValues to decide the next one.
			sd.eventValue = eventValues[0];
			sd.eventValues = new ArrayList<Integer>();
			for (int i = 0; i < eventValues.length; i++)
				sd.eventValues.add(eventValues[i]);
			sd.switchimg = new ArrayList<Integer>();
			for (int i = 0; i < imgs.length; i++)
				sd.switchimg.add(imgs[i]);

			// getExtendSwitchButton shows the first image and sets type 6, which is what makes
			// onClick cycle this button.
			LinearLayout v = getExtendSwitchButton(sd);
			if (v != null) {
				v.setOnClickListener(this);
				v.setOnTouchListener(this);
				// 新按钮放在最前面
				_extend_button_body_ll.addView(v, 0);
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
		} finally {
		}
	}

	/**
	 * 设置标题文本和字号
	 * 
	 * @param img
	 *            标题图片
	 * @param title
	 *            标题文本
	 * @param size
	 *            文本尺寸
	 * @param color
	 *            文本颜色
	 * @param gravity
	 *            标题位置
	 */
	public void setTitle(int img, String title, float size, int color,
			int gravity) {
		try {
			if (_tab_body_ll != null) {
				// 从后往前找到已有的标题并删除
				for (int i = _tab_body_ll.getChildCount() - 1; i >= 0; i--) {
					View v = _tab_body_ll.getChildAt(i);
					if (v != null && v.getTag() != null) {
						LTabViewData btn = (LTabViewData) v.getTag();
						if (btn != null && 5 == btn.type) {
							_tab_body_ll.removeViewAt(i);
							break;
						}
					}
				}

				// getTitleView returns null for a null or empty title, so passing one removes the
				// current title without adding another.
				View v = getTitleView(img, title, size, color, gravity);
				if (v != null)
					_tab_body_ll.addView(v);
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
		} finally {
		}
	}

	/**
	 * 设置关闭的按钮事件值
	 * 
	 * @param value
	 */
	public void setCloseButtonEventValue(int value) {
		try {
			// The stored value is used when the close button is first built. If it already exists,
			// its tag is updated in place, so the next click reports the new value.
			this._closeButtonEventValue = value;
			if (_close_button_ll != null && _close_button_ll.getTag() != null) {
				LTabViewData ltd = (LTabViewData) _close_button_ll
						.getTag();
				if (ltd != null)
					ltd.eventValue = value;
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
		} finally {
		}
	}

	/**
	 * 是否显示关闭按钮
	 * 
	 * @param isShow
	 */
	public void setShowCloseButton(boolean isShow) {
		try {
			if (_extend_button_body_ll != null) {
				if (isShow == true) {
					if (_close_button_ll == null) {
						_close_button_ll = getExtendCloseButton();
						if (_close_button_ll != null) {
							// Appended at the end of the strip, so the close button stays
							// rightmost while later extend buttons are inserted at index 0 to its
							// left.
							_extend_button_body_ll.addView(_close_button_ll,
									_extend_button_body_ll.getChildCount());
							_close_button_ll.setOnClickListener(this);
							_close_button_ll.setOnTouchListener(this);
						}
					}

					if (_close_button_ll != null)
						_close_button_ll.setVisibility(View.VISIBLE);
				} else {
					if (_close_button_ll != null)
						_close_button_ll.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
		} finally {
		}
	}

	/**
	 * 设置放大镜按钮的事件值
	 * 
	 * @param value
	 */
	public void setSearchButtonEventValue(int value) {
		try {
			// Same scheme as the close value: stored for later creation, or written into the
			// existing button's tag.
			this._searchButtonEventValue = value;
			if (_search_button_ll != null && _search_button_ll.getTag() != null) {
				LTabViewData ltd = (LTabViewData) _search_button_ll
						.getTag();
				if (ltd != null)
					ltd.eventValue = value;
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
		} finally {
		}
	}

	/**
	 * 获取放大镜按钮的事件值
	 * 
	 * @return
	 */
	public int getSearchButtonEventValue() {
		return this._searchButtonEventValue;
	}

	/**
	 * 是否显示放大镜按钮
	 * 
	 * @param isShow
	 */
	public void setShowSearchButton(boolean isShow) {
		try {
			if (_extend_button_body_ll != null) {
				if (isShow == true) {
					if (_search_button_ll == null) {
						_search_button_ll = getExtendSearchButton();
						if (_search_button_ll != null) {
							// Inserted at index 0, so whichever of search, return, number or
							// custom buttons is added last ends up leftmost.
							_extend_button_body_ll.addView(_search_button_ll,0);
							_search_button_ll.setOnClickListener(this);
							_search_button_ll.setOnTouchListener(this);
						}
					}

					if (_search_button_ll != null)
						_search_button_ll.setVisibility(View.VISIBLE);
				} else {
					if (_search_button_ll != null)
						_search_button_ll.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
		} finally {
		}
	}

	/**
	 * 设置返回按钮的事件值
	 * 
	 * @param value
	 */
	public void setReturnButtonEventValue(int value) {
		try {
			// Stored for the return button's creation, or written into its tag if it already
			// exists.
			this._returnButtonEventValue = value;
			if (_return_button_ll != null && _return_button_ll.getTag() != null) {
				LTabViewData ltd = (LTabViewData) _return_button_ll
						.getTag();
				if (ltd != null)
					ltd.eventValue = value;
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
		} finally {
		}
	}

	/**
	 * 获取返回按钮的事件值
	 * 
	 * @return
	 */
	public int getReturnButtonEventValue() {
		return this._returnButtonEventValue;
	}

	/**
	 * 是否显示返回按钮
	 * 
	 * @param isShow
	 */
	public void setShowReturnButton(boolean isShow) {
		try {
			if (_extend_button_body_ll != null) {
				if (isShow == true) {
					if (_return_button_ll == null) {
						_return_button_ll = getExtendReturnButton();
						if (_return_button_ll != null) {
							// Placed first in the strip; the order of show calls decides the
							// left-to-right order of these buttons.
							_extend_button_body_ll.addView(_return_button_ll,0);
							_return_button_ll.setOnClickListener(this);
							_return_button_ll.setOnTouchListener(this);
						}
					}

					if (_return_button_ll != null)
						_return_button_ll.setVisibility(View.VISIBLE);
				} else {
					if (_return_button_ll != null)
						_return_button_ll.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
		} finally {
		}
	}

	/**
	 * 是否显示数字按钮
	 * 
	 * @param isShow
	 */
	public void setShowNumberButton(boolean isShow) {
		try {
			if (_extend_button_body_ll != null) {
				if (isShow == true) {
					if (_number_button_ll == null) {
						// Built with the current _count. No click or touch listener is attached,
						// so taps on the badge reach no listener.
						_number_button_ll = getExtendNumberButton(_count);
						if (_number_button_ll != null)
							_extend_button_body_ll.addView(_number_button_ll,
									0);
					}

					if (_number_button_ll != null)
						_number_button_ll.setVisibility(View.VISIBLE);
				} else {
					if (_number_button_ll != null)
						_number_button_ll.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
		} finally {
		}
	}

	/**
	 * 设置数量
	 * 
	 * @param num
	 *            数量值
	 */
	public void setNumber(int num) {
		// The count is always stored. The text changes only once the badge exists, and it shows
		// the plain decimal value, e.g. 12 becomes "12".
		this._count = num;
		if (_extend_button_tv != null)
			_extend_button_tv.setText(String.valueOf(_count));
	}

	/**
	 * Walks the tab row, marks the tab whose id matches as selected and deselects any other
	 * selected tab. Returns true only if the target was not already selected, e.g. with A
	 * selected, clicking B returns true and clicking B again returns false.
	 */
	private boolean changeSwitchButtonUI(LTabViewData sb) {
		boolean ischange = false;
		try {
			if (sb != null && _tab_body_ll != null) {
				for (int i = 0, len = _tab_body_ll.getChildCount(); i < len; i++) {
					View v = _tab_body_ll.getChildAt(i);
					if (v == null)
						continue;

					LTabViewData _sb = (LTabViewData) v
							.getTag();
					// Skips the title view (type 5) and any child without data, so only real tabs
					// take part in selection.
					if (_sb == null || _sb.type != 0)
						continue;

					// Matches on the random UUID id and not on the event value, so tabs with
					// duplicate event values are still told apart.
					if (sb.id.equals(_sb.id)) {
						if (_sb.selected == true)
							ischange = false;
						else
							ischange = true;

						_sb.selected = true;
						// In popup mode the selected flags still change, but backgrounds and the
						// left cap are left as they are.
						if (1 != _typy) {
							if (_left_iv != null) {
								// The left cap shows the selected look only when the selected tab
								// is at position 0.
								if (i == 0)
									_left_iv.setImageResource(R.drawable.ltabview_tab_left_selected);
								else
									_left_iv.setImageResource(R.drawable.ltabview_tab_left_unselected);
							}

							sb.view.setBackgroundResource(R.drawable.ltabview_tab_selected);
						}
					} else if (_sb.selected == true) {
						_sb.selected = false;
						if (1 != _typy)
							_sb.view.setBackgroundResource(R.drawable.ltabview_tab_unselected);
					}
				}
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
			// On failure it reports "no change", so onClick then notifies the listener only if the
			// button has mutilClick set.
			return false;
		} finally {
		}
		return ischange;
	}

	@Override
	public void addView(View child) {
		// Routes children into the content area. The child != _cview check keeps _cview from being
		// added into itself, and before init creates _cview, or after OnDestroy clears it,
		// children go to the bar itself.
		if (_cview != null && child != _cview)
			_cview.addView(child);
		else
			super.addView(child);
	}

	@Override
	public void addView(View child, int index) {
		// Same routing as addView(View), keeping the requested index inside the content area.
		if (_cview != null && child != _cview)
			_cview.addView(child, index);
		else
			super.addView(child, index);
	}

	@Override
	public void addView(View child, int width, int height) {
		// Same routing, with explicit width and height.
		if (_cview != null && child != _cview)
			_cview.addView(child, width, height);
		else
			super.addView(child, width, height);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		// Same routing, with the child's layout params.
		if (_cview != null && child != _cview)
			_cview.addView(child, params);
		else
			super.addView(child, params);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Same routing, with both index and params; layout inflation passes children through these
		// overloads.
		if (_cview != null && child != _cview)
			_cview.addView(child, index, params);
		else
			super.addView(child, index, params);
	}

	/**
	 * 退出动作
	 */
	public void OnDestroy() {
		// Drops the listener and view references. Later calls find null fields and do nothing, and
		// addView then adds straight to the bar.
		_listener = null;
		_cview = null;
		_left_iv = null;
		_tab_body_ll = null;
		_extend_button_body_ll = null;
		_extend_button_tv = null;
		if (_return_button_ll != null)
			_return_button_ll.setOnClickListener(null);
		_return_button_ll = null;
		if (_search_button_ll != null)
			_search_button_ll.setOnClickListener(null);
		_search_button_ll = null;
		if (_number_button_ll != null)
			_number_button_ll.setOnClickListener(null);
		_number_button_ll = null;
		if (_close_button_ll != null) {
			// The close button also has a touch listener, so both listeners are removed from it
			// before the reference is cleared.
			_close_button_ll.setOnTouchListener(null);
			_close_button_ll.setOnClickListener(null);
		}
		_close_button_ll = null;
		_no_title_topborder_ll = null;
		_title_body_ll = null;
		_context = null;
	}

	@Override
	protected void onFinishInflate() {
		// Moves every direct child other than _view into the content area. Walking backwards and
		// inserting at 0 keeps their order: [_view, A, B] moves B, then A, giving [A, B].
		int count = this.getChildCount();
		for (int i = count - 1; i >= 0; i--) {
			View child = this.getChildAt(i);
			if (_view != child) {
				// removeView is not overridden, so this detaches the child from the bar itself
				// before it is re-added to _cview.
				this.removeView(child);
				if (_cview != null)
					_cview.addView(child, 0);
			}
		}
		super.onFinishInflate();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			// The tag type picks the pressed look: type 0 recolours the tab text in view1, types 1
			// and 4 swap the container background, type 2 swaps the close icon, and type 3
			// recolours the label.
			if (v != null && v.getTag() != null
					&& v.getTag() instanceof LTabViewData) {
				LTabViewData ltvd = (LTabViewData) v
						.getTag();
				// Buttons whose data has no view, such as the title view, get no pressed look.
				if (ltvd != null && ltvd.view != null) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (ltvd.type == 0)
							((TextView) ltvd.view1).setTextColor(Color
									.parseColor("#b3b3b3"));
						else if (1 == ltvd.type)
							((ViewGroup) ltvd.view)
									.setBackgroundResource(ltvd.touchDownImg);
						else if (2 == ltvd.type)
							((ImageView) ltvd.view)
									.setImageResource(ltvd.touchDownImg);
						else if (3 == ltvd.type)
							((TextView) ltvd.view).setTextColor(Color
									.parseColor("#b3b3b3"));
						else if (4 == ltvd.type)
							((ViewGroup) ltvd.view)
									.setBackgroundResource(ltvd.touchDownImg);
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						// On release, the same field each type changed on press is set back to its
						// normal value.
						if (ltvd.type == 0)
							((TextView) ltvd.view1).setTextColor(Color
									.parseColor("#2a2b2b"));
						else if (1 == ltvd.type)
							((ViewGroup) ltvd.view)
									.setBackgroundResource(ltvd.touchUpImg);
						else if (2 == ltvd.type)
							((ImageView) ltvd.view)
									.setImageResource(ltvd.touchUpImg);
						else if (3 == ltvd.type)
							((TextView) ltvd.view).setTextColor(Color
									.parseColor("#2a2b2b"));
						else if (4 == ltvd.type)
							((ViewGroup) ltvd.view)
									.setBackgroundResource(ltvd.touchUpImg);
					}
				}
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
		} finally {
		}
		// Returns false so the event is not consumed and the click listener still fires after the
		// touch handling.
		return false;
	}

	@Override
	public void onClick(View v) {
		boolean ischange = false;
		try {
			if (v != null && v.getTag() != null) {
				LTabViewData sd = (LTabViewData) v.getTag();
				if (sd != null) {
					// Only tabs (type 0) change the selection; extend buttons go straight to the
					// listener check.
					if (sd.type == 0) {
						ischange = changeSwitchButtonUI(sd);
						// 弹出式选项卡:移除被点击按钮之后的所有按钮
						if (1 == _typy && _tab_body_ll != null) {
							for (int i = _tab_body_ll.getChildCount() - 1; i >= 0; i--) {
								View rv = _tab_body_ll.getChildAt(i);
								if (rv == null)
									continue;

								if (v == rv)
									break;

								rv.setOnClickListener(null);
								_tab_body_ll.removeView(rv);
							}
						}
					}

					if (_listener != null) {
						// The listener fires when the selection changed or when the button allows
						// repeated clicks. Tabs added with the string overload and all extend
						// buttons set mutilClick, so only tabs built from caller data keep the
						// default false, and re-clicking such a selected tab stays silent.
						if (ischange == true)
							_listener.onLTabViewClick(LTabView.this, v,
									sd.eventValue);
						else if (sd.mutilClick)
							_listener.onLTabViewClick(LTabView.this, v,
									sd.eventValue);
					}

					// 轮循切换到下一个事件值和图片
					if (6 == sd.type) {
						for (int i = 0, len = sd.eventValues.size(); i < len; i++) {
							// If the current value is not found in the list, neither the value nor
							// the image changes.
							if (sd.eventValue == sd.eventValues.get(i)) {
								if (i == sd.eventValues.size() - 1) {
									sd.eventValue = sd.eventValues.get(0);

									if (sd.view != null)
										((ImageView) sd.view)
												.setImageResource(sd.switchimg
														.get(0));
									break;
								} else {
									sd.eventValue = sd.eventValues.get(i + 1);
									if (sd.view != null)
										((ImageView) sd.view)
												.setImageResource(sd.switchimg
														.get(i + 1));
									break;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
		} finally {
		}
	}

	private LinearLayout getExtendSwitchButton(LTabViewData sb) {
		if (sb == null)
			return null;

		LinearLayout v = null;
		try {
			v = new LinearLayout(this._context);
			if (v == null)
				return null;

			LayoutParams lp = new LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			if (lp != null) {
				// Left margin of 5 scaled by density, truncated to int, e.g. density 1.5 gives 7
				// px.
				lp.setMargins((int) (5 * _density), 0, 0, 0);
				v.setLayoutParams(lp);
			}
			v.setOrientation(LinearLayout.HORIZONTAL);
			v.setGravity(Gravity.CENTER);

			ImageView iv = new ImageView(this._context);
			if (iv != null) {
				LayoutParams l_lp = new LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				iv.setLayoutParams(l_lp);
				iv.setImageResource(sb.switchimg.get(0));
				v.addView(iv);
			}

			// Always repeatable, so every click reaches the listener and advances the cycle.
			sb.mutilClick = true;
			sb.type = 6;
			sb.view = iv;
			v.setTag(sb);
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
			return null;
		} finally {
		}
		return v;
	}

	private LinearLayout getTabButton(LTabViewData sb) {
		LinearLayout v = null;
		try {
			// Popup tabs always start unselected, which changes the caller's data object.
			if (1 == _typy)
				sb.selected = false;

			if (_context == null)
				return null;

			v = new LinearLayout(this._context);
			if (v == null)
				return null;

			v.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			v.setOrientation(LinearLayout.HORIZONTAL);
		
			// A tab is a weighted cell with the label, followed by a split image.
			LinearLayout v_0 = new LinearLayout(this._context);
			TextView v_1_0 = null;
			if (v_0 != null) {
				LayoutParams v_0_lp = new LayoutParams(0,
						LinearLayout.LayoutParams.FILL_PARENT);
				if (v_0_lp != null) {
					v_0_lp.weight = 1;
					v_0.setLayoutParams(v_0_lp);
				}
				v_0.setOrientation(LinearLayout.HORIZONTAL);
				v_0.setGravity(Gravity.CENTER);
				// The starting background follows the selected flag; later changes come from
				// changeSwitchButtonUI.
				if (sb.selected == true) {
					v_0.setBackgroundResource(R.drawable.ltabview_tab_selected);
				} else {
					v_0.setBackgroundResource(R.drawable.ltabview_tab_unselected);
				}
				v.addView(v_0);
				v_1_0 = new TextView(this._context);
				if (v_1_0 != null) {
					// The width is used as-is in pixels; data left at the default width 0 gives a
					// label with zero width.
					v_1_0.setLayoutParams(new LayoutParams(sb.width,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					v_1_0.setTextSize(UIManager.getInstance().FontSize18);
					v_1_0.setEllipsize(TextUtils.TruncateAt.END);
					v_1_0.setTextColor(Color.parseColor("#2a2b2b"));
					v_1_0.setGravity(Gravity.CENTER);
					v_1_0.setText(sb.text);
					v_0.addView(v_1_0);
				}
			}

			LinearLayout v_1 = new LinearLayout(this._context);
			if (v_1 != null) {
				v_1.setLayoutParams(new LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT));
				v_1.setOrientation(LinearLayout.HORIZONTAL);
				v.addView(v_1);

				ImageView v_1_1 = new ImageView(this._context);
				if (v_1_1 != null) {
					v_1_1.setLayoutParams(new LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.FILL_PARENT));
					// Type 0 gets the plain split, type 1 the arrow split, and any other type
					// value gets no image.
					if (_typy == 0) {
						v_1_1.setImageResource(R.drawable.ltabview_tab_split);
					} else if (1 == _typy) {
						v_1_1.setImageResource(R.drawable.ltabview_tab_split_arrow);
					}
					v_1_1.setScaleType(ImageView.ScaleType.FIT_XY);
					v_1.addView(v_1_1);
				}
			}

			// view is the background cell that selection recolours; view1 is the text that onTouch
			// recolours.
			sb.view = v_0;
			sb.view1 = v_1_0;
			sb.type = 0;
			v.setTag(sb);
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
			return null;
		} finally {
		}
		return v;
	}

	private LinearLayout getTitleView(int img, String title, float size,
			int color, int gravity) {
		// A null or empty title yields no view, which setTitle treats as "remove the title".
		if (title == null || "".equals(title))
			return null;

		LinearLayout v = null;
		try {
			v = new LinearLayout(this._context);
			if (v == null)
				return v;

			LayoutParams v_lp = new LayoutParams(0,
					LinearLayout.LayoutParams.FILL_PARENT);
			if (v_lp != null) {
				v_lp.weight = 1;
				v.setLayoutParams(v_lp);
			}
			v.setGravity(Gravity.CENTER_VERTICAL);
			v.setOrientation(LinearLayout.HORIZONTAL);

			// An image value above 0 is treated as a drawable id and shown to the left of the
			// text, with a 5 scaled right margin.
			if (img > 0) {
				ImageView iv = new ImageView(this._context);
				if (iv != null) {
					LayoutParams iv_lp = new LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					if (iv_lp != null)
						iv_lp.setMargins(0, 0, (int) (5 * _density), 0);
					iv.setLayoutParams(iv_lp);
					iv.setImageResource(img);
					v.addView(iv);
				}
			}

			LinearLayout tll = new LinearLayout(this._context);
			if (tll != null) {
				LayoutParams tv_lp = new LayoutParams(0,
						LinearLayout.LayoutParams.FILL_PARENT);
				if (tv_lp != null) {
					tv_lp.weight = 1;
					tll.setLayoutParams(tv_lp);
				}
				// A gravity of 0 or less falls back to LEFT, and vertical centring is always
				// added, e.g. Gravity.RIGHT becomes RIGHT | CENTER_VERTICAL.
				if (gravity <= 0)
					gravity = Gravity.LEFT;
				gravity = gravity | Gravity.CENTER_VERTICAL;
				tll.setGravity(gravity);
				tll.setOrientation(LinearLayout.HORIZONTAL);
				v.addView(tll);

				TextView tv = new TextView(this._context);
				if (tv != null) {
					LayoutParams lp = new LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					if (lp != null)
						tv.setLayoutParams(lp);
					// Any non-zero colour int is applied. A value of 0 uses the default text
					// colour.
					if (color != 0)
						tv.setTextColor(color);
					else
						tv.setTextColor(Color.parseColor("#2a2b2b"));
					// A size of 0 or less falls back to the shared FontSize18.
					if (0.0f < size)
						tv.setTextSize(size);
					else
						tv.setTextSize(UIManager.getInstance().FontSize18);
					tv.setText(title);
					tll.addView(tv);
				}
			}

			// The tag has only type 5, which marks it as the title: selection skips it and
			// setTitle finds it. No click listener is attached to it.
			LTabViewData sd = new LTabViewData();
			sd.type = 5;
			v.setTag(sd);
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
			return null;
		} finally {
		}

		return v;
	}

	private LinearLayout getExtendButton(LTabViewData sb) {
		LinearLayout v = null;
		TextView labelView = null;
		try {
			v = new LinearLayout(this._context);
			if (v == null)
				return null;

			// An extend button is a left cap image followed by a stretched middle background that
			// holds the label.
			v.setLayoutParams(new LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			v.setOrientation(LinearLayout.HORIZONTAL);

			ImageView iv = new ImageView(this._context);
			if (iv != null) {
				LayoutParams iv_lp = new LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				iv.setLayoutParams(iv_lp);
				iv.setImageResource(R.drawable.ltabview_extend_button_left);
				v.addView(iv);
			}

			LinearLayout l_ll = new LinearLayout(_context);
			if (l_ll != null) {
				LayoutParams l_ll_lp = new LayoutParams(0,
						LinearLayout.LayoutParams.FILL_PARENT);
				if (l_ll_lp != null) {
					l_ll_lp.weight = 1;
					l_ll.setLayoutParams(l_ll_lp);
				}
				l_ll.setOrientation(LinearLayout.HORIZONTAL);
				l_ll.setBackgroundResource(R.drawable.ltabview_extend_button_middle);
				l_ll.setGravity(Gravity.CENTER);
				v.addView(l_ll);

				labelView = new TextView(this._context);
				if (labelView != null) {
					// The caller's width is used as pixels for the label.
					labelView.setLayoutParams(new LayoutParams(sb.width,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					labelView.setTextSize(UIManager.getInstance().FontSize18);
					labelView.setEllipsize(TextUtils.TruncateAt.END);
					labelView.setTextColor(Color.parseColor("#2a2b2b"));
					labelView.setGravity(Gravity.CENTER);
					labelView.setText(sb.text);
					l_ll.addView(labelView);
				}
			}

			// Forced repeatable and given type 3, so onTouch recolours labelView and every click
			// reaches the listener.
			sb.mutilClick = true;
			sb.type = 3;
			sb.view = labelView;
			v.setTag(sb);
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
			return null;
		} finally {
		}
		return v;
	}

	private LinearLayout getExtendCloseButton() {
		LinearLayout v = null;
		try {
			v = new LinearLayout(this._context);
			if (v == null)
				return null;

			LayoutParams lp = new LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			if (lp != null) {
				// Same 5 scaled left margin as the cycling image buttons.
				lp.setMargins((int) (5 * _density), 0, 0, 0);
				v.setLayoutParams(lp);
			}
			v.setOrientation(LinearLayout.HORIZONTAL);
			v.setGravity(Gravity.CENTER);

			ImageView iv = new ImageView(this._context);
			if (iv != null) {
				LayoutParams l_lp = new LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				iv.setLayoutParams(l_lp);
				iv.setImageResource(R.drawable.ltabview_tab_close);
				v.addView(iv);
			}

			LTabViewData sd = new LTabViewData();
			// Copies the close value at build time; later changes reach the tag through
			// setCloseButtonEventValue.
			sd.eventValue = this._closeButtonEventValue;
			sd.mutilClick = true;
			// Type 2 makes onTouch swap the icon between its down and up images.
			sd.type = 2;
			sd.view = iv;
			sd.touchDownImg = R.drawable.ltabview_tab_close_down;
			sd.touchUpImg = R.drawable.ltabview_tab_close;
			v.setTag(sd);
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
			return null;
		} finally {
		}
		return v;
	}

	private LinearLayout getExtendSearchButton() {
		LinearLayout v = null;
		try {
			v = new LinearLayout(this._context);
			if (v != null) {
				v.setLayoutParams(new LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT));
				v.setOrientation(LinearLayout.HORIZONTAL);
				v.setBackgroundResource(R.drawable.ltabview_tab_search);

				LTabViewData sd = new LTabViewData();
				sd.eventValue = this._searchButtonEventValue;
				sd.mutilClick = true;
				// Type 1 makes onTouch swap the container's background between the search down and
				// up drawables.
				sd.type = 1;
				sd.view = v;
				sd.touchDownImg = R.drawable.ltabview_tab_search_down;
				sd.touchUpImg = R.drawable.ltabview_tab_search;
				v.setTag(sd);
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
			return null;
		} finally {
		}
		return v;
	}

	private LinearLayout getExtendReturnButton() {
		LinearLayout v = null;
		try {
			v = new LinearLayout(this._context);
			if (v != null) {
				v.setLayoutParams(new LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.FILL_PARENT));
				v.setOrientation(LinearLayout.HORIZONTAL);
				v.setBackgroundResource(R.drawable.ltabview_tab_return);

				LTabViewData sd = new LTabViewData();
				sd.eventValue = this._returnButtonEventValue;
				sd.mutilClick = true;
				// Type 4 swaps the container background the same way as search, using the return
				// drawables.
				sd.type = 4;
				sd.view = v;
				sd.touchDownImg = R.drawable.ltabview_tab_return_down;
				sd.touchUpImg = R.drawable.ltabview_tab_return;
				v.setTag(sd);
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
			return null;
		} finally {
		}
		return v;
	}

	private LinearLayout getExtendNumberButton(int num) {
		LinearLayout v = null;
		try {
			if (_context == null)
				return null;

			v = new LinearLayout(this._context);
			if (v == null)
				return null;

			v.setLayoutParams(new LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			v.setGravity(Gravity.RIGHT);
			v.setBackgroundResource(R.drawable.ltabview_tab_number);
			v.setOrientation(LinearLayout.HORIZONTAL);
			// Written to the field so that setNumber can update the badge after it has been built.
			_extend_button_tv = new TextView(this._context);
			if (_extend_button_tv != null) {
				LayoutParams extend_button_tv_lp = new LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) (20 * _density));
				if (extend_button_tv_lp != null) {
					extend_button_tv_lp.setMargins(0, (int) (4 * _density),
							(int) (2 * _density), 0);
					_extend_button_tv.setLayoutParams(extend_button_tv_lp);
				}
				_extend_button_tv
						.setBackgroundResource(R.drawable.ltabview_tab_number_num);
				_extend_button_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				_extend_button_tv.setGravity(Gravity.CENTER);
				// Disabled, so the badge text does not react to input.
				_extend_button_tv.setEnabled(false);
				// Badge width is kept between 26 and 36 scaled units, e.g. 52 to 72 px at density
				// 2.0; the single line keeps the number on one row.
				_extend_button_tv.setMaxWidth((int) (36 * _density));
				_extend_button_tv.setMinWidth((int) (26 * _density));
				_extend_button_tv.setSingleLine(true);
				_extend_button_tv.setText(String.valueOf(num));
				_extend_button_tv.setTextColor(Color.parseColor("#d7d9de"));
				_extend_button_tv
						.setTextSize(UIManager.getInstance().FontSize15);
				_extend_button_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				v.addView(_extend_button_tv);
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger())
				Log.e("quaradorError", getClass().getName());
			return null;
		} finally {
		}
		return v;
	}

	/**类似于Activity页面中的选项卡条事件
	 */
	public interface OnLTabViewClickListener {
		/**
		 * 点击按钮事件
		 * @param tabview LTabView
		 * @param v 点击的按钮 View
		 * @param eventValue 事件值
		 */
		void onLTabViewClick(View tabview, View v, int eventValue);
	}

	/**
	 * One instance is the tag of each button, and the view holders and event values the handlers
	 * read are all kept here.
	 */
	class LTabViewData {
		/**
		 * A new random id for each instance lets changeSwitchButtonUI match a tab to its own tag.
		 */
		public String id = UUID.randomUUID().toString();
		// 按钮是否可以多次操作
		public boolean mutilClick = false;
		// 事件值
		public int eventValue = -1;
		// 按钮的按钮宽度
		public int width = 0;
		// 按钮文本
		public String text = null;
		// 按钮是否被选中
		public boolean selected = true;
		// 按钮对应的视图
		public View view = null;
		// 选项按钮中的文本视图
		public View view1 = null;
		// 按钮类型:0选项按钮,1放大镜,2关闭,3扩展按钮,4返回,5标题,6轮循切换的图片按钮
		public int type = 0;
		// 按下的背景
		public int touchDownImg = 0;
		// 正常背景
		public int touchUpImg = 0;
		// 相关联的图片
		public ArrayList<Integer> switchimg = null;
		// 点击时所返回的一系列eventvalue
		private ArrayList<Integer> eventValues = null;
	}
}
