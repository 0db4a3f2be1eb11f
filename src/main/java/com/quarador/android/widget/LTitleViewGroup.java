/*
 * A LinearLayout that keeps a strip at its left edge for a title and a strip at its right edge for
 * an "end" element, each shown either as text or as a scaled image, and paints them straight onto
 * the canvas instead of adding child views. Setters only store values. At each measure pass
 * initTextDraw sizes both strips to fit their content, builds the text layouts, sets a minimum
 * height, and turns the strip widths into real padding so child views lay out between the strips.
 * onDraw fills the optional strip backgrounds, places the title and end content by their
 * gravities, then draws the split line and calls super.onDraw. Once any click listener is set,
 * onTouchEvent stops delegating. A release inside the end strip then goes to the button listener,
 * and a release anywhere else calls performClick.
 */
package com.quarador.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;

public class LTitleViewGroup extends LBorderLinearLayout{
    /**
     * Kept to reach Resources in sp2px, zoomDrawable and the gravity setters; those skip their
     * work or fall back when it is null.
     */
    private Context _context                = null;
    /**
     * Screen density from FrameworkManager, set in init; every dp value passed to a setter is
     * multiplied by it to get pixels.
     */
    private float _density                  = 1.0f;
    /**
     * Width in pixels of the left title strip. It is set by setTitleWidth and only ever raised by
     * initTextDraw, so it never shrinks across measures: shorter title text later keeps the
     * earlier, wider strip.
     */
    private int _titleWidth                 = 0;


    /**
     * Text layout for the title, rebuilt by initTextDraw on every measure while the title text is
     * visible and non-null.
     */
    private StaticLayout _titleTextDraw;
    private TextPaint _textPaint        = null;
    /**
     * Shared by the two background fills and the split line; color, alpha and stroke width are set
     * again before each use because they carry over between uses.
     */
    private Paint _paint                = null;
    /**
     * Read only by onDraw, so hiding the title stops it painting but initTextDraw still reserves
     * its strip width and padding.
     */
    private int _titleVisibility        = View.VISIBLE;
    private int _endVisibility          = View.VISIBLE;
    private Typeface _textTypeface      = Typeface.DEFAULT;
    /**
     * Size in sp, turned into pixels by sp2px; the title text and the end text both use it.
     */
    private float _textSize             = UIManager.getInstance().FontSize16;


    /**
     * Title text and title image exclude each other through their setters: making one VISIBLE sets
     * the other to GONE.
     */
    private int _titleTextVisibility    = View.VISIBLE;
    private String _titleText           = null;
    private int _titleTextColor         = Color.BLACK;
    /**
     * Stored as an absolute gravity, with START/END already resolved to LEFT/RIGHT by
     * setTitleGravity.
     */
    private int _titleGravity           = Gravity.CENTER;
    /**
     * Horizontal alignment of the text inside its StaticLayout, derived from _titleGravity by
     * setTitleGravity.
     */
    private Alignment _titleAlignment   = Alignment.ALIGN_OPPOSITE;
    private boolean _isShowTitleSplitLine = false;
    private int _titleImgvisibility     = View.GONE;
    private Drawable _titleImg          = null;
    /**
     * Target image size in pixels; while either value is zero, getDrawable returns the image at
     * its own size.
     */
    private float _titleImgWidth        = 0.0f;
    private float _titleImgHeight       = 0.0f;


    /**
     * Text layout for the end strip, rebuilt by initTextDraw while the end text is visible and
     * non-null.
     */
    private StaticLayout _endTextDraw;
    private int _endGravity             = Gravity.CENTER;
    private int _endTextVisibility      = View.VISIBLE;
    /**
     * Width in pixels of the right end strip. Like _titleWidth it acts as a minimum that
     * initTextDraw raises to fit the content.
     */
    private int _endWidth               = 0;
    private String _endText             = null;
    private Typeface _endTextTypeface   = Typeface.DEFAULT;
    private int _endTextColor           = Color.BLACK;
    private Alignment _endAlignment     = Alignment.ALIGN_OPPOSITE;

    private int _endImgvisibility       = View.GONE;
    private Drawable _endImg            = null;
    private float _endImgWidth          = 0.0f;
    private float _endImgHeight         = 0.0f;
    
    /**
     * Padding in pixels as set by setPadding2. It counts inside the strips; the view's real
     * padding is derived from it in initTextDraw.
     */
    private int _paddingLeft            = 0;
    private int _paddingTop             = 0;
    private int _paddingRight           = 0;
    private int _paddingBottom          = 0;
    
    /**
     * Reused by onDraw for every background fill so no new objects are made per frame.
     */
    private RectF _rect                 = null;
    private Path _path                  = null;
    private int _titleBgColor           = Color.TRANSPARENT;
    private int _titleBgAlpha           = 255;

    private int _endBgColor             = Color.TRANSPARENT;
    private int _endBgAlpha             = 255;

    /**
     * Gap in pixels kept on each side of the strip content, 2dp by default; it is counted twice in
     * every strip width.
     */
    private float _noteMargin           = 0.0f;

    /**
     * Gets taps that end inside the end strip, but only while _focusable is false.
     */
    private OnLTitleViewGroupButtonClickListener _buttonClick = null;

    /**
     * True sends touches to the default LinearLayout handling. The shown code only ever sets it to
     * false, after a non-null click or button listener is installed, so it never goes back to
     * true.
     */
    private boolean _focusable = true;


    /**
     * init needs _context to be set first.
     */
    public LTitleViewGroup(Context context) {
        super(context);
        _context = context;
        init();
    }

    /**
     * Renders the drawable into a new bitmap at its intrinsic size, using RGB_565 only when the
     * drawable reports itself opaque and ARGB_8888 otherwise. It returns null for a null drawable
     * or on any exception, for example when the intrinsic size is not positive and createBitmap
     * rejects it.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        try {
            Bitmap bitmap;
            if (drawable != null) {
              Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
              if (config != null) {
                  bitmap = Bitmap.createBitmap(
                          drawable.getIntrinsicWidth(),
                          drawable.getIntrinsicHeight(),
                          config);
                  if (bitmap != null) {
                      Canvas canvas = new Canvas(bitmap);
                      if (canvas != null) {
                          // The drawable's own bounds are changed here so that draw fills the
                          // whole bitmap.
                          drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                          drawable.draw(canvas);
                          return bitmap;
                      }
                  }
              }
            } 
        } catch (Exception e) {
        } finally {}
        return null;
    }
    
    /**
     * Makes a bitmap copy of the drawable and scales it to w by h with a matrix. For example, a
     * 48x48 drawable with w = h = 72 gives sx = sy = 1.5 and a 72x72 bitmap. It returns null if
     * the bitmap step fails or anything throws.
     */
    private Drawable zoomDrawable(Drawable drawable, int w, int h) {
        try {
            Bitmap oldbmp = drawableToBitmap(drawable);
            if (oldbmp != null) {
                Matrix matrix = new Matrix();
                if (matrix != null) {
                    float sx = ((float) w / drawable.getIntrinsicWidth());
                    float sy = ((float) h / drawable.getIntrinsicHeight());
                    matrix.postScale(sx, sy);
                    Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), matrix, true);
                    if (newbmp != null) {
                        return new BitmapDrawable(_context.getResources(), newbmp);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
           
        }
        return null;
    }

    /**
     * Returns a scaled copy when both sizes are positive, and the drawable itself when either size
     * is zero or less. Both initTextDraw and onDraw call it, so every measure and draw with a size
     * set makes a new bitmap. A failed scale gives null, which the callers treat as having no
     * image.
     */
    private Drawable getDrawable(Drawable drawable,float w, float h) {
        if (drawable != null) {
            if (0 < w && 0 < h) {
                int iw = (int) w;
                int ih = (int) h;
                try {
                    drawable = zoomDrawable(drawable, iw, ih);
                } catch (Exception e) {
                    drawable = null;
                }
            }
            return drawable;
        }
        return null;
    }

    /**
     * Multiplies by the display's scaledDensity and adds 0.5, so 16sp at scale 2 gives 32.5.
     * Without a context, or on an exception, the value comes back unscaled.
     */
    private float sp2px(float val) {
        try {
            if (_context != null) {
                final float scale = _context.getResources().getDisplayMetrics().scaledDensity;
                return (float) (val * scale + 0.5f);
            }
        } catch (Exception e) {}
        return val;
    }
    /**
     * Runs at the start of every onMeasure. For each side, visible text takes precedence; the
     * image is considered only when the text is not visible. Each side measures its content,
     * widens its strip if needed and builds a StaticLayout for text. The method then sets the
     * minimum height and the real padding. Any exception is swallowed, which leaves the strips as
     * they were.
     */
    private void initTextDraw() {
        // Default minimum height is 26dp, e.g. 52px at density 2. Only an image, never text,
        // replaces it.
        int minHeight = (int) (26 * _density);
        try {
            int tmpStrokeWidth = 0;
            // When the text is visible but null, neither text nor image is laid out for the title.
            if (View.VISIBLE == _titleTextVisibility) {
                if (_titleText != null) {
                    TextPaint tp = new TextPaint();
                    if (tp != null) {
                        tp.setColor(_titleTextColor);
                        tp.setTextSize(sp2px(_textSize));
                        tp.setTypeface(_textTypeface);
                        tp.setAntiAlias(true);

                        // Needed width = left padding, plus the stroke if a left border is drawn,
                        // plus margin, text width and margin. E.g. 10 + 2 + 4 + 60 + 4 = 80.
                        int tatolWidth = _paddingLeft;
                        if(0 != _borderColor && (_isShowBorderLeft || 0 < _radiusLeftTop || 0 < _radiusLeftBottom)){
                            tatolWidth += _strokeWidth;
                            tmpStrokeWidth = (int) _strokeWidth;
                        }
                        tatolWidth += _noteMargin;
                        tatolWidth += (int) Layout.getDesiredWidth(_titleText, 0, _titleText.length(), tp);
                        tatolWidth += _noteMargin;

                        // A preset width larger than the content is kept; a zero or smaller one is
                        // replaced by the content width.
                        if (0 >= _titleWidth || _titleWidth < tatolWidth)
                            _titleWidth = tatolWidth;
                        // The text box gets what is left of the strip after both margins, the
                        // padding and the stroke, so a wider preset widens the box. E.g. a 100px
                        // strip with margin 4, padding 10 and stroke 2 leaves 100 - 8 - 10 - 2 =
                        // 80.
                        int w = (int) (_titleWidth - (_noteMargin * 2) - _paddingLeft - tmpStrokeWidth);

                        // Line spacing multiplier 1 and extra 0; includepad true adds the font's
                        // top and bottom padding to the layout height used when centering
                        // vertically.
                        _titleTextDraw = new StaticLayout(_titleText, tp, w, _titleAlignment, 1.0F, 0.0F, true);
                    }
                }
            } else {
                if (View.VISIBLE == _titleImgvisibility) {
                    // Scaled the same way onDraw will scale it, so the reserved width matches what
                    // gets painted.
                    Drawable tmp = getDrawable(_titleImg, _titleImgWidth, _titleImgHeight);
                    if (tmp != null) {
                        int tatolWidth = _paddingLeft;
                        if(0 != _borderColor && (_isShowBorderLeft || 0 < _radiusLeftTop || 0 < _radiusLeftBottom)){
                            tatolWidth += _strokeWidth;
                        }
                        tatolWidth += _noteMargin;
                        tatolWidth += tmp.getIntrinsicWidth();
                        tatolWidth += _noteMargin;

                        if (0 >= _titleWidth || _titleWidth < tatolWidth)
                            _titleWidth = tatolWidth;

                        // The image sets the height directly, and it may be smaller than the 26dp
                        // default. E.g. padding 4 + 4, image 40 and stroke 1 on both sides give
                        // 50.
                        minHeight = (int) (_paddingTop + _paddingBottom + tmp.getIntrinsicHeight() + _strokeWidth * 2);
                    }
                }
            }
            // Uses the same _textSize and _textTypeface as the title; tmpStrokeWidth is reset so
            // the title's left stroke is not subtracted on the right.
            if (View.VISIBLE == _endTextVisibility) {
                if (_endText != null) {
                    TextPaint tp = new TextPaint();
                    if (tp != null) {
                        tmpStrokeWidth = 0;
                        tp.setColor(_endTextColor);
                        tp.setTextSize(sp2px(_textSize));
                        tp.setTypeface(_textTypeface);
                        tp.setAntiAlias(true);

                        // Same sum as for the title, mirrored onto the right padding and the right
                        // border.
                        int tatolWidth = _paddingRight;
                        if(0 != _borderColor && (_isShowBorderRight || 0 < _radiusTopRight || 0 < _radiusRightBottom)){
                            tatolWidth += _strokeWidth;
                            tmpStrokeWidth = (int) _strokeWidth;
                        }
                        tatolWidth += _noteMargin;
                        tatolWidth += (int) Layout.getDesiredWidth(_endText, 0, _endText.length(), tp);
                        tatolWidth += _noteMargin;

                        if (0 >= _endWidth || _endWidth < tatolWidth)
                            _endWidth = tatolWidth;
                        // Text box width for the end strip, e.g. a 60px strip with margin 4,
                        // padding 0 and stroke 0 leaves 52.
                        int w = (int) (_endWidth - (_noteMargin * 2) - _paddingRight - tmpStrokeWidth);
                        _endTextDraw = new StaticLayout(_endText, tp, w, _endAlignment, 1.0F, 0.0F, true);

                    }
                }
            } else {
                if (View.VISIBLE == _endImgvisibility) {
                    // Same scaling as onDraw uses for the end image.
                    Drawable tmp = getDrawable(_endImg, _endImgWidth, _endImgHeight);
                    if (tmp != null) {

                        int tatolWidth = _paddingRight;
                        if(0 != _borderColor && (_isShowBorderRight || 0 < _radiusTopRight || 0 < _radiusRightBottom)){
                            tatolWidth += _strokeWidth;
                        }
                        tatolWidth += _noteMargin;
                        tatolWidth += tmp.getIntrinsicWidth();
                        tatolWidth += _noteMargin;

                        if (0 >= _endWidth || _endWidth < tatolWidth)
                            _endWidth = tatolWidth;
                        // only grow the height set by the title image
                        if (minHeight < _paddingTop + _paddingBottom + tmp.getIntrinsicHeight() + _strokeWidth * 2)
                            minHeight = (int) (_paddingTop + _paddingBottom + tmp.getIntrinsicHeight() + _strokeWidth * 2);
                    }
                }
            }
            // Guard for a non-positive result, e.g. from negative padding values.
            if (0 < minHeight) {
                setMinimumHeight(minHeight);
            }
            // Turns the strips into real padding so LinearLayout places children between them. The
            // left side gets the strip plus a 2dp gap (80px and density 2 give 82); a side without
            // a strip falls back to its setPadding2 value.
            super.setPadding(_titleWidth > 0 ? _titleWidth + (int) (_density * 2) : _paddingLeft, _paddingTop, _endWidth > 0 ? _endWidth : _paddingRight,
                    _paddingBottom);

        } catch (Exception e) {} finally {}
    }

    /**
     * An edge counts as bordered when a border color is set and either the edge is switched on or
     * a corner touching it is rounded. onDraw uses this to inset fills and content by the stroke
     * width.
     */
    private boolean hasLeftBorder(){
        if(0 != _borderColor && (0 < _radiusLeftTop || 0 < _radiusLeftBottom || _isShowBorderLeft))
            return true;
        return false;
    }

    /**
     * Top edge: rounded top-left or top-right corners also count.
     */
    private boolean hasTopBorder(){
        if(0 != _borderColor && (0 < _radiusLeftTop || 0 < _radiusTopRight || _isShowBorderTop))
            return true;
        return false;
    }

    /**
     * Right edge: rounded top-right or bottom-right corners also count.
     */
    private boolean hasRightBorder(){
        if(0 != _borderColor && (0 < _radiusTopRight || 0 < _radiusRightBottom || _isShowBorderRight))
            return true;
        return false;
    }

    /**
     * Bottom edge: rounded bottom-left or bottom-right corners also count.
     */
    private boolean hasBottomBorder(){
        if(0 != _borderColor && (0 < _radiusLeftBottom || 0 < _radiusRightBottom || _isShowBorderBottom))
            return true;
        return false;
    }

    /**
     * Corner checks also require a border color, so a radius with no border color is ignored when
     * insetting.
     */
    private boolean hasLeftTopRadius(){
        return 0 != _borderColor && 0 < _radiusLeftTop;
    }

    private boolean hasTopRightRadius(){
        return 0 != _borderColor && 0 < _radiusTopRight;
    }

    private boolean hasRightBottomRadius(){
        return 0 != _borderColor && 0 < _radiusRightBottom;
    }

    private boolean hasLeftBottomRadius(){
        return 0 != _borderColor && 0 < _radiusLeftBottom;
    }
    
    /**
     * Default look: grey border on all four sides, content at start and vertically centered,
     * transparent background, and a 2dp margin taken from the current density. Any exception
     * leaves the remaining defaults unset.
     */
    private void init() {
        try {
            _density = FrameworkManager.getInstance().getDensity();
            _noteMargin = 2.0f * _density;
            this.setBorderColor(Color.parseColor("#c7c7c7"));
            this.setBorderVisibility(true, true, true, true);
            this.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            this.setBackgroundColor(Color.TRANSPARENT);
            _textPaint = new TextPaint();
            _paint = new Paint();
            if (_paint != null) {
                _paint.setAntiAlias(true);
            }
            _rect = new RectF();

            _rect = new RectF();
            _path = new Path();
        } catch (Exception e) {

        }
    }
    
    /**
     * Read only by onDraw; a transparent value turns the title strip fill off.
     */
    public void setTitleBackgroundColor(int value) {
        _titleBgColor = value;
    }
    
    public void setTitleBackgroundAlpha(int value){
        _titleBgAlpha = value;
    }

    /**
     * Read only by onDraw; a transparent value turns the end strip fill off.
     */
    public void setEndBackgroundColor(int value) {
        _endBgColor = value;
    }

    public void setEndBackgroundAlpha(int value){
        _endBgAlpha = value;
    }

    /**
     * Value in dp; it takes effect at the next measure, where strip widths are recomputed.
     */
    public void setNoteMargin(float value){
        _noteMargin = value * _density;
    }

    /**
     * Resolves START/END against the layout direction, then picks the text alignment from the
     * horizontal bits. LEFT (0x03) needs both bits of mask 3, and RIGHT (0x05) needs both bits of
     * mask 5. CENTER_HORIZONTAL (0x01) matches neither and becomes ALIGN_CENTER. Nothing changes
     * when the context is null.
     */
    @SuppressLint("NewApi")
    public void setEndGravity(int end) {
        try {
            if (_context != null && _context.getResources().getConfiguration() != null) {
                _endGravity = Gravity.getAbsoluteGravity(end, getLayoutDirection());
                if (Gravity.LEFT == (_endGravity & 3)) {
                    _endAlignment = Alignment.ALIGN_NORMAL;
                } else if (Gravity.RIGHT == (_endGravity & 5)) {
                    _endAlignment = Alignment.ALIGN_OPPOSITE;
                } else {
                    _endAlignment = Alignment.ALIGN_CENTER;
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Making the text visible hides the end image; hiding the text does not show the image again.
     */
    public void setEndTextVisibility(int vis) {
        _endTextVisibility = vis;
        if (View.VISIBLE == _endTextVisibility)
            _endImgvisibility = View.GONE;
    }

    /**
     * Keeps any earlier target size, so a size from a previous call still applies.
     */
    public void setEndImage(Drawable drawable) {
        _endImg = drawable;
    }

    /**
     * One value sets both width and height, giving a square in pixels.
     */
    public void setEndImage(Drawable drawable, float width) {
        _endImg = drawable;
        _endImgWidth = width * _density;
        _endImgHeight = width * _density;
    }

    public void setEndImage(Drawable drawable, float width, float height) {
        _endImg = drawable;
        _endImgWidth = width * _density;
        _endImgHeight = height * _density;
    }

    /**
     * Loads from the view's Resources. It leaves the target size unchanged, and on failure keeps
     * the previous image.
     */
    public void setEndImage(int resId) {
        try {
            Resources reso = getResources();
            if (reso != null) {
                _endImg = reso.getDrawable(resId);
            }
        } catch (Exception e) {} finally {}
    }

    /**
     * Square target size, stored even when loading the drawable fails.
     */
    public void setEndImage(int resId, float width) {
        try {
            Resources reso = getResources();
            if (reso != null) {
                _endImg = reso.getDrawable(resId);
            }
            _endImgWidth = width * _density;
            _endImgHeight = width * _density;
        } catch (Exception e) {} finally {}
    }

    /**
     * Separate width and height in dp, converted to pixels.
     */
    public void setEndImage(int resId, float width, float height) {
        try {
            Resources reso = getResources();
            if (reso != null) {
                _endImg = reso.getDrawable(resId);
            }
            _endImgWidth = width * _density;
            _endImgHeight = height * _density;
        } catch (Exception e) {} finally {}
    }

    /**
     * Making the image visible hides the end text; hiding the image does not bring the text back.
     */
    public void setEndImageVisibility(int vis) {
        _endImgvisibility = vis;
        if (View.VISIBLE == _endImgvisibility)
            _endTextVisibility = View.GONE;
    }

    public void setEndTextColor(int color) {
        _endTextColor = color;
    }

    /**
     * Value in dp. It acts as a minimum, because initTextDraw widens it to fit the content.
     */
    public void setEndWidth(int width) {

        _endWidth = (int) (width * _density);
    }
    
    public String getEndText(){
        return _endText;
    }

    public void setEndText(String text) {
        _endText = text;

    }

    /**
     * Only hides the painting; the strip width and the right padding stay reserved.
     */
    public void setEndVisibility(int vis) {
        _endVisibility = vis;
        invalidate();
    }

    /**
     * Same as setEndVisibility but for the title strip.
     */
    public void setTitleVisibility(int vis) {
        _titleVisibility = vis;
        invalidate();
    }

    /**
     * Making the text visible hides the title image.
     */
    public void setTitleTextVisibility(int vis) {
        _titleTextVisibility = vis;
        if (View.VISIBLE == _titleTextVisibility)
            _titleImgvisibility = View.GONE;
    }

    public void setTitleImage(Drawable drawable) {
        _titleImg = drawable;
    }

    /**
     * One value sets both sides of the scaled title image.
     */
    public void setTitleImage(Drawable drawable, float width) {
        _titleImg = drawable;
        _titleImgWidth = width * _density;
        _titleImgHeight = width * _density;
    }

    public void setTitleImage(Drawable drawable, float width, float height) {
        _titleImg = drawable;
        _titleImgWidth = width * _density;
        _titleImgHeight = height * _density;
    }

    /**
     * Loads from Resources without changing the target size.
     */
    public void setTitleImage(int resId) {
        try {
            Resources reso = getResources();
            if (reso != null) {
                _titleImg = reso.getDrawable(resId);
            }
        } catch (Exception e) {} finally {}
    }

    /**
     * Square target size, stored even when loading the drawable fails.
     */
    public void setTitleImage(int resId, float width) {
        try {
            Resources reso = getResources();
            if (reso != null) {
                _titleImg = reso.getDrawable(resId);
            }
            _titleImgWidth = width * _density;
            _titleImgHeight = width * _density;
        } catch (Exception e) {} finally {}
    }

    /**
     * Separate width and height in dp for the title image.
     */
    public void setTitleImage(int resId, float width, float height) {
        try {
            Resources reso = getResources();
            if (reso != null) {
                _titleImg = reso.getDrawable(resId);
            }
            _titleImgWidth = width * _density;
            _titleImgHeight = height * _density;
        } catch (Exception e) {} finally {}
    }

    /**
     * Making the image visible hides the title text.
     */
    public void setTitleImageVisibility(int vis) {
        _titleImgvisibility = vis;
        if (View.VISIBLE == _titleImgvisibility)
            _titleTextVisibility = View.GONE;
    }

    /**
     * The line is drawn at the right edge of the title strip, and only when that strip has a
     * width.
     */
    public void setTitleSplitLineVisibility(boolean isShow){
        _isShowTitleSplitLine = isShow;
    }

    /**
     * Does nothing; strip widths come from setTitleWidth and the content.
     */
    @Deprecated
    public void setTitleSpaceWidth(int value) {
    }

    /**
     * Same resolution as setEndGravity, applied to the title; the result also drives the vertical
     * placement in onDraw.
     */
    @SuppressLint("NewApi")
    public void setTitleGravity(int value) {
        try {
            if (_context != null && _context.getResources().getConfiguration() != null) {
                _titleGravity = Gravity.getAbsoluteGravity(value, getLayoutDirection());
                if (Gravity.LEFT == (_titleGravity & 3)) {
                    _titleAlignment = Alignment.ALIGN_NORMAL;
                } else if (Gravity.RIGHT == (_titleGravity & 5)) {
                    _titleAlignment = Alignment.ALIGN_OPPOSITE;
                } else {
                    _titleAlignment = Alignment.ALIGN_CENTER;
                }
            }
        } catch (Exception e) {}
    }

    public void setTitleTextColor(int color) {
        _titleTextColor = color;
    }

    /**
     * In sp; used for both strips at the next measure.
     */
    public void setTextSize(float size){
        _textSize = size;
    }

    public void setTextTypeface(Typeface tf){
        _textTypeface = tf;
    }
    
    /**
     * Value in dp, used as a minimum strip width.
     */
    public void setTitleWidth(int width) {
        _titleWidth = (int) (width * _density);
    }
    
    public String getTitleText(){
        return _titleText;
    }

    /**
     * Takes effect at the next measure, where the layout is rebuilt.
     */
    public void setTitleText(String text) {
        _titleText = text;
    }
    
    /**
     * Any non-null listener makes onTouchEvent split taps between the end strip and the rest of
     * the view.
     */
    public void setOnLTitleViewGroupButtonClickListener(OnLTitleViewGroupButtonClickListener listener){
        _buttonClick = listener;
        if(null != _buttonClick)
            _focusable = false;
    }

    /**
     * Drops references to layouts, paints, text, images and listeners. With _paint null, onDraw
     * skips the background fills and the split line.
     */
    @Override
    public void OnDestroy(){
        _titleTextDraw = null;
        _textPaint = null;
        _paint = null;
        _textTypeface = null;
        _titleText = null;
        _titleAlignment = null;
        _titleImg = null;
        _endTextDraw = null;
        _endText = null;
        _endTextTypeface = null;
        _endAlignment = null;
        _buttonClick = null;
    }

    /**
     * Stored only; initTextDraw turns these into the view's real padding at the next measure.
     */
    public void setPadding2(int left, int top, int right, int bottom) {
        _paddingLeft = left;
        _paddingTop = top;
        _paddingRight = right;
        _paddingBottom = bottom;
    }
    
    /**
     * initTextDraw must run before super.onMeasure so the new padding and minimum height are part
     * of this measure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        initTextDraw();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Paints in a fixed order: strip backgrounds, title, end element, split line, then
     * super.onDraw, so whatever the superclass draws ends up on top. Every y offset adds
     * getScrollY so the strips stay fixed on the visible area while the content scrolls.
     * Exceptions are swallowed.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            if (null != canvas) {
                if (null != _paint) {

                    if (Color.TRANSPARENT != _titleBgColor && 0 < _titleWidth && _rect != null && _path != null) {
                        _path.reset();
                        // The fill runs from the left stroke to _titleWidth and is inset by the
                        // stroke at the top and bottom when those edges have a border.
                        _rect.set(hasLeftBorder() || hasLeftTopRadius() || hasLeftBottomRadius() ? _strokeWidth : 0, hasTopBorder() || hasLeftTopRadius() || hasTopRightRadius() ? _strokeWidth + getScrollY() : getScrollY(), _titleWidth, hasBottomBorder() || hasLeftBottomRadius() || hasRightBottomRadius() ? getHeight() + getScrollY() - _strokeWidth : getHeight() + getScrollY());
                        _path.addRect(_rect, Path.Direction.CW);
                        _paint.setStrokeWidth(_strokeWidth);
                        _paint.setAlpha(_titleBgAlpha);
                        _paint.setColor(_titleBgColor);
                        _paint.setStyle(Paint.Style.FILL);
                        canvas.drawPath(_path, _paint);
                    }

                    if (Color.TRANSPARENT != _endBgColor && 0 < _endWidth && _rect != null && _path != null) {
                        _path.reset();
                        // The fill runs from getWidth() - _endWidth to the right edge, inset by
                        // the stroke where a border is drawn.
                        _rect.set(getWidth() - _endWidth, hasTopBorder() || hasLeftTopRadius() || hasTopRightRadius() ? getScrollY() + _strokeWidth : getScrollY(), hasRightBorder() || hasTopRightRadius() || hasRightBottomRadius() ? getWidth() - _strokeWidth : getWidth(), hasBottomBorder() || hasLeftBottomRadius() || hasRightBottomRadius() ? getHeight() + getScrollY() - _strokeWidth : getHeight() + getScrollY());
                        _path.addRect(_rect, Path.Direction.CW);
                        _paint.setStrokeWidth(_strokeWidth);
                        _paint.setAlpha(_endBgAlpha);
                        _paint.setColor(_endBgColor);
                        _paint.setStyle(Paint.Style.FILL);
                        canvas.drawPath(_path, _paint);
                    }
                }

                Drawable tmpDraw = null;
                if (View.VISIBLE == _titleVisibility) {
                    if (View.VISIBLE == _titleImgvisibility) {
                        // Scaled again on each draw; a null result skips the title image.
                        tmpDraw = getDrawable(_titleImg, _titleImgWidth, _titleImgHeight);
                        if (tmpDraw != null) {
                            canvas.save();
                            tmpDraw.setBounds(0, 0, tmpDraw.getIntrinsicWidth(), tmpDraw.getIntrinsicHeight());
                            float dy = 0.f;
                            float dx = 0.f;
                            // 0x30 and 0x50 are the TOP and BOTTOM masks; any other vertical value
                            // centers within the space inside the padding and border. E.g. height
                            // 100, no padding or stroke, image 40 gives 50 - 20 = 30.
                            if (Gravity.TOP == (_titleGravity & 0x30)) {
                                dy = _paddingTop + (hasTopBorder() ? _strokeWidth : 0);
                            } else if (Gravity.BOTTOM == (_titleGravity & 0x50)) {
                                dy = getHeight() - tmpDraw.getIntrinsicHeight() - _paddingBottom - (hasBottomBorder() ? _strokeWidth : 0);
                            } else {
                                dy = ((getHeight() - _paddingTop - (hasTopBorder() ? _strokeWidth : 0) - _paddingBottom - (hasBottomBorder() ? _strokeWidth : 0)) / 2) - tmpDraw.getIntrinsicHeight() / 2 + _paddingTop + (hasTopBorder() ? _strokeWidth : 0);
                            }
                            // An image taller than the view gives a zero or negative offset, which
                            // is pinned to the top inset.
                            if (0 >= dy) {
                                dy = _paddingTop + (hasTopBorder() ? _strokeWidth : 0);
                            }
                            // Matches LEFT or START; START is 0x00800003, so it is tested with the
                            // relative bit included.
                            if (Gravity.LEFT == (_titleGravity & 3) || Gravity.START == (_titleGravity & 0x800003)) {
                                dx = _paddingLeft + (hasLeftBorder() ? _strokeWidth : 0) + _noteMargin;
                            } else if (Gravity.RIGHT == (_titleGravity & 5) || Gravity.END == (_titleGravity & 0x800005)) {
                                // Right-aligned within the title strip, leaving one margin before
                                // the strip edge.
                                dx = _titleWidth - (tmpDraw.getIntrinsicWidth() + _noteMargin);
                            } else {
                                // Centers within the strip, offset by the left inset. E.g. a 100px
                                // strip, a 40px image and margin 4 give 4 + (50 - 20) = 34, using
                                // integer halves.
                                dx = _paddingLeft + (hasLeftBorder() ? _strokeWidth : 0) + _noteMargin + (_titleWidth / 2 - tmpDraw.getIntrinsicWidth() / 2);

                            }
                            if (0 >= dx) {
                                dx = _paddingLeft + (hasLeftBorder() ? _strokeWidth : 0) + _noteMargin;
                            }
                            canvas.translate(dx, getScrollY() + dy);
                            tmpDraw.draw(canvas);
                            canvas.restore();
                        }
                    } else {
                        if (_titleTextDraw != null && canvas != null) {
                            canvas.save();
                            // Gravity 0 is treated the same as TOP: left inset, top inset.
                            if (0 == _titleGravity) {
                                canvas.translate(_paddingLeft + (hasLeftBorder() ? _strokeWidth : 0) + _noteMargin, _paddingTop + getScrollY() + (hasTopBorder() ? _strokeWidth : 0));
                            } else if (Gravity.TOP == (_titleGravity & 0x30)) {
                                canvas.translate(_paddingLeft + (hasLeftBorder() ? _strokeWidth : 0) + _noteMargin, _paddingTop + getScrollY() + (hasTopBorder() ? _strokeWidth : 0));
                            } else if (Gravity.BOTTOM == (_titleGravity & 0x50)) {
                                canvas.translate(_paddingLeft + (hasLeftBorder() ? _strokeWidth : 0) + _noteMargin, getHeight() + getScrollY() - _titleTextDraw.getHeight() - _paddingBottom - (hasBottomBorder() ? _strokeWidth : 0));
                            } else {
                                // Only the vertical position depends on gravity here; horizontal
                                // placement comes from the StaticLayout's alignment inside its
                                // text box.
                                canvas.translate(_paddingLeft + (hasLeftBorder() ? _strokeWidth : 0) + _noteMargin, ((getHeight() - _paddingTop - (hasTopBorder() ? _strokeWidth : 0) - _paddingBottom - (hasBottomBorder() ? _strokeWidth : 0)) / 2) - _titleTextDraw.getHeight() / 2 + _paddingTop + getScrollY() + (hasTopBorder() ? _strokeWidth : 0));
                            }
                            _titleTextDraw.draw(canvas);
                            canvas.restore();

                        }
                    }
                }
                if (View.VISIBLE == _endVisibility) {
                    if (View.VISIBLE == _endImgvisibility) {
                        // Scaled again on each draw; a null result skips the end image.
                        tmpDraw = getDrawable(_endImg, _endImgWidth, _endImgHeight);
                        if (tmpDraw != null) {
                            canvas.save();
                            tmpDraw.setBounds(0, 0, tmpDraw.getIntrinsicWidth(), tmpDraw.getIntrinsicHeight());
                            float dy = 0.f;
                            float dx = 0.f;
                            if (Gravity.TOP == (_endGravity & 0x30)) {
                                dy = _paddingTop + (hasTopBorder() ? _strokeWidth : 0);
                            } else if (Gravity.BOTTOM == (_endGravity & 0x50)) {
                                dy = getHeight() - _paddingBottom - (hasBottomBorder() ? _strokeWidth : 0) - tmpDraw.getIntrinsicHeight();
                            } else {
                                dy = ((getHeight() - _paddingTop - (hasTopBorder() ? _strokeWidth : 0) - _paddingBottom - (hasBottomBorder() ? _strokeWidth : 0)) / 2) - tmpDraw.getIntrinsicHeight() / 2 + _paddingTop + (hasTopBorder() ? _strokeWidth : 0);
                            }
                            if (0 >= dy) {
                                dy = _paddingTop +  (hasTopBorder() ? _strokeWidth : 0);
                            }
                            if (Gravity.LEFT == (_endGravity & 3) || Gravity.START == (_endGravity & 0x800003)) {
                                // Left-aligned: strip start plus one margin.
                                dx = (getWidth() - _endWidth + _noteMargin);
                            } else if (Gravity.RIGHT == (_endGravity & 5) || Gravity.END == (_endGravity & 0x800005)) {
                                // Right-aligned against the view edge, less the image width,
                                // margin, right padding and stroke.
                                dx = getWidth() - (tmpDraw.getIntrinsicWidth() + _noteMargin) - _paddingRight - (hasRightBorder() ? _strokeWidth : 0);
                            } else {
                                // Centers within the strip's inner width. E.g. width 300, strip
                                // 60, margin 4, no padding or stroke: (60 - 8) / 2 - 10 = 16 for a
                                // 20px image, so dx = 256.
                                dx = (getWidth() - _endWidth + (((_endWidth - _paddingRight - (hasRightBorder() ? _strokeWidth : 0) - _noteMargin * 2) / 2) - tmpDraw.getIntrinsicWidth() / 2));
                            }
                            // A zero or negative result falls back to the left-aligned position.
                            if (0 >= dx) {
                                dx = getWidth() - _endWidth + _noteMargin;
                            }
                            canvas.translate(dx, getScrollY() + dy);
                            tmpDraw.draw(canvas);
                            canvas.restore();
                        }

                    } else {
                        // The vertical inset uses the stroke whenever either the top or the bottom
                        // has a border.
                        if (View.VISIBLE == _endTextVisibility && _endTextDraw != null && canvas != null) {
                            canvas.save();
                            if (0 == _endGravity) {
                                // Gravity 0 starts at the strip edge with no margin; the other
                                // cases add one margin.
                                canvas.translate(getWidth() - _endWidth, _paddingTop + getScrollY() + (hasTopBorder() || hasBottomBorder() ? _strokeWidth : 0));
                            } else if (Gravity.TOP == (_endGravity & 0x30)) {
                                canvas.translate(getWidth() - _endWidth + _noteMargin, _paddingTop + getScrollY() + (hasTopBorder() || hasBottomBorder() ? _strokeWidth : 0));
                            }  else if (Gravity.BOTTOM == (_endGravity & 0x50)) {
                                canvas.translate(getWidth() - _endWidth + _noteMargin, getHeight() + getScrollY() - _endTextDraw.getHeight() - _paddingBottom - (hasTopBorder() || hasBottomBorder() ? _strokeWidth : 0));
                            } else {
                                canvas.translate(getWidth() - _endWidth + _noteMargin, ((getHeight() - _paddingTop - (hasTopBorder() || hasBottomBorder() ? _strokeWidth : 0) - _paddingBottom - (hasTopBorder() || hasBottomBorder() ? _strokeWidth : 0)) / 2) - _endTextDraw.getHeight() / 2 + _paddingTop + getScrollY() + (hasTopBorder() || hasBottomBorder() ? _strokeWidth : 0));
                            }
                            _endTextDraw.draw(canvas);
                            canvas.restore();
                        }
                    }
                }

                if(_isShowTitleSplitLine && 0 < _titleWidth && null != _paint){
                    _paint.setColor(getBorderColor());
                    _paint.setStrokeWidth(getStrokeWidth());
                    _paint.setAlpha(getBorderAlpha());
                    // Centered on _titleWidth - stroke/2 so the whole stroke sits inside the title
                    // strip; border color, width and alpha come from the superclass getters.
                    canvas.drawLine(_titleWidth - _strokeWidth / 2, getScrollY(), _titleWidth - _strokeWidth / 2, getHeight() + getScrollY(), _paint);
                }


                super.onDraw(canvas);
            }
        } catch (Exception e) {
        } finally {}
        
    }

    /**
     * A non-null listener switches touch handling to the manual path in onTouchEvent.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        if(null != l)
            _focusable = false;
        super.setOnClickListener(l);
    }

    /**
     * With the default handling off, every event returns true so the view keeps getting the
     * gesture, and only ACTION_UP acts. A release inside the end strip calls the button listener,
     * if any, and nothing else; any other release calls performClick. E.g. width 300 and end strip
     * 60 catch x strictly between 240 and 300.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean bRet = true;
        boolean buttonTouch = false;

        try {

            if (null != event) {
                if (_focusable) {
                    bRet = super.onTouchEvent(event);
                } else {
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        // With no visible end element or a zero strip width, buttonTouch stays
                        // false and the release becomes a normal click.
                        if ((View.VISIBLE == _endImgvisibility || View.VISIBLE == _endTextVisibility) && _endWidth > 0) {
                            if (event.getX() > (getWidth() - _endWidth) && event.getX() < getWidth()) {
                                buttonTouch = true;
                            } else {
                                buttonTouch = false;
                            }
                        }
                        if(buttonTouch){
                            if(_buttonClick != null){
                                _buttonClick.onLTitleViewGroupButtonClick(this);
                            }
                        }else {
                            performClick();
                        }
                    }
                }
            }
        } catch (Exception e) {} finally {}

        return bRet;
    }

    /**
     * Callback for taps on the end strip; it gets this view as its argument.
     */
    public interface OnLTitleViewGroupButtonClickListener {
        void onLTitleViewGroupButtonClick(View v);
    }
}
