/*
 * Shows a DateLayout wheel picker inside a dialog and reports the picked value as a string. Each
 * constructor sets the display mode before initView builds the layout, because the layout is
 * created with that mode. Each constructor then registers the dialog as the layout's select
 * listener. The stored initial values are pushed into the layout every time show() runs. The
 * confirm callback hands the layout's string to OnDateSetListener and closes the dialog, and the
 * styling setters forward to the layout.
 */
package com.quarador.android.widget.date;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import com.quarador.android.R;

/**
 * Acts as the DateLayout's button listener, so the confirm and cancel actions of the embedded view
 * decide when the dialog closes.
 */
public class DateDiolog extends Dialog implements DateLayout.OnSelectListeners {

    public static final int DATE_TYPE_STATE_TIME = 0;// 显示日期&时分
    public static final int DATE_TYPE_STATE_TIME_NOT = 1;// 显示日期
    private DateLayout dateDiolog;

    public interface OnDateSetListener {
        void onDateSet(DateLayout dateLayout, String dateNumber);
    }

    /**
     * These are the defaults handed to the layout on show(). Only the eight-argument constructor
     * sets hour and minute, and the state-only constructors leave all five at 0.
     */
    private int _year, _month, _day, _hour, _minute;
    private OnDateSetListener mListener;
    private Context context;
    private int mDateType;// 0显示日期&时分，1显示日期

    public DateDiolog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, theme);
        this.context = context;

        // The mode has to be set before initView, because DateLayout receives it in its
        // constructor.
        mDateType = DATE_TYPE_STATE_TIME_NOT;// 显示日期
        initView();
        if (dateDiolog != null) {
            this._year = year;
            this._month = monthOfYear;
            this._day = dayOfMonth;

            dateDiolog.setOnSelectListeners(this);
            mListener = listener;
        }
    }

    /**
     * The mode is DATE_TYPE_STATE_TIME here, so show() also pushes the hour and minute given to
     * this constructor.
     */
    public DateDiolog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minuteOfHour) {
        super(context, theme);
        this.context = context;

        mDateType = DATE_TYPE_STATE_TIME;// 显示日期&时分
        initView();
        if (dateDiolog != null) {
            this._year = year;
            this._month = monthOfYear;
            this._day = dayOfMonth;
            this._hour = hourOfDay;
            this._minute = minuteOfHour;

            dateDiolog.setOnSelectListeners(this);
            mListener = listener;
        }
    }

    public DateDiolog(Context context, int theme, OnDateSetListener listener, int state) {
        super(context, theme);
        this.context = context;

        // The state is expected to be DATE_TYPE_STATE_TIME or DATE_TYPE_STATE_TIME_NOT. Any other
        // value reaches DateLayout as is, and show() treats it as date-only.
        mDateType = state;
        initView();
        if (dateDiolog != null) {
            dateDiolog.setOnSelectListeners(this);
            mListener = listener;
        }
    }

    public DateDiolog(Context context, OnDateSetListener listener, int state) {
        super(context, R.style.framework_quarador_alertdialog);
        this.context = context;

        mDateType = state;
        initView();
        if (dateDiolog != null) {
            dateDiolog.setOnSelectListeners(this);
            mListener = listener;
        }
    }

    private void initView() {
        dateDiolog = new DateLayout(context, mDateType);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Keeps 30dp of space on each side of the picker, converted to pixels for the current
        // screen density.
        lp.leftMargin = dip2px(context, 30);
        lp.rightMargin = dip2px(context, 30);

        setContentView(dateDiolog, lp);
    }

    @Override
    public void show() {
        super.show();
        // On every call, not only the first, the picker is refreshed and then handed the stored
        // defaults.
        if (dateDiolog != null) {
            dateDiolog.refresh();
            // Five values go to the layout only in date-and-time mode; any other mode passes just
            // year, month and day.
            if (mDateType == DATE_TYPE_STATE_TIME) {
                dateDiolog.setDefaultData(_year, _month, _day, _hour, _minute);
            } else {
                dateDiolog.setDefaultData(_year, _month, _day);
            }
        }
    }

    /**
     * Forwards any number of values straight to the layout. Note that show() afterwards calls the
     * layout's setDefaultData again with the stored fields.
     */
    public void setDefaultData(Integer... number) {
        if (dateDiolog != null) {
            dateDiolog.setDefaultData(number);
        }
    }

    /**
     * 根据手机的屏幕密度从 dip 的单位 转成为 px
     */
    private int dip2px(Context context, float dpValue) {
        // Density is pixels per dp. For example, 30dp at density 1.75 gives 30 * 1.75 + 0.5 =
        // 53.0, cast to 53, so the added 0.5 rounds positive values to the nearest pixel.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** 设置dateDiolog未选中填充的字体大小 单位 px **/
    public void setNormalFont(int normalFont) {
        if (dateDiolog != null) {
            dateDiolog.setNormalFont(normalFont);
        }
    }

    /** 设置dateDiolog选中填充的字体大小 单位 px **/
    public void setSelectedFont(int selectedFont) {
        if (dateDiolog != null) {
            dateDiolog.setSelectedFont(selectedFont);
        }
    }

    /** 设置dateDiolog未选中填充的字体颜色 **/
    public void setNormalColor(int normalColor) {
        if (dateDiolog != null) {
            dateDiolog.setNormalColor(normalColor);
        }
    }

    /** 设置dateDiolog选中填充的字体颜色 **/
    public void setSelectedColor(int selectedColor) {
        if (dateDiolog != null) {
            dateDiolog.setSelectedColor(selectedColor);
        }
    }

    /** 设置dateDiolog滚轮的单元格高度 单位 px **/
    public void setUnitHeight(int unitHeight) {
        if (dateDiolog != null) {
            dateDiolog.setUnitHeight(unitHeight);
        }
    }

    public void setItemNumber(int number) {
        if (dateDiolog != null) {
            dateDiolog.setItemNumber(number);
        }
    }

    /** 设置dateDiolog上下两条分割线的宽度 **/
    public void setLineWidth(int lineWidth) {
        if (dateDiolog != null) {
            dateDiolog.setLineWidth(lineWidth);
        }
    }

    /** 设置dateDiolog上下两条分割线的颜色 **/
    public void setLineColor(int lineColor) {
        if (dateDiolog != null) {
            dateDiolog.setLineColor(lineColor);
        }
    }

    /** 设置dateDiolog上下两条分割线的高度 **/
    public void setLineHeight(int lineHeight) {
        if (dateDiolog != null) {
            dateDiolog.setLineHeight(lineHeight);
        }
    }

    /** OnSelectListeners Impl BEGIN */

    @Override
    public void setPositiveButton(String date) {
        // The listener gets the layout itself and the string it built. When no listener was given,
        // the dialog is not dismissed here and stays open.
        if (dateDiolog != null && mListener != null) {
            mListener.onDateSet(dateDiolog, date);
            dismiss();
        }
    }

    @Override
    public void setNegativeButton() {
        // Cancel only closes the dialog; the listener is not told.
        this.dismiss();
    }

    /** OnSelectListeners Impl END */

}
