/*
 * A text field with an image button beside it; tapping the button opens an AlertDialog with date
 * and/or time pickers. _dateTimeType chooses the pattern: 0 is "yyyy-MM-dd HH:mm:ss", 1 is
 * "yyyy-MM-dd", 2 is "HH:mm:ss". setValue, the dialog and the focus handler all use that pattern.
 * Typed text is checked when the field loses focus. _date holds the last Date built by the dialog
 * or by the focus check, and getDate returns it. An optional suffix is appended to the shown text
 * and stripped before validation.
 */
package com.quarador.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.R;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class LDateTimeView extends LEditTextView 
						   implements View.OnClickListener,OnLEditTextViewFocusChangeListener
{
	private Context _context = null;
	private ImageView _time_iv = null;
	private boolean _calendarViewShown = false;
	private boolean _is24HourView      = true;
	private int _dateTimeType = 0;//0:日期时间;1:日期;2:时间
	private float _density = 1.0F;
	/**
	 * Set only by the dialog's confirm handler and the focus-loss check, never by setValue.
	 */
	private Date _date = null;
	private String _suffix = null;
	/**
	 * While false, setEditType calls are ignored.
	 */
	private boolean _enabled = true;
	
	public LDateTimeView(Context context) 
	{
		super(context);
		_context = context;
		init();
	}
	public LDateTimeView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		_context = context;
		init();
	}
	public LDateTimeView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		_context = context;
		init();
	}
	@Override
	public void OnDestroy()
	{
		_time_iv = null;
		_context = null;
		super.OnDestroy();
	}
	public void setSuffix(String suffix)
	{
		_suffix = suffix;
	}
	@Override
	public void setValue(String txt)
	{
		try 
		{
			SimpleDateFormat df = null;
			if(txt != null && !"".equals(txt))
			{
				if(_dateTimeType == 0)
				{
					df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				}
				else if(1 == _dateTimeType)
				{
					df = new SimpleDateFormat("yyyy-MM-dd");
				}
				else if(2 == _dateTimeType)
				{
					df = new SimpleDateFormat("HH:mm:ss");
				}
				// Parsing and formatting again normalizes the text, for example type 2 turns
				// "9:5:7" into "09:05:07". Text the pattern cannot parse is caught and clears the
				// field. So is any type outside 0 to 2, because df stays null.
				txt = df.format(df.parse(txt));
				if(txt != null && !"".equals(txt))
				{
					if(_suffix != null && !"".equals(_suffix))
					{
						super.setValue(txt + _suffix);
					}
					else
					{
						super.setValue(txt);
					}
				}
				else
				{
					super.setValue("");
				}
			}
			else
			{
				super.setValue("");
			}
		} 
		catch (Exception e) 
		{
			super.setValue("");
		}
		finally
		{
			
		}
	}
	//1-键盘;2-弹出式对话框
	public void setEditType(int type)
	{
		if(_enabled)
		{
			// 1 allows keyboard entry and hides the button; 2 sets TYPE_NULL so there is no
			// keyboard input and shows the button; any other value allows both.
			if(1 == type)
			{
				super.setInputType(InputType.TYPE_CLASS_TEXT);
				if(_time_iv != null)
				{
					_time_iv.setVisibility(View.INVISIBLE);
				}
			}
			else if(2 == type)
			{
				super.setInputType(InputType.TYPE_NULL);
				if(_time_iv != null)
				{
					_time_iv.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				super.setInputType(InputType.TYPE_CLASS_TEXT);
				if(_time_iv != null)
				{
					_time_iv.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	@Override
	public void setEnabled(boolean enabled)
	{
		_enabled = enabled;
		super.setEnabled(enabled);
		if(_time_iv != null)
		{
			// Enabling shows the button again even if setEditType(1) had hidden it.
			_time_iv.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
		}
	}
	public void setIs24HourView(boolean is24Hour)
	{
		_is24HourView = is24Hour;
	}
	public void setShowDateTimeType(int type)
	{
		/*
		 * type : 0:日期时间;1:日期;2:时间
		 */
		_dateTimeType = type;
	}
	public void setCalendarViewShown(boolean shown)
	{
		_calendarViewShown = shown;
	}
	public Date getDate()
	{
		return _date;
	}
	private void init()
	{
		try 
		{
			LinearLayout.LayoutParams lp = null;
			_density = FrameworkManager.getInstance().getDensity();
			setOrientation(HORIZONTAL);
			_time_iv = new ImageView(_context);
			if(_time_iv != null)
			{
				lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				if(lp != null)
				{
					// Margins scale with screen density, so a density of 2.0 gives 4 px on the
					// left and bottom.
					lp.setMargins((int)(2 * _density), 0, 0, (int)(2 * _density));
					lp.gravity = Gravity.CENTER;
				}
				_time_iv.setImageResource(R.drawable.ltimeview_button);
				addView(_time_iv, lp);
			}
			setSingleLine(true);
			setTitle("日期时间");
			super.setValue("");
			regEvent(true);
		} 
		catch (Exception e) 
		{
			if(Global.getInstance().isDebugger())
			{
				Log.e("quaradorError",this.getClass().getName());
			}
		}
		finally
		{
			
		}
	}
	private void regEvent(boolean b)
	{
		if(_time_iv != null)
		{
			// Clearing first means regEvent(false) detaches both the click listener and the focus
			// listener.
			_time_iv.setOnClickListener(null);
			if(b)
			{
				_time_iv.setOnClickListener(this);
			}
		}
		setOnLEditTextViewFocusChangeListener(null);
		if(b)
		{
			setOnLEditTextViewFocusChangeListener(this);
		}
	}
	private void showForm()
	{
		TimePicker  tp = new TimePicker(_context);
		DatePicker  dp = new DatePicker(_context);
		// The default zone is used for the initial values, matching the parsers.
		Calendar    c = Calendar.getInstance();
		try 
		{
			// If parsing fails or the type has no pattern, c keeps the current time from
			// Calendar.getInstance, so the pickers open at now.
			String oldvalue = getValue();
			if(oldvalue != null && !"".equals(oldvalue))
			{
				try 
				{
					SimpleDateFormat df = null;
					if(_dateTimeType == 0)
					{
						df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					}
					else if(1 == _dateTimeType)
					{
						df = new SimpleDateFormat("yyyy-MM-dd");
					}
					else if(2 == _dateTimeType)
					{
						df = new SimpleDateFormat("HH:mm:ss");
					}
					if(df != null && c != null)
					{
						c.setTime(df.parse(oldvalue));
					}
				}
				catch (Exception e) 
				{					
					if(Global.getInstance().isDebugger())
					{
						Log.e("quaradorError",this.getClass().getName());
					}
				}
				finally
				{
					
				}
			}
			else
			{
				if(c != null)
				{
					c.setTime(new Date());
				}
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(_context);
			if(builder != null)
			{
				if(_dateTimeType == 0)
				{
					// Type 0 always forces the calendar view off and 24-hour mode, overwriting
					// whatever the setters stored.
					_calendarViewShown = false;
					_is24HourView      = true;
					// The horizontal scroller lets the date and time pickers sit side by side on
					// narrow screens.
					HorizontalScrollView hsv = new HorizontalScrollView(_context);
					if(hsv != null)
					{
						builder.setView(hsv);
						LinearLayout v = new LinearLayout(_context);
						if(v != null)
						{
							v.setOrientation(LinearLayout.HORIZONTAL);
							v.setGravity(Gravity.CENTER);
							v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
							if(dp != null)
							{
								if(c != null)
								{
									// DatePicker months are 0-based like Calendar.MONTH, so no
									// offset is needed here; no change listener is attached.
									dp.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), null);
								}
								dp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
								dp.setCalendarViewShown(_calendarViewShown);
								v.addView(dp);
							}
							if(tp != null)
							{
								tp.setIs24HourView(_is24HourView);
								if(c != null)
								{
									tp.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
									tp.setCurrentMinute(c.get(Calendar.MINUTE));
								}
								tp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
								v.addView(tp);
							}
							hsv.addView(v);
						}
					}
				}
				else if(1 == _dateTimeType)
				{
					if(dp != null)
					{
						if(c != null)
						{
							dp.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), null);
						}
						dp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						dp.setCalendarViewShown(_calendarViewShown);
						builder.setView(dp);
					}
				}
				else if(2 == _dateTimeType)
				{
					if(tp != null)
					{
						tp.setIs24HourView(_is24HourView);
						if(c != null)
						{
							tp.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
							tp.setCurrentMinute(c.get(Calendar.MINUTE));
						}
						tp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						builder.setView(tp);
					}
				}
				// Not cancelable, so only the two buttons close the dialog.
				builder.setCancelable(false);
				if(_dateTimeType == 0)
				{
					builder.setTitle("日期时间");
				}
				else if(1 == _dateTimeType)
				{
					builder.setTitle("日期");
				}
				else if(2 == _dateTimeType)
				{
					builder.setTitle("时间");
				}
				// The negative button carries the handler that reads the pickers; the positive
				// button's handler is empty and only closes the dialog.
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						try 
						{
							// The pickers have no seconds, so the seconds, and for types 1 and 2
							// the rest of _date, come from the current time in GMT+08:00.
							Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
							StringBuilder sb = new StringBuilder();
							if(_dateTimeType == 0)
							{
								// Parts are appended without padding, so hour 9, minute 7 and
								// second 42 give "9:7:42"; lenient parsing accepts this, and
								// setValue then pads it.
								sb.append(dp.getYear());
								sb.append("-");
								sb.append(dp.getMonth() + 1);
								sb.append("-");
								sb.append(dp.getDayOfMonth());
								sb.append(" ");
								sb.append(tp.getCurrentHour());
								sb.append(":");
								sb.append(tp.getCurrentMinute());
								if(c != null)
								{
									sb.append(":");
									sb.append(c.get(Calendar.SECOND));
									SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									_date = sf.parse(sb.toString());
									if(_suffix != null && !"".equals(_suffix))
									{
										// This calls the overridden setValue. parse(String) stops
										// at the end of the pattern and ignores the trailing
										// suffix, and then the suffix is appended again exactly
										// once.
										setValue(sb.toString() + _suffix);
									}
									else
									{
										setValue(sb.toString());
									}
								}
							}
							else if(1 == _dateTimeType)
							{
								String value = null;
								if(dp != null)
								{
									sb.append(dp.getYear());
									sb.append("-");
									sb.append(dp.getMonth() + 1);
									sb.append("-");
									sb.append(dp.getDayOfMonth());
									value = sb.toString();
									// validDate normalizes the built string and returns null if it
									// cannot be parsed, in which case nothing is set.
									value = validDate(value,"yyyy-MM-dd");
									if(value != null && !"".equals(value))
									{
										if(_suffix != null && !"".equals(_suffix))
										{
											setValue(value + _suffix);
										}
										else
										{
											setValue(value);
										}
										if(c != null)
										{
											// sb still holds the date part, and the current time
											// is appended to it to form the full _date.
											sb.append(" ");
											sb.append(c.get(Calendar.HOUR_OF_DAY));
											sb.append(":");
											sb.append(c.get(Calendar.MINUTE));
											sb.append(":");
											sb.append(c.get(Calendar.SECOND));
											SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
											_date = sf.parse(sb.toString());
										}
									}
								}
							}
							else if(2 == _dateTimeType)
							{
								String value = null;
								if(tp == null)
								{
									return;
								}
								sb.append(tp.getCurrentHour());
								sb.append(":");
								sb.append(tp.getCurrentMinute());
								sb.append(":");
								if(c != null)
								{
									sb.append(c.get(Calendar.SECOND));
								}
								value = validDate(sb.toString(),"HH:mm:ss");
								if(value != null && !"".equals(value))
								{
									if(_suffix != null && !"".equals(_suffix))
									{
										setValue(value + _suffix);
									}
									else
									{
										setValue(value);
									}
								}
								else
								{
									return;
								}
								if(c == null)
								{
									return;
								}
								sb.append(":");
								sb.append(c.get(Calendar.SECOND));
								// Each insert goes to index 0, so today's day, month (Calendar
								// month plus 1) and year are added in reverse order to form
								// "year-month-day " before the time.
								sb.insert(0, " ");
								sb.insert(0, c.get(Calendar.DATE));
								sb.insert(0, "-");
								sb.insert(0, c.get(Calendar.MONTH) + 1);
								sb.insert(0, "-");
								sb.insert(0, c.get(Calendar.YEAR));
								SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								_date = sf.parse(sb.toString());
							}
						}
						catch (Exception e) 
						{
							if(Global.getInstance().isDebugger())
							{
								Log.e("quaradorError",getClass().getName());
							}
						}
						finally
						{
							
						}
					}
				});
				builder.setPositiveButton("取消", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						
					}
				});
				builder.show();
			}
		} 
		catch (Exception e) 
		{
			if(Global.getInstance().isDebugger())
			{
				Log.e("quaradorError",this.getClass().getName() + " showForm");
			}
		}
		finally
		{
			
		}
	}
	/**
	 * Parses with the default lenient SimpleDateFormat and formats again. For example, "25:00:00"
	 * with "HH:mm:ss" rolls over to "01:00:00". Null input, a null pattern or a parse failure is
	 * caught and returns null.
	 */
	private String validDate(String date,String format)
	{
		String result = null;
		try 
		{
			SimpleDateFormat sf = new SimpleDateFormat(format);
			if(sf != null)
			{
				Date value = sf.parse(date);
				result = sf.format(value);
			}
		} 
		catch (Exception e) 
		{
			
		}
		finally
		{
			
		}
		return result;
	}
	private boolean isDate(String dttm,String format)
	{
		boolean result = false;
		if(dttm == null || dttm.isEmpty() || format == null || format.isEmpty())
		{
			return result;
		}
		String tmpFmt = format.replaceAll("'.+?'", "");
		if(tmpFmt.indexOf("y") < 0)
		{
			format += "/yyyy";
			DateFormat df = new SimpleDateFormat("/yyyy");
			dttm += df.format(new Date());
		}
		DateFormat formatter = new SimpleDateFormat(format);
		formatter.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date nowDate = formatter.parse(dttm, pos);
		if(nowDate == null || pos.getErrorIndex() > 0 || pos.getIndex() != dttm.length())
		{
			return result;
		}
		int iYear = formatter.getCalendar().get(Calendar.YEAR);
		if(iYear > 9999)
		{
			return result;
		}
		result = true;
		return result;
	}
	@Override
	public void onClick(View view)
	{
		// Only the image button has this view as its click listener, so this opens the picker
		// dialog.
		showForm();
	}
	@Override
	public void onLEditTextViewFocusChange(View v, boolean isFocus)
	{
		// Validation runs only when focus is lost, not when it is gained.
		if(!isFocus)
		{
			try 
			{
				String value = getValue();
				if(value != null && !"".equals(value))
				{
					if(_suffix != null && !"".equals(_suffix))
					{
						// replace removes every occurrence of the suffix, including any inside the
						// text.
						value = value.replace(_suffix, "");
					}
					String format = null;
					if(_dateTimeType == 0)
					{
						format = "yyyy-MM-dd HH:mm:ss";
					}
					else if(1 == _dateTimeType)
					{
						format = "yyyy-MM-dd";
					}
					else if(2 == _dateTimeType)
					{
						format = "HH:mm:ss";
					}
					// For a type outside 0 to 2, format is null, so validDate returns null and the
					// field is cleared.
					value = validDate(value,format);
					if(value != null && !"".equals(value))
					{
						// The normalized text is parsed again only to set _date.
						_date = new SimpleDateFormat(format).parse(value);
						if(_suffix != null && !"".equals(_suffix))
						{
							super.setValue(value + _suffix);
						}
						else
						{
							super.setValue(value);
						}
					}
					else
					{
						// Text that does not match the pattern clears both the field and _date;
						// valid text updates _date.
						_date = null;
						super.setValue("");
					}
				}
			} 
			catch (Exception e) 
			{
				if(Global.getInstance().isDebugger())
				{
					Log.e("quaradorError",this.getClass().getName());
				}
			}
			finally
			{
				
			}
		}
	}
}
