/*
 * Builds a calendar widget: a white title row holding a caption and three month buttons, above an
 * inner LCalendarView that takes all remaining height. Construction runs init and then initView,
 * which creates the children, fills the caption from the inner calendar's year and month, and
 * registers this object as listener on the buttons and the calendar. Button clicks are routed by
 * tag to NextMonth, PreMonth or CurrentMonth, which move the inner calendar and then refresh the
 * caption. Day clicks, long clicks and month changes from the inner calendar are passed on to an
 * optional OnTCalendarClickLintener.
 */
package com.quarador.android.template.tcalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.widget.LButton;
import com.quarador.android.widget.OnLButtonClickListener;
import com.quarador.android.widget.calendar.LCalendarView;
import com.quarador.android.widget.calendar.OnLCalendarClickLintener;

public class TCalendarView extends LinearLayout implements ITCalendarView,OnLCalendarClickLintener,OnLButtonClickListener {
	private Context context = null;
	private LinearLayout _view_title_ll = null;
	private TextView _view_title_text = null;
	private LButton _view_title_text_NextMonthBtn = null;
	private LButton _view_title_text_PreMonthBtn = null;
	private LButton _view_title_text_CurMonthBtn = null;
	private LCalendarView calview = null;
	/**
	 * Outer listener for forwarded calendar events; it may stay null. It shares its name with the
	 * interface type, and in expressions inside this class the name resolves to this field.
	 */
	private OnTCalendarClickLintener OnTCalendarClickLintener = null;
	/**
	 * Layout variant; setType acts only on the value 1, and any other value is just stored.
	 */
	private Integer _type = 0;

	public TCalendarView(Context c) {
		super(c);
		context = c;
		init();
	}

	public TCalendarView(Context c, AttributeSet attrs) {
		super(c, attrs);
		context = c;
		init();
	}

	public TCalendarView(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);
		context = c;
		init();
	}

	/**
	 * With 1 the variant is passed to the inner calendar and the title row is shrunk by
	 * initPhoneView, reapplied on every such call; other values only change what getType returns.
	 */
	public void setType(Integer mtype) {
		_type = mtype;
		if (1 == (int) _type) {
			if (null != calview) {
				calview.setType(_type);
			}
			initPhoneView();
		}
	}

	public Integer getType() {
		return _type;
	}

	private void init() {
		// Every constructor sets context first, so this is null only when null was passed, and
		// then no children are built.
		if (null != context) {
			setOrientation(VERTICAL);
			LayoutParams vwparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			setLayoutParams(vwparams);
			initView();
		}
	}

	private void initView() {
		// The whole build sits in one try, so a failure part way is only printed and the children
		// already added stay in place.
		try {
			if (null == _view_title_ll) {
				_view_title_ll = new LinearLayout(context);
			}
			if (null != _view_title_ll) {
				_view_title_ll.setPadding(0, 0, 0, 10);
				_view_title_ll.setOrientation(LinearLayout.HORIZONTAL);
				_view_title_ll.setGravity(Gravity.CENTER_VERTICAL);
				_view_title_ll.setBackgroundColor(Color.parseColor("#ffffff"));
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				if (null != params) {
					_view_title_ll.setLayoutParams(params);
				}
				this.addView(_view_title_ll);

				if (null == _view_title_text) {
					_view_title_text = new TextView(context);

				}
				if (null != _view_title_text) {
					_view_title_text.setTextSize(24);
					_view_title_text.setGravity(Gravity.CENTER);
					_view_title_text.setTextColor(Color.parseColor("#c67474"));
					_view_title_text.setText("万年历");
					// Width 0 with weight 1 makes the caption take whatever width the three
					// buttons leave.
					LayoutParams params1 = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
					if (null != params1) {
						params1.weight = 1;
						_view_title_text.setLayoutParams(params1);
					}
					_view_title_ll.addView(_view_title_text);
				}


				// Buttons are added left to right as current, previous and next; their tags cur,
				// pre and next are what onLButtonClick matches on.
				if (null == _view_title_text_CurMonthBtn) {
					_view_title_text_CurMonthBtn = getButton("当月", "cur", LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Color.WHITE);
				}
				if (null != _view_title_text_CurMonthBtn) {
					LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					if (null != params1) {
						params1.rightMargin = 10;
						_view_title_text_CurMonthBtn.setLayoutParams(params1);
					}
					_view_title_ll.addView(_view_title_text_CurMonthBtn);
				}

				if (null == _view_title_text_PreMonthBtn) {
					_view_title_text_PreMonthBtn = getButton("上月", "pre", LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Color.WHITE);
				}
				if (null != _view_title_text_PreMonthBtn) {
					LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					if (null != params1) {
						params1.rightMargin = 10;
						_view_title_text_PreMonthBtn.setLayoutParams(params1);
					}
					_view_title_ll.addView(_view_title_text_PreMonthBtn);
				}

				if (null == _view_title_text_NextMonthBtn) {
					_view_title_text_NextMonthBtn = getButton("下月", "next", LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Color.WHITE);
				}
				if (null != _view_title_text_NextMonthBtn) {
					LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					if (null != params1) {
						_view_title_text_NextMonthBtn.setLayoutParams(params1);
					}
					_view_title_ll.addView(_view_title_text_NextMonthBtn);
				}



				if (null == calview) {
					calview = new LCalendarView(context);
				}
				if (null != calview) {
					// Height 0 with weight 1 lets the calendar fill all vertical space below the
					// wrap-content title row.
					LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
					if (null != params1) {
						params1.weight = 1;
						calview.setLayoutParams(params1);
					}
					this.addView(calview);
				}
			}
			// Runs only after calview exists, so the placeholder caption is replaced by the
			// calendar's year and month; regEvent then wires the buttons and the calendar to this
			// object.
			setTitleDate();
			regEvent(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Compact variant: smaller caption and padding, and one shared params object of wrap-content
	 * width and 75 pixel height for all three buttons. Replacing their params drops the 10 pixel
	 * right margins given in initView.
	 */
	private void initPhoneView () {
		if (null != _view_title_text) {
			_view_title_text.setTextSize(18);
		}
		if (null != _view_title_ll) {
			_view_title_ll.setPadding(0, 0, 0, 8);
		}

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, 75);
		if (null != params) {
			if (null != _view_title_text_NextMonthBtn) {
				_view_title_text_NextMonthBtn.setLayoutParams(params);
			}
			if (null != _view_title_text_PreMonthBtn) {
				_view_title_text_PreMonthBtn.setLayoutParams(params);
			}
			if (null != _view_title_text_CurMonthBtn) {
				_view_title_text_CurMonthBtn.setLayoutParams(params);
			}
		}
	}

	/**
	 * 设置标题区域的日期
	 */
	private void setTitleDate() {
		// Needs both the caption and the calendar, so after OnDestroy this returns without
		// touching anything.
		if (null == _view_title_text || null == calview) {
			return;
		}

		String year = String.valueOf(calview.getYear());
		String month = String.valueOf(calview.getMonth());
		// Year y and month 7 give the caption "y 年 7 月"; onLCalendarChangeMonth builds the same
		// format.
		String objectName = year + " 年 " + month + " 月";

		if (null != objectName && !"".equals(objectName)) {
			_view_title_text.setText(objectName);
		}
	}

	public void setOnTCalendarClickLintener(OnTCalendarClickLintener onLCalendarClickLintener) {
		OnTCalendarClickLintener = onLCalendarClickLintener;
	}

	/**
	 * This and the setters down to setWeekTitleBackGroundColor only forward to the inner calendar,
	 * and do nothing once OnDestroy has cleared it.
	 */
	public void setMonthData(int year, int month, EntityBean monthData) {
		if (null != calview) {
			calview.setMonthData(year, month, monthData);
		}
	}

	public void setCanGlideLintener(boolean isCalGlideLintener) {
		if (null != calview) {
			calview.setCanGlideLintener(isCalGlideLintener);
		}
	}

	/**
	 * 设置标题区域的背景颜色
	 */
	public void setTitleBackColor(int color) {
		try {
			if (null != _view_title_ll) {
				_view_title_ll.setBackgroundColor(color);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setMinHeightToItem(int minHeight) {
		if (null != calview) {
			calview.setMinHeightToItem(minHeight);
		}
	}

	public void setMinHeightToWeekTitle(int weekTitleMinHeight) {
		if (null != calview) {
			calview.setMinHeightToWeekTitle(weekTitleMinHeight);
		}
	}

	public void setWeekTitleBackGroundImg(int weekTitleBackGroundImg) {
		if (null != calview) {
			calview.setWeekTitleBackGroundImg(weekTitleBackGroundImg);
		}
	}

	public void setWeekTitleBackGroundColor(int weekTitleBackGroundColor) {
		if (null != calview) {
			calview.setWeekTitleBackGroundColor(weekTitleBackGroundColor);
		}
	}

	public void setTitleVisibility(int visbile){
		if (null!=_view_title_ll) {
			_view_title_ll.setVisibility(visbile);
		}
	}

	/**
	 * These getters hand out the built child views for outside styling; each returns null after
	 * OnDestroy.
	 */
	public TextView getTitleTextView () {
		return _view_title_text;
	}

	public LButton getNextMonthBtn () {
		return _view_title_text_NextMonthBtn;
	}

	public LButton getPreMonthBtn () {
		return _view_title_text_PreMonthBtn;
	}

	public LButton getCurMonthBtn () {
		return _view_title_text_CurMonthBtn;
	}

	/**
	 * The inner calendar moves first so setTitleDate reads the new year and month; PreMonth and
	 * CurrentMonth keep the same order.
	 */
	public void NextMonth(){
		if (null!=calview) {
			calview.NextMonth();
		}
		setTitleDate();
	}

	public void PreMonth(){
		if (null!=calview) {
			calview.PreMonth();
		}
		setTitleDate();
	}

	public void CurrentMonth(){
		if (null!=calview) {
			calview.CurrentMonth();
		}
		setTitleDate();
	}

	public int getYear(){
		if (null!=calview) {
			return calview.getYear();
		}
		return 0;
	}

	public int getMonth(){
		if (null!=calview) {
			return calview.getMonth();
		}
		return 0;
	}

	/**
	 * Forwards a day click; the listener's return value is dropped and null is always returned to
	 * the inner calendar.
	 */
	@Override
	public Object onLCalendarClick (int year, int month, int day, String data) {
		if (null!=OnTCalendarClickLintener) {
			OnTCalendarClickLintener.onTCalendarClick(year, month, day, data);
		}
		return null;
	}

	/**
	 * Returns true only when an outer listener received the long click, otherwise null.
	 */
	@Override
	public Object onLCalendarLongClick (int year, int month, int day, String data) {
		if (null!=OnTCalendarClickLintener) {
			OnTCalendarClickLintener.onTCalendarLongClick(year, month, day, data);
			return true;
		}
		return null;
	}

	/**
	 * The caption is rewritten from the passed year and month, not read back from calview, and
	 * only when an outer listener is set; the result is true in that case and null otherwise.
	 */
	@Override
	public Object onLCalendarChangeMonth (int year, int month) {
		if (null!=OnTCalendarClickLintener) {
			OnTCalendarClickLintener.onTCalendarChangeMonth(year, month);
			if (null!=_view_title_text){
				_view_title_text.setText(year+ " 年 "+month+" 月");
				return true;
			}
		}
		return null;
	}

	/**
	 * Each target is cleared first and then given this object when par_bl is true, so false leaves
	 * all four without a listener. Only initView calls it, with true.
	 */
	private void regEvent(boolean par_bl) {
		if (null != _view_title_text_NextMonthBtn) {
			_view_title_text_NextMonthBtn.setOnLButtonClickListener(null);
			if (par_bl) {
				_view_title_text_NextMonthBtn.setOnLButtonClickListener(this);
			}
		}
		if (null != _view_title_text_PreMonthBtn) {
			_view_title_text_PreMonthBtn.setOnLButtonClickListener(null);
			if (par_bl) {
				_view_title_text_PreMonthBtn.setOnLButtonClickListener(this);
			}
		}
		if (null != _view_title_text_CurMonthBtn) {
			_view_title_text_CurMonthBtn.setOnLButtonClickListener(null);
			if (par_bl) {
				_view_title_text_CurMonthBtn.setOnLButtonClickListener(this);
			}
		}

		if (null!=calview) {
			calview.setOnLCalendarClickLintener(null);
			if (par_bl) {
				calview.setOnLCalendarClickLintener(this);
			}
		}
	}

	/**
	 * Returns null when there is no context. A color of -1 leaves the text color untouched, and w
	 * and h become the button's initial layout params.
	 */
	private LButton getButton(String txt, String tag, int w, int h, int color) {
		LButton _btn = null;
		if (null == context) {
			return _btn;
		}
		try {
			_btn = new LButton(context);
			LayoutParams _btn_params = null;
			String str_btn_txt = txt;
			String str_btn_tag = tag;
			_btn.setTag(str_btn_tag);
			_btn.setText(str_btn_txt);
			if (-1 != color) {
				_btn.setTextColor(color);
			}
			_btn_params = new LayoutParams(w, h);
			_btn.setLayoutParams(_btn_params);
		} catch (Exception e) {
			// a partially set up button is still returned
		}
		return _btn;
	}

	/**
	 * Dispatches on the tag set in getButton; eventValue is not used, and a tag other than the
	 * three is ignored.
	 */
	@Override
	public void onLButtonClick (View v,  int eventValue){
		if (null!=v) {
			if ("next".equals(v.getTag().toString())) {
				NextMonth();
			} else if ("pre".equals(v.getTag().toString())) {
				PreMonth();
			} else if (("cur".equals(v.getTag().toString()))) {
				CurrentMonth();
			}
		}
	}

	/**
	 * Destroys the inner calendar and clears the references, but does not remove the children from
	 * this layout. Afterwards every null-checking method does nothing, and getYear and getMonth
	 * return 0.
	 */
	public void OnDestroy(){
		if (calview!=null) {
			calview.OnDestroy();
			calview=null;
		}
		_view_title_ll=null;
		_view_title_text=null;
		_view_title_text_CurMonthBtn=null;
		_view_title_text_NextMonthBtn=null;
				_view_title_text_PreMonthBtn=null;
		OnTCalendarClickLintener=null;
	}


}
