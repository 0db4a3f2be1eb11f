/*
 * Builds a title bar in code. A dark vertical layout holds one horizontal row: a back button on
 * the left, a centred title inside a horizontal scroll view that fills the remaining width, and a
 * container for extra buttons on the right. Each button is an LButton carrying an integer event
 * value and reporting its clicks to this view, which passes the view and the value on to the
 * listener set with setOnExtendBtnClickListener. Extra buttons are added, found and removed by
 * their event value. Once OnDeStory has nulled the fields, the setters that check them do nothing.
 */
package com.quarador.android.widget.titleview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.widget.LButton;
import com.quarador.android.widget.OnLButtonClickListener;

/**
 * 标题控件
 * 
 */
public class LTitleView extends LinearLayout implements OnLButtonClickListener {

	private Context _context = null;
	private LinearLayout _title_ll = null;
	private TextView _title_tv = null;
	private LButton back_btn = null;
	private LinearLayout _btn_ll = null;
	/**
	 * Given to the back button in init, so a listener sees -9 for back clicks unless a new value
	 * is set.
	 */
	private int back_btn_enevtvalue = -9;
	/**
	 * Multiplies the padding and margin sizes below into pixels; it stays 1.0 if init returns
	 * early.
	 */
	private float _density = 1.0f;

	private OnLTitleBtnClickListener BtnClickListener = null;

	public LTitleView(Context context) {
		super(context);
		this._context = context;
		init();
	}

	public LTitleView(Context c, AttributeSet attrs) {
		super(c, attrs);
		this._context = c;
		init();
	}

	public LTitleView(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);
		this._context = c;
		init();
	}

	/**
	 * 事件监听接口
	 * 
	 * @param BtnClickListener
	 */
	public void setOnExtendBtnClickListener(
			OnLTitleBtnClickListener BtnClickListener) {
		this.BtnClickListener = BtnClickListener;
	}

	/**
	 * Unlike setBackBtnEventValue, this stores the value even when the back button was never
	 * created.
	 */
	public void setBackBtnEnevtvalue(int back_btn_enevtvalue) {
		if (this.back_btn != null) {
			this.back_btn.setEventValue(back_btn_enevtvalue);
		}
		this.back_btn_enevtvalue = back_btn_enevtvalue;
	}

	private void init() {
		try {
			if (_context == null) {
				return;
			}

			// With a density of 2.0, the row padding below becomes 6, 8, 6 and 10 pixels.
			_density = FrameworkManager.getInstance().getDensity();

			this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));

			this.setOrientation(LinearLayout.VERTICAL);
			this.setGravity(Gravity.CENTER_VERTICAL);
			this.setBackgroundColor(Color.parseColor("#1a2541"));
			// Calls this class's own setMinHeight override; the 40 is not scaled by _density.
			this.setMinHeight(40);

			_title_ll = new LinearLayout(_context);
			if (_title_ll == null) {
				return;
			}

			// 组件的布局方向
			_title_ll.setOrientation(LinearLayout.HORIZONTAL);
			// 线性布局内的组件竖直居中
			_title_ll.setGravity(Gravity.CENTER_VERTICAL);
			_title_ll
					.setPadding((int) (3 * _density), (int) (4 * _density),
							(int) (3 * _density), (int) (5 * _density));

			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			if (params != null) {
				_title_ll.setLayoutParams(params);
			}

			this.addView(_title_ll);

			back_btn = new LButton(_context);
			if (back_btn != null) {
				back_btn.setType(2);
				back_btn.setText("返回");
				// init runs from the constructor, so this is the field's initial value unless a
				// subclass changes it.
				back_btn.setEventValue(back_btn_enevtvalue);
				back_btn.setOnLButtonClickListener(this);

				LayoutParams back_btn_params = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				if (back_btn_params != null) {
					back_btn.setLayoutParams(back_btn_params);
				}

				_title_ll.addView(back_btn);
			}

			HorizontalScrollView title_sv = new HorizontalScrollView(
					_context);
			if (title_sv != null) {

				// 让内容填满滚动区域
				title_sv.setFillViewport(true);

				// Width 0 with weight 1 gives the scroll view all the width left over by the back
				// button and the button container, so a long title scrolls instead of pushing the
				// buttons out.
				LayoutParams sc_params = new LayoutParams(0,
						LayoutParams.MATCH_PARENT);
				if (sc_params != null) {
					sc_params.weight = 1.0f;
					title_sv.setLayoutParams(sc_params);
				}

				_title_ll.addView(title_sv);

				LinearLayout title_lv = new LinearLayout(_context);
				if (title_lv != null) {
					// 组件在水平和垂直方向的重心位置为居中，就是在正中间的意思
					title_lv.setGravity(Gravity.CENTER);
					title_lv.setOrientation(LinearLayout.HORIZONTAL);

					LayoutParams title_lv_params = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					if (title_lv_params != null) {
						title_lv.setLayoutParams(title_lv_params);
					}
					title_sv.addView(title_lv);

					_title_tv = new TextView(_context);
					if (_title_tv != null) {
						_title_tv.setGravity(Gravity.CENTER);
						_title_tv.setTextSize(16);
						_title_tv.setText("标题");
						_title_tv.setTextColor(Color.WHITE);
						title_lv.addView(_title_tv);
					}
				}
			}

			// Added last, so extra buttons sit to the right of the title.
			_btn_ll = new LinearLayout(_context);
			if (_btn_ll != null) {
				_btn_ll.setGravity(Gravity.CENTER);
				_btn_ll.setOrientation(LinearLayout.HORIZONTAL);

				LayoutParams btn_lv_params = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT);
				if (btn_lv_params != null) {
					_btn_ll.setLayoutParams(btn_lv_params);
				}

				_title_ll.addView(_btn_ll);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加更多按钮
	 * 
	 * @param txt
	 * @param eventTag
	 */
	public void addExtendButton(String txt, int eventTag) {
		try {
			LButton exBtn = new LButton(_context);
			if (exBtn != null && _btn_ll != null) {
				exBtn.setType(2);
				exBtn.setText(txt);
				exBtn.setEventValue(eventTag);
				exBtn.setOnLButtonClickListener(this);

				LayoutParams lp = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

				if (lp != null) {
					// Leaves 3 density-scaled pixels after each extra button.
					lp.rightMargin = (int) (3 * _density);
					exBtn.setLayoutParams(lp);
				}

				// Duplicate event values are accepted: getExtendButton returns the first match,
				// and removeExtendButton removes every match.
				_btn_ll.addView(exBtn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除通过事件值查找的按钮
	 * 
	 * @param value
	 */
	public void removeExtendButton(int value) {
		try {
			if (_btn_ll != null && _btn_ll.getChildCount() > 0) {
				for (int i = 0; i < _btn_ll.getChildCount(); i++) {
					if (_btn_ll.getChildAt(i) != null
							&& _btn_ll.getChildAt(i) instanceof LButton
							&& ((LButton) _btn_ll.getChildAt(i))
									.getEventValue() == value) {
						_btn_ll.removeViewAt(i);
						// Removing a child shifts the later ones down, so stepping back re-checks
						// the same index. With matches at 0 and 1, both go; without the step back,
						// the second would be skipped.
						i--;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据事件值获取获取按钮
	 * 
	 * @param value
	 * @return
	 */
	public LButton getExtendButton(int value) {
		try {
			if (_btn_ll != null && _btn_ll.getChildCount() > 0) {

				for (int i = 0; i < _btn_ll.getChildCount(); i++) {
					if (_btn_ll.getChildAt(i) != null
							&& _btn_ll.getChildAt(i) instanceof LButton
							&& ((LButton) _btn_ll.getChildAt(i))
									.getEventValue() == value) {
						// Returns the first match in left-to-right order, or falls through to null
						// when none matches.
						return (LButton) _btn_ll.getChildAt(i);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 设置高度
	 * 
	 * @param minHeight
	 */
	public void setMinHeight(int minHeight) {
		try {
			this.setMinimumHeight(minHeight);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否显示返回按钮 LinearLayout.VISIBLE LinearLayout.GONE
	 */
	public void setIsShowBackBtn(int gravity) {
		// The argument is passed straight to setVisibility, so it must be a visibility constant
		// such as VISIBLE or GONE.
		try {
			if (back_btn != null) {
				back_btn.setVisibility(gravity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置返回按钮文本
	 */
	public void setBackBtnText(String backtext) {
		try {
			if (back_btn != null) {
				back_btn.setText(backtext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置返回按钮事件值
	 */
	public void setBackBtnEventValue(int eventValue) {
		try {
			if (back_btn != null) {
				// The field changes only when the back button exists.
				back_btn_enevtvalue = eventValue;
				back_btn.setEventValue(eventValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置标题背景颜色
	 */
	public void setTitleBackGroudColor(int color) {
		try {
			this.setBackgroundColor(color);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置标题文本
	 */
	public void setTitleText(String txt) {
		try {
			if (_title_tv != null) {
				// A null title shows as empty text.
				if (txt == null) {
					txt = "";
				}
				_title_tv.setText(txt);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置标题文本颜色
	 */
	public void setTitleTextColor(int color) {
		try {
			if (_title_tv != null) {
				_title_tv.setTextColor(color);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置标题文本大小
	 */
	public void setTitleTextSize(float f) {
		try {
			if (_title_tv != null) {
				_title_tv.setTextSize(f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called by LButton for the back button and for every extra button; clicks are dropped while
	 * no listener is set.
	 */
	@Override
	public void onLButtonClick(View item, int eventValue) {
		if (this.BtnClickListener != null) {
			this.BtnClickListener.OnLTitleBtnClick(item, eventValue);
		}
	}

	/**
	 * Empties the button container, drops the view references and detaches the back button's
	 * listener. After this, most setters find null fields and do nothing.
	 */
	public void OnDeStory() {

		if (_btn_ll != null) {
			_btn_ll.removeAllViews();
			_btn_ll = null;
		}

		_context = null;
		_title_ll = null;
		_title_tv = null;

		if (back_btn != null) {
			back_btn.setOnLButtonClickListener(null);
			back_btn = null;
		}

	}
}
