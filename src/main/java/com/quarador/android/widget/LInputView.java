/*
 * An EditText that shows a title as its left compound drawable and a clear icon as its right one,
 * and paints a frame over the text, either as chosen sides or as one rounded outline. The view
 * registers itself as its own text watcher and pre-draw listener. onPreDraw rebuilds the compound
 * drawables through draw() whenever the view height changes. afterTextChanged lowers the stored
 * height by one line and rebuilds them when the line count drops. The title setters only store
 * values, so their effect appears at the next rebuild, and OnDestroy removes both listeners.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.quarador.android.FrameworkManager;
import com.quarador.android.R;

public class LInputView extends EditText implements TextWatcher, ViewTreeObserver.OnPreDrawListener {
    private Context _context = null;

    // 屏幕密度
    private float _density = 1.0f;

    // 画笔
    private Paint _paint = null;

    // 标题文本
    private String _title = null;

    // 标题文字颜色
    private int _titleTextColor = Color.BLACK;

    // 标题文字类型
    private Typeface _titleTextTypeface = android.graphics.Typeface.DEFAULT;

    // 标题宽度
    private int _titleWidth = 100;

    // 标题文字位置
    private int _titleTextGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

    // 文本框文字大小
    private float _textSize = 18f;

    // 边框颜色
    private int _borderColor = Color.parseColor("#c7c7c7");

    // 是否显示上下左右边框
    private boolean _isShowBorderLeft = true;
    private boolean _isShowBorderTop = true;
    private boolean _isShowBorderRight = true;
    private boolean _isShowBorderBottom = true;

    // 边框线宽(px, 0为细线)与圆角半径(px, 顺时针自左上起每角x/y各一)
    private float _strokeWidth = 0;
    /**
     * Non-null once setFilletRadius has run; from then on onDraw draws one rounded outline and
     * ignores the four per-side flags.
     */
    private float[] _radii = null;

    // 是否显示标题
    private int _titleVisibility = VISIBLE;

    // 是否显示右侧图标
    private int _titleIconVisibility = VISIBLE;

    // 控件高度
    private int _height = 0;
    // 控件行数
    private int _lineCount = 1;

    public LInputView(Context context) {
        super(context);
        this._context = context;

        // init runs after the context is stored, and the title drawable built later by draw() is
        // given this same context.
        this.init();

    }

    /**
     * Registers or unregisters both listeners together. Any exception is swallowed.
     */
    private void regEvent(boolean isReg) {
        try {
            if(isReg){
                addTextChangedListener(this);
            } else {
                removeTextChangedListener(this);
            }

            // The observer is taken at call time, so OnDestroy removes the listener from whatever
            // observer the view has at that moment.
            ViewTreeObserver vto = getViewTreeObserver();

            if (vto != null) {
                if(isReg){
                    vto.addOnPreDrawListener(this);
                } else {
                    vto.removeOnPreDrawListener(this);
                }
            }
        } catch (Exception e) {

        }
    }

    // 初始化
    private void init() {
        try {
            // The density scales the dp values this view accepts, such as minimum height, title
            // width, stroke width and corner radii.
            _density = FrameworkManager.getInstance().getDensity();

            // super is called so the default _textSize of 18 reaches TextView without going
            // through the override; TextView.setTextSize(float) reads it as sp.
            super.setTextColor(Color.BLACK);
            super.setTextSize(_textSize);

            // A transparent color replaces the EditText's default background drawable, so the only
            // frame seen is the border that onDraw paints.
            setBackgroundColor(Color.TRANSPARENT);

            // Zero padding puts the compound drawables against the edges; onTouchEvent's hit test
            // subtracts getPaddingRight, so changing the padding moves the clear zone.
            setPadding(0, 0, 0, 0);

            // 线画笔
            _paint = new Paint();
            if (_paint != null) {
                _paint.setAntiAlias(true);
            }

            // Registration comes last, and from here on onPreDraw and afterTextChanged start
            // calling draw().
            this.regEvent(true);
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds the left and right compound drawables from the current fields and keeps the top and
     * bottom ones already set. The title box is _titleWidth by _height, so it is only sized
     * correctly once onPreDraw has recorded a height.
     */
    private void draw() {
        Drawable left = null;
        Drawable right = null;
        try {

            // A null or empty title, or any visibility other than VISIBLE, leaves the left slot
            // null.
            if (_titleVisibility == VISIBLE && _title != null && !"".equals(_title)) {
                left = new TextDrawable(_context, _titleWidth, _height, _title, _titleTextColor, _textSize, _titleTextTypeface, _titleTextGravity);
            }

            if (_titleIconVisibility == VISIBLE) {
                right = getResources().getDrawable(R.drawable.linputview_add);

                // 设置图片的大小
                right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
            }

            // Indices 1 and 3 are the top and bottom slots, which are passed back unchanged. If an
            // exception occurs earlier, this call is skipped and the previous drawables remain.
            this.setCompoundDrawables(left, this.getCompoundDrawables()[1], right, this.getCompoundDrawables()[3]);
        } catch (Exception e) {

        }
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        // minHeight is taken in dp, so 40 at density 2.0 becomes 80 px, and the cast truncates
        // fractions.
        super.setMinimumHeight((int) (minHeight * _density));
    }

    // 设置标题宽度
    public void setTitleWidth(int width) {
        // The width is stored in pixels, and the cast truncates. For example, 100 dp at density
        // 1.5 gives 150. WRAP_CONTENT is kept as it is, so the title measures its text.
        this._titleWidth = width == ViewGroup.LayoutParams.WRAP_CONTENT ? width : (int) ((float) width * _density);
    }

    // 设置标题
    public void setTitle(String title) {
        try {
            this._title = title;
        } catch (Exception e) {

        } finally {

        }
    }

    // 设置字体风格
    public void setTitleTextTypeface(Typeface typeface) {
        this._titleTextTypeface = typeface;
    }

    // 设置标题位置
    public void setTitleGravity(int peintTextGravity) {
        this._titleTextGravity = peintTextGravity;
    }

    // 设置标题颜色
    public void setTitleTextColor(int color) {
        this._titleTextColor = color;
    }

    /**
     * 设置文本大小
     */
    @Override
    public void setTextSize(float size) {
        this._textSize = size;
        // The stored size doubles as the title size, which TextDrawable multiplies by density, so
        // at a font scale of 1 the title and input text match.
        super.setTextSize(size);
    }

    // 设置边框颜色
    public void setBorderColor(int borderColor) {
        // Unlike the stroke and radius setters, this one does not invalidate, so the new color
        // shows on the next redraw.
        this._borderColor = borderColor;
    }

    // 设置边框线宽(dp)
    public void setStrokeWidth(float width) {
        // A value in dp becomes pixels; for example, 1.5 at density 2 gives 3 px.
        this._strokeWidth = width * _density;
        invalidate();
    }

    // 设置边框圆角(dp); 有圆角时边框画成一个圆角矩形
    public void setFilletRadius(float leftTop, float topRight, float rightBottom, float leftBottom) {
        float d = _density;
        // Each corner gets the same x and y radius, so 4 dp at density 2 fills both entries of
        // that corner with 8 px. The order matches what Path.addRoundRect expects.
        this._radii = new float[] { leftTop * d, leftTop * d, topRight * d, topRight * d, rightBottom * d, rightBottom * d, leftBottom * d, leftBottom * d };
        invalidate();
    }

    // 设置是否显示边框
    public void setBorderVisibility(boolean isShowLeft, boolean isShowTop, boolean isShowRight, boolean isShowBottom) {
        // Only onDraw reads these flags, and only while no corner radii are set.
        this._isShowBorderLeft = isShowLeft;
        this._isShowBorderTop = isShowTop;
        this._isShowBorderRight = isShowRight;
        this._isShowBorderBottom = isShowBottom;

        requestLayout();
    }

    // 设置是否显示标题
    public void setTitleVisibility(int visibility) {
        this._titleVisibility = visibility;
    }

    // 设置是否显示右侧图标
    public void setIconVisibility(int visibility) {
        // Any value other than VISIBLE leaves the right slot empty at the next rebuild, which also
        // removes the clear-on-touch zone because onTouchEvent checks that slot.
        this._titleIconVisibility = visibility;
    }

    public void OnDestroy() {
        // Both listeners are removed before the context is dropped, so neither callback runs on a
        // destroyed view.
        regEvent(false);

        this._context = null;
    }

    // 点击右侧图片
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot 2 is the right compound drawable. The test is horizontal only and fires on release:
        // with width 300, right padding 0 and a 48 px icon, any x strictly between 252 and 300
        // clears the text.
        if (this.getCompoundDrawables()[2] != null) {
            boolean touchable = event.getAction() == MotionEvent.ACTION_UP && event.getX() > this.getWidth() - this.getPaddingRight() - this.getCompoundDrawables()[2].getIntrinsicWidth() && event.getX() < this.getWidth() - getPaddingRight();
            if (touchable) {
                this.setText("");
            }
        }

        // The event still reaches EditText, so focus and cursor handling go on as usual after a
        // clear.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // The text and drawables are drawn first, so the border lines lie on top of them.
            super.onDraw(canvas);

            if (_paint != null) {
                _paint.setColor(_borderColor);
                _paint.setStrokeWidth(_strokeWidth);
                if (_radii != null) {
                    // The outline is inset by half the stroke so it stays inside the view: a 4 px
                    // stroke gives h = 2 and a rectangle from (2,2) to (width-2,height-2). A
                    // hairline of 0 counts as 1 px, which gives an inset of 0.5.
                    float h = Math.max(_strokeWidth, 1) / 2;
                    android.graphics.Path path = new android.graphics.Path();
                    // Adding getScrollX and getScrollY cancels the scroll translation the canvas
                    // carries into onDraw, so the frame stays fixed while the text scrolls.
                    path.addRoundRect(new android.graphics.RectF(getScrollX() + h, getScrollY() + h, getWidth() + getScrollX() - h, getHeight() + getScrollY() - h), _radii, android.graphics.Path.Direction.CW);
                    // STROKE style makes drawPath outline the shape instead of filling it.
                    _paint.setStyle(Paint.Style.STROKE);
                    canvas.drawPath(path, _paint);
                    // Returning here skips the side flags, so with radii set the whole outline is
                    // always drawn.
                    return;
                }

                if (_isShowBorderLeft) {
                    canvas.drawLine(getScrollX(), getScrollY(), getScrollX(), getHeight() + getScrollY(), _paint);
                }

                if (_isShowBorderTop) {
                    canvas.drawLine(getScrollX(), getScrollY(), getWidth() + getScrollX(), getScrollY(), _paint);
                }

                if (_isShowBorderRight) {
                    // The right and bottom lines sit at width-1 and height-1 so a 1 px line falls
                    // inside the view; the left and top lines use 0.
                    canvas.drawLine(getWidth() + getScrollX() - 1, getScrollY(), getWidth() + getScrollX() - 1, getHeight() + getScrollY(), _paint);
                }

                if (_isShowBorderBottom) {
                    canvas.drawLine(getScrollX(), getHeight() + getScrollY() - 1, getWidth() + getScrollX() - 1, getHeight() + getScrollY() - 1, _paint);
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onPreDraw() {
        // Rebuilding only when the height differs from the last one seen keeps draw() from running
        // on every frame. Returning true lets the frame continue.
        if (_height != getHeight()) {
            _height = getHeight();
            draw();
        }
        return true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // When the lines drop, _height loses one line height whatever the size of the drop. For
        // example, going from 3 to 2 lines with a line height of 40 turns 120 into 80, and the
        // title box is rebuilt. When the lines grow, only _lineCount changes, and the resize is
        // left to onPreDraw.
        if (_lineCount != getLineCount()) {
            if (_lineCount > getLineCount()) {
                _height -= getLineHeight();
                draw();
            }

            _lineCount = getLineCount();
        }
    }

    /**
     * Paints the title as a StaticLayout inside a box of the given width and height. The
     * constructor maps gravity to a horizontal alignment and a vertical offset, measures the width
     * for WRAP_CONTENT, and sets the bounds; draw only translates and paints.
     */
    class TextDrawable extends Drawable {
        private Context _context = null;
        private int _width = 100;

        private float _textX = 0f;
        private float _textY = 0f;

        private TextPaint _textPaint = null;
        private StaticLayout _layout = null;

        private float _density = 1.0f;
        private String _text;
        private Layout.Alignment _titleAlignment = Layout.Alignment.ALIGN_CENTER;

        public TextDrawable(Context context, int width, int height, String text, int textColor, float textSize, Typeface typeface, int gravity) {
            try {
                this._context = context;
                this._density = FrameworkManager.getInstance().getDensity();

                this._text = text;

                // Only these exact gravity values match; any other combination keeps the field's
                // ALIGN_CENTER. NORMAL and OPPOSITE follow the text direction, so LEFT and START
                // give NORMAL, and RIGHT and END give OPPOSITE.
                switch (gravity) {
                    case Gravity.LEFT:
                        _titleAlignment = Layout.Alignment.ALIGN_NORMAL;
                        break;
                    case Gravity.RIGHT:
                        _titleAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                        break;
                    case Gravity.CENTER:
                        _titleAlignment = Layout.Alignment.ALIGN_CENTER;
                        break;
                    case Gravity.LEFT | Gravity.CENTER_VERTICAL:
                        _titleAlignment = Layout.Alignment.ALIGN_NORMAL;
                        break;
                    case Gravity.RIGHT | Gravity.CENTER_VERTICAL:
                        _titleAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                        break;
                    case Gravity.CENTER_HORIZONTAL | Gravity.TOP:
                        _titleAlignment = Layout.Alignment.ALIGN_CENTER;
                        break;
                    case Gravity.LEFT | Gravity.TOP:
                        _titleAlignment = Layout.Alignment.ALIGN_NORMAL;
                        break;
                    case Gravity.RIGHT | Gravity.TOP:
                        _titleAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                        break;
                    case Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM:
                        _titleAlignment = Layout.Alignment.ALIGN_CENTER;
                        break;
                    case Gravity.LEFT | Gravity.BOTTOM:
                        _titleAlignment = Layout.Alignment.ALIGN_NORMAL;
                        break;
                    case Gravity.RIGHT | Gravity.BOTTOM:
                        _titleAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                        break;
                    case Gravity.START:
                        _titleAlignment = Layout.Alignment.ALIGN_NORMAL;
                        break;
                    case Gravity.END:
                        _titleAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                        break;
                    case Gravity.START | Gravity.CENTER_VERTICAL:
                        _titleAlignment = Layout.Alignment.ALIGN_NORMAL;
                        break;
                    case Gravity.END | Gravity.CENTER_VERTICAL:
                        _titleAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                        break;
                    case Gravity.START | Gravity.TOP:
                        _titleAlignment = Layout.Alignment.ALIGN_NORMAL;
                        break;
                    case Gravity.END | Gravity.TOP:
                        _titleAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                        break;
                    case Gravity.START | Gravity.BOTTOM:
                        _titleAlignment = Layout.Alignment.ALIGN_NORMAL;
                        break;
                    case Gravity.END | Gravity.BOTTOM:
                        _titleAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                        break;
                    default:
                        break;
                }

                // 宽度自适应时按文字测量宽度
                if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    Rect rect = null;
                    Paint paint = new Paint();
                    if (paint != null) {
                        try {
                            paint.setColor(textColor);
                            // The size is converted as dp with the resources' display metrics
                            // before measuring.
                            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, _context.getResources().getDisplayMetrics()));
                            paint.setTypeface(typeface);
                            paint.setAntiAlias(true);
                            paint.setTextAlign(Paint.Align.LEFT);

                            rect = new Rect();
                            if (rect != null) {
                                paint.getTextBounds(_text, 0, _text.length(), rect);
                                // getTextBounds returns ink bounds, which can be narrower than the
                                // advance width, so the StaticLayout built at this width may wrap
                                // the text.
                                _width = rect.width();
                            }

                        } catch (Exception e) {
                            // An early return leaves _layout null and the bounds unset, so draw()
                            // later paints nothing.
                            return;
                        } finally {
                            if (paint != null) {
                                paint = null;
                            }

                            if (rect != null) {
                                rect = null;
                            }
                        }

                    }
                } else {
                    _width = width;
                }

                _textPaint = new TextPaint();
                if (_textPaint != null) {
                    int textHeight = 0;

                    _textPaint.setColor(textColor);
                    // The title text size is textSize times density, so 18 at density 2 gives 36
                    // px.
                    _textPaint.setTextSize(textSize * _density);
                    _textPaint.setTypeface(typeface);
                    _textPaint.setAntiAlias(true);

                    // The text wraps at _width with a spacing multiplier of 1 and no extra
                    // spacing; includepad true adds font padding to the height used for vertical
                    // placement.
                    _layout = new StaticLayout(_text, _textPaint, _width, _titleAlignment, 1.0F, 0.0F, true);
                    if (_layout != null) {
                        textHeight = _layout.getHeight();
                        _layout.getWidth();
                    }

                    // Vertical offset inside the box. For example, height 100 with textHeight 40
                    // gives 30 for centred gravity and 60 for bottom gravities, which places the
                    // text at the lower edge. Unlisted gravities keep 0.
                    switch (gravity) {
                        case Gravity.LEFT:
                            _textY = 0f;
                            break;
                        case Gravity.RIGHT:
                            _textY = 0f;
                            break;
                        case Gravity.CENTER:
                            _textY = (height - textHeight) / 2;
                            break;
                        case Gravity.LEFT | Gravity.CENTER_VERTICAL:
                            _textY = (height - textHeight) / 2;
                            break;
                        case Gravity.RIGHT | Gravity.CENTER_VERTICAL:
                            _textY = (height - textHeight) / 2;
                            break;
                        case Gravity.CENTER_HORIZONTAL | Gravity.TOP:
                            _textY = 0f;
                            break;
                        case Gravity.LEFT | Gravity.TOP:
                            _textY = 0f;
                            break;
                        case Gravity.RIGHT | Gravity.TOP:
                            _textY = 0f;
                            break;
                        case Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM:
                            _textY = height - textHeight;
                            break;
                        case Gravity.LEFT | Gravity.BOTTOM:
                            _textY = height - textHeight;
                            break;
                        case Gravity.RIGHT | Gravity.BOTTOM:
                            _textY = height - textHeight;
                            break;
                        case Gravity.START:
                            _textY = 0f;
                            break;
                        case Gravity.END:
                            _textY = 0f;
                            break;
                        case Gravity.START | Gravity.CENTER_VERTICAL:
                            _textY = (height - textHeight) / 2;
                            break;
                        case Gravity.END | Gravity.CENTER_VERTICAL:
                            _textY = (height - textHeight) / 2;
                            break;
                        case Gravity.START | Gravity.TOP:
                            _textY = 0f;
                            break;
                        case Gravity.END | Gravity.TOP:
                            _textY = 0f;
                            break;
                        case Gravity.START | Gravity.BOTTOM:
                            _textY = height - textHeight;
                            break;
                        case Gravity.END | Gravity.BOTTOM:
                            _textY = height - textHeight;
                            break;
                        default:
                            break;
                    }

                    // When the text is taller than the box the offset turns negative: height 40
                    // and textHeight 60 give (40-60)/2 = -10 when centred. Clamping it to 0 keeps
                    // the first line at the top.
                    if (0f > _textY) {
                        _textY = 0f;
                    }
                }

                // The bounds fix the space TextView reserves for this drawable: _width wide and as
                // tall as the view.
                this.setBounds(0, 0, _width, height);

            } catch (Exception e) {

            }
        }

        @Override
        public void draw(Canvas canvas) {
            // _textX stays 0 in this class, so only the vertical offset moves the layout;
            // horizontal placement comes from the alignment within _width.
            canvas.translate(_textX, _textY);

            if (_layout != null) {
                _layout.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and color filter go to the TextPaint that the layout draws with.
            if (_textPaint != null) {
                _textPaint.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            if (_textPaint != null) {
                _textPaint.setColorFilter(cf);
            }
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because only the glyphs are painted.
            return PixelFormat.TRANSLUCENT;
        }
    }

}
