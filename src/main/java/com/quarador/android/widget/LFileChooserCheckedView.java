/*
 * Draws the selected-state overlay for an album tile: a translucent single-colour fill with a
 * white check mark centred in it. The gradient uses the same colour at both ends, so it renders
 * flat. Alpha 100 out of 255 lets the image beneath show through. The check mark is 36 by 30 units
 * scaled by the framework density.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.quarador.android.FrameworkManager;
import com.quarador.android.widget.charts.LCheckmarkView;

/**
 * 文件图片被选中组合控件
 * 
 *
 */
public class LFileChooserCheckedView extends LinearLayout
{
	private Context			_context		= null;
	private float				_density		= 1;

	private LCheckmarkView		_checkmarkview	= null;

	public LFileChooserCheckedView(Context context)
	{
		super(context);
		_context = context;
		init();
	}

	private void init()
	{
		try
		{
			setGravity(Gravity.CENTER);
			_density = FrameworkManager.getInstance().getDensity();

			Drawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] { Color.parseColor("#1ca8c0")
					, Color.parseColor("#1ca8c0") });
			if (drawable != null)
			{
				drawable.setAlpha(100);
				setBackground(drawable);
			}

			if (_context != null)
			{
				_checkmarkview = new LCheckmarkView(_context);
				if (_checkmarkview != null)
				{
					_checkmarkview.setAlpha(1);
					_checkmarkview.setStrokeWidth(3);
					_checkmarkview.setColor(Color.WHITE);
					addView(_checkmarkview, new LayoutParams((int) (36 * _density), (int) (30 * _density)));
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
}
