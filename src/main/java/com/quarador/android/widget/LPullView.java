/*
 * Provides a pull-to-refresh container: a header sits above a ScrollView whose inner vertical
 * layout holds the caller's content. The header has a status text, a loading animation and a
 * caller-filled area. The header is laid out above this view's top edge, so dragging down while
 * the scroll view is at its top scrolls this view to a negative Y and reveals the header.
 * onInterceptTouchEvent takes the gesture from the scroll view, onTouchEvent moves the view and
 * decides what to do on release, and restView with computeScroll animates the settling. A release
 * past the header height switches to ON_REFRESH and calls the listener; the caller then calls
 * finishRefresh to hide the header again.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.R;
import com.quarador.android.UIManager;

public class LPullView extends LBorderLinearLayout {
	
	/**
	 * REST lets a new pull trigger a refresh; ON_REFRESH holds the header open at scrollY
	 * -_titleHeight until finishRefresh resets it.
	 */
	protected enum PullState {
		REST,ON_REFRESH
	}
	
	//上下文
	private Context _context = null;
	//密度比例 
	private float _density   = 1;
	//标题视图
	private LinearLayout _titleView = null;
	//显示动画
	private LGifView     _gif 		= null;
	//标题文本
	private TextView     _titleText = null;
	//标题视图
	private LinearLayout _titleBody = null;
	//滚动视图
	private ScrollView   _svView    = null;
	//体视图
	private LinearLayout _bodyView  = null;
	
	//滚动器
	private Scroller 	     _scroller 		   = null;
	//刷新状态
	private PullState 		 _state            = PullState.REST;
	//下拉开始位置
	private int   			 _startY           = 0;
	//最小滑动距离
	private int   			 _touchSlop        = 0;
	//标题可显示区域高度
	private int              _titleHeight	   = 0;
	//更新数据的事件.
	private OnLPullViewRefreshListener _refreshListener = null;
	
	/**
	 * 下拉刷新事件.
	 */
	public static interface OnLPullViewRefreshListener {
		/**
		 * Called when a release moves the state from REST to ON_REFRESH; the argument is this
		 * LPullView.
		 */
		public void onLPullViewRefresh(View view);
	}
	
	public LPullView(Context context) {
		super(context);
		_context = context;
		init();
	}
	
	/**
	 * Adds the header first and the scroll view second, so the header is the upper child of this
	 * vertical layout. An exception stops construction without reporting, leaving later fields
	 * null, and the other methods null-check them.
	 */
	private void init() {
		try {
			_density = FrameworkManager.getInstance().getDensity();
			_scroller = new Scroller(_context, new DecelerateInterpolator());
			setOrientation(LinearLayout.VERTICAL);
			setBorderVisibility(false, false, false, false);
			
			if(_context != null) {
				// The scaled touch slop is the minimum downward move before onInterceptTouchEvent
				// takes the gesture; it stays 0 if no configuration is returned.
				ViewConfiguration configuration = ViewConfiguration.get(_context);
				if(configuration != null) {
					_touchSlop = configuration.getScaledTouchSlop();
				}
				
				_titleView = new LinearLayout(_context);
				if(_titleView != null) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					if(params != null)
						_titleView.setLayoutParams(params);
					
					_titleView.setOrientation(LinearLayout.VERTICAL);
					
					LinearLayout body = new LinearLayout(_context);
					if(body != null) {
						LinearLayout.LayoutParams bparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						if(bparams != null)
							body.setLayoutParams(bparams);
						body.setOrientation(LinearLayout.HORIZONTAL);
						body.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
						// Keeps the status row at least 35dp tall, for example 70px at density 2.
						body.setMinimumHeight((int)(35 * _density));
						body.setLayoutParams(bparams);
						
						_gif = new LGifView(_context);
						if(_gif != null) {
							_gif.setScaling(0.6f);
							// Hidden until setState(2) shows it while a refresh runs.
							_gif.setVisibility(View.GONE);
							_gif.setImageResource(R.drawable.quarador_loader);
							body.addView(_gif);
						}
						
						_titleText = new TextView(_context);
						if(_titleText != null) {
							_titleText.setTextSize(UIManager.getInstance().FontSize16);
							_titleText.setTextColor(Color.GRAY);
							_titleText.setText("下拉刷新....");
							body.addView(_titleText);
						}
						_titleView.addView(body);
					}
					
					// An initially empty area under the status row, returned by getTitleLayout so
					// callers can add their own header content.
					_titleBody = new LinearLayout(_context);
					if(_titleBody != null) {
						LinearLayout.LayoutParams bparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						if(bparams != null)
							_titleBody.setLayoutParams(bparams);
						_titleBody.setOrientation(LinearLayout.VERTICAL);
						_titleView.addView(_titleBody);
					}
					addView(_titleView);
				}
				
				_svView = new ScrollView(_context);
				if(_svView != null) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					if(params != null) 
						_svView.setLayoutParams(params);
					// fillViewport stretches _bodyView to at least the scroll view's height even
					// when the content is short.
					_svView.setFillViewport(true);
					
					_bodyView = new LinearLayout(_context);
					if(_bodyView != null) {
						LinearLayout.LayoutParams bparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						if(bparams != null)
							_bodyView.setLayoutParams(bparams);
						_bodyView.setOrientation(LinearLayout.VERTICAL);
						_svView.addView(_bodyView);
					}
					addView(_svView);
				}
			}
		}
		catch(Exception e) {
			
		}
		finally {
			
		}
	}
	
	/**
	 * 获取滚动视图是否在最顶上
	 * @return
	 */
	private boolean getTopPosition() {
		// True when the inner scroll view is at its first row, which is the only time a downward
		// drag may pull the header; false if the scroll view was never created.
		return _svView != null && _svView.getScrollY() <= 0 ;
	}
	
	/**
	 * 返回初始位置.
	 */
	private void returnView() {
		// Animates back to scrollY 0: from -50 the delta is +50.
		restView(-getScrollY());
	}
	
	/**
	 * 恢复到正常.
	 * @param position
	 */
	private void restView(int position) {
		if(_scroller != null) {
			int sy = getScrollY();
			// startScroll only records a 340 ms animation from the current scrollY by the given
			// delta; computeScroll applies each frame, and postInvalidate starts that loop.
			_scroller.startScroll(0,sy,0, 
					position 
					,340);
		}
		
		this.postInvalidate();
	}
	
	/**
	 * 拉动视图
	 * @param direction
	 */
	private void pullMove(int direction) {
		// Keeps scrollY at or below 0. From -20, a direction of -8 scrolls to -28. From -5, a
		// direction of +8 would reach 3, so the view snaps to 0 instead.
		if(getScrollY() <= 0 && getScrollY() + direction <= 0) {	
			this.scrollBy(0, direction);
		}
		else {
			this.scrollTo(0,0);
		}
	}
	
	/**
	 * 设置按下时的各种状态
	 * @param flag 0-initialize,1-release,2-running
	 */
	private void setState(int flag) {
		// Any other flag value leaves the header as it is; nothing changes if the text or
		// animation view is missing.
		try {
			if(_titleText != null && _gif != null) {
				if(0 == flag) {
					_titleText.setText("下拉刷新....");
					_gif.setVisibility(View.GONE);
				}
				else if(1 == flag) {
					_titleText.setText("放开刷新....");
					_gif.setVisibility(View.GONE);
				}
				else if(2 == flag) {
					_titleText.setText("刷新中，请稍候....");
					_gif.setVisibility(View.VISIBLE);
				}
			}
		}
		catch(Exception e) {
			
		}
		finally {
			
		}
	}
	
	/**
	 * 设置刷新的时候事件的处理.
	 * @param listener
	 */
	public void setOnLPullViewRefreshListener(OnLPullViewRefreshListener listener) {
		_refreshListener = listener;
	}
	
	/**
	 * 设置下拉刷新部分的高度.
	 * @param height
	 */
	public void setTitleHeight(int height) {
		try {
			if(_titleView != null) {
				ViewGroup.LayoutParams params = _titleView.getLayoutParams();
				if(params != null) {
					// Height is taken in dp and converted to pixels, for example 50 at density 2
					// gives 100; the next measure pass stores the result in _titleHeight.
					params.height = (int)(height * _density);
					_titleView.setLayoutParams(params);
				}
			}
		}
		catch(Exception e) {
			
		}
		finally {
			
		}
	}
	
	/**
	 * 获取刷新的标题.
	 * @return
	 */
	public LinearLayout getTitleLayout() {
		return _titleBody;
	}
	
	/**
	 * 获取体视图.
	 * @return
	 */
	public LinearLayout getBodyLayout() {
		return _bodyView;
	}
	
	//结束刷新
	public void finishRefresh() {
		// The state is reset before the return animation starts, so the next release past the
		// header height can trigger the listener again.
		_state = PullState.REST;
		setState(0);
		returnView();
	}
	
	@Override
	public void OnDestroy() {
		// Drops the child and context references; most methods here then do nothing because of
		// their null checks.
		_state  		 = null;
		_svView 		 = null;
		_scroller 		 = null;
		_titleView 		 = null;
		_gif 	  		 = null;
		_titleText 		 = null;
		_titleBody 		 = null;
		_bodyView  		 = null;
		_context 		 = null;
		super.OnDestroy();
	}
	
	@Override
	protected void measureChildWithMargins(View child,
			int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		if(child != null) {
			// The cast relies on the LinearLayout.LayoutParams set in init, which are
			// MarginLayoutParams.
			final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
		
	        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
	                0 + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
	        // Subtracting _titleHeight from the used height enlarges the child's room. With an
	        // EXACTLY 800 parent, no margin and a header of 50, a MATCH_PARENT child is asked for
	        // exactly 850.
	        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
	                0 + lp.topMargin - _titleHeight + heightUsed, lp.height);
	        
	        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
		}
	}
	
	/**
     * Does the hard part of measureChildren: figuring out the MeasureSpec to
     * pass to a particular child. This method figures out the right MeasureSpec
     * for one dimension (height or width) of one child view.
     *
     * The goal is to combine information from our MeasureSpec with the
     * LayoutParams of the child to get the best possible results. For example,
     * if the this view knows its size (because its MeasureSpec has a mode of
     * EXACTLY), and the child has indicated in its LayoutParams that it wants
     * to be the same size as the parent, the parent should ask the child to
     * layout given an exact size.
     *
     * @param spec The requirements for this view
     * @param padding The padding of this view for the current dimension and
     *        margins, if applicable
     * @param childDimension How big the child wants to be in the current
     *        dimension
     * @return a MeasureSpec integer for the child
     */
    public static int getChildMeasureSpec(int spec, int padding, int childDimension) {
        // This static method shadows ViewGroup's version for calls made in this class. For an
        // AT_MOST 500 spec, padding 20 and WRAP_CONTENT (-2), it gives AT_MOST 480. Under
        // UNSPECIFIED, MATCH_PARENT and WRAP_CONTENT both get size 0.
        int specMode = MeasureSpec.getMode(spec);
        int specSize = MeasureSpec.getSize(spec);

        int size = Math.max(0, specSize - padding);

        // A childDimension below -2 matches no branch, so it returns size 0 with mode 0, which is
        // UNSPECIFIED.
        int resultSize = 0;
        int resultMode = 0;

        switch (specMode) {
        case MeasureSpec.EXACTLY:
        	if (childDimension >= 0) {
                resultSize = childDimension;
                resultMode = MeasureSpec.EXACTLY;
            } else if (childDimension == -1) {
                resultSize = size;
                resultMode = MeasureSpec.EXACTLY;
            } else if (childDimension == -2) {
                resultSize = size;
                resultMode = MeasureSpec.AT_MOST;
            }
            break;

        case MeasureSpec.AT_MOST:
        	if (childDimension >= 0) {
                resultSize = childDimension;
                resultMode = MeasureSpec.EXACTLY;
            } else if (childDimension == -1) {
                resultSize = size;
                resultMode = MeasureSpec.AT_MOST;
            } else if (childDimension == -2) {
                resultSize = size;
                resultMode = MeasureSpec.AT_MOST;
            }
            break;

        case MeasureSpec.UNSPECIFIED:
        	if (childDimension >= 0) {
                resultSize = childDimension;
                resultMode = MeasureSpec.EXACTLY;
            } else if (childDimension == -1) {
                resultSize = 0;
                resultMode = MeasureSpec.UNSPECIFIED;
            } else if (childDimension == -2) {
                resultSize = 0;
                resultMode = MeasureSpec.UNSPECIFIED;
            }
            break;
        }
        
        return MeasureSpec.makeMeasureSpec(resultSize, resultMode);
    }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(_titleView != null) {
			// The header is measured against this view's width and its own layout height; _titleHeight
			// keeps its last positive value, so a zero result never clears it.
			_titleView.measure(getChildMeasureSpec(widthMeasureSpec, 0, _titleView.getLayoutParams().width),
					getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, _titleView.getLayoutParams().height));
			if(_titleView.getMeasuredHeight() > 0) 
				_titleHeight = _titleView.getMeasuredHeight();
		}
		
		// Both content views are measured with the enlarged height before the base class runs its
		// own measure pass.
		measureChildWithMargins(_svView,widthMeasureSpec, 0, heightMeasureSpec, 0);
		measureChildWithMargins(_bodyView,widthMeasureSpec, 0, heightMeasureSpec, 0);
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		try {
			if(_titleView != null && _titleHeight > 0) {
				// The header is laid out above the top edge, from -_titleHeight to 0, so it
				// becomes visible only when scrollY is negative.
				_titleView.layout(0, -_titleHeight, r - l, 0);
			}
			
			if(_svView != null) {
				// The scroll view and the body both get this view's full bounds at the origin; the
				// header stays above them.
				_svView.layout(0, 0, r - l, b - t);
			}
			
			if(_bodyView != null) {
				_bodyView.layout(0, 0, r - l, b - t);
			}
		}
		catch(Exception e) {
			
		}
		finally {
			
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			if(event != null) {
				switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Each gesture starts its incremental tracking from the press position.
						_startY = (int) event.getY();
						break;
					case MotionEvent.ACTION_UP:
						// scrollY is negative while the header is pulled into view, for example
						// -70 for a 70px pull.
						int distance = getScrollY();
						
						// During a refresh, a release at any pull other than exactly the header
						// height settles back to -_titleHeight. From -120 with a header of 50, the
						// delta is 70 and the view ends at -50.
						if(_state == PullState.ON_REFRESH && Math.abs(distance) > _titleHeight) {
							restView(-getScrollY() - _titleHeight);
						}
						else if(_state == PullState.ON_REFRESH && Math.abs(distance) < _titleHeight) {
							restView(-getScrollY() - _titleHeight);
						}
						else if(distance < 0 && Math.abs(distance) < _titleHeight) {
							// A short pull that did not reach the header height springs back to 0
							// without refreshing.
							returnView();
						}
						else if(distance < 0 && Math.abs(distance) >= _titleHeight && _state != PullState.ON_REFRESH) {
							// The state and status text change first, then the listener is called,
							// and then the view settles at -_titleHeight so the header stays
							// visible.
							_state = PullState.ON_REFRESH;
							setState(2);
							if(_refreshListener != null) {
								_refreshListener.onLPullViewRefresh(this);
							}
							
							restView(-getScrollY() - _titleHeight);
						}
						break;
					case MotionEvent.ACTION_MOVE:
						// This is the distance since the previous event, because _startY is moved
						// to each new position below.
						int delayY = (int)(event.getY() - _startY);
						
						if(getTopPosition() && getScrollY() <= 0) {
							// The 0.8 factor damps the drag: a 10px downward finger move gives a
							// direction of -8, and the content moves 8px down.
							pullMove((int)(-delayY * 0.8));
							if(_state == PullState.REST) {
								// The prompt switches between the pull and release texts only
								// while idle, so the refreshing text is never overwritten.
								if(Math.abs(getScrollY()) >= _titleHeight) {
									setState(1);
								}
								else {
									setState(0);
								}
							}
						}
						
						_startY = (int) event.getY();
					case MotionEvent.ACTION_CANCEL:
						
						break;
				}
			}
		}
		catch(Exception e) {
			
		}
		finally {
			
		}
		
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
	
	@Override
	public void computeScroll() {
		super.computeScroll();
		// computeScrollOffset returns false once the 340 ms animation ends, which stops the redraw
		// loop.
		if(_scroller != null && _scroller.computeScrollOffset()) {
			scrollTo(_scroller.getCurrX(),_scroller.getCurrY());
			this.postInvalidate();
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean flag = true;
		// Only when the header is not pulled out; otherwise flag stays true and every event is
		// intercepted, so the scroll view gets no touches.
		if(getScrollY() >= 0) {
			if(ev != null) {
				switch(ev.getAction()) {
					case MotionEvent.ACTION_DOWN:
						_startY = (int) ev.getY();
						break;
				
					case MotionEvent.ACTION_MOVE:
						int moveY = (int)ev.getY();
						int delayY = moveY - _startY;
						// A downward move larger than the touch slop while the list is at its top
						// takes over the gesture, so the following moves reach onTouchEvent.
						if(getTopPosition() && delayY > _touchSlop) {
							ev.setAction(MotionEvent.ACTION_DOWN);
							return flag;
						}
						break;
					case MotionEvent.ACTION_UP:
				
						break;
				}
			}
			
			// All other cases keep the base class's interception decision.
			flag = super.onInterceptTouchEvent(ev);
		}
		
		return flag;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		this.getTopPosition();
		return super.dispatchTouchEvent(ev);
	}
}
