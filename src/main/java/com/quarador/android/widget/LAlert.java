/*
 * Builds a modal alert dialog entirely in code: a translucent full-window container centres a
 * vertical panel made of a title bar, a body holding a text tip, and a button bar that stays
 * hidden until a button is added. The constructor sizes the panel from the screen density and
 * window width, then init builds the view tree and registers the click and cancel handlers. The
 * size, corner radius, colour, gravity and cancel setters only record values. onCreate applies
 * them, rounds the corners according to which bars are visible, and installs the content view.
 * Button clicks and cancels are passed to the two listener interfaces together with the body view,
 * and OnDestroy unregisters the handlers and drops the view references.
 */
package com.quarador.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;

/**
 * The dialog listens for clicks on its own container and body views and for its own cancel. Which
 * view was clicked decides whether it cancels, ignores the tap, or reports a button.
 */
public class LAlert extends Dialog implements View.OnClickListener,
		android.content.DialogInterface.OnCancelListener {
	private Context _context = null;
	private float _density = 1.0f;
	private LinearLayout _contentView = null;
	private LBorderLinearLayout _view = null;
	private LBorderLinearLayout _titleBody = null;
	private TextView _title = null;
	private LBorderLinearLayout _body = null;
	private TextView _tip = null;
	private LBorderLinearLayout _bottomview = null;
	private int _x = -1;
	private int _y = -1;
	/**
	 * These are pixel sizes for the panel; _height may also hold WRAP_CONTENT after setHeight.
	 */
	private int _width = 0;
	private int _height = 0;
	private float _alpha = 0.8f;
	/**
	 * These flags mirror Dialog's cancel settings because the overrides below do not call super.
	 * onCreate hands them to Dialog, and onClick reads them for taps outside the panel.
	 */
	private boolean _canceledOnTouchOutside = true;;
	private boolean _cancelable = true;;
	private int _dialogGravity = Gravity.CENTER;
	private float _radiusLeftTop = 0.0f;
	private float _radiusTopRight = 0.0f;
	private float _radiusRightBottom = 0.0f;
	private float _radiusLeftBottom = 0.0f;
	/**
	 * The default of -1 is opaque white, since Color.WHITE is 0xFFFFFFFF as an int.
	 */
	private int _bgColor = -1;
	private int _borderColor = -1;
	private OnLAlertButtonClickListener _clickListener = null;
	private OnLAlertCancelListener _cancelListener = null;

	public LAlert(Context context) {
		// The translucent fullscreen theme lets _contentView cover the whole window, so a tap
		// outside the panel lands on it.
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		_context = context;
		_density = FrameworkManager.getInstance().getDensity();

		// If 400dp fits inside the window, the panel is 380x200dp; otherwise it is the window
		// width less 100dp and 180dp tall. For example, at density 2 with a 720px window, 800 is
		// not less than 720, so the panel is 520px wide and 360px high.
		if ((400.0f * _density) < (float) FrameworkManager.getInstance()
				.getWinwidth()) {
			_width = (int) (380.0f * _density);
			_height = (int) (200.0f * _density);
		} else {
			_width = FrameworkManager.getInstance().getWinwidth()
					- (int) (100.0f * _density);
			_height = (int) (180.0f * _density);
		}

		init();
	}

	/**
	 * The body gets a click listener as well so that taps inside it are consumed and never reach
	 * _contentView, which would treat them as outside taps and cancel.
	 */
	private void regEvent(boolean reg) {
		if (null != _contentView) {
			_contentView.setOnClickListener(reg ? this : null);
		}
		if (null != _body) {
			_body.setOnClickListener(reg ? this : null);
		}

		setOnCancelListener(reg ? this : null);
	}

	/**
	 * The panel's children are added in the order title, body, button bar, and onCreate's corner
	 * logic relies on that order. Any exception is swallowed and can leave later fields null,
	 * which is why every setter below checks for null.
	 */
	private void init() {
		try {
			if (null != _context) {

				_contentView = new LinearLayout(_context);
				if (null != _contentView) {
					_contentView.setGravity(Gravity.CENTER);
				}

				_view = new LBorderLinearLayout(_context);
				if (null != _view) {
					_view.setOrientation(LinearLayout.VERTICAL);
					_view.setBorderVisibility(false, false, false, false);

					// --标题
					_titleBody = new LBorderLinearLayout(_context);
					if (null != _titleBody) {
						// The title and bottom bars start at 50dp. The body gets height 0 with
						// weight 1, so it takes whatever height of the panel is left.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								(int) (50.0f * _density));
						if (null != params) {
							_titleBody.setLayoutParams(params);
						}
						_titleBody.setPadding((int) (5.0f * _density), 0,
								(int) (5.0f * _density), 0);
						_titleBody.setOrientation(LinearLayout.VERTICAL);
						_titleBody.setBackgroundColor(Color
								.parseColor("#1652a5"));
						_titleBody.setBorderVisibility(false, false, false,
								false);

						_title = new TextView(_context);
						if (null != _title) {
							_title.setGravity(Gravity.CENTER_VERTICAL);
							_title.setTextSize(UIManager.getInstance().FontSize20);
							_title.setTextColor(Color.WHITE);
							_titleBody.addView(
									_title,
									new LayoutParams(
											LayoutParams.MATCH_PARENT,
											LayoutParams.MATCH_PARENT));
						}

						_view.addView(_titleBody);
					}
					// --内容
					_body = new LBorderLinearLayout(_context);
					if (null != _body) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT, 0);
						if (null != params) {
							params.weight = 1.0f;
							_body.setLayoutParams(params);
						}
						_body.setOrientation(LinearLayout.VERTICAL);
						_body.setBackgroundColor(Color.WHITE);
						_body.setBorderVisibility(false, false, false, false);
						// addContentBodyView
						_tip = new TextView(_context);
						if (null != _tip) {
							_tip.setGravity(Gravity.CENTER);
							_tip.setTextSize(UIManager.getInstance().FontSize18);
							_tip.setTextColor(Color.BLACK);
							_body.addView(
									_tip,
									new LayoutParams(
											LayoutParams.MATCH_PARENT,
											LayoutParams.MATCH_PARENT));
						}

						_view.addView(_body);
					}
					// --底部按钮
					_bottomview = new LBorderLinearLayout(_context);
					if (null != _bottomview) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								(int) (50.0f * _density));
						if (null != params) {
							_bottomview.setLayoutParams(params);
						}
						_bottomview.setBorderVisibility(false, false, false,
								false);
						_bottomview.setBorderColor(Color.parseColor("#e5e5e5"));
						_bottomview.setOrientation(LinearLayout.HORIZONTAL);
						// The bar stays GONE until addButton makes it visible, so onCreate treats
						// an alert with no buttons as having no bottom bar.
						_bottomview.setVisibility(View.GONE);

						_view.addView(_bottomview);
					}
				}
			}

			regEvent(true);
		} catch (Exception e) {
		} finally {
		}
	}

	public void setBottomVisibility(int visibility) {
		if (_bottomview != null) {
			_bottomview.setVisibility(visibility);
		}
	}

	public void setFilletRadius(float radius) {
		_radiusLeftTop = radius;
		_radiusTopRight = radius;
		_radiusRightBottom = radius;
		_radiusLeftBottom = radius;
	}

	public void setFilletRadius(float radiusLeftTop, float radiusTopRight,
			float radiusRightBottom, float radiusLeftBottom) {
		_radiusLeftTop = radiusLeftTop;
		_radiusTopRight = radiusTopRight;
		_radiusRightBottom = radiusRightBottom;
		_radiusLeftBottom = radiusLeftBottom;
	}

	public void setOnLAlertButtonClickListener(
			OnLAlertButtonClickListener listener) {
		_clickListener = listener;
	}

	public void setOnLAlertCancelListener(OnLAlertCancelListener listener) {
		_cancelListener = listener;
	}

	public void setBackgroundColor(int color) {
		_bgColor = color;
	}

	public void setBorderColor(int color) {
		_borderColor = color;
	}

	/**
	 * A width of 0 means the window width minus the form's left and right margins, both scaled by
	 * density. -1 means the full window width. Any other value is taken as dp, so 300 at density
	 * 1.5 gives 450px.
	 */
	public void setWidth(int width) {
		if (0 == width) {
			_width = FrameworkManager.getInstance().getWinwidth()
					- (int) (FrameworkManager.getInstance().getFormLeft() * _density)
					- (int) (FrameworkManager.getInstance().getFormRight() * _density);
		} else if (-1 == width) {
			_width = FrameworkManager.getInstance().getWinwidth();
		} else {
			_width = (int) (width * _density);
		}
	}

	/**
	 * WRAP_CONTENT is kept as is and positive values are scaled from dp. Zero and any other
	 * negative value, MATCH_PARENT included, fall back to WRAP_CONTENT.
	 */
	public void setHeight(int height) {
		if (height == LayoutParams.WRAP_CONTENT) {
			_height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else if (height > 0) {
			_height = (int) (height * _density);
		} else {
			_height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
	}

	public void setX(int x) {
		_x = (int) (x * _density);
	}

	public void setY(int y) {
		_y = (int) (y * _density);
	}

	public void setAlpha(float alpha) {
		_alpha = alpha;
	}

	public LBorderLinearLayout getTitleView() {
		return _titleBody;
	}

	/**
	 * The default tip is detached so the caller can fill the body with its own views. After this,
	 * setContent still changes _tip, but that text is no longer on screen.
	 */
	public LinearLayout getBodyView() {
		if (null != _body) {
			_body.removeView(_tip);
		}
		return _body;
	}

	public void removeBodyAll() {
		if (null != _body) {
			_body.removeAllViews();
		}
	}

	public void setBodyVisibility(int visibility) {
		if (null != _body) {
			_body.setVisibility(visibility);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		if (_title != null) {
			_title.setText(title);
		}
	}

	public void setTitleTextSize(float textsize) {
		if (_title != null) {
			_title.setTextSize(textsize);
		}
	}

	public void setTitleTextColor(int color) {
		if (_title != null) {
			_title.setTextColor(color);
		}
	}

	public void setTitleGravity(int gravity) {
		if (_title != null) {
			_title.setGravity(gravity);
		}
	}

	public void setTitleVisibility(int visibility) {
		if (_titleBody != null) {
			_titleBody.setVisibility(visibility);
		}
	}

	public void setTitleBackgroundColor(int color) {
		if (_titleBody != null) {
			_titleBody.setBackgroundColor(color);
		}
	}

	public void setTitleBorderVisibility(boolean left, boolean top,
			boolean right, boolean bottom) {
		if (_titleBody != null) {
			_titleBody.setBorderVisibility(left, top, right, bottom);
		}
	}

	/**
	 * Heights of zero or less are ignored. A positive height replaces the title's layout params
	 * with new ones of that many dp, overriding the 50dp default.
	 */
	public void setTitleHeight(int height) {
		try {
			if (_titleBody != null && height > 0) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						(int) (height * _density));
				if (null != params) {
					_titleBody.setLayoutParams(params);
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	public String getContent() {
		// The tip's text is returned even after getBodyView has detached it from the body.
		return _tip != null ? _tip.getText().toString() : null;
	}

	public void setContent(String content) {
		if (_tip != null) {
			_tip.setText(content);
		}
	}

	public void setContentTextSize(float textsize) {
		if (_tip != null) {
			_tip.setTextSize(textsize);
		}
	}

	public void setContentTextColor(int color) {
		if (_tip != null) {
			_tip.setTextColor(color);
		}
	}

	public void setContentGravity(int gravity) {
		if (_tip != null) {
			_tip.setGravity(gravity);
		}
	}

	/**
	 * Null or empty text adds nothing. Each button gets weight 1, so the bar is split equally
	 * between them. Every button after the first gets a left border that acts as a divider. The id
	 * is what removeButton and the other button methods match on, and it is the view passed back
	 * to the click listener.
	 */
	public void addButton(int id, String text, int textcolor) {
		try {
			if (null != text && !"".equals(text) && null != _context
					&& null != _bottomview) {
				LLableView lb = new LLableView(_context);
				if (null == lb) {
					return;
				}
				try {
					LinearLayout.LayoutParams params_lb = new LinearLayout.LayoutParams(
							0, LayoutParams.MATCH_PARENT);
					if (null != params_lb) {
						params_lb.weight = 1.0f;
						lb.setLayoutParams(params_lb);
					}
					if (_bottomview.getChildCount() > 0) {
						lb.setBorderVisibility(true, false, false, false);
						lb.setBorderColor(Color.parseColor("#e4e4e4"));
					} else {
						lb.setBorderVisibility(false, false, false, false);
					}
					lb.setGravity(Gravity.CENTER);
					lb.setTextSize(UIManager.getInstance().FontSize18);
					lb.setTextColor(textcolor);
					lb.setId(id);
					lb.setText(text);
					lb.setOnClickListener(LAlert.this);
					_bottomview.addView(lb);
					// Showing the bar here is what makes onCreate draw the body's bottom divider
					// and round the bar's corners.
					_bottomview.setVisibility(View.VISIBLE);
				} catch (Exception e) {
				} finally {
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	/**
	 * text默认灰色
	 */
	public void addButton(int id, String text) {
		addButton(id, text, Color.parseColor("#5a5a5a"));
	}

	/**
	 * The scan runs from the last child backwards and stops at the first match, so if two buttons
	 * share an id only the one added later is removed. The visibility and enabled methods below
	 * apply to every match.
	 */
	public void removeButton(int id) {
		try {
			if (_bottomview != null) {
				for (int i = _bottomview.getChildCount() - 1; i >= 0; --i) {
					View v = _bottomview.getChildAt(i);
					if (null != v && id == v.getId()) {
						_bottomview.removeViewAt(i);
						break;
					}
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	public void setButtonVisibility(int id, int visibility) {
		try {
			if (_bottomview != null) {
				for (int i = _bottomview.getChildCount() - 1; i >= 0; --i) {
					View v = _bottomview.getChildAt(i);
					if (null != v && id == v.getId()) {
						v.setVisibility(visibility);
					}
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	public void setButtonEnabled(int id, boolean enabled) {
		try {
			if (_bottomview != null) {
				for (int i = _bottomview.getChildCount() - 1; i >= 0; --i) {
					View v = _bottomview.getChildAt(i);
					if (null != v && id == v.getId()) {
						v.setEnabled(enabled);
					}
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	public void setDialogGravity(int gravity) {
		_dialogGravity = gravity;
	}

	/**
	 * Handlers are unregistered before the fields are cleared so no listener is left pointing at
	 * this dialog. Afterwards every null-checked setter does nothing.
	 */
	public void OnDestroy() {
		// --释放事件
		regEvent(false);
		_context = null;
		_view = null;
		_titleBody = null;
		_title = null;
		_body = null;
		_tip = null;
		_bottomview = null;
	}

	/**
	 * Only the field is stored here; Dialog receives the flag in onCreate.
	 */
	@Override
	public void setCancelable(boolean flag) {
		_cancelable = flag;
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		_canceledOnTouchOutside = cancel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// Both flags are applied before super.onCreate so that Dialog's own back-key handling
			// uses the recorded values.
			super.setCanceledOnTouchOutside(_canceledOnTouchOutside);
			super.setCancelable(_cancelable);

			super.onCreate(savedInstanceState);

			// 初始化window
			Window dialogWindow = getWindow();
			if (dialogWindow != null) {
				// 半透明
				ColorDrawable colorDrawable = null;
				try {
					// The window background is black with alpha 100 out of 255, which dims the
					// screen behind the panel. If this fails, the method returns early and no
					// content view is installed.
					colorDrawable = new ColorDrawable(
							Color.parseColor("#000000"));
				} catch (Exception e) {
					return;
				} finally {
				}

				if (colorDrawable != null) {
					colorDrawable.setAlpha(100);
					dialogWindow.setBackgroundDrawable(colorDrawable);
				}

				// 填充整个window
				dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);

				// 隐藏标题栏
				dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
				// 强制非全屏
				dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

				// Whichever bar is visible owns the corners on its side. If the title shows, the
				// body gets a top divider and the title takes the top radii, with its border set
				// to its own background colour so no edge shows; otherwise the body takes the top
				// radii itself. The bottom follows the same rule with the button bar.
				if (_titleBody != null && _body != null && _bottomview != null) {
					if (_titleBody.getVisibility() == View.VISIBLE) {
						_body.setBorderColor(Color.parseColor("#e5e5e5"));
						_body.setBorderTopVisibility(true);

						if (0.0f < _radiusLeftTop || 0.0f < _radiusTopRight) {
							_titleBody.setFilletRadius(_radiusLeftTop,
									_radiusTopRight, 0, 0);

							_titleBody.setBorderColor(_titleBody
									.getBackgroundColor());
						}
					} else {
						_body.setBorderTopVisibility(false);

						if (0.0f < _radiusLeftTop || 0.0f < _radiusTopRight) {
							_body.setFilletRadiusLeftTop(_radiusLeftTop);
							_body.setFilletRadiusTopRight(_radiusTopRight);

							_body.setBorderColor(_body.getBackgroundColor());
						}
					}

					if (_bottomview.getVisibility() == View.VISIBLE) {
						_body.setBorderColor(Color.parseColor("#e5e5e5"));
						_body.setBorderBottomVisibility(true);
						if (0.0f < _radiusRightBottom
								|| 0.0f < _radiusLeftBottom) {
							_bottomview.setFilletRadius(0, 0,
									_radiusRightBottom, _radiusLeftBottom);

							_bottomview.setBackgroundColor(Color.WHITE);
							_bottomview.setBorderColor(Color.WHITE);
						}
					} else {
						_body.setBorderBottomVisibility(false);

						if (0.0f < _radiusRightBottom
								|| 0.0f < _radiusLeftBottom) {
							_body.setFilletRadiusLeftBottom(_radiusLeftBottom);
							_body.setFilletRadiusRightBottom(_radiusRightBottom);

							_body.setBorderColor(_body.getBackgroundColor());
						}
					}
				}

				if (_contentView != null) {
					_contentView.setGravity(_dialogGravity);
					// The container is cleared first so that adding _view again does not fail if
					// an earlier onCreate already attached it.
					_contentView.removeAllViews();
					if (null != _view) {
						_view.setFilletRadius(_radiusLeftTop, _radiusTopRight,
								_radiusRightBottom, _radiusLeftBottom);

						// Both branches pass _bgColor itself, so the default of -1 paints the
						// panel white.
						_view.setBackgroundColor(Color.WHITE == _bgColor ? Color.WHITE
								: _bgColor);
						_view.setBorderColor(Color.WHITE == _borderColor ? Color.WHITE
								: _borderColor);
						// The panel is placed with the size worked out by the constructor or by
						// setWidth and setHeight.
						_contentView.addView(_view, new LayoutParams(_width, _height));
					}

					setContentView(_contentView);
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (null != v) {
				// A click on _contentView is a tap outside the panel, and it cancels only if both
				// cancelable and cancel-on-outside-touch are set.
				if (v == _contentView) {
					if (_cancelable && _canceledOnTouchOutside) {
						cancel();
					}
				} else if (v == _body) {
					// 点击内容区域不做处理
				} else {
					if (null != _clickListener) {
						_clickListener.onLAlertButtonClick(_body, v);
					}
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (_cancelListener != null) {
			_cancelListener.onLAlertCancel(_body);
		}
	}

	public interface OnLAlertCancelListener {
		void onLAlertCancel(View view);
	}

	public interface OnLAlertButtonClickListener {
		void onLAlertButtonClick(View view, View button);
	}

}
