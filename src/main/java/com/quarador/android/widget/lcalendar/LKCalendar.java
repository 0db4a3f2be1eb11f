/*
 * Shows a swipeable month calendar as a ViewFlipper holding two identical 6x7 pages, so the page
 * that is off screen can be filled before it is flipped in. init() builds both pages, the
 * animations and the gesture detector, and must run before any drawing or navigation. Each
 * navigation call toggles currentCalendar, rebuilds calendarday, redraws that page through
 * setCalendarDate, and then flips with a slide or zoom animation. setCalendarDate writes each
 * cell's day number, the CalendarUtil text, the colors and a 'yyyy-MM-dd' string into dates. It
 * then lays the date-keyed backgrounds and marks from dayBgColorMap and marksMap on top; those
 * maps persist across months, while MarkData numbers are dropped on every month change. Flings
 * become month or year changes, and cell clicks become OnCalendarClickListener calls carrying that
 * cell's date string.
 */
package com.quarador.android.widget.lcalendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quarador.android.R;
import com.quarador.android.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:日历控件
 */
@SuppressLint("SimpleDateFormat")
public class LKCalendar extends ViewFlipper implements OnGestureListener
{
	/**
	 * Color for the text under the day number on days of the shown month; the day number itself
	 * gets a fixed darker color in setCalendarDate.
	 */
	public final static int COLOR_TX_THIS_MONTH_DAY = Color.parseColor("#aa564b4b");
	/**
	 * Gray used for both text lines of the leading cells from the previous month and the trailing
	 * cells from the next month.
	 */
	public final static int COLOR_TX_OTHER_MONTH_DAY = Color.parseColor("#B5B5B5");
	public final static int COLOR_TX_THIS_DAY = Color.parseColor("#ff008000");
	public final static int COLOR_BG_THIS_DAY = Color.parseColor("#ffcccccc");
	public final static int COLOR_BG_CALENDAR = Color.parseColor("#ffeeeeee");
	/** 周标题背景颜色 */
	public int colorBgWeekTitle = Color.parseColor("#287AC4");
	/**
	 * Read only by drawFrame inside init(), so this and colorBgWeekTitle must be set before init()
	 * to change the week title row.
	 */
	public int colorWeekTitle = Color.parseColor("#FFFFFF");
	/** 行数 */
	private int ROWS_TOTAL = 6;
	/** 列数 */
	private int COLS_TOTAL = 7;
	/** 点击之后的回调函数 */
	private OnCalendarClickListener onCalendarClickListener;
	/** 日期改变的回调函数 */
	private OnCalendarDateChangedListener onCalendarDateChangedListener;
	/** 本身的时间 */
	private Date calendarday;
	/** 对应的日历二维数组 */
	private String[][] dates = new String[6][7];
	/** 星期标题 */
	private String[] weekday = new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	/** 当前时间 */
	private Date thisday = new Date();
	/** 最大时间 */
	private Date maxDay = null;
	/** 点击时间对应的提示信息 */
	private Map<String, Integer> marksMap = new HashMap<String, Integer>();
	/** 点击时间对应的背景颜色 */
	private Map<String, Integer> dayBgColorMap = new HashMap<String, Integer>();
	/** setMarkDatas给出的当月数字, 标记与背景改变时重画仍显示 */
	private List<MarkData> markDatas = null;
	/** 手势与动画 */
	private GestureDetector gd;
	private Animation push_left_in;
	private Animation push_left_out;
	private Animation push_right_in;
	private Animation push_right_out;
	private Animation push_top_in;
	private Animation push_top_out;
	private Animation push_bottom_in;
	private Animation push_bottom_out;

	private Animation zoom_in;
	private Animation zoom_out;

	private float tb;

	/**
	 * The two pages inside the flipper. getDateView writes only to the page currentCalendar points
	 * at, and navigation toggles it before redrawing, so the hidden page is filled before it is
	 * shown.
	 */
	private LinearLayout firstCalendar;
	private LinearLayout secondCalendar;
	private LinearLayout currentCalendar;
	/** 正在被显示的月历. 全局变量 确保流畅度 */
	private int calendarYear, calendarMonth;
	/** 现在时间的月历(用于跳回) . 全局变量 */
	private int calendarCurrentYear, calendarCurrentMonth;
	
	/** 控制左右滑动是否可用 */
	private boolean canMove = true;

	/** 类型 0 表示pad 1表示手机 */
	private int type = 0;
	/**
	 * Pad (type 0) inner cell size in pixels; init() always sets both to 70dp.
	 */
	private int widthContentLayoutPad = 0;
	private int heightContentLayoutPad = 0;
	
	/**
	 * Phone (type 1) sizes stay 0 unless setType(1) runs, yet drawFrame and setCalendarDate size
	 * the inner cell with them whenever type is 1, so setType(1) has to come before init().
	 */
	private int widthContentLayoutphone = 0;
	private int heightContentLayoutphone = 0;

	
	public LKCalendar(Context context)
	{
		// Builds nothing; the pages, animations and gesture detector only appear once init() runs.
		super(context);
	}

	public LKCalendar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * 设置是否可以滑动日历
	 * 
	 * @param canMove
	 */
	public void setCanMove(boolean canMove)
	{
		this.canMove = canMove;
	}
	
	/**
	 * 设置类型
	 * @param type 0 表示pad 1表示phone
	 */
	public void setType(int type)
	{
		this.type = type;
		// Only the size pair for the chosen type is computed here. type also picks the row
		// heights, font sizes and badge size, which drawFrame and setCalendarDate read when they
		// build the cells.
		if(type == 0)
		{
			widthContentLayoutPad = Util.dip2px(getContext(), 70);
			heightContentLayoutPad = Util.dip2px(getContext(), 70);
		}
		else
		{
			widthContentLayoutphone = Util.dip2px(getContext(), 40);
			heightContentLayoutphone = Util.dip2px(getContext(), 40);
		}
	}

	/**
	 * 设置周标题背景颜色
	 * 
	 * @param color
	 */
	public void setColorBgWeekTitle(int color)
	{
		// Only takes effect if called before init(), since the title row is built once in
		// drawFrame and never recolored.
		this.colorBgWeekTitle = color;
	}
	/**
	 * 设置周标题文本颜色
	 * 
	 * @param color
	 */
	public void setColorWeekTitle(int color)
	{
		this.colorWeekTitle = color;
	}

	/**
	 * 设置日历数据，可以在日历本中显示数字，来表示数据
	 * 
	 * @param datas
	 */
	public void setMarkDatas(List<MarkData> datas)
	{
		// The list is kept in markDatas, so later mark or background changes redraw with the same
		// numbers, while a month change passes null and drops them. Entries are matched by
		// getDay() against days of the shown month only.
		setCalendarDate(datas);
	}

	/**
	 * 日历控件的初始化
	 */
	public void init()
	{
		// The pad sizes are set unconditionally, so a phone setup depends on setType(1) having
		// already filled the phone sizes.
		widthContentLayoutPad = Util.dip2px(getContext(), 70);
		heightContentLayoutPad = Util.dip2px(getContext(), 70);
		this.setBackgroundResource(R.drawable.lkcalendar_day_bg);
		// The view itself is the listener, so the detector's callbacks are the onDown, onFling and
		// other methods further below.
		gd = new GestureDetector(this);
		/** 加载动画 */
		push_left_in = AnimationUtils.loadAnimation(getContext(),
				R.anim.lkcalendar_push_left_in);
		push_left_out = AnimationUtils.loadAnimation(getContext(),
				R.anim.lkcalendar_push_left_out);
		push_right_in = AnimationUtils.loadAnimation(getContext(),
				R.anim.lkcalendar_push_right_in);
		push_right_out = AnimationUtils.loadAnimation(getContext(),
				R.anim.lkcalendar_push_right_out);

		push_top_in = AnimationUtils.loadAnimation(getContext(),
				R.anim.lkcalendar_push_top_in);
		push_top_out = AnimationUtils.loadAnimation(getContext(),
				R.anim.lkcalendar_push_top_out);
		push_bottom_in = AnimationUtils.loadAnimation(getContext(),
				R.anim.lkcalendar_push_bottom_in);
		push_bottom_out = AnimationUtils.loadAnimation(getContext(),
				R.anim.lkcalendar_push_bottom_out);

		zoom_in = AnimationUtils
				.loadAnimation(getContext(), R.anim.lkcalendar_zoomin);
		zoom_out = AnimationUtils.loadAnimation(getContext(),
				R.anim.lkcalendar_zoomout);

		// Only the horizontal slides get a fixed 400 ms; the vertical and zoom animations keep the
		// durations from their resources.
		push_left_in.setDuration(400);
		push_left_out.setDuration(400);
		push_right_in.setDuration(400);
		push_right_out.setDuration(400);

		/** 设置当前 */
		firstCalendar = new LinearLayout(getContext());
		firstCalendar.setOrientation(LinearLayout.VERTICAL);
		firstCalendar.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		secondCalendar = new LinearLayout(getContext());
		secondCalendar.setOrientation(LinearLayout.VERTICAL);
		secondCalendar.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// The first draw goes to firstCalendar, which is the child the flipper shows first.
		currentCalendar = firstCalendar;

		addView(firstCalendar);
		addView(secondCalendar);

		// Both pages get the same title row and 6x7 grid, so every cell index is valid on either
		// page.
		drawFrame(firstCalendar);
		drawFrame(secondCalendar);

		// Date.getYear() counts from 1900 and getMonth() is 0-based, so these fields hold full
		// years and months 0-11, while calendarday keeps Date-style values.
		calendarYear = (thisday.getYear() + 1900);
		calendarCurrentYear = (thisday.getYear() + 1900);
		calendarMonth = (thisday.getMonth());
		calendarCurrentMonth = (thisday.getMonth());
		// calendarday is the first of the shown month; setCalendarDate takes its weekday to place
		// day 1.
		calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
		getDefaultMaxDate();

		setCalendarDate(null);
	}

	public void getDefaultMaxDate()
	{
		maxDay = new Date(System.currentTimeMillis());
	}

	/**
	 * 画框架
	 */
	private void drawFrame(LinearLayout oneCalendar)
	{
		/** 添加周一至周末的标题 */
		LinearLayout title = new LinearLayout(getContext());
		// The title colors are read here once, at build time.
		title.setBackgroundColor(colorBgWeekTitle);
		title.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		title.setLayoutParams(layout);
		oneCalendar.addView(title);
		for (int i = 0; i < COLS_TOTAL; i++)
		{
			TextView view = new TextView(getContext());
			view.setGravity(Gravity.CENTER);
			// Titles start with Sunday, matching column 0 being Sunday in setCalendarDate and
			// getDates.
			view.setText(weekday[i]);
			view.setTextColor(colorWeekTitle);
			view.setTextSize(16);
			// Weight 1 on each of the 7 views shares the row width evenly; the height is a fixed
			// 50dp.
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dip2px(getContext(), 50), 1));
			title.addView(view);
		}
		/** 添加日历内容 */
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		// The content layout is child 1 of the page, after the title at child 0; getDateView and
		// the click handler rely on this order.
		oneCalendar.addView(content);
		for (int i = 0; i < ROWS_TOTAL; i++)
		{
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 
					dip2px(getContext(), type == 0?80:50));
			content.addView(row, params);
			for (int j = 0; j < COLS_TOTAL; j++)
			{
				RelativeLayout col = new RelativeLayout(getContext());
				col.setGravity(Gravity.CENTER);
				col.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT, 1));
				col.setBackgroundResource(R.drawable.lkcalendar_day_bg);
				row.addView(col);
				// The listener sits on the outer cell, whose parent is the row and whose
				// grandparent is the content layout, so its position gives the dates indexes.
				addClicker(col);
				
				// This inner layout is the view getDateView returns; setCalendarDate fills it with
				// the day texts and the badge and sets its tag and background.
				RelativeLayout contentLayout = new RelativeLayout(getContext());
				contentLayout.setBackgroundResource(R.drawable.lkcalendar_item_bg_selector);
				contentLayout.setGravity(Gravity.CENTER);
				contentLayout.setLayoutParams(new LinearLayout.LayoutParams(type == 0?widthContentLayoutPad:widthContentLayoutphone, type == 0?heightContentLayoutPad:heightContentLayoutphone));
				col.addView(contentLayout);
			}
		}

	}

	public void addClicker(RelativeLayout col)
	{
		col.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//是否有数字
				boolean haveMark = false;
				// Child 0 is the inner layout, which setCalendarDate tags "haveMark" only when a
				// MarkData number above 0 matched the day. A mark added through addMark sets no
				// tag, so it reports false.
				View myView = ((RelativeLayout) v).getChildAt(0);
				if (myView == null)
				{
					haveMark = false;
				}
				else
				{
					if (myView.getTag() == null)
					{
						haveMark = false;
					}
					else
					{
						haveMark = true;
					}
				}
				ViewGroup parent = (ViewGroup) v.getParent(); 
				int col = 0;
				int row = 0;
				// The column is the cell's index in its row, and the row is that row's index in
				// the content layout. For example, the fourth cell of the second row gives row 1,
				// col 3.
				for(int i = 0;i < parent.getChildCount();i++)
				{
					if(v.equals(parent.getChildAt(i)))
					{
						col = i;
						break;
					}
				}
				ViewGroup pparent = (ViewGroup) parent.getParent(); 
				for(int i = 0;i < pparent.getChildCount();i++)
				{
					if(parent.equals(pparent.getChildAt(i)))
					{
						row = i;
						break;
					}
				}
				if (onCalendarClickListener != null)
				{
					// The string comes from the last drawn page and is also set for cells from the
					// neighboring months.
					onCalendarClickListener.onCalendarClick(row, col,
							dates[row][col], haveMark);
				}
			}
		});
	}

	private void setCalendarDate(List<MarkData> markDatas)
	{
		// Storing the list first lets the mark and background methods redraw with the same
		// numbers; null from navigation clears them.
		this.markDatas = markDatas;

		// getDay() runs from 0 for Sunday to 6 for Saturday, which equals the number of leading
		// cells taken from the previous month.
		int weekday = calendarday.getDay();
		int day = 1;
		// getDateNum expects a Date-style year and a 0-based month, which is what calendarday
		// gives.
		int lastDay = getDateNum(calendarday.getYear(), calendarday.getMonth());
		// day walks 1..lastDay through the shown month, and nextMonthDay restarts at 1 for the
		// trailing cells.
		int nextMonthDay = 1;

		// 42 consecutive dates starting at the Sunday on or before the 1st, one per cell, read by
		// index row*7+col for the CalendarUtil text.
		ArrayList<Date> dateArraylist = getDates(calendarday);
		
		/** 日期数字的字体大小 */
		int dayviewPadSize = 22;
		int dayviewPhoneSize = 16;
		/** 农历日的字体大小 */
		int lunarViewPadSize = 12;
		int lunarViewPhoneSize = 10;
		/** 消息红点大小 */
		int markViewPadWidth = 20;
		int markViewPhoneWidth = 8;
		
		for (int i = 0; i < ROWS_TOTAL; i++)
		{
			for (int j = 0; j < COLS_TOTAL; j++)
			{
				/** 第一行 上个月的日期 */
				if (i == 0 && j == 0 && weekday != 0)
				{
					// January wraps to December of the previous year: month 0 gives premonth 11
					// and the year minus one.
					int premonthyear = calendarday.getMonth() == 0 ? calendarday
							.getYear() - 1 : calendarday.getYear();
					int premonth = calendarday.getMonth() == 0 ? 11
							: calendarday.getMonth() - 1;

					// Example: if the 1st is a Wednesday (weekday 3) and the previous month has 30
					// days, pday is 28, so cells 0..2 of row 0 show 28, 29 and 30.
					int pday = getDateNum(premonthyear, premonth) - weekday + 1;

					for (int k = 0; k < weekday; k++)
					{
						int lastdayevery = k + pday;
						RelativeLayout group = getDateView(0, k);
						group.setTag(null);
						group.setGravity(Gravity.CENTER);
						
												
						TextView dayview = null;
						TextView lunarView = null;
						TextView markView = null;
						// Cells are built on the first draw of a page and reused afterwards. Child
						// 0 is the vertical layout holding the day number and the CalendarUtil
						// text, and child 1 is the badge.
						if(group.getChildCount() > 0)
						{
							LinearLayout layout = (LinearLayout) group.getChildAt(0);
							
							dayview = (TextView) layout.getChildAt(0);
							lunarView = (TextView) layout.getChildAt(1);
							markView = (TextView) group.getChildAt(1);
						}
						else
						{
							group.setGravity(Gravity.CENTER);
							LinearLayout layout = new LinearLayout(getContext());
							layout.setOrientation(LinearLayout.VERTICAL);
							layout.setGravity(Gravity.CENTER);
							
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(type == 0?widthContentLayoutPad:widthContentLayoutphone, type == 0?heightContentLayoutPad:heightContentLayoutphone);
							params.addRule(RelativeLayout.CENTER_IN_PARENT);
						
							
							group.addView(layout, params);
							dayview = new TextView(getContext());
							dayview.setTextSize(type == 0?dayviewPadSize:dayviewPhoneSize);
							layout.addView(dayview, LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							lunarView = new TextView(getContext());
							lunarView.setTextSize(type == 0?lunarViewPadSize:lunarViewPhoneSize);
							layout.addView(lunarView, LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);

							/** 设置marker **/
							markView = new TextView(getContext());
							markView.setGravity(Gravity.CENTER);
							// Text size 0 on phones leaves the badge as an 8dp dot with no
							// readable number.
							markView.setTextSize(type == 0?12:0);
							markView.setTextColor(Color.parseColor("#F3763E"));
							markView.setBackgroundResource(R.drawable.lkcalendar_number_bg);
							int width = dip2px(getContext(), type == 0?markViewPadWidth:markViewPhoneWidth);
							RelativeLayout.LayoutParams markParams = new RelativeLayout.LayoutParams(
									width, width);
							int marPad = dip2px(getContext(), 3);
							// The badge is pinned to the top-right corner of the cell with a 3dp
							// margin.
							markParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							
							markParams.setMargins(0, marPad, marPad, 0);

							group.addView(markView, markParams);
						}
						// The mark is hidden on every redraw, so a number from an earlier month
						// never carries over. It is shown again only when a MarkData with a
						// positive number matches the day, or a mark was added for the date.
						markView.setVisibility(View.INVISIBLE);
						group.setTag(null);
						//设置数字
						dayview.setText(Integer.toString(lastdayevery));

						// With i at 0 the index is just k, so the k-th of the 42 dates is the k-th
						// leading day.
						Date myDate = dateArraylist.get(i * 7 + k);
						Calendar calCalendar = Calendar.getInstance();
						calCalendar.setTime(myDate);
						CalendarUtil calendarUtil = new CalendarUtil(calCalendar);

						lunarView.setText(calendarUtil.toString());

						dayview.setTextColor(COLOR_TX_OTHER_MONTH_DAY);
						lunarView.setTextColor(COLOR_TX_OTHER_MONTH_DAY);
						
						group.setBackgroundResource(R.drawable.lkcalendar_item_bg_selector);
						// premonthyear is already Date-style, so this Date lands on the
						// previous-month day shown in the cell.
						dates[0][k] = format(new Date(premonthyear, premonth,
								lastdayevery));
					}
					// The inner loop drew all leading cells at once, so setting j to weekday-1
					// makes the loop's j++ resume at column weekday, where day 1 goes. In the
					// Wednesday example j becomes 2 and day 1 lands in column 3.
					j = weekday - 1;

				} 
				else
				{
					RelativeLayout group = getDateView(i, j);
					group.setTag(null);
					group.setGravity(Gravity.CENTER);
										
					TextView dayview = null;
					TextView lunarView = null;
					TextView markView = null;
					if(group.getChildCount() > 0)
					{
						LinearLayout layout = (LinearLayout) group.getChildAt(0);
						
						dayview = (TextView) layout.getChildAt(0);
						lunarView = (TextView) layout.getChildAt(1);
						markView = (TextView) group.getChildAt(1);
					}
					else
					{
						LinearLayout layout = new LinearLayout(getContext());
						layout.setOrientation(LinearLayout.VERTICAL);
						layout.setGravity(Gravity.CENTER);
						
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(type == 0?widthContentLayoutPad:widthContentLayoutphone, type == 0?heightContentLayoutPad:heightContentLayoutphone);
						params.addRule(RelativeLayout.CENTER_IN_PARENT);
					
						
						group.addView(layout, params);
						dayview = new TextView(getContext());
						dayview.setTextSize(type == 0?dayviewPadSize:dayviewPhoneSize);
						layout.addView(dayview, LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						lunarView = new TextView(getContext());
						lunarView.setTextSize(type == 0?lunarViewPadSize:lunarViewPhoneSize);
						layout.addView(lunarView, LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);

						/** 设置marker **/
						markView = new TextView(getContext());
						markView.setGravity(Gravity.CENTER);
						markView.setTextSize(type == 0?12:0);
						markView.setTextColor(Color.parseColor("#F3763E"));
						markView.setBackgroundResource(R.drawable.lkcalendar_number_bg);
						int width = dip2px(getContext(), type == 0?markViewPadWidth:markViewPhoneWidth);
						RelativeLayout.LayoutParams markParams = new RelativeLayout.LayoutParams(
								width, width);
						int marPad = dip2px(getContext(), 3);
						markParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						
						markParams.setMargins(0, marPad, marPad, 0);

						group.addView(markView, markParams);
					}
					// Each reused cell is reset to a hidden badge and the default background
					// before its branch decides otherwise, so nothing from the previous month
					// stays visible.
					markView.setVisibility(View.INVISIBLE);
					group.setBackgroundResource(R.drawable.lkcalendar_item_bg_selector);

					// Cells are filled in reading order, so once day passes lastDay the remaining
					// cells of the 42 belong to the next month.
					if (day <= lastDay)
					{

						dates[i][j] = format(new Date(calendarday.getYear(),
								calendarday.getMonth(), day));

						dayview.setText(Integer.toString(day));

						Date myDate = dateArraylist.get(i * 7 + j);
						Calendar calCalendar = Calendar.getInstance();
						calCalendar.setTime(myDate);
						CalendarUtil calendarUtil = new CalendarUtil(calCalendar);
						lunarView.setText(calendarUtil.toString());

						group.setTag(null);
						// Compares with thisday, so setThisday moves the red highlight at the next
						// redraw.
						if (thisday.getDate() == day
								&& thisday.getMonth() == calendarday.getMonth()
								&& thisday.getYear() == calendarday.getYear())
						{
							dayview.setTextColor(Color.parseColor("#FF0000"));// 当前时间为红字
							lunarView.setTextColor(Color.parseColor("#FF0000"));
						}
						else
						{
							dayview.setTextColor(Color.parseColor("#AA000000"));
							lunarView.setTextColor(COLOR_TX_THIS_MONTH_DAY);
						}

						Date scheduleDate = new Date(calendarday.getYear(),
								calendarday.getMonth(), day);
						SimpleDateFormat myDateFormatter = new SimpleDateFormat(
								"yyyy-MM-dd");

						if (markDatas != null)
						{
							// The search stops at the first entry whose getDay() equals the day. A
							// match with number 0 or less still ends the search without a badge,
							// so a later entry for the same day is never read.
							for(int x = 0;x < markDatas.size();x++)
							{
								MarkData data = markDatas.get(x);
								if(data != null)
								{
									int number = data.getDay();
									if(number == day)
									{
										int msgNumber = data.getNumber();
										if(msgNumber > 0)
										{
											markView.setText(new StringBuilder(
													String.valueOf(msgNumber))
													.toString());
											markView.setVisibility(View.VISIBLE);
											markView.setBackgroundResource(R.drawable.lkcalendar_number_bg);
											group.setBackgroundResource(R.drawable.lkcalendar_num_day_bg);
											// This tag is what the click handler reports as
											// haveMark.
											group.setTag("haveMark");//标记有数字
										}
										break;
									}
								}
							}

						}

						day++;
					}
					else
					{

						// December's trailing cells belong to January of the next year.
						if (calendarday.getMonth() == 11)
						{
							dates[i][j] = format(new Date(
									calendarday.getYear() + 1, 0,
									nextMonthDay));
						}
						else
						{
							dates[i][j] = format(new Date(
									calendarday.getYear(),
									calendarday.getMonth() + 1,
									nextMonthDay));
						}

						dayview.setText(Integer.toString(nextMonthDay));
						group.setTag(null);
						Date myDate = dateArraylist.get(i * 7 + j);
						Calendar calCalendar = Calendar.getInstance();
						calCalendar.setTime(myDate);

						CalendarUtil calendarUtil = new CalendarUtil(calCalendar);
						lunarView.setText(calendarUtil.toString());
						dayview.setTextColor(COLOR_TX_OTHER_MONTH_DAY);
						lunarView.setTextColor(COLOR_TX_OTHER_MONTH_DAY);
						
						group.setBackgroundResource(R.drawable.lkcalendar_item_bg_selector);

						nextMonthDay++;

					}
				}
			}
		}
		// Backgrounds and marks set for a date are laid over the cells above; a number keeps its badge.
		for (int i = 0; i < ROWS_TOTAL; i++)
		{
			for (int j = 0; j < COLS_TOTAL; j++)
			{
				RelativeLayout group = getDateView(i, j);
				TextView markView = (TextView) group.getChildAt(1);
				// Keys are compared as 'yyyy-MM-dd' strings, so neighboring-month dates shown on
				// the page get their backgrounds and marks too.
				if (dayBgColorMap.get(dates[i][j]) != null)
					group.setBackgroundResource(dayBgColorMap.get(dates[i][j]));
				if (marksMap.get(dates[i][j]) != null && markView.getVisibility() != View.VISIBLE)
				{
					markView.setText("");
					markView.setBackgroundResource(marksMap.get(dates[i][j]));
					markView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 自定义显示的控件
	 */
	public void showCalendar(int year, int month)
	{
		// month is 1-based here and stored 0-based. The current page is redrawn in place, with no
		// flip, no animation and no listener call, and any MarkData numbers are dropped.
		calendarYear = year;
		calendarMonth = month - 1;
		calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
		setCalendarDate(null);

	}

	/**
	 * 显示日历
	 */
	public void showCalendar()
	{

		// Redraws the present month in place, the same way as the overload above;
		// calendarCurrentYear and calendarCurrentMonth, used by toNow, are left as they are.
		Date date = new Date();
		calendarYear = (date.getYear() + 1900);
		calendarMonth = (date.getMonth());

		calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
		setCalendarDate(null);

	}

	/**
	 * 显示下个月
	 */
	public synchronized void nextMonth()
	{

		// The hidden page becomes current and is redrawn before showNext, so the slide brings in a
		// fully drawn month.
		if (currentCalendar == firstCalendar)
		{
			currentCalendar = secondCalendar;
		}
		else
		{
			currentCalendar = firstCalendar;
		}

		setInAnimation(push_left_in);
		setOutAnimation(push_left_out);
		// December rolls over to January of the next year.
		if (calendarMonth == 11)
		{
			calendarYear += 1;
			calendarMonth = 0;
		}
		else
		{
			calendarMonth += 1;
		}
		calendarday = new Date(calendarYear - 1900, calendarMonth, 1);

		setCalendarDate(null);

		showNext();

		// The listener gets a 1-based month; for example, calendarMonth 0 is reported as 1.
		if (onCalendarDateChangedListener != null)
		{
			onCalendarDateChangedListener.onCalendarDateChanged(calendarYear,
					calendarMonth + 1);
		}
	}

	/**
	 * 显示下一年
	 * 
	 * @param pntI
	 *            进入动画
	 * @param pntO
	 *            退出动画
	 */
	public synchronized void nextYear(Animation pntI, Animation pntO)
	{

		// Only the page is switched and redrawn here; the year change has to come from the caller,
		// as onFling adjusts calendarYear before calling.
		if (currentCalendar == firstCalendar)
		{
			currentCalendar = secondCalendar;
		}
		else
		{
			currentCalendar = firstCalendar;
		}

		setInAnimation(pntI);
		setOutAnimation(pntO);

		calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
		setCalendarDate(null);

		showNext();

		if (onCalendarDateChangedListener != null)
		{
			onCalendarDateChangedListener.onCalendarDateChanged(calendarYear,
					calendarMonth + 1);
		}
	}

	/**
	 * 跳到当前
	 */
	public synchronized void toNow()
	{
		if (currentCalendar == firstCalendar)
		{
			currentCalendar = secondCalendar;
		}
		else
		{
			currentCalendar = firstCalendar;
		}

		setInAnimation(zoom_in);
		setOutAnimation(zoom_out);

		// Goes back to the month captured in init(), not the month on the clock now.
		calendarYear = calendarCurrentYear;
		calendarMonth = calendarCurrentMonth;

		calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
		setCalendarDate(null);

		showNext();

		if (onCalendarDateChangedListener != null)
		{
			onCalendarDateChangedListener.onCalendarDateChanged(calendarYear,
					calendarMonth + 1);
		}
	}

	/**
	 * 显示上个月
	 */
	public synchronized void lastMonth()
	{
		if (currentCalendar == firstCalendar)
		{
			currentCalendar = secondCalendar;
		}
		else
		{
			currentCalendar = firstCalendar;
		}
		setInAnimation(push_right_in);
		setOutAnimation(push_right_out);
		// January wraps back to December of the previous year.
		if (calendarMonth == 0)
		{
			calendarYear -= 1;
			calendarMonth = 11;
		}
		else
		{
			calendarMonth -= 1;
		}
		calendarday = new Date(calendarYear - 1900, calendarMonth, 1);

		setCalendarDate(null);

		// With only two children, showPrevious reaches the same other page that showNext would.
		showPrevious();

		if (onCalendarDateChangedListener != null)
		{
			onCalendarDateChangedListener.onCalendarDateChanged(calendarYear,
					calendarMonth + 1);
		}
	}

	/**
	 * 获得日历的年
	 */
	public int getCalendarYear()
	{
		// Derived from calendarday, so it matches what is drawn; getCalendarMonth below returns
		// the month 1-based.
		return calendarday.getYear() + 1900;
	}

	/**
	 * 获得日历的月
	 */
	public int getCalendarMonth()
	{
		return calendarday.getMonth() + 1;
	}

	/**
	 * 标记时间
	 */
	public void addMark(Date date, int resourceID)
	{
		addMark(format(date), resourceID);
	}

	void addMark(String date, int resourceID)
	{

		// Keyed by the 'yyyy-MM-dd' string, so a second mark for the same date replaces the
		// resource. Each add or remove redraws the current page with the kept MarkData numbers.
		marksMap.put(date, resourceID);

		setCalendarDate(markDatas);
	}

	/** 标记时间 */
	public void addMarks(Date[] date, int resourceID)
	{
		for (int i = 0; i < date.length; i++)
		{
			// All dates are put first, and then the page is redrawn once.
			marksMap.put(format(date[i]), resourceID);
		}

		setCalendarDate(markDatas);
	}

	/** 标记时间 */
	public void addMarks(List<String> date, int resourceID)
	{
		for (int i = 0; i < date.size(); i++)
		{
			// String keys must already be in format()'s 'yyyy-MM-dd' form to match a cell.
			marksMap.put(date.get(i), resourceID);
		}

		setCalendarDate(markDatas);
	}

	/** 删除标记 */
	public void removeMark(Date date)
	{
		removeMark(format(date));
	}

	/** 删除标记 */
	public void removeMark(String date)
	{
		marksMap.remove(date);
		setCalendarDate(markDatas);
	}

	/** 删除所有标记 */
	public void removeAllMarks()
	{
		marksMap.clear();
		setCalendarDate(markDatas);
	}

	public void setCalendarDayBgColor(Date date, int resourceId)
	{
		// Works like the mark methods but sets the whole cell background, applied after the
		// per-day drawing so it overrides the default or number background.
		setCalendarDayBgColor(format(date), resourceId);
	}

	void setCalendarDayBgColor(String date, int resourceId)
	{

		dayBgColorMap.put(date, resourceId);
		setCalendarDate(markDatas);
	}

	public void setCalendarDaysBgColor(List<String> date, int resourceId)
	{
		for (int i = 0; i < date.size(); i++)
		{
			dayBgColorMap.put(date.get(i), resourceId);
		}
		setCalendarDate(markDatas);
	}

	public void setCalendarDayBgColor(String[] date, int resourceId)
	{
		for (int i = 0; i < date.length; i++)
		{
			dayBgColorMap.put(date[i], resourceId);
		}
		setCalendarDate(markDatas);
	}

	public void removeCalendarDayBgColor(Date date)
	{
		removeCalendarDayBgColor(format(date));
	}

	public void removeCalendarDayBgColor(String date)
	{
		dayBgColorMap.remove(date);
		setCalendarDate(markDatas);
	}

	public void removeAllBgColor()
	{
		dayBgColorMap.clear();
		setCalendarDate(markDatas);
	}

	/**
	 * 根据日历的位置获取时间
	 */
	public String getDate(int row, int col)
	{
		// Valid for row 0-5 and col 0-6; the value comes from the last drawn page.
		return dates[row][col];
	}

	/** 已经标记的 */
	public boolean hasMarked(String date)
	{
		// Takes a 'yyyy-MM-dd' string; only marks from the mark methods count here, not MarkData
		// numbers.
		return marksMap.get(date) != null;
	}

	/**
	 * 清空
	 */
	public void clearAll()
	{
		// Both maps are emptied without a redraw, so the cells on screen keep their look until the
		// next redraw.
		marksMap.clear();
		dayBgColorMap.clear();
	}

	/**************************************************************
	 * 
	 * 以下是私有
	 * 
	 *************************************************************/

	/**
	 * 设置marker
	 */
	private void setMarker(LinearLayout group, int row, int col, int number)
	{
		// Adds a number badge as the second child of the given layout, or, when one exists, only
		// updates its text.
		if (group.getChildCount() < 2)
		{
			TextView markView;
			int width = dip2px(getContext(), 20);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, width);
			int marPad = dip2px(getContext(), 3);
			params.setMargins(0, marPad, 0, 0);

			markView = new TextView(getContext());

			markView.setGravity(Gravity.CENTER);
			markView.setText(new StringBuilder(String.valueOf(number))
					.toString());
			markView.setTextSize(12);
			markView.setTextColor(Color.parseColor("#F3763E"));
			markView.setLayoutParams(params);
			markView.setBackgroundResource(R.drawable.lkcalendar_number_bg);
			group.addView(markView);
		}
		else
		{
			TextView textView = (TextView) group.getChildAt(1);

			textView.setText(new StringBuilder(String.valueOf(number))
					.toString());
		}

	}

	/**
	 * 获取月份的天数
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	private int getDateNum(int year, int month)
	{
		// clear() resets every field, so the day defaults to the 1st. getActualMaximum then gives
		// the month's length, for example 29 for a leap-year February.
		Calendar time = Calendar.getInstance();
		time.clear();
		time.set(Calendar.YEAR, year + 1900);
		time.set(Calendar.MONTH, month);
		int day = time.getActualMaximum(Calendar.DAY_OF_MONTH);
		return day;
	}

	/**
	 * get the View by row index and column index.
	 * 
	 * @param row
	 * @param col
	 * @return
	 */
	private RelativeLayout getDateView(int row, int col)
	{
		// Path: page, then child 1 (content), then the row, then the outer cell, then its child 0
		// (inner layout). Always reads currentCalendar, so navigation must switch it before
		// redrawing.
		return (RelativeLayout) ((RelativeLayout) ((LinearLayout) ((LinearLayout) currentCalendar
				.getChildAt(1)).getChildAt(row)).getChildAt(col)).getChildAt(0);
	}

	/**
	 * 根据Date类型转换成yyyy-mm-dd
	 * 
	 * @param date
	 * @return
	 */
	private String format(Date d)
	{

		// Example: a Date with month index 2 and day 5 gives '-03-05' after the year. These
		// strings match the map keys and the values handed to listeners.
		String date = addZero(d.getYear() + 1900, 4) + "-"
				+ addZero(d.getMonth() + 1, 2) + "-"
				+ addZero(d.getDate(), 2);
		return date;
	}

	private static String addZero(int i, int count)
	{
		// Pads to two digits below 10, so 7 gives '07'; other values come back as plain decimal.
		if (count == 2)
		{
			if (i < 10)
			{
				return "0" + i;
			}
		}
		else if (count == 4)
		{
			if (i < 10)
			{
				return "000" + i;
			}
			else if (i < 100 && i > 10)
			{
				return "00" + i;
			}
			else if (i < 1000 && i > 100)
			{
				return "0" + i;
			}

		}
		return "" + i;
	}

	/**
	 * 屏蔽系统的滑动手势，自己接管
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// The detector sees every event first, and normal dispatch is skipped only when it reports
		// the event handled. The callbacks below all return false, so taps still reach the cells'
		// click listeners.
		return gd != null && gd.onTouchEvent(ev) ? true : super
				.dispatchTouchEvent(ev);
	}

	/*
	 * 用户轻触触摸屏，由1个MotionEvent ACTION_DOWN触发
	 */
	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	/*
	 * 用户按下触摸屏、快速移动后松开即触发这个事件 e1：第1个ACTION_DOWN MotionEvent e2：最后一个ACTION_MOVE
	 * MotionEvent velocityX：X轴上的移动速度，像素/秒 velocityY：Y轴上的移动速度，像素/秒
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		if(canMove)
		{
			// A horizontal move of more than 100 pixels changes the month: leftward goes forward,
			// rightward goes back.
			if (e1.getX() - e2.getX() > 100)
			{
				nextMonth();
			}
			if (e1.getX() - e2.getX() < -100)
			{
				lastMonth();
			}
			// A vertical move of more than 100 pixels changes the year here, because nextYear only
			// redraws from calendarYear and calendarMonth. The horizontal and vertical checks are
			// independent, so one diagonal fling can trigger both.
			if (e1.getY() - e2.getY() > 100)
			{
				calendarYear += 1;
				nextYear(push_bottom_in, push_bottom_out);
	
			}
			else if (e1.getY() - e2.getY() < -100)
			{
				calendarYear -= 1;
				nextYear(push_top_in, push_top_out);
			}
		}

		// Returning false leaves the event for normal handling.
		return false;
	}

	/*
	 * 用户长按触摸屏
	 */
	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	/*
	 * 用户按下触摸屏，并拖动，由1个MotionEvent ACTION_DOWN, 多个ACTION_MOVE触发
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{

		return false;
	}

	/*
	 * 用户轻触触摸屏，尚未松开或拖动，由一个1个MotionEvent ACTION_DOWN触发
	 */
	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	/*
	 * 用户（轻触触摸屏后）松开，由一个1个MotionEvent ACTION_UP触发
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Needs init() to have run so that gd exists.
		return gd.onTouchEvent(event);
	}

	public OnCalendarClickListener getOnCalendarClickListener()
	{
		return onCalendarClickListener;
	}

	public void setOnCalendarClickListener(
			OnCalendarClickListener onCalendarClickListener)
	{
		this.onCalendarClickListener = onCalendarClickListener;
	}

	/** 点击接口 */
	public interface OnCalendarClickListener
	{
		public void onCalendarNorClick();
		/**
		 * 
		 * @param row
		 *            行
		 * @param col
		 *            列
		 * @param dateFormat
		 */
		public void onCalendarClick(int row, int col, String dateFormat, boolean haveMark);
		
	}

	public OnCalendarDateChangedListener getOnCalendarDateChangedListener()
	{
		return onCalendarDateChangedListener;
	}

	public void setOnCalendarDateChangedListener(
			OnCalendarDateChangedListener onCalendarDateChangedListener)
	{
		this.onCalendarDateChangedListener = onCalendarDateChangedListener;
	}

	/**
	 * 日历改变接口
	 */

	public interface OnCalendarDateChangedListener
	{
		void onCalendarDateChanged(int year, int month);
	}

	public Date getThisday()
	{
		return thisday;
	}

	public void setThisday(Date thisday)
	{
		// Takes effect at the next redraw.
		this.thisday = thisday;
	}

	public Map<String, Integer> getDayBgColorMap()
	{
		return dayBgColorMap;
	}

	public void setDayBgColorMap(Map<String, Integer> dayBgColorMap)
	{
		// The field holds the given map itself and the getter returns that same map, so changes
		// made through it show at the next redraw.
		this.dayBgColorMap = dayBgColorMap;
	}

	/**
	 * 判断date1是否早于date2
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public boolean isDateBefore(String date1, String date2)
	{
		try
		{
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			// The comparison is strict, so equal dates give false, and an unparseable string also
			// gives false.
			return df.parse(date1).before(df.parse(date2));
		}
		catch (ParseException e)
		{
			return false;
		}
	}

	public void setMaxDay(Date d)
	{
		maxDay = d;
	}

	/**
	 * 获取月历上显示的42个日期
	 * 
	 * @param date
	 * @return
	 */
	private ArrayList<Date> getDates(Date date)
	{
		Calendar calStartDate = Calendar.getInstance();
		calStartDate.setTime(date);

		UpdateStartDateForMonth(calStartDate); // 更新日历上，月的第一天

		// 将一个月中的每一天填写到日历中
		ArrayList<Date> alArrayList = new ArrayList<Date>();
		// 42 = 6 rows x 7 columns, one date per cell.
		for (int i = 1; i <= 42; i++)// 数据共 ROWS(6)* COLS(7)行
		{
			alArrayList.add(calStartDate.getTime());
			calStartDate.add(Calendar.DATE, 1);
		}
		return alArrayList;
	}

	/**
	 * 更新日历上月份的第一天到起始的星期
	 * 
	 * @param calStartDate
	 */
	private void UpdateStartDateForMonth(Calendar calStartDate)
	{
		calStartDate.set(Calendar.DATE, 1);
		int iDay = 0;
		int iFirstDayOfWeek = Calendar.MONDAY;
		if (iFirstDayOfWeek == Calendar.MONDAY)
		{
			// Example: if the 1st is a Wednesday (DAY_OF_WEEK 4), iDay = 4 - 2 = 2, so stepping
			// back 2 days reaches Monday, and one more reaches Sunday. If the 1st is a Sunday (1),
			// iDay is -1, so stepping forward 1 day then back one more lands on the 1st itself,
			// which is the Sunday in column 0.
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
		}
		if (iFirstDayOfWeek == Calendar.SUNDAY)
		{
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
			if (iDay < 0)
			{
				iDay = 6;
			}
		}
		calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
		calStartDate.add(Calendar.DAY_OF_MONTH, -1);// 周日第一。全部减一
	}

	private int dip2px(Context context, float dipValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel; for example, 33dp at density
		// 1.5 gives 49.5 + 0.5, which is 50.
		return (int) (dipValue * scale + 0.5f);
	}
}
