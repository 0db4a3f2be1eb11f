/*
 * Presents a list of views as swipeable pages through a JazzyViewPager and a PagerAdapter that
 * reads from _list. Adding, inserting, replacing or removing a view edits _list, records hash
 * codes in _changeList and notifies the adapter. getItemPosition then reports those pages as gone,
 * so the pager rebuilds them. Effect, margin and background color are only stored until the pager
 * is created in onMeasure, so they must be set before the first measure. Page events go to three
 * optional listeners, and postSelected sends the selection through a Handler.
 */
package com.quarador.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import com.quarador.android.widget.lviewpage.JazzyViewPager;
import com.quarador.android.widget.lviewpage.OutlineContainer;

/**
 * Wraps a JazzyViewPager, which is created lazily on the first measure. Pages are the views
 * in _list, and items changed since the last refresh are tracked by hashCode.
 */
public class LViewPager extends LinearLayout
	implements 
		ViewPager.OnPageChangeListener,
		Handler.Callback
{
	public static interface OnLViewPagerSelectedListener
	{
		void onLViewPagerSelected(View v, int pvindex);
	}
	
	public static interface OnLViewPagerScrolledListener
	{
		void onLViewPagerScrolled(int position, float positionOffset, int positionOffsetPixels);
	}
	
	public static interface OnLViewPagerScrollStateChangedListener
	{
		void onLViewPagerScrollStateChanged(int state);
	}

	private Context _context = null;
	private OnLViewPagerSelectedListener _selectedListener = null;
	private OnLViewPagerScrolledListener _scrolledListener = null;
	private OnLViewPagerScrollStateChangedListener _scrollstatechangedListener = null;
	private JazzyViewPager _mJazzy = null;
	private ArrayList<View> _list = null;
	private JazzyViewPager.TransitionEffect _effect = null;
	/**
	 * Page margin in pixels, applied when the pager is set up.
	 */
	private int _pageMargin = 1;
	/**
	 * -1 means no color was set, so a color argument of -1 (0xFFFFFFFF) is also left unapplied.
	 */
	private int _bgColor = -1;
	private ArrayList<Integer> _changeList = null;
	/**
	 * Built with this view as callback on the constructing thread's looper; postSelected delivers
	 * its messages to it.
	 */
	private Handler _handler = null;
	
	public LViewPager(Context context)
	{
		super(context);
		this._context = context;
		this._effect = JazzyViewPager.TransitionEffect.Standard;
		this._handler = new Handler(this);
	}
	
	/**
	 * Does nothing until onMeasure has created _mJazzy, and installs a new adapter each time it
	 * runs.
	 */
	private void setupJazziness(JazzyViewPager.TransitionEffect effect) 
	{
		
		if (_mJazzy != null)
		{
			_mJazzy.setTransitionEffect(effect);
			_mJazzy.setAdapter(new MainAdapter());
			_mJazzy.setPageMargin(this._pageMargin);
			if(-1 != this._bgColor)
			{
				this._mJazzy.setBackgroundColor(this._bgColor);
			}
			this._mJazzy.setOnPageChangeListener(this);
		}
	}
	
	/**
	 * Clears the page list and the selected listener; getCount then returns 0, and addItem starts
	 * a new list.
	 */
	public void OnDestroy() 
	{
		this._selectedListener = null;
		if(this._changeList != null)
		{
			this._changeList.clear();
			this._changeList = null;
		}
		if(this._list != null)
		{
			this._list.clear();
			this._list = null;
		}
		this._effect = null;
		this._context = null;
	}
	
	public int getCount()
	{
		return this._list != null ? this._list.size() : 0;
	}
	
	public View getItem(int index)
	{
		return this._list != null ? this._list.get(index) : null;
	}
	
	/**
	 * Replaces the page at pvindex. An empty list or an index past the end appends instead: with 3
	 * pages and pvindex 5, v becomes the fourth page. A null entry at the index leaves the list
	 * unchanged.
	 */
	public void updateItem(View v,int pvindex)
	{
		try
		{
			try
			{
				if(this._changeList == null)
				{
					this._changeList = new ArrayList<Integer>();
				}
				
				if(this._list == null)
				{
					this._list = new ArrayList<View>();
				}
				
				if(this._changeList == null || this._list == null)
				{
					return;
				}
				
				// Cleared first so that only the replaced view's hash is left to invalidate.
				this._changeList.clear();
				if(this._list.size() == 0 || pvindex >= this._list.size())
				{
					addItem(v);
					return;
				}
				else
				{
					if(this._list.get(pvindex) != null)
					{
						// The old view's hash makes getItemPosition return POSITION_NONE for it,
						// so the pager destroys that page and builds v in its slot.
						this._changeList.add(this._list.get(pvindex).hashCode());
						this._list.remove(pvindex);
						this._list.add(pvindex, v);
					}
				}
				
				if(this._mJazzy != null && this._mJazzy.getAdapter() != null)
				{
					this._mJazzy.getAdapter().notifyDataSetChanged();
				}
			}catch(Exception e)
			{
				
			}
			finally
			{
				
			}
		}finally
		{
			
		}
	}
	
	/**
	 * _changeList is not touched, so existing pages keep their positions and only the new last
	 * page is built.
	 */
	@SuppressLint("UseSparseArrays")
	public void addItem(View v)
	{
		try
		{
			if(this._list == null)
			{
				this._list = new ArrayList<View>();
			}
			this._list.add(v);
			if(this._mJazzy != null && this._mJazzy.getAdapter() != null)
			{
				this._mJazzy.getAdapter().notifyDataSetChanged();
			}
		}catch(Exception e)
		{
			
		}
		finally
		{
			
		}
	}
	
	@SuppressLint("UseSparseArrays")
	public void addItem(int pvindex,View v)
	{
		try
		{
			if(this._list == null)
			{
				this._list = new ArrayList<View>();
			}
			if(this._changeList == null)
			{
				this._changeList = new ArrayList<Integer>();
			}
			this._changeList.clear();
			// Every current page is marked, because the insert shifts all pages after pvindex and
			// each of them must be rebuilt.
			for(int i = 0; i < this._list.size(); i++)
			{
				this._changeList.add(this._list.get(i).hashCode());
			}
			this._list.add(pvindex,v);
			if(this._mJazzy != null && this._mJazzy.getAdapter() != null)
			{
				this._mJazzy.getAdapter().notifyDataSetChanged();
			}
		}catch(Exception e)
		{
			
		}
		finally
		{
			
		}
	}
	
	@SuppressLint("UseSparseArrays")
	public void removeItem(int pvindex)
	{
		// An invalid index or a missing list is ignored.
		if(pvindex < 0 || this._list == null || pvindex >= this._list.size())
		{
			return;
		}
		if(this._changeList == null)
		{
			this._changeList = new ArrayList<Integer>();
		}
		this._changeList.clear();
		for(int i = 0; i < this._list.size(); i++)
		{
			this._changeList.add(this._list.get(i).hashCode());
		}
		this._list.remove(pvindex);
		if(this._mJazzy != null && this._mJazzy.getAdapter() != null)
		{
			this._mJazzy.getAdapter().notifyDataSetChanged();
		}
	}
	
	public void removeAll()
	{
		if(this._list == null || this._list.size() == 0)
		{
			return;
		}
		if(this._changeList == null)
		{
			this._changeList = new ArrayList<Integer>();
		}
		this._changeList.clear();
		for(int i = 0; i < this._list.size(); i++)
		{
			this._changeList.add(this._list.get(i).hashCode());
		}
		this._list.clear();
		if(this._mJazzy != null && this._mJazzy.getAdapter() != null)
		{
			this._mJazzy.getAdapter().notifyDataSetChanged();
		}
	}
	
	/**
	 * Does nothing before the first measure has created the pager; postSelected can defer the
	 * call.
	 */
	public void setSelected(int pvindex)
	{
		if(this._mJazzy != null)
		{
			this._mJazzy.setCurrentItem(pvindex);
		}
	}
	
	/**
	 * Sends message 0 carrying the index in arg1; handleMessage then calls setSelected. For
	 * example, postSelected(2, 300) selects page 2 about 300 ms later.
	 */
	public void postSelected(int pvindex,long delayedTime)
	{
		try
		{
			if(this._handler != null)
			{
				Message msg = this._handler.obtainMessage();
				if(msg != null)
				{
					msg.what = 0;
					msg.arg1 = pvindex;
					this._handler.sendMessageDelayed(msg, delayedTime);
				}
			}
		}
		catch(Exception e)
		{
			
		}
		finally
		{
			
		}
	}
	
	public int getSelected()
	{
		return this._mJazzy != null ? this._mJazzy.getCurrentItem() : -1;
	}
	
	/**
	 * Only stores the color and does not call super, so this layout's own background stays
	 * unchanged; the color reaches the pager during setup.
	 */
	@Override
	public void setBackgroundColor(int color)
	{
		this._bgColor = color;
	}
	
	public void setTransitionEffect(JazzyViewPager.TransitionEffect effect)
	{
		this._effect = effect;
	}
	
	public void setPageMargin(int margin)
	{
		this._pageMargin = margin;
	}
	
	public void setOnLViewPagerSelectedListener(OnLViewPagerSelectedListener listener)
	{
		this._selectedListener = listener;
	}
	
	public void setOnLViewPagerScrolledListener(OnLViewPagerScrolledListener listener)
	{
		this._scrolledListener = listener;
	}
	
	public void setOnLViewPagerScrollStateChangedListener(OnLViewPagerScrollStateChangedListener listener)
	{
		this._scrollstatechangedListener = listener;
	}
	
	/**
	 * Once the pager exists, this also turns swipe paging on or off.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		if(this._mJazzy != null)
		{
			this._mJazzy.setPagingEnabled(enabled);
		}
		super.setEnabled(enabled);
	}
	
	/**
	 * The pager is created here and not in the constructor, so setters called after construction
	 * are still applied in setupJazziness.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		if(_mJazzy == null)
		{
			_mJazzy = new JazzyViewPager(this._context);
			super.addView(_mJazzy,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			setupJazziness(this._effect);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	private class MainAdapter extends PagerAdapter
	{
		public MainAdapter()
		{

		}
		
		/**
		 * The list's view is the key object; it is also registered with the pager by position so
		 * the pager can find it later.
		 */
		@SuppressLint("UseSparseArrays")
		@Override
		public Object instantiateItem(ViewGroup container,int position) 
		{
			View v = null;
			if(_list != null)
			{
				v = _list.get(position);
			}
			if(v != null)//其中v不能为空
			{
				container.addView(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				if(_mJazzy != null)
				{
					_mJazzy.setObjectForPosition(v, position);
				}
			}
			return v;
		}
		
		/**
		 * The view is looked up by position through the pager, not from obj.
		 */
		@Override
		public void destroyItem(ViewGroup container,int position,
				Object obj) {
			try
			{
				if(container != null && _mJazzy != null)
				{
					View v = _mJazzy.findViewFromObject(position);
					if(v != null)
					{
						container.removeView(v);
					}
				}
			}
			catch(Exception e)
			{
				
			}
			finally
			{
				
			}
		}
		
		@Override
		public int getCount() 
		{
			return _list != null ? _list.size() : 0;
		}
		
		/**
		 * The pager may wrap a page in an OutlineContainer, in which case its first child is the
		 * key object.
		 */
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) 
		{
			if (arg0 instanceof OutlineContainer) 
			{
				return ((OutlineContainer) arg0).getChildAt(0) == arg1;
			} 
			else 
			{
				return arg0 == arg1;
			}
		}

		/**
		 * Each recorded hash invalidates one page once, because the match is removed. Example:
		 * removeItem(1) on [A,B,C] records all three hashes, each page returns POSITION_NONE, and
		 * the pager builds A and C again at positions 0 and 1.
		 */
		@Override
		public int getItemPosition(Object object) 
		{
			try
			{
				try
				{
					if(_changeList != null && _changeList.size() > 0)
					{
						for(int i = _changeList.size() - 1; i >= 0; i--)
						{
							if(object.hashCode() == _changeList.get(i))
							{
								_changeList.remove(i);
								return POSITION_NONE;
							}
						}
					}
				}catch(Exception e)
				{
				
				}
				finally
				{
				
				}
				return POSITION_UNCHANGED;
			}finally
			{
				
			}
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) 
	{
		if(this._scrollstatechangedListener != null)
		{
			this._scrollstatechangedListener.onLViewPagerScrollStateChanged(state);
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) 
	{
		if(this._scrolledListener != null)
		{
			this._scrolledListener.onLViewPagerScrolled(position, positionOffset, positionOffsetPixels);
		}
	}
	
	/**
	 * The view comes from _list at the selected index; if the list is gone, the listener receives
	 * null.
	 */
	@Override
	public void onPageSelected(int pvindex) 
	{
		try
		{
			if(this._selectedListener != null)
			{
				View v = null;
				if(this._list != null)
				{
					v = this._list.get(pvindex);
				}
				this._selectedListener.onLViewPagerSelected(v, pvindex);
			}
		}catch(Exception e)
		{
			
		}
	}
	
	@Override
	public boolean handleMessage(Message msg)
	{
		try
		{
			if(msg != null)
			{
				if(msg.what == 0)
				{
					setSelected(msg.arg1);
				}
			}
		}catch(Exception e)
		{
			
		}
		finally
		{
			
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
