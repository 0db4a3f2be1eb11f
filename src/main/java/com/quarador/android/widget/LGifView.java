/*
 * Plays a decoded GIF Movie on an ImageView, falling back to normal ImageView drawing until
 * setImageResource decodes a raw resource. Each onDraw picks a frame from elapsed uptime modulo
 * the movie duration and calls invalidate again, so frames keep coming while auto-play is on, or
 * for one full cycle after a click starts playback. Measurement reports the movie's own size
 * scaled by the density.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.quarador.android.FrameworkManager;

import java.io.InputStream;

public class LGifView extends ImageView implements View.OnClickListener
{
	private Context _context = null;
	private float	_density = 1.0f;
	
	private Movie 	_movie = null;		//电影对象
	private Bitmap 	_startButton = null;//开始按钮
	
	/**
	 * Zero means no cycle is running; playMovie sets it on the first frame and clears it after a
	 * full duration.
	 */
	private long _movieStart = 0;		//播放开始时间
	private boolean _isPlaying = false;
	
	private boolean _isAutoPlay = true;	//自动播放标志
	
	private float	_scal = 1.0f;
	public LGifView(Context context)
	{
		super(context);
		this._context = context;
		
		init();
	}

	private void init()
	{
		try
		{
			this._density = FrameworkManager.getInstance().getDensity();
			// Movie frames are drawn on a software layer, since Movie drawing is not supported on
			// hardware-accelerated canvases.
			this.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
		}
		catch(Exception e)
		{
			
		}
	}
	//播放电影
	private boolean playMovie(Canvas canvas)
	{
		boolean		ret = false;
		
		long		now = SystemClock.uptimeMillis();
		
		if(_movieStart == 0)
		{
			_movieStart = now;
		}
		
		int duration = _movie.duration();
		// A zero duration is treated as 1000 ms so the modulo below never divides by zero.
		if(duration == 0)
		{
			duration = 1000;
		}
		
		// With duration 800 and 850 ms elapsed, frame 50 is drawn and the cycle then restarts
		// below.
		int relTime = (int)((now - _movieStart) % duration);
		
		_movie.setTime(relTime);
		
		//线性缩放
		canvas.scale(_density * _scal, _density * _scal);
		
		// Offset that centres the shrunken movie within its unscaled size: width 200 at scale 0.5
		// gives (200 - 100) / 2 = 50; scales above 1 go negative and are clamped to 0.
		int	w = (int)(_movie.width() - (_movie.width() * _scal)) / 2;
		int	h = (int)(_movie.height() - (_movie.height() * _scal)) / 2;
		
		_movie.draw(canvas, w > 0 ? w : 0, h > 0 ? h : 0);
		
		// Reports a finished cycle and clears the start time so the next frame begins a fresh one.
		if(now - _movieStart >= duration)
		{
			_movieStart = 0;
			ret = true;
		}
		
		return ret;
	}
	
	//设置缩放
	public void setScaling(float scal)
	{
		this._scal = scal;
	}
	
	@Override
	public void setImageResource(int resid)
	{
		try
		{
			//read
			if(_context != null)
			{
				InputStream is = _context.getResources().openRawResource(resid);
				if(is != null)
				{
					_movie = Movie.decodeStream(is);
				}
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	@Override
	public void onClick(View v)
	{
		_isPlaying = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(_movie == null)
		{
			super.onDraw(canvas);
		}
		else
		{
			if(_isAutoPlay)
			{
				playMovie(canvas);
				invalidate();
			}
			else if(_isPlaying)
			{
				// Playback started by a click stops after one full cycle.
				if(playMovie(canvas))
				{
					_isPlaying = false;
				}
				invalidate();
			}
			else
			{
				_movie.setTime(0);
				_movie.draw(canvas, 0, 0);
				//小按钮
				if(_startButton != null)
				{
					int w = (_movie.width() - _startButton.getWidth()) / 2;
					int h = (_movie.height() - _startButton.getHeight()) / 2;
					
					// The canvas is unscaled here, so the centring offsets are multiplied by the
					// density.
					canvas.drawBitmap(_startButton, (int)(w * _density), (int)(h * _density), null);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if(_movie != null)
		{
			// Overrides the size from the measure specs; a 100 by 50 movie at density 2 measures
			// 200 by 100.
			setMeasuredDimension((int)(_movie.width() * _density), (int)(_movie.height() * _density));
		}
	}
}
