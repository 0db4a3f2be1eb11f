/*
 * Wraps a single LCameraView inside a vertical LinearLayout so it can be shown as a framework
 * form, and relays the camera's outcome to one finish listener. Every setter stores its value in a
 * field and forwards it to the camera view if one exists, so settings made before init are
 * replayed when init builds the view, and settings made after init take effect at once. refresh
 * starts the camera and message command -10 stops it. The camera view's finish, close and error
 * callbacks all end by calling closeForm. OnDestroy detaches those callbacks before destroying the
 * camera view.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.View;
import android.widget.LinearLayout;

import com.quarador.android.FormParameter;
import com.quarador.android.ILFMsgListener;
import com.quarador.android.LFView;
import com.quarador.android.UIManager;

public class LCameraFormView extends LFView implements ILFMsgListener, LCameraView.OnLCameraViewCloseListener, LCameraView.OnLCameraViewFinishListener, LCameraView.OnLCameraViewErrorListener
{
	public interface OnLCameraFormViewFinishListener
	{
		void onLCameraFormViewFinish(Bitmap bitmap, String filename);
	}
	private Context _context = null;
	private LinearLayout _view = null;
	private LCameraView _cameraview = null;
	/**
	 * These fields cache settings for the camera view, so values set before init survive until
	 * init creates the view and applies them.
	 */
	private String _cameraviewtipstext = null;
	private int _cameraviewtipsvisibility = View.GONE;
	private int _watermarkvisibility = View.VISIBLE;// 相机的水印可见
	private String _watermarktext = null;
	private int _watermarktextcolor = Color.rgb(132, 132, 132);
	private float _watermarktextsize = UIManager.getInstance().FontSize18;
	private int _watermarkBordercolor = Color.rgb(132, 132, 132);
	private boolean _watermarktextBorderLeft = true;
	private boolean _watermarktextBorderTop = true;
	private boolean _watermarktextBorderRight = true;
	private boolean _watermarktextBorderBottom = true;
	private Bitmap _watermarkbitmap = null;
	private OnLCameraFormViewFinishListener _finishListener = null;
	private boolean _tofile = false;
	private boolean _autoremove = true;// 是不是在使用完成后删除文件
	private int _pictureWidth = 0;// 照片的宽度
	private int _pictureHeight = 0;// 照片的高度
	/**
	 * The quality starts at -1 and setQuality can only replace it with a value in 1..100, so once
	 * a valid value is set it never returns to -1.
	 */
	private int _quality = -1;// 品质参数
	private int _pixelformat = PixelFormat.JPEG;

	public LCameraFormView(Context context)
	{
		super(context);
		_context = context;
	}

	/**
	 * On every call this adds this form through addILFMsgListener, whatever isreg is. It points
	 * the camera view's error, close and finish callbacks at this form when isreg is true, and
	 * clears them with null when it is false. Exceptions are swallowed.
	 */
	private void regEvent(boolean isreg)
	{
		try
		{
			addILFMsgListener(this);
			if (_cameraview != null)
			{
				_cameraview.setOnLCameraViewErrorListener(isreg ? this : null);
				_cameraview.setOnLCameraViewCloseListener(isreg ? this : null);
				_cameraview.setOnLCameraViewFinishListener(isreg ? this : null);
			}
		}
		catch (Exception e)
		{
		}
	}

	public void setOnLCameraFormViewFinishListener(OnLCameraFormViewFinishListener listener)
	{
		_finishListener = listener;
	}

	public void setPixelformat(int pf)
	{
		_pixelformat = pf;
		if (_cameraview != null)
		{
			_cameraview.setPixelformat(_pixelformat);
		}
	}

	public void setQuality(int quality)
	{
		// 超出 1..100 的值被忽略，保留原来的品质
		if (quality > 0 && 100 >= quality)
		{
			_quality = quality;
		}
		// The current value is forwarded even when the new one was rejected; for example,
		// setQuality(0) with no earlier valid call pushes -1 to the camera view.
		if (_cameraview != null)
		{
			_cameraview.setQuality(_quality);
		}
	}

	public void setToFile(boolean tofile, boolean autoremove)
	{
		_tofile = tofile;
		_autoremove = autoremove;
		if (_cameraview != null)
		{
			_cameraview.setToFile(_tofile, _autoremove);
		}
	}

	public void setPictureSize(int width, int height)
	{
		_pictureWidth = width;
		_pictureHeight = height;
		if (_cameraview != null)
		{
			_cameraview.setPictureSize(_pictureWidth, _pictureHeight);
		}
	}

	public void setWaterMarkVisibility(int visibility)
	{
		_watermarkvisibility = visibility;
		if (_cameraview != null)
		{
			_cameraview.setWaterMarkVisibility(_watermarkvisibility);
		}
	}

	public void setWaterMarkTextBorderColor(int color)
	{
		_watermarkBordercolor = color;
		if (_cameraview != null)
		{
			_cameraview.setWaterMarkTextBorderColor(_watermarkBordercolor);
		}
	}

	/**
	 * This only stores the four flags, and init is the one place that passes them to the camera
	 * view, so a call made after init leaves an existing camera view unchanged.
	 */
	public void setWaterMarkTextBorderVisibility(boolean left, boolean top, boolean right, boolean bottom)
	{
		_watermarktextBorderLeft = left;
		_watermarktextBorderTop = top;
		_watermarktextBorderRight = right;
		_watermarktextBorderBottom = bottom;
	}

	public void setWaterMarkText(String text)
	{
		_watermarktext = text;
		if (_cameraview != null)
		{
			_cameraview.setWaterMarkText(_watermarktext);
		}
	}

	public void setWaterMarkTextColor(int color)
	{
		_watermarktextcolor = color;
		if (_cameraview != null)
		{
			_cameraview.setWaterMarkTextColor(_watermarktextcolor);
		}
	}

	public void setWaterMarkTextFontSize(float fontSize)
	{
		_watermarktextsize = fontSize;
		if (_cameraview != null)
		{
			_cameraview.setWaterMarkTextFontSize(_watermarktextsize);
		}
	}

	public void setWaterMarkBitmap(Bitmap bitmap)
	{
		_watermarkbitmap = bitmap;
		if (_cameraview != null)
		{
			_cameraview.setWaterMarkBitmap(_watermarkbitmap);
		}
	}

	public void setTipsText(String text)
	{
		_cameraviewtipstext = text;
		if (_cameraview != null)
		{
			_cameraview.setTipsText(text);
		}
	}

	public void setTipsVisibility(int visibility)
	{
		_cameraviewtipsvisibility = visibility;
		if (_cameraview != null)
		{
			_cameraview.setTipsVisibility(_cameraviewtipsvisibility);
		}
	}

	@Override
	public void init()
	{
		// Builds the layout and the camera view, then replays every cached setting onto the view
		// before adding it, so earlier setter calls are not lost. getView returns null and refresh
		// does nothing until this has run.
		try
		{
			if (_context != null)
			{
				_view = new LinearLayout(_context);
				if (_view != null)
				{
					_view.setOrientation(LinearLayout.VERTICAL);
					_cameraview = new LCameraView(_context);
					if (_cameraview != null)
					{
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
						if (params != null)
						{
							_cameraview.setLayoutParams(params);
						}
						_cameraview.setQuality(_quality);
						_cameraview.setPixelformat(_pixelformat);
						_cameraview.setToFile(_tofile, _autoremove);
						_cameraview.setPictureSize(_pictureWidth, _pictureHeight);
						_cameraview.setTipsText(_cameraviewtipstext);
						_cameraview.setTipsVisibility(_cameraviewtipsvisibility);
						_cameraview.setWaterMarkVisibility(_watermarkvisibility);
						_cameraview.setWaterMarkBitmap(_watermarkbitmap);
						_cameraview.setWaterMarkText(_watermarktext);
						_cameraview.setWaterMarkTextBorderColor(_watermarkBordercolor);
						_cameraview.setWaterMarkTextBorderVisibility(_watermarktextBorderLeft, _watermarktextBorderTop, _watermarktextBorderRight, _watermarktextBorderBottom);
						_cameraview.setWaterMarkTextColor(_watermarktextcolor);
						_cameraview.setWaterMarkTextFontSize(_watermarktextsize);
						_view.addView(_cameraview);
					}
				}
			}
			// Registration comes after the camera view exists so its callbacks can be attached; if
			// _context was null, only the message listener is added.
			regEvent(true);
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	@Override
	public void OnDestroy()
	{
		// This form's finish, close and error handlers are detached before the camera view is
		// destroyed and its reference dropped.
		regEvent(false);
		if (_cameraview != null)
		{
			_cameraview.OnDestroy();
			_cameraview = null;
		}
		_view = null;
		super.OnDestroy();
	}

	@Override
	public void refreshByTime()
	{
	}

	@Override
	public FormParameter getFormParameter()
	{
		try
		{
			// A new parameter with width and height of -1 is built on each call; null is returned
			// only if building it throws.
			FormParameter fp = new FormParameter();
			if (fp != null)
			{
				/** 进行屏幕适配 */
				fp.setWidth(-1);
				fp.setHeight(-1);
				return fp;
			}
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
		return null;
	}

	@Override
	public void refresh()
	{
		// Does nothing until init has created the camera view.
		if (_cameraview != null)
		{
			_cameraview.start();
		}
	}

	@Override
	public View getView()
	{
		return _view;
	}

	@Override
	public Object onLFMsg(int command, Object... params)
	{
		// Only command -10 is handled, by stopping the camera view; every command returns null.
		switch (command)
		{
			case -10:
			{
				if (_cameraview != null)
				{
					_cameraview.stop();
				}
			}
			break;
			default:
				break;
		}
		return null;
	}

	@Override
	public void onLCameraViewFinish(Bitmap bitmap, String filename)
	{
		try
		{
			// When a finish listener is set, the bitmap is handed to it and left for it to
			// release; without one, the bitmap is recycled here because nothing else receives it.
			// closeForm runs in both cases, but it is skipped if the listener throws, since the
			// exception jumps to the empty catch.
			if (_finishListener != null)
			{
				_finishListener.onLCameraFormViewFinish(bitmap, filename);
			}
			else if (bitmap != null)
			{
				bitmap.recycle();
			}
			closeForm();
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}

	/**
	 * A close or an error from the camera view closes the form without notifying the finish
	 * listener.
	 */
	@Override
	public void onLCameraViewClose()
	{
		/** 相机关闭了 */
		closeForm();
	}

	@Override
	public void onLCameraViewError()
	{
		/** 相机错误了 */
		closeForm();
	}

}
