/*
 * Draws a horizontal row of page dots plus one overlay dot that marks the current page and moves
 * with the scroll offset fraction. A pager reports position through setViewPagerChange while
 * scrolling and setViewPagerSelect on selection; both ignore pages outside zero to count minus one
 * and then redraw. Dot centers are three radii apart, and measuring sizes the view from count,
 * radius and padding unless it is given an exact size.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quarador.android.util.Util;

public class ViewPagerIndicator extends View {

    private Context context = null;

    /**
     * Default of three dots; the measured width depends on it, hence the relayout in setCount.
     */
    private int count = 3;
    /**
     * The default 5 is used as raw pixels, while setmRadius stores the result of Util.dip2px.
     */
    private int mRadius = 5;
    /**
     * Paint for every dot in the row; the next paint draws the current-page dot over them.
     */
    private Paint mPaintPageFillAndStroke;
    private Paint mPaintPageFill;
    private float mPageOffset = 0;
    private int mCurrentPage = 0;
    private int mSnapPage = 0;

    public ViewPagerIndicator(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ViewPagerIndicator(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setmRadius(int mRadius) {
        this.mRadius = Util.dip2px(context, mRadius);
        requestLayout();
        invalidate();
    }

    public void setIconColor(int iconColor) {
        if (mPaintPageFillAndStroke != null)
            mPaintPageFillAndStroke.setColor(iconColor);
        invalidate();
    }

    public void setmIconColor(int mIconColor) {
        if (mPaintPageFill != null)
            mPaintPageFill.setColor(mIconColor);
        invalidate();
    }

    public void setIconStyle(Paint.Style iconStyle) {
        if (mPaintPageFillAndStroke != null)
            mPaintPageFillAndStroke.setStyle(iconStyle);
        invalidate();
    }

    public void setmIconStyle(Paint.Style mIconStyle) {
        if (mPaintPageFill != null)
            mPaintPageFill.setStyle(mIconStyle);
        invalidate();
    }

    private void initView() {
        mPaintPageFillAndStroke = new Paint();
        mPaintPageFillAndStroke.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintPageFillAndStroke.setAntiAlias(true);
        mPaintPageFillAndStroke.setColor(Color.GRAY);

        mPaintPageFill = new Paint();
        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintPageFill.setAntiAlias(true);
        mPaintPageFill.setColor(Color.LTGRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn for zero or one page, or for a radius that is not positive.
        if (count <= 1 || mRadius <= 0)
            return;

        int longSize = getWidth();
        int longPaddingBefore = getPaddingLeft();
        int longPaddingAfter = getPaddingRight();
        int shortPaddingBefore = getPaddingTop();
        final float space = mRadius * 3;
        float shortOffset = shortPaddingBefore + mRadius;
        float longOffset = longPaddingBefore + mRadius;
        // Centers the row in the padded width: width 200, no padding, radius 5 and three dots give
        // space 15 and a first center at 5 + 100 - 22.5 = 82.5, then 97.5 and 112.5.
        longOffset += ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f) - (((count) * space) / 2.0f);
        float dX;
        float dY;

        for (int iLoop = 0; iLoop < count; iLoop++) {
            float drawLong = longOffset + (iLoop * space);
            dX = drawLong;
            // Every dot sits one radius below the top padding.
            dY = shortOffset;
            canvas.drawCircle(dX, dY, mRadius, mPaintPageFillAndStroke);
        }

        final boolean mSnap = false;
        // The overlay is placed between pages by the offset: page 1 with offset 0.5 gives 22.5, a
        // center of 105 in the example above.
        float cx = (mSnap ? mSnapPage : mCurrentPage) * space;
        if (!mSnap) {
            cx += mPageOffset * space;
        }
        dX = longOffset + cx;
        dY = shortOffset;

        canvas.drawCircle(dX, dY, mRadius, mPaintPageFill);
    }

    public void setViewPagerChange(int mCurrentPage, float positionOffset) {
        // Out-of-range pages are dropped, so count must be set before positions arrive.
        if (mCurrentPage < 0 || mCurrentPage >= count) {
            return;
        }
        this.mCurrentPage = mCurrentPage;
        this.mPageOffset = positionOffset;
        invalidate();
    }

    public void setViewPagerSelect(int currentPage) {
        if (currentPage < 0 || currentPage >= count) {
            return;
        }
        this.mCurrentPage = currentPage;
        this.mSnapPage = currentPage;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureLong(widthMeasureSpec),
                measureShort(heightMeasureSpec));
    }

    private int measureLong(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // An exact size wins, and so does the spec size whenever count is zero or less.
        if (specMode == MeasureSpec.EXACTLY || count <= 0) {
            // We were told how big to be
            return specSize;
        } else {
            // Width is padding plus (count - 1) gaps of three radii plus count radii: three dots
            // at radius 5 give 30 + 15 = 45 plus padding, which AT_MOST then caps.
            int result = getPaddingLeft() + getPaddingRight()
                    + ((count - 1) * mRadius * 3) + (count * mRadius);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
            return result;
        }
    }

    /**
     * Height is twice the radius plus vertical padding plus one: radius 5 with no padding gives
     * 11.
     */
    private int measureShort(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            return specSize;
        } else {
            // Measure the height
            int result = 2 * mRadius + getPaddingTop() + getPaddingBottom() + 1;
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
            return result;
        }
    }
}
