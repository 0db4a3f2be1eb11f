/*
 * Shows added views one at a time in a ViewFlipper inside a border layout, and turns swipes and
 * taps into page changes and click callbacks. Each added view is wrapped in an ItemView that
 * remembers its position at add time and sends its touches to onTouch. onTouch records the down
 * point, fires a click on a near-stationary release and forwards every event to the
 * GestureDetector. The detector's onFling picks the slide-and-fade animation pair, flips the page
 * and reports the new page. The click goes through performClick to onClick, which works only while
 * regEvent(true) has registered this view as its own click listener.
 */
package com.quarador.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

public class LViewFlipper extends LBorderLinearLayout implements
		GestureDetector.OnGestureListener, View.OnTouchListener, View.OnClickListener
{
	/**
	 * Receives the flipper, the current page's content view, the index its ItemView stored at add
	 * time, and the last down coordinates relative to that ItemView.
	 */
	public static interface OnLViewFlipperClickListener
	{
		void onLViewFlipperClick(View sender, View pvitem,int pvindex, float x, float y);
	}
	
	/**
	 * Called only after a fling flips the page, not after showNext, showPrevious or showByIndex.
	 */
	public static interface OnLViewFlipperChangeListener
	{
		void onLViewFlipperChange(View sender, View pvitem,int pvindex);
	}
	
	private Context _context = null;
	private GestureDetector _gestureDetector = null;
	private ViewFlipper _flipper = null;
	/**
	 * Last ACTION_DOWN position, used by the tap test in onTouch and passed on to the click
	 * listener.
	 */
	private float _x = 0.0f;
	private float _y = 0.0f;
	
	/**
	 * Built once in init; the left pair is used when the finger moves left (next page), the right
	 * pair when it moves right (previous page).
	 */
	private AnimationSet _setLeftIn = null;
	private AnimationSet _setLeftOut = null;
	private AnimationSet _setRightIn = null;
	private AnimationSet _setRightOut = null;
	private OnLViewFlipperChangeListener _changeListener = null;
	private OnLViewFlipperClickListener _clickListener = null;
	/**
	 * When set, every touch on a page asks this ScrollView not to intercept, so vertical scrolling
	 * of the parent cannot take over a horizontal swipe.
	 */
	private ScrollView _parentsv = null;
	
	public LViewFlipper(Context context)
	{
		super(context);
		this._context = context;
		init();
	}
	
	/**
	 * Everything is created only when a context exists; an exception stops the remaining steps,
	 * which is why the other methods check _flipper for null.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void init()
	{
		try
		{
			//设置边框是否可见
			setBorderVisibility(false,false,false,false);
			if(this._context != null)
			{
				// AnimationSet(false) lets the translate and the alpha animation each keep their
				// own interpolator.
				this._setLeftIn = new AnimationSet(false);
				if(this._setLeftIn != null)
				{
					// Starts one parent width to the right (1.0) and slides to 0 over 500 ms while
					// fading from 0.1 to 1, so the next page comes in from the right.
					TranslateAnimation animation = new TranslateAnimation(
							Animation.RELATIVE_TO_PARENT, 1.0f, 
							Animation.RELATIVE_TO_PARENT, 0.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f
							);
					if(animation != null)
					{
						animation.setDuration(500);
						this._setLeftIn.addAnimation(animation);
					}
					AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f); 
					if(alpha != null)
					{
						alpha.setDuration(500);
						this._setLeftIn.addAnimation(alpha);
					}
				}
				this._setLeftOut = new AnimationSet(false);
				if(this._setLeftOut != null)
				{
					// Moves from 0 to -1 parent width, so the outgoing page leaves to the left
					// while fading to 0.1.
					TranslateAnimation animation = new TranslateAnimation(
							Animation.RELATIVE_TO_PARENT, 0.0f, 
							Animation.RELATIVE_TO_PARENT, -1.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f
							);
					if(animation != null)
					{
						animation.setDuration(500);
						this._setLeftOut.addAnimation(animation);
					}
					AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.1f); 
					if(alpha != null)
					{
						alpha.setDuration(500);
						this._setLeftOut.addAnimation(alpha);
					}
				}
				this._setRightIn = new AnimationSet(false);
				if(this._setRightIn != null)
				{
					// Mirror of the left-in set: starts at -1 parent width, so the previous page
					// comes in from the left.
					TranslateAnimation animation = new TranslateAnimation(
							Animation.RELATIVE_TO_PARENT, -1.0f, 
							Animation.RELATIVE_TO_PARENT, 0.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f
							);
					if(animation != null)
					{
						animation.setDuration(500);
						this._setRightIn.addAnimation(animation);
					}
					AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f); 
					if(alpha != null)
					{
						alpha.setDuration(500);
						this._setRightIn.addAnimation(alpha);
					}
				}
				this._setRightOut = new AnimationSet(false);
				if(this._setRightOut != null)
				{
					// Mirror of the left-out set: the outgoing page leaves to the right.
					TranslateAnimation animation = new TranslateAnimation(
							Animation.RELATIVE_TO_PARENT, 0.0f, 
							Animation.RELATIVE_TO_PARENT, 1.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f
							);
					if(animation != null)
					{
						animation.setDuration(500);
						this._setRightOut.addAnimation(animation);
					}
					AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.1f); 
					if(alpha != null)
					{
						alpha.setDuration(500);
						this._setRightOut.addAnimation(alpha);
					}
				}
				//手势事件监听
				this._gestureDetector = new GestureDetector(this._context, this);
				//创建显示控件
				this._flipper = new ViewFlipper(this._context);
				if(this._flipper != null)
				{
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 
							LayoutParams.MATCH_PARENT);
					if(lp != null)
					{
						this._flipper.setLayoutParams(lp);
					}
					this.addView(this._flipper);
				}
			}
			//注册事件
			regEvent(true);
		}catch(Exception e)
		{
			
		}
		finally
		{
			
		}
	}
	
	//注册事件
	private void regEvent(boolean isReg)
	{
		// Passing true makes this view its own click listener, so performClick in onTouch reaches
		// onClick; false removes it.
		OnClickListener onclick = isReg ? this : null;
		try
		{
			setOnClickListener(onclick);
		}catch(Exception e)
		{
			
		}
		finally
		{
			
		}
	}
	
	public void setOnLViewFlipperChangeListener(OnLViewFlipperChangeListener listener)
	{
		this._changeListener = listener;
	}
	
	public void setOnLViewFlipperClickListener(OnLViewFlipperClickListener listener)
	{
		this._clickListener = listener;
	}
	
	public void  setDisallowTouchByParentScrollView(ScrollView sv)
	{
		this._parentsv = sv;
	}
	
	public GestureDetector getGestureDetector()
	{
		return this._gestureDetector;
	}
	
	/**
	 * Each wrapper is emptied before the wrappers are removed, so the caller's content views no
	 * longer have a parent. Later addItem calls number pages from 0 again.
	 */
	public void clear()
	{
		if(this._flipper != null)
		{
			for(int i = 0; i < this._flipper.getChildCount(); i++)
			{
				View child = this._flipper.getChildAt(i);
				if(child instanceof ItemView)
				{
					((ItemView)child).removeAllViews();
				}
			}
			this._flipper.removeAllViews();
		}
	}
	
	public void addItem(View item)
	{
		try
		{
			if(item != null && this._context != null && this._flipper != null)
			{
				// The index is the child count at this moment (first item 0, third item 2) and is
				// never updated afterwards.
				ItemView view = new ItemView(this._context,this._flipper.getChildCount());
				if(view != null)
				{
					view.setOnTouchListener(this);
					view.addView(item,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					this._flipper.addView(view,
							new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}
			}
		}catch(Exception e)
		{
			
		}
		finally
		{
			
		}
	}
	
	/**
	 * Unwraps the ItemView and returns the caller's view; an index out of range gives null.
	 */
	public View getItemAt(int pvindex)
	{
		try
		{
			if(this._flipper != null)
			{
				View view = this._flipper.getChildAt(pvindex);
				if(view != null && view instanceof ItemView)
				{
					return ((ItemView)view).getChildAt(0);
				}
			}
		}catch(Exception e)
		{
			
		}
		finally
		{
			
		}
		return null;
	}
	
	public View getCurrentView()
	{
		try
		{
			if(this._flipper != null)
			{
				View view = this._flipper.getCurrentView();
				if(view != null && view instanceof ItemView)
				{
					return ((ItemView)view).getChildAt(0);
				}
			}
		}catch(Exception e)
		{
			
		}
		finally
		{
			
		}
		return null;
	}
	
	public int getCount()
	{
		return this._flipper != null ? this._flipper.getChildCount() : 0;
	}
	
	/**
	 * Uses whichever in and out animations the last fling set, if any, and does not notify the
	 * change listener.
	 */
	public void showNext()
	{
		if(this._flipper != null)
		{
			this._flipper.showNext();
		}
	}
	
	public void showPrevious()
	{
		if(this._flipper != null)
		{
			this._flipper.showPrevious();
		}
	}
	
	/**
	 * isAnim is passed to setAnimateFirstView before the page is switched; no change callback is
	 * sent.
	 */
	public void showByIndex(int pvindex,boolean isAnim)
	{
		if(this._flipper != null)
		{
			this._flipper.setAnimateFirstView(isAnim);
			this._flipper.setDisplayedChild(pvindex);
		}
	}
	
	/**
	 * Unregisters the click listener and drops the flipper, so the public methods that check
	 * _flipper do nothing afterwards and getCount returns 0.
	 */
	@Override
	public void OnDestroy()
	{
		regEvent(false);
		this._setLeftIn = null;
		this._setLeftOut = null;
		this._setRightIn = null;
		this._setRightOut = null;
		this._gestureDetector = null;
		this._flipper = null;
		super.OnDestroy();
	}
	
	/**
	 * Returning true lets onTouch claim ACTION_DOWN; without it the touch listener would not
	 * receive the moves and the release that form a fling.
	 */
	@Override
	public boolean onDown(MotionEvent arg0)
	{
		return true;
	}

	@Override
	public void onShowPress(MotionEvent arg0){}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0)
	{
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3)
	{
		return true;
	}

	@Override
	public void onLongPress(MotionEvent arg0){}

	/**
	 * Velocity is ignored; only distance counts. More than 200 px of vertical travel cancels the
	 * flip. Otherwise more than 80 px of horizontal travel flips the page: start x 300 and end x
	 * 150 gives 150, so showNext runs. ViewFlipper wraps from the last page to the first. With one
	 * page or none, nothing happens.
	 */
	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX,
			float velocityY)
	{	
		try
		{
			try
			{
				if(this._flipper.getChildCount() > 1)
				{
					if (200 < Math.abs(start.getY() - end.getY()))
						return true;
					if (start.getX() > end.getX())
					{
						if (start.getX() - end.getX() > 80)
						{
							this._flipper.setInAnimation(this._setLeftIn);
							this._flipper.setOutAnimation(this._setLeftOut);
							this._flipper.showNext();
							if(this._changeListener != null)
							{
								View view = this._flipper.getCurrentView();
								if(view != null && view instanceof ItemView)
								{
									this._changeListener.onLViewFlipperChange(this, ((ItemView)view).getChildAt(0),((ItemView)view).getIndex());
								}
							}
						}
					}
					else
					{
						if (end.getX() - start.getX() > 80)
						{
							this._flipper.setInAnimation(this._setRightIn);
							this._flipper.setOutAnimation(this._setRightOut);
							this._flipper.showPrevious();
							if(this._changeListener != null)
							{
								View view = this._flipper.getCurrentView();
								if(view != null && view instanceof ItemView)
								{
									this._changeListener.onLViewFlipperChange(this, ((ItemView)view).getChildAt(0),((ItemView)view).getIndex());
								}
							}
						}
					}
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
		// The fling is reported as consumed in every case.
		return true;
	}
	
	/**
	 * Registered on each ItemView, not on the flipper.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		try
		{
			try
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					this._x = event.getX();
					this._y = event.getY();
				}else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					// Up to 8 px of travel counts as a tap: down (100,50) and up (105,47) clicks,
					// while up (120,50) does not.
					if(Math.abs(this._x - event.getX()) <= 8.0f
						&& Math.abs(this._y - event.getY()) <= 8.0f
						)
					{
						// The click fires before the gesture detector sees this ACTION_UP.
						performClick();
					}
				}
				//阻止父ScrollView拦截触摸事件
				if(this._parentsv != null)
				{
					this._parentsv.requestDisallowInterceptTouchEvent(true);
				}
				
				if(this._gestureDetector != null)
				{
					return this._gestureDetector.onTouchEvent(event);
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
		// Reached only when there is no detector or an exception occurred, so the touch is not
		// consumed.
		return false;
	}
	
	/**
	 * Reports the page the flipper currently shows, using its stored index and the coordinates
	 * from the last down event.
	 */
	@Override
	public void onClick(View v)
	{
		try
		{
			if(this._clickListener != null)
			{
				View view = this._flipper.getCurrentView();
				if(view != null && view instanceof ItemView)
				{
					this._clickListener.onLViewFlipperClick(this, ((ItemView)view).getChildAt(0),
							((ItemView)view).getIndex(),this._x, this._y);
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
	
	/**
	 * Holds exactly one content view at child 0, together with the index assigned by addItem.
	 */
	class ItemView extends LinearLayout
	{
		private Context _context = null;
		private int _index = 0;
		
		public ItemView(Context context,int pvindex)
		{
			super(context);
			this._context = context;
			this._index = pvindex;
		}
		
		@SuppressWarnings("unused")
		private void init()
		{
			try
			{
				setOrientation(LinearLayout.VERTICAL);
			}
			catch(Exception e)
			{
				
			}
			finally
			{
				
			}
		}
		
		public int getIndex()
		{
			return this._index;
		}
	}
}
