/*
 * A horizontal timeline bar that draws an optional row of start and end labels with a progress
 * caption, then a full-width background line, a foreground line and a marker shape at a
 * percentage, then an optional bottom row of labels. The setters only store values. onMeasure
 * calls initTextPaint, which builds and styles the paints and derives the view height from the
 * three rows. onDraw paints the rows top to bottom in that same layout. While animating, onDraw
 * raises the drawn percentages by one per frame and invalidates until both reach their targets.
 * ReDraw requests a new layout so that changed settings are measured again.
 */
package com.quarador.android.widget.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LTimeLineView extends View {

    /**
     * Kept from the constructor but not read again within this class.
     */
    private Context _context = null;
    /**
     * Scale factor applied to every size given in unscaled units. It is read once in init, and
     * each setter multiplies by it at call time.
     */
    private float _density = 1f;

    /**
     * 进度显示的文本.
     */
    private String _progressText = null;
    private TextPaint _progressTextPaint = null;
    private int _progressTextColor = 0;
    private float _progressTextSize = 0f;

    private float _strokeWidth = 0f;

    private Paint _backPaint = null;
    private int _backColor = 0; //默认#e5e5e5
    private int _backPaintAlpha = 255;

    private Paint _forePaint = null;
    private int _foreColor = 0;
    private int _forePaintAlpha = 255;

    private RectF _progressRect = null;
    private Path _progressPath = null;
    private Paint _progressPaint = null;
    private int _progressColor = 0;
    private float _progressHeight = 0f;
    private float _progressWidth = 0f;
    private int _progressPaintAlpha = 255;

    private String _startTopText = null;
    private TextPaint _startTopTextPaint = null;
    private int _startTopTextColor = 0;
    private float _startTopTextSize = 0f;

    private String _startText = null;
    private TextPaint _startTextPaint = null;
    private int _startTextColor = 0;
    private float _startTextSize = 0f;

    private String _endTopText = null;
    private TextPaint _endTopTextPaint = null;
    private int _endTopTextColor = 0;
    private float _endTopTextSize = 0f;

    private String _endText = null;
    private TextPaint _endTextPaint = null;
    private int _endTextColor = 0;
    private float _endTextSize = 0f;

    private boolean _isAnimation = true;
    /**
     * Target percentage of the foreground line. While it is 0, each setPercentNum copies the
     * progress target into it, so the line follows the marker unless setForePercentNum sets it.
     */
    private int _foreNum = 0;
    /**
     * Percentage drawn in the current frame. onDraw raises it by one per frame and clamps it to
     * _foreNum.
     */
    private int _foreCurrent = 0;
    private int _progressNum = 0;
    /**
     * Animated counterpart of _progressNum, stepped together with _foreCurrent.
     */
    private int _progressCurrent = 0;
    private String _timeoverText = null;
    /**
     * Zero means no override; only a nonzero color replaces the caption color when the end time
     * has passed.
     */
    private int _timeoverTextColor = 0;

    /**
     * -1 means unset, and an overdue date range then gives 100%. setTimeoverPercentNum clamps to
     * 0..100, so after any call this value is never negative again.
     */
    private int _timeoverPercentNum = -1;

    /**
     * 设置progress的样式
     */
    public enum ProgressType {
        CIRCLE, TRIANGLE, ROUNDRECT, NONE
    }

    /**
     * Picks which branch of onDraw draws the marker. NONE matches no branch, so no marker is
     * drawn, but its height is still reserved.
     */
    private ProgressType _proType = ProgressType.CIRCLE;

    /**
     * Corner radii for ROUNDRECT. Each value is used as both the x and y radius of its corner, in
     * the order that Path.addRoundRect expects.
     */
    private float _progressRadiusLeftTop = 0f;
    private float _progressRadiusTopRight = 0f;
    private float _progressRadiusRightBottom = 0f;
    private float _progressRadiusLeftBottom = 0f;

    public LTimeLineView(Context context) {
        super(context);
        _context = context;
        init();
    }

    /**
     * Sets the defaults: line thickness of 4 and marker height of 12, both times density, and one
     * shared color for the lines and text. If an exception is thrown, the rest of the sequence is
     * skipped and those fields keep their declared values. The later paint uses check for null.
     */
    private void init() {
        try {
            _density = FrameworkManager.getInstance().getDensity();
            _strokeWidth = 4 * _density;
            _progressHeight = 12 * _density;
            // Text sizes are stored unscaled; initTextPaint multiplies them by density when it
            // applies them to the paints.
            _progressTextSize = UIManager.getInstance().FontSize14;
            _progressTextColor = Color.parseColor("#7ecbff");
            _backPaint = new Paint();
            _backColor = Color.parseColor("#e5e5e5");
            _forePaint = new Paint();
            _foreColor = Color.parseColor("#7ecbff");
            _progressRect = new RectF();
            _progressPath = new Path();
            _progressPaint = new Paint();
            _progressColor = Color.parseColor("#7ecbff");
            _startTopTextSize = UIManager.getInstance().FontSize14;
            _startTopTextColor = Color.parseColor("#7ecbff");
            _startTextSize = UIManager.getInstance().FontSize14;
            _startTextColor = Color.parseColor("#7ecbff");
            _endTopTextSize = UIManager.getInstance().FontSize14;
            _endTopTextColor = Color.parseColor("#7ecbff");
            _endTextSize = UIManager.getInstance().FontSize14;
            _endTextColor = Color.parseColor("#7ecbff");
        } catch (Exception e) {
        }
    }

    /**
     * Computes the measured height as the tallest of the top labels and caption, plus the larger
     * of the marker height and line thickness, plus the taller bottom label. For example, with
     * density 2 and both text rows 38 px tall, the height is 38 + max(24, 8) + 38 = 100. The width
     * is the size from the width spec in any mode, and heightMeasureSpec is ignored. If an
     * exception is thrown, setMeasuredDimension is skipped.
     */
    private void initTextPaint(int widthMeasureSpec, int heightMeasureSpec) {
        int sH = 0;
        int eH = 0;
        int sTH = 0;
        int eTH = 0;
        try {
            // A marker width that is not set follows the current marker height, which makes the
            // rounded rectangle square by default.
            if (0 >= _progressWidth) {
                _progressWidth = _progressHeight;
            }
            if (_startTopText != null
                    && !"".equals(_startTopText)) {
                // Each text paint is created lazily, only once its text is non-empty, and then
                // kept. The height checks below test the paint and not the text.
                if (_startTopTextPaint == null) {
                    _startTopTextPaint = new TextPaint();
                }
                if (_startTopTextPaint != null) {
                    _startTopTextPaint.setColor(_startTopTextColor);
                    _startTopTextPaint.setTypeface(Typeface.DEFAULT);
                    _startTopTextPaint.setAntiAlias(true);
                    _startTopTextPaint.setTextSize(_startTopTextSize * _density);
                }
            }
            if (_endTopText != null
                    && !"".equals(_endTopText)) {
                if (_endTopTextPaint == null) {
                    _endTopTextPaint = new TextPaint();
                }
                if (_endTopTextPaint != null) {
                    _endTopTextPaint.setColor(_endTopTextColor);
                    _endTopTextPaint.setTypeface(Typeface.DEFAULT);
                    _endTopTextPaint.setAntiAlias(true);
                    _endTopTextPaint.setTextSize(_endTopTextSize * _density);
                }
            }
            if (_startTopTextPaint != null) {
                Paint.FontMetricsInt fmi = _startTopTextPaint.getFontMetricsInt();
                if (fmi != null) {
                    // The row height is bottom minus top of the font metrics, so it covers the
                    // full ascent and descent range of the font.
                    sTH = fmi.bottom - fmi.top;
                }
            }
            if (_endTopTextPaint != null) {
                Paint.FontMetricsInt fmi = _endTopTextPaint.getFontMetricsInt();
                if (fmi != null) {
                    eTH = fmi.bottom - fmi.top;
                }
            }
            // The caption shares the top row with the start and end labels, so only the tallest of
            // the three counts.
            int cH = Math.max(sTH, eTH);
            if (_progressText != null
                    && !"".equals(_progressText)) {

                if (_progressTextPaint == null) {
                    _progressTextPaint = new TextPaint();
                }
                if (_progressTextPaint != null) {
                    _progressTextPaint.setColor(_progressTextColor);
                    _progressTextPaint.setTypeface(Typeface.DEFAULT);
                    _progressTextPaint.setAntiAlias(true);
                    _progressTextPaint.setTextSize(_progressTextSize * _density);
                }
            }
            if (_progressTextPaint != null) {
                Paint.FontMetricsInt fmi = _progressTextPaint.getFontMetricsInt();
                if (fmi != null) {
                    cH = Math.max(cH, fmi.bottom - fmi.top);
                }
            }
            // The three shape paints are restyled on every measure, so color changes made through
            // setters take effect only after a new layout.
            if (_backPaint != null) {
                _backPaint.setColor(_backColor);
                _backPaint.setAntiAlias(true);
                _backPaint.setStrokeWidth(_strokeWidth);
                _backPaint.setStyle(Paint.Style.FILL);
            }
            if (_forePaint != null) {
                _forePaint.setColor(_foreColor);
                _forePaint.setAntiAlias(true);
                _forePaint.setStrokeWidth(_strokeWidth);
                _forePaint.setStyle(Paint.Style.FILL);
            }
            if (_progressPaint != null) {
                _progressPaint.setColor(_progressColor);
                _progressPaint.setAntiAlias(true);
                _progressPaint.setStyle(Paint.Style.FILL);
            }
            // The marker and the line share one band. Its height is whichever is larger, matching
            // the vertical centering in onDraw.
            cH = (int) (cH + Math.max(_progressHeight, _strokeWidth));
            if (_startText != null
                    && !"".equals(_startText)) {
                if (_startTextPaint == null) {
                    _startTextPaint = new TextPaint();
                }
                if (_startTextPaint != null) {
                    _startTextPaint.setColor(_startTextColor);
                    _startTextPaint.setTypeface(Typeface.DEFAULT);
                    _startTextPaint.setAntiAlias(true);
                    _startTextPaint.setTextSize(_startTextSize * _density);
                }
            }
            if (_endText != null
                    && !"".equals(_endText)) {
                if (_endTextPaint == null) {
                    _endTextPaint = new TextPaint();
                }
                if (_endTextPaint != null) {
                    _endTextPaint.setColor(_endTextColor);
                    _endTextPaint.setTypeface(Typeface.DEFAULT);
                    _endTextPaint.setAntiAlias(true);
                    _endTextPaint.setTextSize(_endTextSize * _density);
                }
            }
            if (_startTextPaint != null) {
                Paint.FontMetricsInt fmi = _startTextPaint.getFontMetricsInt();
                if (fmi != null) {
                    sH = fmi.bottom - fmi.top;
                }
            }
            if (_endTextPaint != null) {
                Paint.FontMetricsInt fmi = _endTextPaint.getFontMetricsInt();
                if (fmi != null) {
                    eH = fmi.bottom - fmi.top;
                }
            }
            cH += Math.max(sH, eH);

            // Only a measured dimension is set here. super.onMeasure is not called, so this method
            // alone decides the size.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), cH);
        } catch (Exception e) {

        }
    }

    /**
     * Setters do not trigger a layout themselves. Call this after changing them so that
     * initTextPaint picks up the new sizes, colors and texts.
     */
    public void ReDraw() {
        requestLayout();
    }

    /**
     * Sets the three shape paint alphas only, and leaves text alpha unchanged. It takes an int, so
     * it is an overload and does not change the View alpha set through setAlpha(float).
     */
    public void setAlpha(int alpha) {
        _progressPaintAlpha = alpha;
        _backPaintAlpha = alpha;
        _forePaintAlpha = alpha;
    }

    public void setProgressType(ProgressType type) {
        _proType = type;
    }

    public void setProgressAlpha(int alpha) {
        _progressPaintAlpha = alpha;
    }

    public void setAnimation(boolean isAnimation) {
        _isAnimation = isAnimation;
    }

    /**
     * Derives the percentage from the current clock time within the range sT to eT, and sets the
     * caption to that time in the given format when a format is supplied. For example, with a
     * range of 10:00 to 12:00 and the time 11:30, the result is 90 / 120 * 100 = 75. A time before
     * sT gives 0. Any other time outside the range is treated as overdue, which sets the timeover
     * percentage and caption.
     */
    public void setPercentNum(Date sT, Date eT, SimpleDateFormat format) {
        try {
            if (sT != null && eT != null) {
                Calendar calendar = Calendar.getInstance();
                if (calendar != null) {
                    Date cT = calendar.getTime();
                    if (cT != null) {
                        if (format != null) {
                            _progressText = format.format(cT);
                        }
                        if (cT.after(sT) && cT.before(eT)) {
                            // The cast truncates toward zero, so 74.9% becomes 74. This branch
                            // runs only when the time lies strictly between the two dates, so the
                            // divisor cannot be zero.
                            _progressNum = (int) (((double) (cT.getTime() - sT.getTime())
                                    / (double) (eT.getTime() - sT.getTime())) * 100);
                        } else if (cT.before(sT)) {
                            _progressNum = 0;
                        } else {
                            // A configured timeover percentage wins. Otherwise the bar shows as
                            // full.
                            _progressNum = 0 <= _timeoverPercentNum ? _timeoverPercentNum : 100;
                            if (_timeoverText != null
                                    && !"".equals(_timeoverText)) {
                                // A non-empty timeout text replaces the formatted time entirely.
                                // Otherwise a fixed suffix is appended to the current caption.
                                _progressText = _timeoverText;
                            } else {
                                _progressText = _progressText + "（超期）";
                            }
                            if (_timeoverTextColor != 0) {
                                _progressTextColor = _timeoverTextColor;
                            }
                        }
                    }
                }
            }
            // Same rule as in setPercentNum: the foreground line follows the progress only while
            // no separate fore target is set.
            if (_foreNum == 0) {
                _foreNum = _progressNum;
            }
        } catch (Exception e) {

        }
    }

    public void setTimeoutText(String timeoutText) {
        _timeoverText = timeoutText;
    }

    public void setTimeoutTextColor(int timeoutTextColor) {
        _timeoverTextColor = timeoutTextColor;
    }

    /**
     * 设置超时时的百分比
     *
     * @param timeoverPercentNum 0<=num<=100
     */
    public void setTimeoverPercentNum(int timeoverPercentNum) {
        // Values outside the range are clamped, for example -5 becomes 0 and 130 becomes 100.
        if (0 > timeoverPercentNum) {
            _timeoverPercentNum = 0;
        } else if (100 < timeoverPercentNum) {
            _timeoverPercentNum = 100;
        } else {
            _timeoverPercentNum = timeoverPercentNum;
        }
    }

    public void setLineHeight(float strokeWidth) {
        // The line thickness is scaled by density at call time, so 2 with density 3 becomes 6 px.
        _strokeWidth = _density * strokeWidth;
    }

    public void setLineBackColor(int lineBackColor) {
        _backColor = lineBackColor;
    }

    public void setLineBackAlpha(int alpha) {
        _backPaintAlpha = alpha;
    }

    public void setLineForeColor(int lineForeColor) {
        _foreColor = lineForeColor;
    }

    public void setLineForeAlpha(int alpha) {
        _forePaintAlpha = alpha;
    }

    /**
     * 设置百分比0<=num<=100
     */
    public void setPercentNum(int percentNum) {
        // Clamped to 0..100, which keeps the x positions in onDraw within the view width.
        if (0 > percentNum) {
            _progressNum = 0;
        } else if (100 < percentNum) {
            _progressNum = 100;
        } else {
            _progressNum = percentNum;
        }
        if (_foreNum == 0) {
            _foreNum = _progressNum;
        }
    }

    /**
     * 设置百分比0<=num<=100
     */
    public void setForePercentNum(int percentNum) {
        if (0 > percentNum) {
            _foreNum = 0;
        } else if (100 < percentNum) {
            _foreNum = 100;
        } else {
            _foreNum = percentNum;
        }
    }

    public void setProgressText(String progressText) {
        _progressText = progressText;
    }

    public void setProgressTextColor(int progressTextColor) {
        _progressTextColor = progressTextColor;
    }

    public void setProgressTextSize(float textSize) {
        _progressTextSize = textSize;
    }

    public void setProgressColor(int progressColor) {
        _progressColor = progressColor;
    }

    public void setProgressHeight(float progressHeight) {
        // A height of zero or less restores the default of 12 times density instead of collapsing
        // the marker.
        if (0 >= progressHeight) {
            _progressHeight = 12 * _density;
        } else {
            _progressHeight = _density * progressHeight;
        }

    }

    public void setProgressWidth(float progressWidth) {
        // A width of zero or less copies the current marker height, so set the height first when
        // both are changed.
        if (0 >= progressWidth) {
            _progressWidth = _progressHeight;
        } else {
            _progressWidth = _density * progressWidth;
        }
    }

    public void setStartTopText(String startTopText) {
        _startTopText = startTopText;
    }

    public void setStartTopTextColor(int startTopTextColor) {
        _startTopTextColor = startTopTextColor;
    }

    public void setStartTopTextSize(float textSize) {
        _startTopTextSize = textSize;
    }

    public void setEndTopText(String endTopText) {
        _endTopText = endTopText;
    }

    public void setEndTopTextColor(int endTopTextColor) {
        _endTopTextColor = endTopTextColor;
    }

    public void setEndTopTextSize(float textSize) {
        _endTopTextSize = textSize;
    }

    public void setStartText(String startText) {
        _startText = startText;
    }

    public void setStartTextColor(int startTextColor) {
        _startTextColor = startTextColor;
    }

    public void setStartTextSize(float textSize) {
        _startTextSize = textSize;
    }

    public void setEndText(String endText) {
        _endText = endText;
    }

    public void setEndTextColor(int endTextColor) {
        _endTextColor = endTextColor;
    }

    public void setEndTextSize(float textSize) {
        _endTextSize = textSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // All measurement happens in initTextPaint, which must call setMeasuredDimension for the
        // layout to accept the size.
        initTextPaint(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            // Without animation, both counters jump straight to their targets. The increment at
            // the end then pushes them past the targets, so no further frame is requested.
            if (!_isAnimation) {
                _progressCurrent = _progressNum;
                _foreCurrent = _foreNum;
            }
            // Clamping lets a lowered target take effect at once. When a target rises, the counter
            // climbs from its current value and does not restart at 0.
            if (_foreCurrent > _foreNum) {
                _foreCurrent = _foreNum;
            }
            if (_progressCurrent > _progressNum) {
                _progressCurrent = _progressNum;
            }
            if (canvas != null) {
                float backW = 0;
                // Integer arithmetic truncates the x position, for example width 355 at 50% gives
                // 17750 / 100 = 177 px.
                float foreW = getWidth() * _foreCurrent / 100;
                float progressW = getWidth() * _progressCurrent / 100;
                float top = 0;
                int sT = 0;
                int eT = 0;

                if (_startTopTextPaint != null
                        && _startTopText != null
                        && !"".equals(_startTopText)) {
                    Paint.FontMetricsInt fmi = _startTopTextPaint.getFontMetricsInt();
                    if (fmi != null) {
                        sT = fmi.bottom - fmi.top;
                        canvas.drawText(_startTopText, 0, (fmi.descent - fmi.top), _startTopTextPaint);
                    }
                }
                if (_endTopTextPaint != null
                        && _endTopText != null
                        && !"".equals(_endTopText)) {
                    Paint.FontMetricsInt fmi = _endTopTextPaint.getFontMetricsInt();
                    if (fmi != null) {
                        eT = fmi.bottom - fmi.top;
                        float l = getWidth() - _endTopTextPaint.measureText(_endTopText);
                        canvas.drawText(_endTopText, l, (fmi.descent - fmi.top), _endTopTextPaint);
                    }
                }
                // top becomes the height of the top row. The progress caption below may raise it,
                // because it is drawn in the same row.
                top += Math.max(sT, eT);
                if (_progressTextPaint != null
                        && _progressText != null
                        && !"".equals(_progressText)) {
                    float nL = _progressTextPaint.measureText(_progressText);
                    Paint.FontMetricsInt fmi = _progressTextPaint.getFontMetricsInt();
                    if (fmi != null) {
                        top = Math.max(top, fmi.bottom - fmi.top);
                        // The caption is centered on the marker x position when it fits. It is
                        // aligned to the right edge when centering would overflow, and to the left
                        // edge when the marker is left of the caption width. For example, with
                        // width 400 and a caption width of 60, x 200 draws at 170, x 390 draws at
                        // 340, and x 50 draws at 0.
                        if (progressW > nL) {
                            if ((progressW + nL / 2) > getWidth()) {
                                canvas.drawText(_progressText, getWidth() - nL, (fmi.descent - fmi.top), _progressTextPaint);
                            } else {
                                canvas.drawText(_progressText, (progressW - nL / 2), (fmi.descent - fmi.top), _progressTextPaint);
                            }
                        } else {
                            canvas.drawText(_progressText, 0, (fmi.descent - fmi.top), _progressTextPaint);
                        }
                    }
                }
                // PTop is the top of the marker band. The line is then moved down by half the
                // height difference, so its center matches the marker center. For example, with a
                // height of 24 and a thickness of 8, the shift is 8 and the line center is at PTop
                // + 12.
                float PTop = top;
                if (_progressHeight > _strokeWidth) {
                    top += (_progressHeight - _strokeWidth) / 2;
                }
                if (_backPaint != null) {
                    backW = getWidth();
                    _backPaint.setAlpha(_backPaintAlpha);
                    // drawLine uses the paint's stroke width as the thickness, so this draws the
                    // full-width line centered in the band.
                    canvas.drawLine(0, top + _strokeWidth / 2, backW, top + _strokeWidth / 2, _backPaint);
                }
                if (_forePaint != null) {
                    _forePaint.setAlpha(_forePaintAlpha);
                    canvas.drawLine(0, top + _strokeWidth / 2, foreW, top + _strokeWidth / 2, _forePaint);
                }
                if (_progressPaint != null) {
                    _progressPaint.setAlpha(_progressPaintAlpha);
                    if (_proType == ProgressType.CIRCLE) {
                        // The circle center follows the marker x position but is pulled inward by
                        // its radius at either edge, so the circle stays fully inside the view at
                        // 0% and 100%.
                        if (progressW - _progressHeight / 2 >= 0) {
                            if (_progressHeight / 2 + progressW > getWidth()) {
                                canvas.drawCircle(progressW - _progressHeight / 2, _progressHeight / 2 + PTop, _progressHeight / 2, _progressPaint);
                            } else {
                                canvas.drawCircle(progressW, _progressHeight / 2 + PTop, _progressHeight / 2, _progressPaint);
                            }
                        } else {
                            canvas.drawCircle(_progressHeight / 2, _progressHeight / 2 + PTop, _progressHeight / 2, _progressPaint);
                        }
                    } else if (_proType == ProgressType.TRIANGLE) {
                        if (_progressPath != null) {
                            _progressPath.reset();
                            // A right-pointing triangle whose tip is at the marker x position and
                            // whose base lies one marker height to the left. Near the left edge
                            // the whole triangle is pinned so its base sits at x 0.
                            _progressPath.moveTo(progressW - _progressHeight >= 0 ? (progressW - _progressHeight) : 0, PTop);
                            _progressPath.lineTo(progressW - _progressHeight >= 0 ? progressW : (0 + _progressHeight), _progressHeight / 2 + PTop);
                            _progressPath.lineTo(progressW - _progressHeight >= 0 ? (progressW - _progressHeight) : 0, _progressHeight + PTop);
                            _progressPath.close();
                            canvas.drawPath(_progressPath, _progressPaint);
                        }
                    } else if (_proType == ProgressType.ROUNDRECT) {
                        if (_progressPath != null && _progressRect != null) {
                            _progressPath.reset();
                            // The rectangle is _progressWidth wide and its right edge is at the
                            // marker x position. When that would start left of 0, it is pinned to
                            // start at 0.
                            _progressRect.set(((progressW - _progressWidth) >= 0 ? (progressW - _progressWidth) : 0), PTop, ((progressW - _progressWidth) >= 0 ? (progressW - _progressWidth) : 0) + _progressWidth, _progressHeight + PTop);
                            _progressPath.addRoundRect(_progressRect, new float[]{_progressRadiusLeftTop, _progressRadiusLeftTop, _progressRadiusTopRight, _progressRadiusTopRight, _progressRadiusRightBottom, _progressRadiusRightBottom, _progressRadiusLeftBottom, _progressRadiusLeftBottom}, Path.Direction.CW);
                            canvas.drawPath(_progressPath, _progressPaint);
                        }
                    }
                }
                // The second half shift plus the thickness moves top to PTop plus the larger of
                // the marker height and the thickness, which is the band height reserved in
                // initTextPaint.
                if (_progressHeight > _strokeWidth) {
                    top += (_progressHeight - _strokeWidth) / 2;
                }
                top += _strokeWidth;
                if (_startTextPaint != null
                        && _startText != null
                        && !"".equals(_startText)) {
                    Paint.FontMetricsInt fmi = _startTextPaint.getFontMetricsInt();
                    if (fmi != null) {
                        // The baseline is top minus fmi.top, so the tallest glyph starts exactly
                        // at the bottom edge of the band.
                        canvas.drawText(_startText, 0, top - fmi.top, _startTextPaint);
                    }
                }
                if (_endTextPaint != null
                        && _endText != null
                        && !"".equals(_endText)) {
                    Paint.FontMetricsInt fmi = _endTextPaint.getFontMetricsInt();
                    if (fmi != null) {
                        float l = getWidth() - _endTextPaint.measureText(_endText);
                        canvas.drawText(_endText, l, top - fmi.top, _endTextPaint);
                    }
                }
            }
            // One percent per frame in each counter. Animating from 0 to 75 draws 76 frames, and
            // after the frame at 75 both counters exceed their targets, so invalidation stops.
            _foreCurrent++;
            _progressCurrent++;
            if (_progressCurrent <= _progressNum
                    || _foreCurrent <= _foreNum) {
                invalidate();
            }
        } catch (Exception e) {

        }
    }

}
