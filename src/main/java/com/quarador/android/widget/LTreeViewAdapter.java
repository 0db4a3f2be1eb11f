/*
 * Abstract source of tree rows: subclasses report the count and supply each item and row view, and
 * can call the protected getView helpers to build a standard row. Such a row is a horizontal
 * LinearLayout holding a hidden expand arrow, a node-type image, an optional check box and the
 * name text. An LTreeData tag points back to those views. notifyDataSetChanged forwards to the
 * listener set with setListener, and the density read once in the constructor scales each child's
 * height.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;

public abstract class LTreeViewAdapter
{
	private Context								context		= null;
	private LTreeViewNotifyChangedListener		listener	= null;
	private float								density		= 1.0f;

	public LTreeViewAdapter(Context context)
	{
		this.context = context;
		// Captured once, so later density changes are not picked up.
		density = FrameworkManager.getInstance().getDensity();
	}

	public float getDensity()
	{
		return density;
	}

	public void OnDestroy()
	{
		context = null;
		// After this, notifyDataSetChanged does nothing, since it calls only a non-null listener.
		listener = null;
	}

	public void setListener(LTreeViewNotifyChangedListener lvcl)
	{
		this.listener = lvcl;
	}

	/******************************************************************/
	/* 对方法getCount,getItem,getView进行实现 */
	public abstract int getCount();

	public abstract Object getItem(int position);

	public abstract ViewGroup getView(int position);

	/******************************************************************/
	private boolean	hasCheckBox	= true;

	/**
	 * 参数true时显示CheckBox，false时不显示
	 */
	public void setHasCheckBox(boolean bl)
	{
		// Read each time a row is built, so a change affects only rows built afterward.
		hasCheckBox = bl;
	}

	public void notifyDataSetChanged()
	{
		if (listener != null)
			listener.onNotifyChanged();
	}

	/******************************************************************/
	protected float	checkBoxScaleX	= 0.7f;
	protected float	checkBoxScaleY	= 0.7f;
	/**
	 * TextView.setTextSize(float) treats this value as scaled pixels (sp).
	 */
	protected float	textSize		= 16.0f;
	/**
	 * Row height before density scaling; at density 1.5 each child is (int)(36*1.5)=54 pixels, and
	 * the cast truncates any fraction.
	 */
	protected int	height			= 36;

	/**
	 * 
	 * @param hasExp 是否显示下级节点的箭头
	 * @param id 节点ID
	 * @param parentId 父节点ID
	 * @param txt 节点名称
	 */
	protected ViewGroup getView(boolean hasExp, String id, String parentId, String txt)
	{
		ViewGroup vg = null;
		try
		{
			// Any exception, from the helper or from the tag handling, makes the result null.
			vg = getView(id, parentId, txt);
			if (vg != null)
			{
				// A view without a tag, for example from an override of the three-argument
				// getView, is returned unchanged.
				if (vg.getTag() == null)
					return vg;

				if (vg.getTag() instanceof LTreeData)
				{
					LTreeData ld = (LTreeData) vg.getTag();
					if (ld != null)
					{
						// Only the flag is recorded; the arrow view stays GONE as the helper left
						// it.
						ld.setHasExp(hasExp);
					}
				}
			}
		}
		catch (Exception e)
		{
			vg = null;
		}
		finally
		{
		}
		return vg;
	}

	/**
	 * 
	 * @param id 节点ID
	 * @param parentId 父节点ID
	 * @param name 节点名称
	 */
	protected ViewGroup getView(String id, String parentId, String name)
	{
		// Null or empty names produce no row, so callers must handle a null result.
		if (name == null || "".equals(name))
		{
			return null;
		}
		LTreeData data = null;
		LinearLayout v = null;
		LinearLayout.LayoutParams lp = null;
		try
		{
			v = new LinearLayout(context);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			v.setLayoutParams(lp);
			v.setOrientation(LinearLayout.HORIZONTAL);
			ImageView exp_v = new ImageView(context);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (height * density));
			lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			exp_v.setLayoutParams(lp);
			// The arrow starts hidden, so it takes no space until a caller shows it.
			exp_v.setVisibility(View.GONE);
			v.addView(exp_v);

			ImageView man_v = new ImageView(context);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (height * density));
			lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			// Leaves 6 raw pixels after the node-type image, not scaled by density.
			lp.setMargins(0, 0, 6, 0);
			man_v.setLayoutParams(lp);
			v.addView(man_v);
			CheckBox cb = null;
			if (hasCheckBox)
			{
				if (hasCheckBox)
				{
					cb = new CheckBox(context);
					if (cb != null)
					{
						lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (height * density));
						lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
						cb.setLayoutParams(lp);
						// Scaling shrinks only the drawn box; its layout size is unchanged, so it
						// still takes the space of a full-size check box.
						cb.setScaleX(checkBoxScaleX);
						cb.setScaleY(checkBoxScaleY);
						v.addView(cb);
					}
				}
			}
			TextView tv = new TextView(context);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (height * density));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextSize(textSize);
			tv.setTextColor(Color.parseColor("#333333"));
			tv.setLayoutParams(lp);
			tv.setText(name);
			v.addView(tv);

			// cb is null when check boxes are off, and LTreeData keeps that null.
			data = new LTreeData(name, id, parentId, exp_v, man_v, cb, tv);
			v.setTag(data);
		}
		catch (Exception e)
		{
			// Any failure while building returns null instead of a partly built row.
			v = null;
			return null;
		}
		finally
		{
			lp = null;
		}
		return v;
	}
}
