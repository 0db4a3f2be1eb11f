/*
 * Builds one square album tile from stacked layers: a background layout, a black image view that
 * fills the tile, a hidden checked overlay and a small button in the bottom corner. setChecked
 * keeps the checked state in step between the overlay's visibility and the attached album data,
 * while getChecked reads only the overlay. Tapping the corner button opens a browser form on the
 * data's file path one form level above this tile, and later taps reuse the same browser.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quarador.android.FrameworkManager;
import com.quarador.android.R;

/**
 * 文件信息组合视图控件
 * 
 *
 */
public class LFileChooserAlbumItemView extends RelativeLayout implements View.OnClickListener
{
	private Context							_context			= null;
	private float							_density			= 1;
	private LFileChooserAlbumData			_data				= null;
	/**
	 * Form level of the host; the browser opens at this level plus one.
	 */
	private int								_formlevel			= 0;
	/**
	 * Passed to the browser each time it opens.
	 */
	private int								_maxcount			= 0;

	private ImageView						_imgview			= null;
	private LFileChooserCheckedView			_checkview			= null;
	private LinearLayout					_extview			= null;
	private LFileChooserAlbumBrowser		_browser			= null;

	public LFileChooserAlbumItemView(Context context)
	{
		super(context);

		_context = context;
		init();
	}

	private void init()
	{
		try
		{
			_density = FrameworkManager.getInstance().getDensity();
			if (_context != null)
			{
				LinearLayout bgview = new LinearLayout(_context);
				if (bgview != null)
				{
					// Rotates from 0 to 30 degrees about the top-left corner.
					RotateAnimation ani = new RotateAnimation(0, 30, 0
							, 0);
					if (ani != null)
					{
						bgview.startAnimation(ani);
					}
					addView(bgview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}

				_imgview = new ImageView(_context);
				if (_imgview != null)
				{
					_imgview.setBackgroundColor(Color.BLACK);
					_imgview.setScaleType(ImageView.ScaleType.FIT_XY);
					addView(_imgview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}

				_checkview = new LFileChooserCheckedView(_context);
				if (_checkview != null)
				{
					LayoutParams rparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					if (rparams != null)
					{
						_checkview.setLayoutParams(rparams);
					}
					// Stays hidden until setChecked(true).
					_checkview.setVisibility(GONE);
					addView(_checkview);
				}

				_extview = new LinearLayout(_context);
				if (_extview != null)
				{

					// 30 by 30 scaled by density, which is 60x60 pixels at density 2; it is pinned
					// to the bottom and holds a 16-unit icon centred inside.
					LayoutParams rparams = new LayoutParams((int) (30 * _density), (int) (30 * _density));
					if (rparams != null)
					{
						rparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						_extview.setLayoutParams(rparams);
					}
					_extview.setGravity(Gravity.CENTER);
					ImageView iv = new ImageView(_context);
					if (iv != null)
					{
						iv.setImageResource(R.drawable.quarador_exp);
						_extview.addView(iv, new LayoutParams((int) (16 * _density), (int) (16 * _density)));
					}
					addView(_extview);

				}

			}
			regEvent(true);
		}
		catch (Exception e)
		{

		}
		finally
		{

		}
	}

	private void regEvent(boolean b)
	{
		if (_extview != null)
		{
			_extview.setOnClickListener(b ? this : null);
		}
	}

	public void setMaxBrowserNumber(int count)
	{
		_maxcount = count;
	}

	public boolean getChecked()
	{
		// A tile without an overlay reads as unchecked.
		return _checkview != null ? (_checkview.getVisibility() == VISIBLE ? true
				: false) : false;
	}

	public void setChecked(boolean b)
	{
		if (_data != null)
		{
			// Written to the data as well, so the data object carries the selection alongside the
			// overlay.
			_data.setChecked(b);
		}

		if (_checkview != null)
		{
			_checkview.setVisibility(b ? VISIBLE : GONE);
		}
	}

	public void changeChecked()
	{
		setChecked(!getChecked());
	}

	public void setData(LFileChooserAlbumData data)
	{
		_data = data;
	}

	public void setFormLevel(int level)
	{
		_formlevel = level;
	}

	public LFileChooserAlbumData getData()
	{
		return _data;
	}

	public ImageView getImageView()
	{
		return _imgview;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// Only taps on the corner button act, and only once data has been set.
			if (v == null || v != _extview || _data == null)
				return;

			if (_browser == null)
			{
				if (_context != null)
				{
					// Created on the first tap and kept for later ones.
					_browser = new LFileChooserAlbumBrowser(_context);
				}
			}
			if (_browser != null)
			{
				_browser.setFilepath(_data.getFilePath());
				_browser.setMaxCount(_maxcount);
				FrameworkManager.getInstance().showForm(_context, _browser, _formlevel + 1);
			}
		}
		catch (Exception e)
		{

		}
		finally
		{

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// With a default of 0, getDefaultSize gives the spec size for AT_MOST and EXACTLY, and 0
		// for UNSPECIFIED.
		int w = getDefaultSize(0, widthMeasureSpec);
		int h = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(w, h);
		// square item: height follows the measured width
		w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		// The width spec is reused for the height, so a cell 300 pixels wide yields a 300x300
		// tile.
		h = w;
		super.onMeasure(w, h);
	}
}
