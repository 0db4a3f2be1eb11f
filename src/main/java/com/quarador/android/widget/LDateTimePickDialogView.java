/*
 * An input field whose end button opens a date/time dialog and writes the chosen value back as its
 * text. _type picks the text pattern: date only, date with minutes, or date with seconds. setDate
 * writes text in that pattern. When a DateFormat is set, dialog results and getDate are
 * re-rendered in it. The dialog is built on the first button click and reused after that. The
 * change listener hears of each finished dialog. OnDestroy unregisters the button listener and
 * drops all held references.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.view.View;

import com.quarador.android.FrameworkManager;
import com.quarador.android.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LDateTimePickDialogView extends LInputView implements LInputView.OnLInputViewButtonClickListener,
																   LDateTimeDialog.OnLDateTimeDialogFinishListener
{
	private Context _context = null;
	private float _density = 1.0F;
	private int _type = 0;
	/**
	 * Like _type, _dateTitleType and _dialogTitleVisibility, this is only read when the dialog is
	 * first built, so changing it after the first click does not affect the dialog that already
	 * exists.
	 */
	private int _yearCount = 20;
	private DateFormat _format = null;
	private LDateTimeDialog _dialog = null;
	private OnLDateTimePickDialogViewDateChangeListener _datechangeListener = null;
	private int _dialogTitleVisibility = View.VISIBLE;
	private int _dateTitleType = 1;
	
	public LDateTimePickDialogView(Context context)
	{
		super(context);
		this._context = context;
		init();
	}
	private void regEvent(boolean b)
	{
		setOnLInputViewButtonClickListener(b ? this : null);
	}
	private void init()
	{
		try 
		{
			_density = FrameworkManager.getInstance().getDensity();
			setEndImage(R.drawable.quarador_datetime);
			setEndImageVisibility(VISIBLE);
			setEndTextVisibility(GONE);
			setSingleLine();
			setCacheEnable(false);
			regEvent(true);
		} 
		catch (Exception e) 
		{
			
		}
	}
	//0-日期；1-日期时间(到分钟)；其他-日期时间(到秒)
	public void setType(int type)
	{
		_type = type;
	}
	public void setDialogTitleVisibility(int visibility)
	{
		_dialogTitleVisibility = visibility;
	}
	public void setDateTitleType(int type)
	{
		_dateTitleType = type;
	}
	
	public void setYearCount(int count)
	{
		_yearCount = count;
	}
	public void setButtonVisibility(int visible)
	{
		setEndImageVisibility(visible);
	}
	public void setDateFormat(DateFormat f)
	{
		try 
		{
			_format = f;
		} 
		catch (Exception e) 
		{
			
		}
		finally
		{
			
		}
	}
	public void setDate(Date date)
	{
		try 
		{
			// A null date leaves the current text unchanged.
			if(date != null)
			{
				SimpleDateFormat f = null;
				// 0 selects "yyyy-MM-dd", 1 selects minutes, and any other value (2, -1, ...)
				// selects seconds; with type 1, a time of 9:05:30 is shown as "09:05".
				if(_type == 0)
				{
					f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
				}
				else if(1 == _type)
				{
					f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
				}
				else
				{
					f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
				}
				if(f != null)
				{
					setText(f.format(date));
				}
			}
		} 
		catch (Exception e) 
		{
			
		}
		finally
		{
			
		}
	}
	public String getDate()
	{
		String result = null;
		try 
		{
			// Without a format, or with empty text, the text is returned as is; with a format it
			// is parsed and formatted again, and a parse failure is caught and returns null
			// because result is never set.
			String text = getText().toString();
			if(text != null && !"".equals(text))
			{
				if(_format != null)
				{
					Date value = _format.parse(text);
					text = _format.format(value);
				}
			}
			result = text;
		} 
		catch (Exception e) 
		{
			
		}
		finally
		{
			
		}
		return result;
	}
	public void setOnLDateTimePickDialogViewDateChangeListener(OnLDateTimePickDialogViewDateChangeListener listener)
	{
		_datechangeListener = listener;
	}
	@Override
	public void OnDestroy()
	{
		regEvent(false);//取消事件处理
		_datechangeListener = null;
		_dialog = null;
		_context = null;
		_format = null;
		super.OnDestroy();
	}
	@Override
	public void onLInputViewButtonClick(View v) 
	{
		// The dialog is created lazily, with the settings in force at that moment, and this view
		// is its finish listener.
		if(_dialog == null)
		{
			_dialog = new LDateTimeDialog(_context,_type,_dateTitleType,_yearCount);
			if(_dialog != null)
			{
				_dialog.setTitleVisibility(_dialogTitleVisibility);
				_dialog.setOnLDateTimeDialogFinishListener(this);
			}
		}
		// The check keeps a second click from showing the dialog twice; the dialog is seeded with
		// the current text each time it opens.
		if(_dialog != null && !_dialog.isShowing())
		{
			_dialog.setValue(getText().toString());
			_dialog.show();
		}
	}
	@Override
	public void onLDateTimeDialogFinish(String value) 
	{
		try 
		{
			// A null or empty result leaves the text alone but still reaches the listener below.
			if(value != null && !"".equals(value))
			{
				if(_format != null)
				{
					// The value is in the dialog's pattern for _type (as setDate writes it), so it
					// is parsed with that pattern and shown in _format.
					Date date = new SimpleDateFormat(_type == 0 ? "yyyy-MM-dd" : (1 == _type ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd HH:mm:ss"), Locale.getDefault()).parse(value);
					setText(_format.format(date));
				}
				else
				{
					setText(value);
				}
			}
			// The listener gets the raw dialog value, not the re-formatted text; if parsing above
			// throws, the listener is not called.
			if(_datechangeListener != null)
			{
				_datechangeListener.onLDateTimePickDialogViewDateChange(this, value);
			}
		} 
		catch (Exception e) 
		{
			
		}
		finally
		{
			
		}
	}
	public interface OnLDateTimePickDialogViewDateChangeListener
	{
		public void onLDateTimePickDialogViewDateChange(View v,String value);
	}
}
