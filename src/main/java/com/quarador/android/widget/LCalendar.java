/*
 * Shows a one-week calendar strip: a row of seven weekday labels starting with 日 above a
 * ViewFlipper that cycles three seven-column GridViews sharing one LCalendarDateAdapter. Two
 * groups of state drive it. The _current* fields locate the week on screen: its year, its month,
 * its week index within that month and that month's week count. The fields _year, _month, _day,
 * _week and _selectPostion hold the tapped date. A horizontal fling steps the displayed week,
 * getCurrent rolls it across month and year ends, the adapter is re-initialised and attached to
 * the neighbouring grid, and the flipper animates to it. Taps update the selection and notify the
 * selected listener, swipes notify the change listener, and restEventData pushes per-date event
 * counts to the adapter.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Calendar 日历控件
 *
 */
public class LCalendar extends LBorderLinearLayout implements
        View.OnTouchListener, AdapterView.OnItemClickListener,
        GestureDetector.OnGestureListener {

    /**
     * Callback for a chosen date, fired from onItemClick with the tapped cell and from gotoToday
     * with today's cell; month is 1-based and position is the cell index within the week grid.
     */
    public interface OnLCalendarSelectedListener {
        /*
         * 选中项效应
		 */
        void onLCalendarSelected(int year, int month, int day, int position);
    }

    /**
     * Callback for a change of displayed week, fired after each fling and from gotoToday; it
     * reports the date in the selected column of the newly shown week.
     */
    public interface OnLCalendarChangeListener {
        /*
         * 视图翻页效应
		 */
        void onLCalendarChange(int year, int month, int day, int position);
    }

    /**
     * GridView used for each of the flipper's three pages; its seven columns line up with the
     * seven header labels.
     */
    class ItemView extends GridView {

        private Context _context = null;

        public ItemView(Context context) {
            super(context);
            _context = context;
            init();
        }

        /**
         * Exceptions during setup are swallowed, so any setting not yet applied stays at the
         * GridView default.
         */
        private void init() {
            try {
                setNumColumns(7);
                setGravity(Gravity.CENTER);
                // A fully transparent selector hides the default press highlight and leaves
                // marking the selection to the adapter's setSeclection and setStyle.
                setSelector(new ColorDrawable(0));// Color.TRANSPARENT
                setVerticalSpacing(0);
                setHorizontalSpacing(0);
            } catch (Exception e) {
            }
        }

    }

    private Context _context = null;
    /**
     * Screen density from FrameworkManager, used to turn the body padding of 5 into pixels; it
     * stays 1.0 until init reads it.
     */
    private float _density = 1.0f;
    /**
     * Holds the three ItemView pages; only the current page is visible, and a neighbour is
     * refilled with the adapter before each flip.
     */
    private ViewFlipper _flipper = null;
    /**
     * Fed from onTouch of every page; this class is its listener, and only onFling does anything.
     */
    private GestureDetector _gestureDetector = null;

    /**
     * Only _item0 gets the adapter in init; _item1 and _item2 receive it when a fling first brings
     * them on screen.
     */
    private ItemView _item0 = null;
    private ItemView _item1 = null;
    private ItemView _item2 = null;

    /**
     * Single adapter shared by whichever pages have it set, so re-initialising it changes what
     * every page bound to it shows.
     */
    private LCalendarDateAdapter _adapter = null;
    /**
     * Supplies the leap-year, month-length and weekday lookups used by all the week arithmetic; it
     * must exist before initdata runs.
     */
    private LCalendarSpecialCalendar _sc = null;

    /**
     * Facts for the month last passed to getCalendar: the leap flag, the number of days, and the
     * weekday value of day 1, where a value of 7 adds no leading cells.
     */
    private boolean _isLeapyear = false;
    private int _daysOfMonth = 0;
    private int _dayOfWeek = 0;
    /**
     * Last result of either getWeeksOfMonth overload, i.e. the rows needed when leading cells plus
     * days are split into weeks of seven.
     */
    private int _weeksOfMonth = 0;
    private String _currentDate = "";
    /**
     * Receives the adapter's day numbers after each fling.
     */
    private String[] _dayNumbers = new String[7];

    /**
     * Position of the displayed week: _currentWeek is its 1-based index inside _currentMonth of
     * _currentYear, and _currentNum is that month's week count; _currentDay holds only today's day
     * of month.
     */
    private int _currentYear = 0;
    private int _currentMonth = 0;
    private int _currentWeek = 0;
    private int _currentDay = 0;
    private int _currentNum = 0;

    /**
     * The selected date; _week is the week index the adapter reported at the tap, and it is
     * compared with _currentWeek to tell whether the shown week holds the selection.
     */
    private int _year = 0;
    private int _month = 0;
    private int _day = 0;
    private int _week = 0;

    /**
     * Cell index of the selection within a week, -1 until init takes today's position from the
     * adapter; after a swipe the same column is reported for the new week.
     */
    private int _selectPostion = -1;
    /**
     * Event counts keyed by date string; restEventData looks keys up in yyyy-MM-dd form.
     */
    private Hashtable<String, Integer> _eventData = null;

    private OnLCalendarSelectedListener _selectedListener = null;
    private OnLCalendarChangeListener _changeListener = null;

    /**
     * Flip animations built in init: the LeftIn/LeftOut pair is used for moving to the next week
     * and RightIn/RightOut for the previous one.
     */
    private AnimationSet _setLeftIn = null;
    private AnimationSet _setLeftOut = null;
    private AnimationSet _setRightIn = null;
    private AnimationSet _setRightOut = null;

    /**
     * _context must be stored before init, because init creates every child view from it.
     */
    public LCalendar(Context context) {
        super(context);
        _context = context;
        init();
    }

    /**
     * Resets both the displayed week and the selected date to today, making the month 1-based by
     * adding 1 to Calendar.MONTH. The week index comes from the size of the first, partial week,
     * which is 7 - _dayOfWeek days. For example, with _dayOfWeek 3 the first week holds days 1 to
     * 4. Day 11 gives (11-4) % 7 == 0, so week 7/7+1 = 2, and day 12 gives 8/7+2 = 3.
     */
    private void initdata() {
        try {
            Calendar cal = Calendar.getInstance();
            if (null != cal) {
                _currentYear = cal.get(Calendar.YEAR);
                _currentMonth = cal.get(Calendar.MONTH) + 1;
                _currentDay = cal.get(Calendar.DAY_OF_MONTH);

                _year = _currentYear;
                _month = _currentMonth;
                _day = _currentDay;
            }

            if (null != _sc) {
                getCalendar(_currentYear, _currentMonth);
                // getCalendar must run first, since the no-argument overload reads the _dayOfWeek
                // and _daysOfMonth it sets.
                _currentNum = getWeeksOfMonth();

                // With a value of 7 there are no leading cells, so the index is computed straight
                // from the day number.
                if (_dayOfWeek == 7) {
                    _currentWeek = _currentDay / 7 + 1;
                } else {
                    if (_currentDay <= 7 - _dayOfWeek) {
                        _currentWeek = 1;
                    } else {
                        if ((_currentDay - (7 - _dayOfWeek)) % 7 == 0) {
                            _currentWeek =
                                    (_currentDay - (7 - _dayOfWeek)) / 7 + 1;
                        } else {
                            _currentWeek =
                                    (_currentDay - (7 - _dayOfWeek)) / 7 + 2;
                        }
                    }
                }

                // _week takes the index before getCurrent runs; getCurrent may then move the
                // displayed week to week 1 of the next month when today falls in the month's
                // final, shared week.
                _week = _currentWeek;
                getCurrent();
            }
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * Builds the animations, the data helpers and the view tree in that order, then registers
     * listeners. Everything runs in one try block, so an exception part-way leaves the later
     * fields null, and later methods guard against those nulls.
     */
    private void init() {
        try {
			/*setLeftIn*/
            _setLeftIn = new AnimationSet(false);
            if (null != _setLeftIn) {
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 1.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f);
                if (null != translateAnimation) {
                    translateAnimation.setDuration(500);
                    _setLeftIn.addAnimation(translateAnimation);
                }
                AlphaAnimation am = new AlphaAnimation(0.1f, 1.0f);
                if (null != am) {
                    am.setDuration(500);
                    _setLeftIn.addAnimation(am);
                }
            }
			
			/*setLeftOut*/
            _setLeftOut = new AnimationSet(false);//从左边走出去
            if (null != _setLeftOut) {
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, -1.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f);
                if (null != translateAnimation) {
                    translateAnimation.setDuration(500);
                    _setLeftOut.addAnimation(translateAnimation);
                }
                AlphaAnimation am = new AlphaAnimation(1.0f, 0.1f);
                if (null != am) {
                    am.setDuration(500);
                    _setLeftOut.addAnimation(am);
                }
            }
			
			/*setRightIn*/
            _setRightIn = new AnimationSet(false);
            if (null != _setRightIn) {
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, -1.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f);
                if (null != translateAnimation) {
                    translateAnimation.setDuration(500);
                    _setRightIn.addAnimation(translateAnimation);
                }
                AlphaAnimation am = new AlphaAnimation(0.1f, 1.0f);
                if (null != am) {
                    am.setDuration(500);
                    _setRightIn.addAnimation(am);
                }
            }
			
			/*setRightOut*/
            _setRightOut = new AnimationSet(false);
            if (null != _setRightOut) {
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 1.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f);
                if (null != translateAnimation) {
                    translateAnimation.setDuration(500);
                    _setRightOut.addAnimation(translateAnimation);
                }
                AlphaAnimation am = new AlphaAnimation(1.0f, 0.1f);
                if (null != am) {
                    am.setDuration(500);
                    _setRightOut.addAnimation(am);
                }
            }

            // _sc must be created before initdata, which skips all week arithmetic when it is
            // null.
            _eventData = new Hashtable<String, Integer>();
            _sc = new LCalendarSpecialCalendar();
            initdata();

            _density = FrameworkManager.getInstance().getDensity();

            setOrientation(LinearLayout.VERTICAL);
            setBorderVisibility(false, false, false, false);

            if (null != _context) {
                _adapter = new LCalendarDateAdapter(_context);
                if (null != _adapter) {
                    // The adapter is set to the displayed week, and the last argument is true only
                    // when that week is the first of its month; today's cell becomes the initial
                    // selection.
                    _adapter.init(_currentYear, _currentMonth, _currentWeek,
                            _currentNum, (_currentWeek == 1));
                    _selectPostion = _adapter.getTodayPosition();
                }
                _gestureDetector = new GestureDetector(_context, this);

                LinearLayout body = new LinearLayout(_context);
                if (null != body) {
                    body.setOrientation(LinearLayout.VERTICAL);
                    body.setBackgroundColor(Color.parseColor("#0ea6dd"));
                    // Padding of 5 scaled by density and truncated to int, e.g. 10 px at density
                    // 2.0.
                    body.setPadding((int) (5.0f * _density),
                            (int) (5.0f * _density), (int) (5.0f * _density),
                            (int) (5.0f * _density));

                    // Header row of seven labels, Sunday first, matching the grid's seven columns;
                    // a width of 0 plus a weight of 1 splits the row evenly.
                    LinearLayout text_body = new LinearLayout(_context);
                    if (null != text_body) {
                        text_body.setOrientation(LinearLayout.HORIZONTAL);

                        TextView tv_day = new TextView(_context);
                        if (null != tv_day) {
                            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                                    0,
                                    LayoutParams.WRAP_CONTENT);
                            if (null != layout) {
                                layout.weight = 1.0f;
                                tv_day.setLayoutParams(layout);
                            }
                            tv_day.setGravity(Gravity.CENTER);
                            tv_day.setTextSize(UIManager.getInstance().FontSize16);
                            tv_day.setTextColor(Color.parseColor("#8ce0ff"));
                            tv_day.setText("日");
                            text_body.addView(tv_day);
                        }
                        TextView tv_one = new TextView(_context);
                        if (null != tv_one) {
                            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                                    0,
                                    LayoutParams.WRAP_CONTENT);
                            if (null != layout) {
                                layout.weight = 1.0f;
                                tv_one.setLayoutParams(layout);
                            }
                            tv_one.setGravity(Gravity.CENTER);
                            tv_one.setTextSize(UIManager.getInstance().FontSize16);
                            tv_one.setTextColor(Color.parseColor("#8ce0ff"));
                            tv_one.setText("一");
                            text_body.addView(tv_one);
                        }
                        TextView tv_two = new TextView(_context);
                        if (null != tv_two) {
                            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                                    0,
                                    LayoutParams.WRAP_CONTENT);
                            if (null != layout) {
                                layout.weight = 1.0f;
                                tv_two.setLayoutParams(layout);
                            }
                            tv_two.setGravity(Gravity.CENTER);
                            tv_two.setTextSize(UIManager.getInstance().FontSize16);
                            tv_two.setTextColor(Color.parseColor("#8ce0ff"));
                            tv_two.setText("二");
                            text_body.addView(tv_two);
                        }
                        TextView tv_three = new TextView(_context);
                        if (null != tv_three) {
                            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                                    0,
                                    LayoutParams.WRAP_CONTENT);
                            if (null != layout) {
                                layout.weight = 1.0f;
                                tv_three.setLayoutParams(layout);
                            }
                            tv_three.setGravity(Gravity.CENTER);
                            tv_three.setTextSize(UIManager.getInstance().FontSize16);
                            tv_three.setTextColor(Color.parseColor("#8ce0ff"));
                            tv_three.setText("三");
                            text_body.addView(tv_three);
                        }
                        TextView tv_four = new TextView(_context);
                        if (null != tv_four) {
                            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                                    0,
                                    LayoutParams.WRAP_CONTENT);
                            if (null != layout) {
                                layout.weight = 1.0f;
                                tv_four.setLayoutParams(layout);
                            }
                            tv_four.setGravity(Gravity.CENTER);
                            tv_four.setTextSize(UIManager.getInstance().FontSize16);
                            tv_four.setTextColor(Color.parseColor("#8ce0ff"));
                            tv_four.setText("四");
                            text_body.addView(tv_four);
                        }
                        TextView tv_five = new TextView(_context);
                        if (null != tv_five) {
                            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                                    0,
                                    LayoutParams.WRAP_CONTENT);
                            if (null != layout) {
                                layout.weight = 1.0f;
                                tv_five.setLayoutParams(layout);
                            }
                            tv_five.setGravity(Gravity.CENTER);
                            tv_five.setTextSize(UIManager.getInstance().FontSize16);
                            tv_five.setTextColor(Color.parseColor("#8ce0ff"));
                            tv_five.setText("五");
                            text_body.addView(tv_five);
                        }
                        TextView tv_six = new TextView(_context);
                        if (null != tv_six) {
                            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                                    0,
                                    LayoutParams.WRAP_CONTENT);
                            if (null != layout) {
                                layout.weight = 1.0f;
                                tv_six.setLayoutParams(layout);
                            }
                            tv_six.setGravity(Gravity.CENTER);
                            tv_six.setTextSize(UIManager.getInstance().FontSize16);
                            tv_six.setTextColor(Color.parseColor("#8ce0ff"));
                            tv_six.setText("六");
                            text_body.addView(tv_six);
                        }

                        body.addView(text_body, new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT));
                    }

                    // All three pages are added up front so showNext and showPrevious always have
                    // a neighbour, and getNextGridView relies on this cyclic order.
                    _flipper = new ViewFlipper(_context);
                    if (null != _flipper) {
                        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        if (null != layout) {
                            _flipper.setLayoutParams(layout);
                        }
                        _item0 = new ItemView(_context);
                        if (null != _item0) {
                            if (null != _adapter) {
                                _item0.setAdapter(_adapter);
                            }
                            _flipper.addView(_item0,
                                    new LinearLayout.LayoutParams(
                                            LayoutParams.MATCH_PARENT,
                                            LayoutParams.WRAP_CONTENT));
                        }
                        _item1 = new ItemView(_context);
                        if (null != _item1) {
                            _flipper.addView(_item1,
                                    new LinearLayout.LayoutParams(
                                            LayoutParams.MATCH_PARENT,
                                            LayoutParams.WRAP_CONTENT));
                        }
                        _item2 = new ItemView(_context);
                        if (null != _item2) {
                            _flipper.addView(_item2,
                                    new LinearLayout.LayoutParams(
                                            LayoutParams.MATCH_PARENT,
                                            LayoutParams.WRAP_CONTENT));
                        }
                        body.addView(_flipper);
                    }
                    this.addView(body, new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                }
            }
            // Listeners are attached last, after all three pages exist; regEvent skips any page
            // left null.
            regEvent(true);
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * Sets this object as the touch and item-click listener of every page, or clears both when
     * isreg is false, as OnDestroy does.
     */
    private void regEvent(boolean isreg) {
        try {
            if (null != _item0) {
                _item0.setOnTouchListener(isreg ? this : null);
                _item0.setOnItemClickListener(isreg ? this : null);
            }
            if (null != _item1) {
                _item1.setOnTouchListener(isreg ? this : null);
                _item1.setOnItemClickListener(isreg ? this : null);
            }
            if (null != _item2) {
                _item2.setOnTouchListener(isreg ? this : null);
                _item2.setOnItemClickListener(isreg ? this : null);
            }
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * Counts week rows for any month without touching the getCalendar fields; only _weeksOfMonth
     * is overwritten. The leading cells equal the first-day weekday value unless it is 7. Example:
     * 31 days with value 3 gives 34 cells, and 34 % 7 = 6, so the result is 34/7+1 = 5 weeks; 28
     * days with value 7 gives exactly 4.
     */
    private int getWeeksOfMonth(int year, int month) {
        int preMonthRelax = 0;
        int dayFirst = getWhichDayOfWeek(year, month);
        int days = _sc.getDaysOfMonth(_sc.isLeapYear(year), month);
        if (dayFirst != 7) {
            preMonthRelax = dayFirst;
        }
        if ((days + preMonthRelax) % 7 == 0) {
            _weeksOfMonth = (days + preMonthRelax) / 7;
        } else {
            _weeksOfMonth = (days + preMonthRelax) / 7 + 1;
        }
        return _weeksOfMonth;
    }

    /**
     * Weekday value of the month's first day, as given by _sc.
     */
    private int getWhichDayOfWeek(int year, int month) {
        return _sc.getWeekdayOfMonth(year, month);
    }

    /**
     * Weekday value of the month's last day, found by passing the month's length to _sc;
     * getCurrent compares it with 6.
     */
    private int getLastDayOfWeek(int year, int month) {
        return _sc.getWeekDayOfLastMonth(year, month,
                _sc.getDaysOfMonth(_sc.isLeapYear(year), month));
    }

    /**
     * Caches the month facts into the fields read by the no-argument getWeeksOfMonth and by
     * initdata.
     */
    private void getCalendar(int year, int month) {
        _isLeapyear = _sc.isLeapYear(year);
        _daysOfMonth = _sc.getDaysOfMonth(_isLeapyear, month);
        _dayOfWeek = _sc.getWeekdayOfMonth(year, month);
    }

    /**
     * Same count as the two-argument overload, but based on the fields from the last getCalendar
     * call, so it only fits the month that call was made for.
     */
    private int getWeeksOfMonth() {
        int preMonthRelax = 0;
        if (_dayOfWeek != 7) {
            preMonthRelax = _dayOfWeek;
        }
        if ((_daysOfMonth + preMonthRelax) % 7 == 0) {
            _weeksOfMonth = (_daysOfMonth + preMonthRelax) / 7;
        } else {
            _weeksOfMonth = (_daysOfMonth + preMonthRelax) / 7 + 1;
        }
        return _weeksOfMonth;
    }

    /**
     * Normalises _currentWeek after it was stepped by one, rolling across month and year ends. A
     * final week whose last-day value is not 6 is shared with the next month, so it is shown as
     * week 1 of that month instead. Stepping past the count also lands on week 1 of the next
     * month. Going below week 1 moves to the previous month's last week, or to its second-last
     * week when that last week is shared, since the shared week equals the week 1 just left.
     */
    private void getCurrent() {
        if (_currentWeek > _currentNum) {
            // December rolls over to January of the next year, and the month stays 1-based.
            if (_currentMonth + 1 <= 12) {
                _currentMonth++;
            } else {
                _currentMonth = 1;
                _currentYear++;
            }
            _currentWeek = 1;
            // The week count is recomputed for the new month so later comparisons use the right
            // limit.
            _currentNum = getWeeksOfMonth(_currentYear, _currentMonth);
        } else if (_currentWeek == _currentNum) {
            if (getLastDayOfWeek(_currentYear, _currentMonth) != 6) {
                if (_currentMonth + 1 <= 12) {
                    _currentMonth++;
                } else {
                    _currentMonth = 1;
                    _currentYear++;
                }
                _currentWeek = 1;
                _currentNum = getWeeksOfMonth(_currentYear, _currentMonth);
            }
        } else if (_currentWeek < 1) {
            // January rolls back to December of the previous year.
            if (_currentMonth - 1 >= 1) {
                _currentMonth--;
            } else {
                _currentMonth = 12;
                _currentYear--;
            }
            _currentNum = getWeeksOfMonth(_currentYear, _currentMonth);
            if (_sc != null) {
                if (6 == getLastDayOfWeek(_currentYear, _currentMonth)) {
                    _currentWeek = _currentNum;
                } else {
                    _currentWeek = _currentNum - 1;
                }
            }
        }
    }

    /**
     * Returns the flipper child after the visible one when isnext is true, or before it otherwise,
     * wrapping at either end; with three pages, the next of index 2 is 0 and the previous of 0 is
     * 2. It returns null when the flipper is absent, no child matches, or an exception occurs.
     */
    private View getNextGridView(boolean isnext) {
        try {
            if (null != _flipper) {
                for (int i = 0; i < _flipper.getChildCount(); ++i) {
                    if (_flipper.getCurrentView() == _flipper.getChildAt(i)) {
                        return isnext ?
                                (i == _flipper.getChildCount() - 1 ? _flipper
                                        .getChildAt(0) : _flipper.getChildAt(i + 1))
                                : (0 == i ? _flipper.getChildAt(_flipper.getChildCount() - 1)
                                : _flipper.getChildAt(i - 1));
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
        }
    }

    /**
     * Marks a cell in whichever adapter the visible page currently holds and redraws it; nothing
     * happens if that adapter is not an LCalendarDateAdapter.
     */
    private void setSeclection(int position) {
        try {
            if (null != _flipper) {
                View view = _flipper.getCurrentView();
                if (null != view && view instanceof GridView) {
                    ListAdapter adapter = ((GridView) view).getAdapter();
                    if (null != adapter && adapter instanceof LCalendarDateAdapter) {
                        ((LCalendarDateAdapter) adapter).setSeclection(position);
                        ((LCalendarDateAdapter) adapter).notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * Returns the selected cell index within a week.
     */
    public int getSeclection() {
        return this._selectPostion;
    }

    /**
     * Stores or replaces the count for a date key; keys need the yyyy-MM-dd form to be found by
     * restEventData, and nothing is shown until restEventData runs.
     */
    public void addEventData(String date, int eventcount) {
        if (_eventData != null)
            _eventData.put(date, eventcount);
    }

    /**
     * Returns false for null or empty keys and when the table is absent; matching is by exact
     * string equality.
     */
    public boolean hasEventData(String date) {
        try {
            if (null != date && !"".equals(date)) {
                if (null != _eventData) {
                    return _eventData.containsKey(date);
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        } finally {
        }
    }

    /**
     * Collects event counts for the seven days of the week holding the selection and hands them to
     * the adapter. It treats cell positions as consecutive days: it steps back from the selected
     * date to the day before cell 0, then moves forward one day per slot.
     */
    public void restEventData() {
        try {
            if (_adapter == null)
                return;
            boolean flag = false;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            if (null != calendar && null != sdf) {
                // Adapter months are 1-based while Calendar months are 0-based, hence the minus
                // one.
                calendar.set(_adapter.getCurrentYear(_selectPostion),
                        _adapter.getCurrentMonth(_selectPostion) - 1,
                        _adapter.getSelectedDay(_selectPostion));
                // Example: with _selectPostion 3 this moves back four days, so the first add in
                // the loop lands on cell 0's date, three days before the selection, and slot 3
                // gets the selected date itself.
                calendar.add(Calendar.DATE, -(_selectPostion + 1));
                Integer[] events = new Integer[7];
                if (null != events) {
                    for (int i = 0; i < events.length; ++i) {
                        if (_eventData != null) {
                            // The date advances only while _eventData exists, which keeps slot i
                            // aligned with cell i.
                            calendar.add(Calendar.DATE, 1);
                            if (_eventData.get(sdf.format(calendar
                                    .getTime())) != null) {
                                // Slots with no entry remain null.
                                flag = true;
                                events[i] = _eventData.get(sdf
                                        .format(calendar.getTime()));
                            }
                        }
                    }
                    // If no day in the week has data, the adapter keeps whatever event data it
                    // already had.
                    if (flag) {
                        _adapter.setEventData(events);
                        _adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * Replaces any earlier listener; null disables the callback.
     */
    public void setOnLCalendarSelectedListener(OnLCalendarSelectedListener listener) {
        _selectedListener = listener;
    }

    public void setOnLCalendarChangeListener(OnLCalendarChangeListener listener) {
        _changeListener = listener;
    }

    /**
     * Jumps the visible page back to today. initdata resets both the displayed week and the
     * selected date, the adapter is re-initialised and set on the current page without a flip
     * animation, and both listeners fire with today's cell.
     */
    public void gotoToday() {
        try {
            if (null != _flipper) {
                View view = _flipper.getCurrentView();
                if (null != view && view instanceof GridView) {
                    if (null != _context) {
                        initdata();
                        if (null != _adapter) {
                            _adapter.init(_currentYear, _currentMonth,
                                    _currentWeek, _currentNum,
                                    (_currentWeek == 1));
                            _selectPostion = _adapter.getTodayPosition();
                            ((GridView) view).setAdapter(_adapter);
                            _adapter.notifyDataSetChanged();
                            if (null != _changeListener) {
                                _changeListener.onLCalendarChange(
                                        _adapter.getCurrentYear(_selectPostion),
                                        _adapter.getCurrentMonth(_selectPostion),
                                        _adapter.getSelectedDay(_selectPostion),
                                        _selectPostion);
                            }
                            if (null != _selectedListener) {
                                _selectedListener.onLCalendarSelected(
                                        _adapter.getCurrentYear(_selectPostion),
                                        _adapter.getCurrentMonth(_selectPostion),
                                        _adapter.getSelectedDay(_selectPostion),
                                        _selectPostion);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * The getters return the selected date, which is today after construction or gotoToday.
     */
    public int getYear() {
        return this._year;
    }

    public int getMonth() {
        return this._month;
    }

    public int getDay() {
        return this._day;
    }

    /**
     * Builds year-month-day without zero padding, so month 3 and day 5 appear as -3-5, unlike the
     * yyyy-MM-dd keys used for event data. Returns null when the adapter is gone, as after
     * OnDestroy.
     */
    public String getValue() {
        try {
            if (null != _adapter) {
                StringBuilder sBuilder = new StringBuilder();
                if (null != sBuilder) {
                    sBuilder.append(_year);
                    sBuilder.append("-");
                    sBuilder.append(_month);
                    sBuilder.append("-");
                    sBuilder.append(_day);
                    return sBuilder.toString();
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
        }
    }

    /**
     * Detaches listeners first and then drops references; once the detector is null, onTouch
     * returns false.
     */
    @Override
    public void OnDestroy() {
        regEvent(false);

        _adapter = null;
        _gestureDetector = null;
        _flipper = null;
        _context = null;

        super.OnDestroy();
    }

    /**
     * Returning false leaves the down event unconsumed, so the GridView still processes taps and
     * item clicks fire.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * A horizontal travel of more than 80 pixels between the two events decides the direction;
     * speed and vertical travel are ignored. Leftward travel shows the next week and rightward
     * travel the previous one; anything shorter changes nothing and returns false.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean HasChange = false;
        View nextView = null;
        if ((e1.getX() - e2.getX()) > 80) {
            // The week is stepped first, then getCurrent rolls it into the neighbouring month if
            // needed.
            _currentWeek++;
            getCurrent();
            if (null != _adapter) {
                // The shared adapter is rebuilt for the new week before being attached to the
                // incoming page, keeping the same selected column.
                _adapter.init(_currentYear, _currentMonth, _currentWeek,
                        _currentNum, (_currentWeek == 1));
                _dayNumbers = _adapter.getDayNumbers();
                _adapter.setSeclection(_selectPostion);
                // FILL is used when the displayed year, month and week match those of the selected
                // date, and STROKE otherwise.
                if (_year == _currentYear && _month == _currentMonth && _week == _currentWeek) {
                    _adapter.setStyle(Paint.Style.FILL);
                } else {
                    _adapter.setStyle(Paint.Style.STROKE);
                }
                nextView = getNextGridView(true);
                if (null != nextView && nextView instanceof GridView) {
                    ((GridView) nextView).setAdapter(_adapter);
                }
                // Reports the date in the selected column of the new week, not the selected date
                // itself.
                if (null != _changeListener) {
                    _changeListener.onLCalendarChange(
                            _adapter.getCurrentYear(_selectPostion),
                            _adapter.getCurrentMonth(_selectPostion),
                            _adapter.getSelectedDay(_selectPostion), _selectPostion);
                }
            }
            // Animations are set on every fling because both directions share one flipper.
            if (null != _setLeftIn) {
                _flipper.setInAnimation(_setLeftIn);
            }
            if (null != _setLeftOut) {
                _flipper.setOutAnimation(_setLeftOut);
            }
            _flipper.showNext();
            HasChange = true;
        } else if ((e1.getX() - e2.getX()) < -80) {
            // Mirrors the forward branch, with getCurrent handling a drop below week 1.
            _currentWeek--;
            getCurrent();
            if (null != _adapter) {
                _adapter.init(_currentYear, _currentMonth, _currentWeek,
                        _currentNum, (_currentWeek == 1));
                _dayNumbers = _adapter.getDayNumbers();
                _adapter.setSeclection(_selectPostion);
                if (_year == _currentYear && _month == _currentMonth && _week == _currentWeek) {
                    _adapter.setStyle(Paint.Style.FILL);
                } else {
                    _adapter.setStyle(Paint.Style.STROKE);
                }
                nextView = getNextGridView(false);
                if (null != nextView && nextView instanceof GridView) {
                    ((GridView) nextView).setAdapter(_adapter);
                }
                if (null != _changeListener) {
                    _changeListener.onLCalendarChange(
                            _adapter.getCurrentYear(_selectPostion),
                            _adapter.getCurrentMonth(_selectPostion),
                            _adapter.getSelectedDay(_selectPostion), _selectPostion);
                }
            }
            if (null != _setRightIn) {
                _flipper.setInAnimation(_setRightIn);
            }
            if (null != _setRightOut) {
                _flipper.setOutAnimation(_setRightOut);
            }
            _flipper.showPrevious();
            HasChange = true;
        }
        return HasChange;
    }

    /**
     * Every page routes its touches through the gesture detector, and the result is whatever the
     * detector returns.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return _gestureDetector != null ? _gestureDetector.onTouchEvent(event) : false;
    }

    /**
     * Reads the tapped cell's date from the page's own adapter and records it, with the adapter's
     * current week, as the selection. The style switches to FILL because the shown week now holds
     * the selection. Only the selected listener is notified, not the change listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (null != parent && parent instanceof GridView) {
                ListAdapter adapter = ((GridView) parent).getAdapter();
                if (null != adapter && adapter instanceof LCalendarDateAdapter) {

                    this._year = ((LCalendarDateAdapter) adapter).getCurrentYear(position);
                    this._month = ((LCalendarDateAdapter) adapter).getCurrentMonth(position);
                    this._day = ((LCalendarDateAdapter) adapter).getSelectedDay(position);
                    this._week = ((LCalendarDateAdapter) adapter).getWeek();
                    this._selectPostion = position;

                    ((LCalendarDateAdapter) adapter).setStyle(Paint.Style.FILL);
                    ((LCalendarDateAdapter) adapter).setSeclection(position);
                    ((LCalendarDateAdapter) adapter).notifyDataSetChanged();

                    if (null != _selectedListener) {
                        _selectedListener.onLCalendarSelected(_year, _month, _day, position);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
        }
    }

}
