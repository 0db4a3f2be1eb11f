/*
 * Draws an on/off switch from two stretched bitmaps: a background chosen by the checked state, and
 * a thumb that covers half the width with its left edge at mPosition. mPosition is 0 when checked
 * and mWidth/2 when unchecked. Touch events move mPosition during a drag. On release or cancel
 * they store a target in status and post AnimRunnable on a Handler. When it runs, the runnable
 * snaps the thumb to an end, sets the checked state and calls the listener. Positions depend on
 * onMeasure having run, since mWidth starts at 0 and both end positions are derived from it.
 */
package com.quarador.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.quarador.android.R;

@SuppressLint("DrawAllocation")
public class LSwitchButton extends View {
	public static final int CLICK = 0;
	public static final int LEFT = 1;
	public static final int RIGHT = 2;

	public static final int PER_POST_TIME = 20;

	/**
	 * All instances share these statics. init resets them to the dp values before scaling, so a
	 * second instance does not multiply an already scaled size.
	 */
	private static int DEFAULT_WIDTH = 65;
	public static int DEFAULT_HEIGTH = 30;

	private int mHeight;
	private int mWidth;

	private boolean isCheck = false;

	private Bitmap bgBitmap = null;
	private Bitmap bgNoSelectBitmap = null;

	private Bitmap slipBitmap = null;

	private Bitmap openSlipBitmap = null;
	private Bitmap closeSlipBitmap = null;

	/**
	 * Left edge of the thumb in pixels, kept in 0..mWidth/2 by setPosition; 0 means checked.
	 */
	private int mPosition = 0;

	private OnChangedListener changedListener;

	private Paint paint = null;

	/**
	 * True from startAutoScroll until stopView, while a settle is pending; a new press is refused
	 * during that time.
	 */
	private boolean isScroll = false;

	// 用户手指第一次点下去的坐标
	private float firstDownX = 0;
	private float firstDownY = 0;

	// 手指的当前位置
	private float nowX = 0;

	/** 自动滚动类 **/
	private AnimRunnable mAnim;

	/** 滚动的handler */
	private Handler mHander = null;

	/** 点击事件超时时间 **/
	private int mClickTimeout = 0;

	/** 滑动事件临界值 **/
	private int mTouchSlop = 0;

	/** 开关状态 **/
	private int status;

	/**
	 * 设置当前开关的状态
	 * 
	 * @param isChenk
	 *            true 表示打开；否则表示关闭
	 */
	public void setChenk(boolean isChenk) {
		isCheck = isChenk;
		// Before the first measure mWidth is 0, so this puts the thumb at 0 either way; onMeasure
		// recomputes it from isCheck, and no listener is called here.
		mPosition = (isCheck == true ? 0 : mWidth / 2);
		invalidate();
	}

	/**
	 * 状态改变之后的事件
	 * 
	 * @param changedListener
	 */
	public void setChangedListener(OnChangedListener changedListener) {
		this.changedListener = changedListener;
	}

	public LSwitchButton(Context context) {
		super(context);
		init(context);
	}

	public LSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LSwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/** 初始化 */
	private void init(Context context) {

		// 将dpi转换为像素
		DEFAULT_WIDTH = 65;
		DEFAULT_HEIGTH = 30;
		float scale = getResources().getDisplayMetrics().density;
		// Rounds dp to pixels: at density 2.0, 65 dp gives 130.5, truncated to 130, and 30 dp
		// gives 60.
		DEFAULT_WIDTH = (int) (DEFAULT_WIDTH * scale + 0.5f);
		DEFAULT_HEIGTH = (int) (DEFAULT_HEIGTH * scale + 0.5f);

		paint = new Paint();

		// ///// 将图片转换为Bitmap
		bgBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_bg_selected);
		bgNoSelectBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_bg_no_selected);
		closeSlipBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_thumb_activited_icon);
		// Both thumb bitmaps come from the same drawable, so the thumb looks the same in either
		// state.
		openSlipBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch_thumb_activited_icon);

		// 设置点击的临界值
		mClickTimeout = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getTapTimeout();
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mHander = new Handler();
		mAnim = new AnimRunnable();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Rect rect = new Rect(0, 0, mWidth, mHeight);

		canvas.drawBitmap(isCheck ? bgBitmap : bgNoSelectBitmap, null, rect,
				paint);
		// The thumb takes half the width, inset one pixel on each side; with mWidth 130 and
		// mPosition 65 it spans x 66 to 129.
		rect = new Rect(mPosition + 1, 1, mPosition + mWidth / 2 - 1,
				mHeight - 1);
		slipBitmap = isCheck ? openSlipBitmap : closeSlipBitmap;
		canvas.drawBitmap(slipBitmap, null, rect, paint);
	}

	/*
	 * 触摸响应事件。
	 * 
	 * @see
	 * android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float currentX = event.getX();
		float currentY = event.getY();
		float delaX = 0;
		float tempTime = 0;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning false on a down means the view gets none of the rest of this gesture, so a
			// press during a pending settle is dropped.
			if (isScroll)
				return false;
			// 记录用户手点击的位置
			firstDownX = currentX;
			firstDownY = currentY;
			nowX = firstDownX;
			// Puts the thumb back at the end that matches the current state, so a drag starts from
			// there.
			mPosition = (isCheck == true ? 0 : mWidth / 2);
			break;
		case MotionEvent.ACTION_UP:
			Log.e("ACTION_UP", "ACTION_UP");
			float offsetX = currentX - firstDownX;
			float offsetY = currentY - firstDownY;
			tempTime = event.getEventTime() - event.getDownTime();
			Log.e("ACTION_UP", "放开");
			// Offsets are tested by magnitude, so only a short, quick touch in any direction
			// passes as a click.
			if (Math.abs(offsetX) < mTouchSlop && Math.abs(offsetY) < mTouchSlop
					&& tempTime < mClickTimeout) {
				// 点击
				status = CLICK;
				Log.e("ACTION_UP", "单击");
				startAutoScroll();
			} else {
				// nowX holds the x of the last move, so only the movement since then is added.
				delaX = currentX - nowX;
				setPosition(delaX);
				// With mWidth 130 and mHeight 60 the threshold is 35, so a left edge of 40 settles
				// RIGHT (unchecked) and 30 settles LEFT (checked).
				status = mPosition > ((mWidth - mHeight) / 2) ? RIGHT : LEFT;
				Log.e("ACTION_UP", "滑动：" + status);
				// 用户抬起了手指之后自动匹配位置
				startAutoScroll();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			delaX = currentX - nowX;
			setPosition(delaX);
			nowX = currentX;
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			delaX = currentX - nowX;
			setPosition(delaX);
			// 取消时恢复原来的状态
			if (isCheck) {
				status = LEFT;
			} else {
				status = RIGHT;
			}
			Log.e("ACTION_UP", "滑动：" + status);
			startAutoScroll();
			break;
		}
		return true;
	}

	/** 开始滚动 */
	private synchronized void startAutoScroll() {
		Log.e("startAutoScroll", "startAutoScroll");
		isScroll = true;
		if (mHander != null && mAnim != null) {
			Log.e("startAutoScroll", "startAutoScroll+mHander");
			// The runnable runs once after 20 ms and snaps straight to the end, with no stepwise
			// movement.
			mHander.postDelayed(mAnim, PER_POST_TIME);
		}
	}

	/** 设置滑块的位置 */
	private void setPosition(float delaX) {
		// With mWidth 130, mPosition 60 plus delaX 20 gives 80, which is stored as 65; a negative
		// sum is stored as 0.
		int tempPosition = (int) (mPosition + delaX);
		if (tempPosition < 0) {
			mPosition = 0;
		} else if (tempPosition > mWidth / 2) {
			mPosition = mWidth / 2;
		} else {
			mPosition = tempPosition;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widtuMode = MeasureSpec.getMode(widthMeasureSpec);
		// Only an exact spec uses the given size; any other mode gets the scaled default.
		if (widtuMode == MeasureSpec.AT_MOST
				|| widtuMode == MeasureSpec.UNSPECIFIED) {
			mWidth = DEFAULT_WIDTH;
		} else {
			mWidth = MeasureSpec.getSize(widthMeasureSpec);
		}

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode == MeasureSpec.AT_MOST
				|| heightMode == MeasureSpec.UNSPECIFIED) {
			mHeight = DEFAULT_HEIGTH;
		} else {
			mHeight = MeasureSpec.getSize(heightMeasureSpec);
		}
		// 初始化滑块的位置
		mPosition = isCheck == true ? 0 : (mWidth / 2);
		setMeasuredDimension(mWidth, mHeight);
	}

	/************* 自动滚动的类 *********************************/

	private class AnimRunnable implements Runnable {

		@Override
		public void run() {
			moveView();
		}

		/** 控制滚动 */
		private void moveView() {
			// A click flips the state: checked moves to the right end and becomes unchecked, and
			// unchecked moves to the left end and becomes checked. LEFT and RIGHT name the end
			// whatever the current state is.
			if ((status == CLICK && isCheck) || status == RIGHT) {
				mPosition = mWidth / 2;
				stopView(false);
			} else if ((status == CLICK && !isCheck) || status == LEFT) {
				mPosition = 0;
				stopView(true);
			}
			invalidate();
		}

		/** 停止滚动 */
		private void stopView(boolean check) {
			// Removes any further posts of the runnable, clears isScroll so touches are accepted
			// again, and stores the new state before notifying.
			mHander.removeCallbacks(mAnim);
			isScroll = false;
			isCheck = check;
			if (changedListener != null) {
				// Called after every settle, even when the state is unchanged, as after a cancel.
				changedListener.OnChanged(LSwitchButton.this, isCheck);
			}
		}
	}

	/**
	 * 开关状态变换的接口。
	 */
	public interface OnChangedListener {
		/**
		 * Receives the switch and its new checked state; true means the thumb rests at the left.
		 */
		public void OnChanged(View slipSwitch, boolean isChenk);
	}
}
