/*
 * A selectable row for a lettered, sorted list: a round badge shows the first character of the
 * text, next to a name label and a check image inside a body with a bottom divider. setText fills
 * the badge and the name. The checked state is flipped by onItemClick or set by setChecked, read
 * by isChecked, and the check image is swapped to match. All sizes are scaled by the density from
 * FrameworkManager.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.R;
import com.quarador.android.UIManager;
import com.quarador.android.widget.LBorderLinearLayout;
import com.quarador.android.widget.LRoundView;
import com.quarador.android.widget.LSortListBaseView;

public class LWorkFlowPhoneListItemView extends LSortListBaseView {
	private Context _context = null;
	private float _density = 1f;
	private TextView _logotext = null;
	/**
	 * Holds the name and the check image; it is null until init builds it.
	 */
	LBorderLinearLayout _body = null;
	private TextView _name = null;
	private ImageView _checkimg = null;
	/**
	 * The only source for isChecked; the check image mirrors it.
	 */
	private boolean _checked = false;

	public LWorkFlowPhoneListItemView(Context context) {
		super(context);
		_context = context;
		init();
	}

	/**
	 * Sets the state directly instead of toggling it; the image is updated only once it has been
	 * built.
	 */
	public void setChecked(boolean check) {
		_checked = check;
		if (_checkimg != null) {
			_checkimg
					.setImageResource(_checked ? R.drawable.quarador_workfloat_checked
							: R.drawable.quarador_workfloat_uncheck);
		}
	}

	/**
	 * Null or empty text leaves both labels as they were, so a reused row keeps its old text. The
	 * badge gets one UTF-16 char, e.g. "Alice" shows "A".
	 */
	public void setText(String text) {
		try {
			if (text != null && !"".equals(text)) {
				if (_logotext != null) {
					_logotext.setText(text.substring(0, 1));
				}
				if (_name != null) {
					_name.setText(text);
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	private void init() {
		try {
			setBorderVisibility(false, false, false, false);
			setLettersBackgroundColor(Color.parseColor("#f8f9fa"));
			setLettersTextColor(Color.parseColor("#939393"));
			setLettersPadding(15, 0, 0, 0);
			// At density 2.0 the logo is 84 px square with a 20 px left margin.
			_density = FrameworkManager.getInstance().getDensity();
			setOrientation(LinearLayout.HORIZONTAL);
			setGravity(Gravity.CENTER_VERTICAL);
			if (_context != null) {
				LRoundView logo = new LRoundView(_context);
				if (logo != null) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							(int) (42.0f * _density), (int) (42.0f * _density));
					if (params != null) {
						params.setMargins((int) (10.0f * _density), 0, 0, 0);
						logo.setLayoutParams(params);
					}
					logo.setGravity(Gravity.CENTER);
					logo.setBackgroundColor(Color.parseColor("#66b3ff"));

					_logotext = new TextView(_context);
					if (_logotext != null) {
						UIManager manager = UIManager.getInstance();
						_logotext.setTextSize(manager.FontSize14);
						_logotext.setTextColor(Color.WHITE);
						logo.addView(_logotext, new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
					}
					addView(logo);
				}
				_body = new LBorderLinearLayout(_context);
				if (_body != null) {
					// Zero width with weight 1 lets the body take all the width the logo leaves.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
							(int) (56.0f * _density));
					if (params != null) {
						params.setMargins((int) (10.0f * _density), 0, 0, 0);
						params.weight = 1.0f;
						_body.setLayoutParams(params);
					}
					_body.setOrientation(LinearLayout.HORIZONTAL);
					// At build time the body draws only its bottom divider.
					_body.setBorderVisibility(false, false, false, true);
					_body.setBorderColor(Color.parseColor("#e6e7e7"));
					_body.setGravity(Gravity.CENTER_VERTICAL);

					_name = new TextView(_context);
					if (_name != null) {
						LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.MATCH_PARENT);
						if (params1 != null) {
							params1.weight = 1.0f;
							_name.setLayoutParams(params1);
						}
						_name.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
						UIManager manager = UIManager.getInstance();
						_name.setTextSize(manager.FontSize16);
						_name.setTextColor(Color.parseColor("#5a5a5a"));
						_body.addView(_name);
					}

					_checkimg = new ImageView(_context);
					if (_checkimg != null) {
						LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
								(int) (18.0f * _density), (int) (18.0f * _density));
						if (params1 != null) {
							params1.setMargins(0, 0, (int) (30.0f * _density), 0);
							_checkimg.setLayoutParams(params1);
						}
						_checkimg
								.setImageResource(R.drawable.quarador_workfloat_uncheck);
						_body.addView(_checkimg);
					}
					addView(_body);
				}
			}
		} catch (Exception e) {
		} finally {
		}
	}

	/**
	 * Ignores the left, right and bottom flags and never changes the row's own border. The body
	 * gets only the top flag, with false for its bottom, which replaces the bottom-only setting
	 * made in init.
	 */
	@Override
	public void setBorderVisibility(boolean borderLeftVisibility, boolean borderTopVisibility,
			boolean borderRightVisibility, boolean borderBottomVisibility) {
		if (_body != null) {
			// Only the top border of the body is ever shown
			_body.setBorderVisibility(false, borderTopVisibility, false, false);
		}
	}

	/**
	 * Flips the state on each click; the parameters are unused.
	 */
	@Override
	public void onItemClick(View viewGroup, View viewParent, Object id) {
		try {
			_checked = !_checked;
			if (_checkimg != null) {
				_checkimg
						.setImageResource(_checked ? R.drawable.quarador_workfloat_checked
								: R.drawable.quarador_workfloat_uncheck);
			}
		} catch (Exception e) {
		} finally {
		}
	}

	@Override
	public boolean isChecked() {
		return _checked;
	}
}
