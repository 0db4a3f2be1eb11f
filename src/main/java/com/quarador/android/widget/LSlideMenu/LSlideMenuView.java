/*
 * Implements a horizontal slide-menu container: a full-width body panel sits between a left and a
 * right menu panel, each parked just off screen, and sliding the three together by changing their
 * layout margins reveals one menu. The body's leftMargin is the shared state: positive means the
 * left menu shows, negative means the right one does, and zero means both are closed. Drags from
 * the body container or from touches on any panel feed a GestureDetector, whose scroll callbacks
 * move the panels through onScroll and rollLayout. When a drag is released, or a button, the back
 * key or a ShowOrClose method asks for it, a SlideMenu task runs the rest of the move in steps.
 */
package com.quarador.android.widget.LSlideMenu;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LSlideMenuView extends RelativeLayout implements GestureDetector.OnGestureListener, View.OnTouchListener
{
	/**
	 * Pixels moved per animation step; its sign in a SlideMenu call gives the direction, positive
	 * moving content to the right.
	 */
	private static final int SPEED = 30;
	private RelativeLayout mainLayout;
	private LinearLayout leftLayout,rightLayout;
	private CustomLayout customSlidMenuView;
	/**
	 * Set by any scroll callback and cleared in onDown, so onTouch calls onRelease on ACTION_UP
	 * only after a drag.
	 */
	private boolean bIsScrolling = false;
	/**
	 * Direction lock taken in onDown: 1 if the gesture began with the left menu open, -1 with the
	 * right open, 0 when both are closed.
	 */
	private int iLimited = 0;
	private GestureDetector mGestureDetector;
	private View leftBtn ,rightBtn;
	private View mClickedView = null;
	private Context context = null;
	private boolean leftShow = false;
	private boolean rightShow = false;
	/**
	 * Width given to the body panel, which is also the rest offset of the right panel; it defaults
	 * to the screen width in pixels.
	 */
	private int width = -1;

	public LSlideMenuView(Context context)
	{
		super(context);
		this.context = context;
		initView();
	}
	
	public LSlideMenuView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() 
	{
		mainLayout = new RelativeLayout(context);
		addView(mainLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		customSlidMenuView = new CustomLayout(context, null);
		// The body container reports its own drags here, so scrolling the content moves the menus
		// as well as touches handled by onTouch.
		customSlidMenuView.setOnScrollListener(new CustomLayout.OnScrollListener()
		{
			public void doOnScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)  
			{
				onScroll(distanceX);
			}

			public void doOnRelease() {
				onRelease();
			}
		});
		mainLayout.addView(customSlidMenuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		leftLayout = new LinearLayout(context);
		// Both side panels start at width 0, so nothing can be revealed until addLeftView or
		// addRightView gives them a width.
		addView(leftLayout, 0, LayoutParams.MATCH_PARENT);
		rightLayout = new LinearLayout(context);
		addView(rightLayout, 0, LayoutParams.MATCH_PARENT);
		
		mainLayout.setOnTouchListener(this);
		leftLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);
		
		// With long press off, a finger held still before dragging still produces scroll
		// callbacks.
		mGestureDetector = new GestureDetector(this);  
		mGestureDetector.setIsLongpressEnabled(false);  

		//设置尺寸
		DisplayMetrics dm = getResources().getDisplayMetrics();  
		this.width = dm.widthPixels;
		resizeLayout (this.width);
	}
	
	/**
	 * Adds the view to the body at full size without calling resizeLayout, unlike addBodyView.
	 */
	public void addViewBody(View view) {
		if(view != null) {
			if(customSlidMenuView!=null) {
				customSlidMenuView.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
		}
	}
	
	public void setViewWidth(int width)
	{
		if(width > 0) {
			this.width = width;
			resizeLayout(this.width);
		}
	}
	
	public void setLeftBtn(View view) {
		if(view != null) {
			// The button gets this view's touch listener, so a tap on it is recorded in
			// mClickedView and handled in onSingleTapUp.
			this.leftBtn = view;
			leftBtn.setOnTouchListener(this);
		}
	}
	
	public void setRightBtn(View view) {
		if(view != null) {
			this.rightBtn = view;
			rightBtn.setOnTouchListener(this);
		}
	}

	//添加左面布局
	public void addLeftView(View view, int width)
	{
		if(view!=null && leftLayout!=null)
		{
			// The width given here becomes how far the body slides to open the left menu;
			// resizeLayout then parks the panel at leftMargin = -width.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)leftLayout.getLayoutParams();
			if(lp!=null) 
			{
				lp.width = width;
				leftLayout.setLayoutParams(lp);
			}
			
			// Any earlier menu view is dropped, so the panel holds one view at a time.
			leftLayout.removeAllViews();
			leftLayout.addView(view);
			
			resizeLayout(this.width);
		}
	}
	
	//添加右面布局
	public void addRightView(View view, int width)
	{
		if(view!=null && rightLayout!=null)
		{
			// The same as for the left panel: resizeLayout parks it with leftMargin = body width
			// and rightMargin = -width.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)rightLayout.getLayoutParams();
			if(lp!=null) 
			{
				lp.width = width;
				rightLayout.setLayoutParams(lp);
			}
			
			rightLayout.removeAllViews();
			rightLayout.addView(view);
			
			resizeLayout(this.width);
		}
	}
	
	
	//往中间布局添加View
	public void addBodyView(View view)
	{
		if(view!=null) 
		{
			if(customSlidMenuView!=null) 
				customSlidMenuView.addView(view);
			
			// The body panel's width is applied again after each added view.
			resizeLayout (this.width);
		}
	}
	
	/**
	 * Places the body at the given width and tucks each menu just beyond it; with width 1080 and a
	 * right panel 300 wide, the right panel gets leftMargin 1080 and rightMargin -300. The body's
	 * current leftMargin is not changed.
	 */
	private void resizeLayout (int width)
	{
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
		lp.width = width;
		mainLayout.setLayoutParams(lp);
		
		lp = (RelativeLayout.LayoutParams)leftLayout.getLayoutParams();
		lp.leftMargin = -lp.width;
		leftLayout.setLayoutParams(lp);
		
		lp = (RelativeLayout.LayoutParams)rightLayout.getLayoutParams();
		lp.leftMargin = width;
		lp.rightMargin = -lp.width;
		rightLayout.setLayoutParams(lp);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back closes an open menu on the first key press only and consumes the key; with both
		// menus closed the key passes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
		{
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
			if(lp.leftMargin!=0) 
			{
				if(lp.leftMargin>0) 
				{
					// The body slides left by the full left panel width.
					new SlideMenu ().execute(leftLayout.getLayoutParams().width, -SPEED); 
				}
				else if(lp.leftMargin<0) 
				{
					new SlideMenu ().execute(rightLayout.getLayoutParams().width, SPEED);
				}
				
				return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs one slide: params[0] is the total distance in pixels and params[1] the signed step; the
	 * loop runs off the UI thread and each step is applied in onProgressUpdate.
	 */
	public class SlideMenu extends AsyncTask<Integer, Integer, Void> 
	{
		  @Override  
		  protected Void doInBackground(Integer... params) {
			  int length = params.length;
			  
			  // Ceiling division: distance 100 with step 30 gives 3 full steps plus 1, so 4
			  // updates; a distance of 0 gives none.
			  int times = params[0] / Math.abs(params[1]);
			  if(params[0] % Math.abs(params[1]) != 0)
			  {
				  times += 1;
			  }
			  
			  for(int i=0; i<times; i++) {
				  publishProgress(params[0], params[1], i + 1); 
			  }
			  
			  return null;
		  }
		  
		  @Override  
		  protected void onProgressUpdate(Integer... values)  
		  { 
			  int length = values.length;
			  // For update i the distance covered so far is |step|*i; while some distance remains
			  // a full step is applied, and the last step takes only what is left. With 100 and
			  // 30: 30, 30, 30, then 30-20=10.
			  int value = Math.abs(values[1]) * values[2];
			  int diff = values[0] - value;
			  
			  int leftMargin;
			  if(values[1]<0) 
			  {
				  if(diff > 0)
				  {
					  leftMargin = values[1];
				  }
				  else
				  {
					  leftMargin = -(Math.abs(values[1]) - Math.abs(diff));
				  }
			  }
			  else 
			  {
				  if(diff > 0)
				  { 
					  leftMargin = values[1];
				  }
				  else
				  {
					  leftMargin = (Math.abs(values[1]) - Math.abs(diff));
				  }
			  }
			  
			  rollLayout(leftMargin);
		  }
	}
	
	/**
	 * Shifts all three panels by the same signed amount, so they move as one strip; positive
	 * values move them right.
	 */
	private void rollLayout (int leftMargin)
	{  
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		lp.leftMargin = lp.leftMargin + leftMargin;  
		lp.rightMargin -= leftMargin;
		mainLayout.setLayoutParams(lp); 
		
		lp = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams();  
		lp.leftMargin = lp.leftMargin + leftMargin;   
		leftLayout.setLayoutParams(lp);
		
		lp = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();  
		lp.leftMargin = lp.leftMargin + leftMargin;   
		lp.rightMargin -= leftMargin;
		rightLayout.setLayoutParams(lp);
	}
	
	/**
	 * The GestureDetector distanceX is previous x minus current x, so a finger moving left gives a
	 * positive value, and the content moves by -distanceX.
	 */
	private void onScroll(float distanceX)
	{
		bIsScrolling = true; 
		 
		int mScroll = (int) distanceX;
		  
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		RelativeLayout.LayoutParams lpLeft = (RelativeLayout.LayoutParams) leftLayout.getLayoutParams(); 
		RelativeLayout.LayoutParams lpRight = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams(); 
		
		int diff = 0;
		// Each scroll step is clamped so the content cannot move past a fully open menu or
		// past the closed position.
		if(mScroll>0)
		{
			if(lp.leftMargin <= 0) 
			{ 
				// A gesture that began with the left menu open may close it but not go on to open
				// the right menu; the negative branch below does the same for the right menu.
				if(iLimited > 0) 
				{
					return;
				}
				
				// The room left before the right menu is fully open: with a right width of 200 and
				// leftMargin -150, a scroll of 80 is cut to 50.
				diff = lpRight.width - Math.abs(lp.leftMargin);  
			}
			else if(lp.leftMargin > 0)
			{ 
				diff = lp.leftMargin;
			}
			
			if(mScroll >= diff) 
			{
				mScroll = diff;
			}
		}
		else if(mScroll<0)
		{
			if(lp.leftMargin>=0) 
			{
				if( iLimited < 0) 
				{  
					return;
				}
				
				diff = lpLeft.width - Math.abs(lp.leftMargin);
			}
			else if(lp.leftMargin < 0) 
			{  
				diff = Math.abs(lp.leftMargin); 
			}
			
			if(mScroll <= -diff) 
			{
				mScroll = -diff;
			}
		}
		
		if(mScroll==0)
		{
			return;
		}
		
		rollLayout (-mScroll);
	}
	
	private void onRelease()
	{
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
		if(lp.leftMargin < 0)
		{
			// Snaps to the nearer end: with a left width of 300, a leftMargin of 200 is past 150,
			// so the remaining 100 slides open; a leftMargin of 100 slides back 100 to closed.
			if(Math.abs(lp.leftMargin) > rightLayout.getLayoutParams().width/2) //平移
			{
				new SlideMenu ().execute(rightLayout.getLayoutParams().width - Math.abs(lp.leftMargin), -SPEED);
			}
			else 
			{
				new SlideMenu ().execute(Math.abs(lp.leftMargin), SPEED);
			}
		}
		else if(lp.leftMargin > 0) 
		{
			if(Math.abs(lp.leftMargin) > leftLayout.getLayoutParams().width/2)//平移
			{
				new SlideMenu ().execute(leftLayout.getLayoutParams().width - Math.abs(lp.leftMargin), SPEED);
			}
			else 
			{
				new SlideMenu ().execute(Math.abs(lp.leftMargin), -SPEED);
			}
		}
	}

	@Override  
	public boolean onTouch(View view, MotionEvent event) 
	{  
		// Remembers which view got the touch, so onSingleTapUp can tell a button tap from a tap
		// elsewhere.
		mClickedView = view;
		if ((MotionEvent.ACTION_UP == event.getAction()) && bIsScrolling) 
		{  
			onRelease();
		}  
		 
		return mGestureDetector.onTouchEvent(event);
	}  
	
	@Override  
	public boolean onDown(MotionEvent e) 
	{  
		// Each gesture starts with a fresh lock direction.
		bIsScrolling = false;  
		  
		// The lock comes from where the body sits when the finger goes down, not from the drag
		// direction.
		iLimited = 0;
		 
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();  
		if(lp.leftMargin>0)
		{ 
			iLimited = 1;
		}
		else if(lp.leftMargin<0)
		{ 
			iLimited = -1;
		} 
		
		return true;  
	}  

	@Override  
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {  
		return false;  
	}  
  
	@Override  
	public void onLongPress(MotionEvent evt) {  

	} 
	
	@Override  
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) 
	{ 
		onScroll (distanceX);
		
		// Returning false still lets the move happen, because the panels already moved inside
		// onScroll.
		return false;  
	}  
	
	@Override  
	public void onShowPress(MotionEvent e) {  
	}  
	
	@Override  
	public boolean onSingleTapUp(MotionEvent e) 
	{ 
		if(mClickedView!=null)
		{
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
			// A tap on a side button opens that menu when both are closed, and otherwise slides
			// back to close the open menu.
			if(mClickedView == leftBtn)
			{
				// With the right menu open the left button closes it, sliding right by the current
				// offset.
				if(lp.leftMargin == 0)
				{
					new SlideMenu ().execute(leftLayout.getLayoutParams().width, SPEED);
				}
				else if(lp.leftMargin > 0)
				{
					new SlideMenu ().execute(leftLayout.getLayoutParams().width, -SPEED);
				}
				else
				{
					new SlideMenu ().execute(Math.abs(lp.leftMargin), SPEED);
				}
			}
			else if(mClickedView == rightBtn)
			{
				if(lp.leftMargin == 0)
				{
					new SlideMenu ().execute(rightLayout.getLayoutParams().width, -SPEED);
				}
				else 
				{
					// Any offset other than zero moves content right by the full right panel
					// width.
					new SlideMenu ().execute(rightLayout.getLayoutParams().width, SPEED);
				}
			}
		} 

		return true; 
	}
	 
    /**
     * 显示或隐藏左侧布局
     */
    public void ShowOrCloseLeft() {
    	// Nothing happens unless setLeftBtn has been called, because mClickedView is then null.
    	mClickedView=leftBtn;
    	if(mClickedView!=null)
    	 {
    	 RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
			if(mClickedView == leftBtn)
			{
				if(lp.leftMargin == 0)
				{
					new SlideMenu ().execute(leftLayout.getLayoutParams().width, SPEED);
				}
				else 
				{
					// Any offset other than zero slides left by the full left panel width.
					new SlideMenu ().execute(leftLayout.getLayoutParams().width, -SPEED);
				}
			}
    	 }
    }
    
    /**
     * 显示或隐藏右侧布局
     */
    public void ShowOrCloseRight() {
    	// Nothing happens unless setRightBtn has been called.
    	mClickedView=rightBtn;
    	if(mClickedView!=null)
    	 {
    	 RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
			if(mClickedView == rightBtn)
			{
				if(lp.leftMargin == 0)
				{
					new SlideMenu ().execute(rightLayout.getLayoutParams().width, -SPEED);
				}
				else 
				{
					new SlideMenu ().execute(rightLayout.getLayoutParams().width, SPEED);
				}
			}
    	 }
    }
    
    /**
     * Drops all held views and the context; later calls that use the panels, such as resizeLayout
     * or onScroll, throw NullPointerException.
     */
    public void onDestory(){
    	mainLayout=null;
		leftLayout=null;
		rightLayout=null;
    	customSlidMenuView=null;
    	leftBtn=null;
    	rightBtn=null;
    	mGestureDetector=null;
    	mClickedView=null;
    	context=null;
    }
}
