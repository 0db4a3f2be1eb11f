/*
 * Fills a 49-cell month grid for an Android adapter view: getweek(year, month) lays out seven
 * weekday titles followed by six week rows of day numbers, padded with the previous and next
 * months' days, and getView styles each cell built by LCalendarItemView. getweek must run before
 * the grid is shown, since getCount reports 0 and getView returns null while the number array is
 * unset. Cells are told apart purely by their position, compared against the week and monthDays
 * values that getweek stores. ical marks the highlighted date, and calendar_content_rs supplies
 * per-day subscript text keyed by the day number.
 */
package com.quarador.android.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.R;
import com.quarador.android.UIManager;

import java.util.Calendar;

public class LCalendarGridAdapter extends BaseAdapter 
{
	
	private Context _context;
	private String[] number = null;
	int currentDay;
	/**
	 * Column offset of the 1st minus one, computed as DAY_OF_WEEK - 2: -1 when the month starts on
	 * Sunday, up to 5 on Saturday, so day 1 lands at grid position week + 8.
	 */
	private int week;
	private int monthDays;
	/**
	 * Maps day-of-month strings such as "15" to subscript text; only current-month cells look it
	 * up.
	 */
	private EntityBean calendar_content_rs;
	/**
	 * cal is the first day of the displayed month, set by getweek; ical is the date whose cell
	 * gets the today background.
	 */
	Calendar cal = null;
	Calendar ical = null;

	/**
	 * Last "year-month-day" string built in getView's subscript step.
	 */
	String theTime = "";
	private Integer MinHeight = null;
	private Integer WeekTitleMinHeight = null;
	private Integer WeekTitleBackGroundImg = null;
	private Integer WeekTitleBackGroundColor = null;

	/**
	 * A value of 1 picks the smaller sizes here and in LCalendarItemView; any other value picks
	 * the larger layout.
	 */
	private int _type = 0;
	public LCalendarGridAdapter(Context context)
	{
		_context = context;
	}
	
	public int getType()
	{
		return _type;
	}
	
	public void setType(int value)
	{
		_type = value;
	}
	
	/**
	 * Non-positive values are ignored, leaving the previous minimum (or none).
	 */
	public void setMinHeight(int value)
	{
		if(value > 0){
			MinHeight = value;
		}
	}
	
	public void setWeekTitleMinHeight(int value)
	{
		if(value > 0){
			WeekTitleMinHeight = value;
		}
	}
	
	/**
	 * Image and colour exclude each other: setting one clears the other, and getView tries the
	 * image first.
	 */
	public void setWeekTitleBackGroundImg(int value)
	{
		WeekTitleBackGroundImg = value;
		WeekTitleBackGroundColor = null;
	}
	
	public void setWeekTitleBackGroundColor(int value)
	{
		WeekTitleBackGroundColor = value;
		WeekTitleBackGroundImg = null;
	}
	
	public EntityBean getCalendar_content_rs() {
		return calendar_content_rs;
	}
	
	public void setCalendar_content_rs(EntityBean calendar_content_rs) {
		this.calendar_content_rs = calendar_content_rs;
	}
	
	public int getCurrentDay() {
		return currentDay;
	}
	
	public void setCurrentDay(int currentDay) {
		this.currentDay = currentDay;
	}
	
	public Calendar getIcal() {
		return ical;
	}

	public void setIcal(Calendar ical) {
		this.ical = ical;
	}
	
	/**
	 * Expects getweek to have run, because number is iterated without a null check.
	 */
	public void OnDestroy(){
		this.calendar_content_rs = null;
		cal = null;
		ical = null;
		for (int i = 0; i < this.number.length; i++) {
			this.number[i] = null;
		}
	}
	
	@Override
	public int getCount() 
	{
		// 49 after getweek, 0 before, so the grid stays empty until the layout exists.
		return number != null ? number.length : 0;
	}

	@Override
	public Object getItem(int position) 
	{
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if(_context == null || number == null)return null;
		try{
			// Recycled views carry their LCalendarItemView as the tag, so a cell's children are
			// built once per view.
			if (convertView == null) 
			{
				LCalendarItemView holder = new LCalendarItemView(_context,_type);
				RelativeLayout rl = holder.getView();
				convertView = rl; 
				convertView.setTag(holder);
			}
			LCalendarItemView holder = (LCalendarItemView) convertView.getTag();
			
			// A holder whose child failed to build is returned as is, without styling.
			if(holder.daytext == null)return convertView;
			if(holder.subscript_text == null)return convertView;
			if(holder.top_line == null)return convertView;
			if(holder.right_line == null)return convertView;
			if(holder.bottom_line == null)return convertView;
			
			if(MinHeight != null){
				convertView.setMinimumHeight(MinHeight);
				holder.right_line.setMinimumHeight(MinHeight);
			}
			// Every cell is first reset to the out-of-month look (grey text, grey background,
			// hidden subscript and bottom line), because recycled views keep earlier styling; the
			// later steps only override it.
			holder.right_line.setBackgroundResource(R.drawable.lcalendar_phone_right_line);
			
			holder.subscript_text.setVisibility(View.GONE);
			holder.daytext.setTextColor(Color.rgb(188, 188, 188));
			convertView.setBackgroundResource(R.drawable.lcalendar_item_greybg_style);
			holder.top_line.setBackgroundResource(R.drawable.lcalendar_date_top_line);
			holder.bottom_line.setBackgroundResource(R.drawable.lcalendar_date_top_line);
			
			holder.bottom_line.setVisibility(View.GONE);
			holder.daytext.setGravity(Gravity.CENTER_HORIZONTAL);
			
			// Day cells whose text doesn't parse or is below 1 show empty; the finally block sets
			// the text in every case.
			String strpos = null;
			try{
				strpos = number[position];
				// week title cells (position < 7) are not parsed as numbers
				if((position > 6) && (Integer.parseInt(strpos) < 1)){
					strpos = "";
				}
			}catch(Exception ex){
				strpos = "";
			}finally{
				holder.daytext.setText(strpos);
			}
			
			// Grid index i = position - 7 holds the current month when week < i <= monthDays +
			// week; e.g. week 2 and 30 days gives positions 10 to 39. Titles share the
			// black-on-white look.
			if (((position <= (monthDays + week + 7)) && (position > (week + 7))) || (position < 7)) 
			{
				holder.daytext.setTextColor(Color.BLACK);
				convertView.setBackgroundResource(R.drawable.lcalendar_item_bg_style);
			}
			
			if(position < 7){
				
				try{
					// With neither value set, titles keep the item background chosen above; the
					// catch falls back to the default week drawable.
					if(WeekTitleBackGroundImg != null){
						convertView.setBackgroundResource(WeekTitleBackGroundImg);
					}else if(WeekTitleBackGroundColor != null){
						convertView.setBackgroundColor(WeekTitleBackGroundColor);
					}
				}catch(Exception ex){
					convertView.setBackgroundResource(R.drawable.lcalendar_week_bg);
				}
				
				if(WeekTitleMinHeight != null){
					convertView.setMinimumHeight(WeekTitleMinHeight);
					holder.right_line.setMinimumHeight(WeekTitleMinHeight);
				}
				
				if(1 == _type){
					holder.daytext.setTextSize(UIManager.getInstance().FontSize14);
				}else{
					holder.daytext.setTextSize(UIManager.getInstance().FontSize18);
					
					holder.top_line.setBackgroundResource(R.drawable.lcalendar_week_line);
					holder.right_line.setBackgroundResource(R.drawable.lcalendar_week_line);
				}
				holder.daytext.setTextColor(Color.WHITE);
				holder.daytext.setGravity(Gravity.CENTER);//周日 周一.....文字居中
			}
			// Positions 42 to 48 form the last row, so it and the title row get a bottom border.
			if((position < 7) || (position > 41)){
				holder.bottom_line.setVisibility(View.VISIBLE);
			}
			
			// Columns 0 and 6 are Sunday and Saturday, shown red in every week row, adjacent-month
			// days included.
			if(position > 6){
				int p_int = position % 7;
				if((0 == p_int) || (6 == p_int)){
					holder.daytext.setTextColor(Color.RED);
				}
			}
			
			// A current-month day d sits at position d + week + 7, so 0 < position - d < 15 holds
			// for it, while a previous-month 30 at position 8 fails d < position and a next-month
			// 3 at position 40 fails d > position - 15. A null cal or ical throws past this catch
			// to the outer one, which ends styling for the cell.
			try{
				if(ical.get(Calendar.MONTH) == cal.get(Calendar.MONTH) && ical.get(Calendar.YEAR) == cal.get(Calendar.YEAR) && ical.get(Calendar.MONTH) == cal.get(Calendar.MONTH) && strpos.equals(new StringBuilder(String.valueOf(ical.get(Calendar.DAY_OF_MONTH))).toString())
						&& position > 7 && (Integer.parseInt(strpos) < position && Integer.parseInt(strpos) > (position - 15))){
					convertView.setBackgroundResource(R.drawable.lcalendar_item_todaybg_style);
				}
			}catch(NumberFormatException nf){};
			
			// Only the final branch, for current-month days, can show a subscript: first-row
			// values above 7 belong to the previous month (cal's 0-based MONTH used as is), and
			// values under 14 after position 34 belong to the next month (MONTH + 2).
			if(position > 6 && calendar_content_rs != null){
				try{
					String temp_str = "";
					if((strpos != null && !"".equals(strpos)) 
							&& (position < 13 && Integer.parseInt(strpos) > 7)){
						theTime = new StringBuilder(String.valueOf(cal.get(Calendar.YEAR)))
						.append("-").append(cal.get(Calendar.MONTH))
						.append("-").append((strpos)).toString();
					}else if(position > 34 && Integer.parseInt(strpos) < 14){
						theTime = new StringBuilder(String.valueOf(cal.get(Calendar.YEAR)))
						.append("-").append(cal.get(Calendar.MONTH)+2)
						.append("-").append((strpos)).toString();
					}else{
						theTime = new StringBuilder(String.valueOf(cal.get(Calendar.YEAR)))
						.append("-").append(cal.get(Calendar.MONTH)+1)
						.append("-").append((strpos)).toString();
						
						// The key is the day number alone, without year or month; an empty value
						// leaves the subscript hidden.
						if((calendar_content_rs.getString(strpos) != null && !"".equals(calendar_content_rs.getString(strpos,"")))){
							temp_str = calendar_content_rs.getString(strpos);
							holder.subscript_text.setVisibility(View.VISIBLE);
							holder.subscript_text.setText(temp_str);
						}
					}
				}catch(NumberFormatException nf){}
			}
		}catch(Exception e){
		}
		return convertView;
	}
	
	/**
	 * month is 0-based as in Calendar, hence the switch on month + 1; February uses the Gregorian
	 * leap rule (2000 gives 29, 1900 gives 28). Months outside 0 to 11 match no case and return 0.
	 */
	private int getMonthDays(int year, int month)
	{
		int days = 0;
		switch (month + 1) 
		{
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				days = 31;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				days = 30;
				break;
			case 2:
				if ((year % 4) == 0 && (year % 100) != 0 || (year % 400) == 0)
				{
					days = 29;
				}
				else
				{
					days = 28;
				}
				break;
		}
		return days;
	}

	public void getweek(int year, int month)
	{
		try{
			// The array is allocated once and reused; positions 0 to 6 hold weekday titles
			// starting with Sunday, and 7 to 48 hold six week rows.
			if(number == null)number = new String[49];
			cal = Calendar.getInstance();
			cal.set(year, month,1);
			// E.g. a month starting on Wednesday has DAY_OF_WEEK 4, which gives week 2.
			week = cal.get(Calendar.DAY_OF_WEEK)-2;
			monthDays = getMonthDays(year, month);
			int lastmonthDays = getMonthDays(year, month - 1);
			
			number[0]="周日";
			number[1]="周一";
			number[2]="周二";
			number[3]="周三";
			number[4]="周四";
			number[5]="周五";
			number[6]="周六";
			
			int temp;
			// Grid index i maps to position i + 7. For i <= week the cell shows the previous
			// month's tail, lastmonthDays - week + i (30 days and week 2 give 28, 29, 30), then
			// days 1 to monthDays, then the next month counting up from 1.
			for (int i = 0; i < number.length - 7; i++) 
			{
				if (i <= week) 
				{//上个月的天数
					temp = lastmonthDays - week;
					number[i+7] = new StringBuilder(String.valueOf(temp + i)).toString();
				}
				else if(i <= (monthDays + week))
				{
					number[i+7] = new StringBuilder(String.valueOf(i - week)).toString();
				}
				else
				{
					// Only the last pass counts: with j = 48 - i the value is i - monthDays -
					// week, so the first cell after the month shows 1.
					for (int j = 0; j < number.length - i; j++) 
					{
						temp = number.length - monthDays - week;
						number[i+7] = new StringBuilder(String.valueOf(temp - (j + 1))).toString();
					}
				}
			}
		}catch(Exception ex){
		}
	}
}
