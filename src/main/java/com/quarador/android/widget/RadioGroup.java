package com.quarador.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RadioGroup extends android.widget.RadioGroup {

    //布局方式(0:水平布局<默认>,1:垂直布局)
    private int orientation = 0;

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOrientation();
    }

    public RadioGroup(Context context) {
        super(context);
        // Built in code, the group keeps its own horizontal default, not the platform's vertical.
        setOrientation(orientation);
    }

    /**
     * This constructor does not read the platform orientation; the given value is used as is.
     */
    public RadioGroup(Context context, int orientation) {
        super(context);
        this.orientation = orientation;
    }

    private void initOrientation() {
        orientation = getOrientation();
    }

    /**
     * The local field and the superclass orientation are both set; wrapping is decided by this
     * field.
     */
    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        super.setOrientation(orientation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            //水平自适应换行
            if (orientation == 0) {
                int w = 0;
                int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
                int childCount = getChildCount();
                int _count = 0;
                int _measuredHeight = 0;
                for (int iLoop = 0; iLoop < childCount; iLoop++) {
                    View child = getChildAt(iLoop);
                    if (child != null && View.GONE != child.getVisibility()) {
                        // Children are measured unconstrained, so each reports its natural size.
                        child.measure(0, 0);
                        // Row height is the tallest child seen so far, not per row.
                        if (w < child.getMeasuredHeight())
                            w = child.getMeasuredHeight();

                        _count += child.getMeasuredWidth();
                        // A new row is opened once the running width exceeds the limit, and the
                        // child that overflows starts it. With a limit of 300 and children of 100
                        // each, the fourth child opens the second row.
                        if (_count > maxWidth) {
                            _count = child.getMeasuredWidth();
                            _measuredHeight += w;
                        }
                    }
                }
                // Exceptions during measuring are swallowed, and the measured size may then be
                // left unset.
                setMeasuredDimension(maxWidth, _measuredHeight + w);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            //水平自适应换行
            if (orientation == 0) {
                int c_l = 0, c_t = 0, c_r = 0, c_b = 0;
                int childHeight = 0;
                int w = r - l;
                int childCount = getChildCount();
                int _count = 0;
                for (int iLoop = 0; iLoop < childCount; iLoop++) {
                    View child = getChildAt(iLoop);
                    if (child != null && View.GONE != child.getVisibility()) {
                        if (childHeight < child.getMeasuredHeight())
                            childHeight = child.getMeasuredHeight();
                        c_b = c_t + childHeight;

                        _count += child.getMeasuredWidth();
                        // Here wrapping happens only when the width exceeds the limit, as in
                        // measuring, so the two passes count rows alike.
                        if (_count > w) {
                            c_l = 0;
                            // The wrapping child opens the new row, so its width seeds the running
                            // total.
                            _count = child.getMeasuredWidth();
                            c_t += childHeight;
                            c_b += childHeight;
                            c_r = child.getMeasuredWidth();
                        } else {
                            c_r += child.getMeasuredWidth();
                        }
                        // Coordinates are relative to this group, starting at zero and ignoring
                        // padding.
                        child.layout(c_l, c_t, c_r, c_b);
                        c_l += child.getMeasuredWidth();
                    }
                }
            } else {
                super.onLayout(changed, l, t, r, b);
            }
        } catch (Exception e) {
        }
    }
}
