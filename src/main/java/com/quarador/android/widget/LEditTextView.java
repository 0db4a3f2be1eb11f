/*
 * A horizontal form-row widget: a title label, a thin left image divider, a weighted container
 * holding an editable text field, and a right image, all built once by init() from every
 * constructor. Show type 0 gives the title a drawable background and, in onDraw, paints up to four
 * border lines with the shared Paint; show type 1 right-aligns the title, drops its background and
 * shows the right image. Reading and writing the field's text is gated by the enabled flag. Focus
 * changes of the field reach an outside listener only after one is registered.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.R;
import com.quarador.android.UIManager;

/**
 * Acts as the focus listener of its own inner EditText, so it can forward focus events to the
 * registered OnLEditTextViewFocusChangeListener.
 */
@SuppressWarnings("deprecation")
@Deprecated
public class LEditTextView extends LinearLayout implements ILBorderView, ILView, View.OnFocusChangeListener {

    /**
     * init() needs this to create the child views and returns early if it is null; OnDestroy
     * clears it.
     */
    private Context _context = null;

	private TextView _title_tv = null;
	private ImageView _body_left_iv = null;
	private EditText _body_tv = null;
    private LinearLayout _body_ll = null;
    private ImageView _body_right_iv = null;

	/**
	 * Parsed into _paint once in init(), so changing this string afterwards does not recolour the
	 * borders.
	 */
	private String _borderColor = "#bfbfbf";
	/**
	 * The four border flags are read only by onDraw, and only while the show type is 0.
	 */
	private boolean _isShowBorderLeft = true;
	private boolean _isShowBorderTop = true;
	private boolean _isShowBorderRight = true;
	private boolean _isShowBorderBottom = true;

	/**
	 * Width of the title in pixels; init sets it to 129 * density, for example 193 at density 1.5
	 * (193.5 truncated).
	 */
	private int _titleWidth = 0;

	// 0 一体化效果
	// 1 拆分的效果
	private int _showType = 0;

	/**
	 * When false, getValue returns null and setValue is ignored, whatever the field holds.
	 */
	private boolean _enabled = true;
	
	/**
	 * Stays 1 until init reads the framework density, and scales every size derived in this class.
	 */
	private float _density = 1f;
	
	private OnLEditTextViewFocusChangeListener _fcListener = null;
	
	private Paint _paint = null;
	
	public LEditTextView(Context context)
    {
        // Each constructor stores the context before calling init(), because init builds all
        // children from it.
        super(context);
        _context = context;
        init();
    }

    public LEditTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        _context = context;
        init();
    }

    public LEditTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        _context = context;
        init();
    }
	
	@Override
    public void OnDestroy() {
        // regEvent is empty, so the teardown here only drops references, after which every
        // null-guarded setter silently does nothing.
        regEvent(false);
        _paint = null;
        _fcListener = null;
        _body_ll = null;
        _body_right_iv = null;
        _body_left_iv = null;
        _body_tv = null;
        _title_tv = null;
        _borderColor = null;
        _context = null;
    }
	
	/**
	 * A non-null listener makes this view the EditText's focus listener; null detaches it, so
	 * onFocusChange stops firing.
	 */
	public void setOnLEditTextViewFocusChangeListener(OnLEditTextViewFocusChangeListener listener){
		_fcListener = listener;
		if(_fcListener != null){
			if(_body_tv != null){
				_body_tv.setOnFocusChangeListener(this);
			}
			
		}else{
			if(_body_tv != null){
				_body_tv.setOnFocusChangeListener(null);
			}
		}
	}

    /**
     * 设置提示文字
     */
    public void setHint(String text){
        if(_body_tv != null){
            _body_tv.setHint(text);
        }
    }

	/**
	 * 设置显示类型
	 */
	public void setShowType(int type) {
		// Type 0 restores the title background and centring, the left border drawable and the body
		// background, and hides the right image; type 1 only changes the title and shows the right
		// image, leaving the left image as it was. Any other value is stored and nothing else
		// changes.
		try {
			_showType = type;
			if (_showType == 0) {
				if (_title_tv != null) {
					_title_tv.setBackgroundResource(R.drawable.ltextview_background);
					_title_tv.setGravity(Gravity.CENTER);
				}
				if (_body_left_iv != null) {
					_body_left_iv.setImageResource(R.drawable.ltextview_border);
				}
                if(_body_ll != null){
                    _body_ll.setBackgroundResource(0);
                }
				if (_body_right_iv != null) {
					_body_right_iv.setVisibility(View.GONE);
				}
			} else if (1 == _showType) {
				if (_title_tv != null) {
					_title_tv.setBackgroundResource(0);
					_title_tv.setGravity(Gravity.RIGHT | Gravity.CENTER);
				}
				if (_body_right_iv != null) {
					_body_right_iv.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger()) {
				Log.e("quaradorError", this.getClass().getName());
			}
		}
	}

	@Override
	public String getValue() {
		String str = null;
		if (_enabled && _body_tv != null) {
			str = _body_tv.getText().toString();
		}
		return str;
	}

	@Override
	public void setValue(String strValue) {
		if (_enabled && _body_tv != null) {
			_body_tv.setText(strValue);
		}
	}
	
	public void setInputType(int type){
		if(_body_tv != null){
			_body_tv.setInputType(type);
		}
	}
	
	public void setSingleLine(boolean isSingleLine){
		if(_body_tv != null){
			_body_tv.setSingleLine(isSingleLine);
		}
	}
	
	/**
	 * TextView.setTextSize(float) treats the value as scaled pixels (sp), so it is scaled by the
	 * font-size preference.
	 */
	public void setBodyTextSize(float pixelSize){
		if(_body_tv != null){
			_body_tv.setTextSize(pixelSize);
		}
	}
	
	public void setBodyTextColor(int color){
		if(_body_tv != null){
			_body_tv.setTextColor(color);
		}
	}

	public void setTitle(String str) {
		if (_title_tv != null) {
			_title_tv.setText(str);
		}
	}
	
	public void setTitleGravity(int gravity){
		if(_title_tv != null){
			_title_tv.setGravity(gravity);
		}
	}
	
	public void setTitleTextSize(float pixelSize){
		if(_title_tv != null){
			_title_tv.setTextSize(pixelSize);
		}
	}
	
	public void setTitleTextColor(int color){
		if(_title_tv != null){
			_title_tv.setTextColor(color);
		}
	}

    public void setBodyGravity(int gravity){
        if(_body_tv != null){
            _body_tv.setGravity(gravity);
        }
    }

	/**
	 * The left image is hidden with the title, so the divider disappears along with it.
	 */
	public void setTitleVisible(int visibility) {
		if (_title_tv != null) {
			_title_tv.setVisibility(visibility);
		}
		if (_body_left_iv != null) {
			_body_left_iv.setVisibility(visibility);
		}
	}

	public void setBorderVisible(int visibility) {
		// Any value other than VISIBLE, either INVISIBLE or GONE, clears all four border flags.
		_isShowBorderLeft = visibility == VISIBLE ? true : false;
		_isShowBorderTop = visibility == VISIBLE ? true : false;
		_isShowBorderRight = visibility == VISIBLE ? true : false;
		_isShowBorderBottom = visibility == VISIBLE ? true : false;
		// In type 0 the right image stays GONE whatever visibility is passed.
		if (_showType == 0) {
			_body_left_iv.setVisibility(visibility);
			_body_right_iv.setVisibility(View.GONE);
		} else {
			_body_left_iv.setVisibility(visibility);
			_body_right_iv.setVisibility(visibility);
		}
	}

	public void setTypeface(Typeface tf) {
		if (_title_tv != null) {
			_title_tv.setTypeface(tf);
		}
		if (_body_tv != null) {
			_body_tv.setTypeface(tf);
		}
	}

	public void setTitleWidth(int width) {
		try {
			// The argument is scaled by density, so 100 at density 2 becomes 200 pixels.
			_titleWidth = (int) (width * _density);
			if (_title_tv == null) {
				return;
			}
			LinearLayout.LayoutParams p = new LayoutParams(_titleWidth, LayoutParams.MATCH_PARENT);
			if (p != null) {
				// These margins are 1 raw pixel, whereas init scales the title margins by density.
				p.setMargins(1, 1, 0, 1);
			}
			_title_tv.setLayoutParams(p);
		} catch (Exception e) {
			if (Global.getInstance().isDebugger()) {
				Log.e("quaradorError", this.getClass().getName());
			}
		}
	}
	
	public void setTitleBackgroundColor(int color){
		if(_title_tv != null){
			_title_tv.setBackgroundColor(color);
		}
	}
	
	public void setBodyBackgroundColor(int color){
		if(_body_tv != null){
			_body_tv.setBackgroundColor(color);
		}
	}

	private void init() {
		try {
            // The paint and density are set before the context check, so onDraw and the size maths
            // still work when no children were built.
            _paint = new Paint();
            if(_paint != null){
                _paint.setAntiAlias(true);
                _paint.setColor(Color.parseColor(_borderColor));
            }
			_density = FrameworkManager.getInstance().getDensity();
			_titleWidth = (int) (129 * _density);
			if (_context == null) {
				return;
			}
			// LinearLayout skips onDraw by default; without this call the borders would never be
			// drawn.
			setWillNotDraw(false);
			setOrientation(LinearLayout.HORIZONTAL);
			setGravity(Gravity.CENTER_VERTICAL);
			_title_tv = new TextView(_context);
			if (_title_tv != null) {
				LayoutParams p = new LayoutParams(_titleWidth, LayoutParams.MATCH_PARENT);
				if (p != null) {
					p.setMargins((int) (1 * _density), (int) (1 * _density), 0, (int) (1 * _density));
                }
                // init runs only from the constructors, where _showType still holds 0, so the
                // title starts with the drawable background and centred text.
                if (_showType == 0) {
                    _title_tv.setBackgroundResource(R.drawable.ltextview_background);
                    _title_tv.setGravity(Gravity.CENTER);
                } else if (1 == _showType) {
                    _title_tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
                _title_tv.setText("标题");
				_title_tv.setTextColor(Color.parseColor("#000000"));
				_title_tv.setTextSize(UIManager.getInstance().FontSize17);
				_title_tv.setTextIsSelectable(true);
				// The children are added in the order title, left image, body, right image, and
				// the horizontal layout places them left to right in that order.
				addView(_title_tv, p);
			}
			_body_left_iv = new ImageView(_context);
			if (_body_left_iv != null) {
				_body_left_iv.setScaleType(ImageView.ScaleType.FIT_XY);
				if (_showType == 0) {
					_body_left_iv.setImageResource(R.drawable.ltextview_border);
					addView(_body_left_iv, new LayoutParams((int) (1 * _density), LayoutParams.MATCH_PARENT));
				} else if (1 == _showType) {
					addView(_body_left_iv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
				}
			}
            _body_ll = new LinearLayout(_context);
            if(_body_ll != null){
                // Width 0 with weight 1 gives the body container all the width left after the
                // title and the two images.
                LayoutParams llparams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                if(llparams != null){
                    llparams.weight = 1;
                }
                _body_ll.setOrientation(LinearLayout.HORIZONTAL);
                _body_ll.setGravity(Gravity.CENTER_VERTICAL);
                addView(_body_ll, llparams);
                _body_tv = new android.widget.EditText(_context);
                if (_body_tv != null) {
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    if(params != null){
                        params.gravity = Gravity.CENTER_VERTICAL;
                    }
                    // Removes the EditText's default underline background so that only the row's
                    // own borders show.
                    _body_tv.setBackgroundDrawable(null);
                    _body_tv.setGravity(Gravity.CENTER_VERTICAL);
                    _body_tv.setText("内容");
                    _body_tv.setTextColor(Color.parseColor("#000000"));
                    _body_tv.setTextSize(UIManager.getInstance().FontSize17);
                    _body_ll.addView(_body_tv, params);
                }
            }
			_body_right_iv = new ImageView(_context);
			if (_body_right_iv != null) {
				_body_right_iv.setScaleType(ImageView.ScaleType.FIT_XY);
				if (_showType == 0) {
					_body_right_iv.setVisibility(View.GONE);
				}
				// WRAP_CONTENT with no image set leaves the right image with no width until
				// something is assigned to it.
				addView(_body_right_iv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			}
		} catch (Exception e) {
			if (Global.getInstance().isDebugger()) {
				Log.e("quaradorError", this.getClass().getName());
			}
		}
	}

	private void regEvent(boolean bEvent) {

	}

	/**
	 * Text selection follows the flag; read-only also hides the cursor and clears key focus, while
	 * touch-mode focus stays on in both branches.
	 */
	public void setReadOnly(boolean ream) {
		if (_body_tv != null) {
			_body_tv.setTextIsSelectable(ream);
			if (ream) {
				_body_tv.setCursorVisible(false);// 设置输入框中的光标不可见
				_body_tv.setFocusable(false);// 无焦点
				_body_tv.setFocusableInTouchMode(true);// 触摸时可得到焦点
			} else {
				_body_tv.setCursorVisible(true);// 设置输入框中的光标可见
				_body_tv.setFocusable(true);// 获得焦点则显示为编辑模式
				_body_tv.setFocusableInTouchMode(true);// 触摸时也可得到焦点
			}
		}
	}

	@Override
	public void setEnabled(boolean bEnabled) {
		// Only the inner field is enabled or disabled, and _enabled then gates value access; the
		// container keeps its own enabled state.
		_enabled = bEnabled;
		if (_body_tv != null) {
			_body_tv.setEnabled(bEnabled);
		}
	}

	@Override
	public void setShowBorderLeft(boolean isshow) {
		// Each border setter only stores its flag, and the change shows on the next draw.
		_isShowBorderLeft = isshow;
	}

	@Override
	public void setShowBorderTop(boolean isshow) {
		_isShowBorderTop = isshow;
	}

	@Override
	public void setShowBorderRight(boolean isshow) {
		_isShowBorderRight = isshow;
	}

	@Override
	public void setShowBorderBottom(boolean isshow) {
        _isShowBorderBottom = isshow;
    }

	@Override
	protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            // Borders are drawn only for show type 0; in type 1 the flags have no effect.
            if (_showType == 0 && _paint != null) {
                if (_isShowBorderLeft) {
                    canvas.drawLine(0, 0, 0, getHeight(), _paint);
                }

                if (_isShowBorderTop) {
                    canvas.drawLine(0, 0, getWidth(), 0, _paint);
                }

                if (_isShowBorderRight) {
                    // The right and bottom lines are pulled in by the density-scaled pixel: at
                    // width 300 and density 2 the right line runs at x = 298. The left and top
                    // lines sit at 0.
                    canvas.drawLine(getWidth() - (int) (1 * _density), 0,
                            getWidth() - (int) (1 * _density), getHeight(), _paint);
                }

                if (_isShowBorderBottom) {
                    canvas.drawLine(0, getHeight() - (int) (1 * _density),
                            getWidth() - (int) (1 * _density), getHeight()
                                    - (int) (1 * _density), _paint);
                }
            }
        } catch (Exception e) {
        }
	}

    @Override
    public void setMD(String strMd) {
    }

    @Override
    public String getMD() {
        return null;
    }

    @Override
    public int getType() {
        // A constant type code reported through ILView for this widget.
        return 1;
    }

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// v is the inner EditText, since only that view is given this listener.
		if(_fcListener != null){
			_fcListener.onLEditTextViewFocusChange(v, hasFocus);
		}
	}
}
