/*
 * Draws a horizontal row of tab labels and lets a tap choose one of them. Each measure pass
 * rebuilds two paths that outline the selected tab with rounded top corners and run along the
 * bottom edge across the whole width; drawing fills one, strokes the other, then paints a rounded
 * box behind each unselected label and the text of every label. A touch that goes down and comes
 * up within 10 pixels is mapped to a tab index by the horizontal pitch of item width plus column
 * spacing, and a changed selection triggers relayout, redraw and the listener. Setters scale sizes
 * by the density read at construction, and none of them redraws by itself.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;

import java.util.ArrayList;
import java.util.List;

/// <summary>类型:选项卡控件\n类名:LTab\n说明:绘制可点击切换的选项卡\n</summary>
public class LTab extends View
{
    /// <summary>上下文</summary>
    private Context _context = null;
    /// <summary>屏幕密度</summary>
    private float _density = 1;
    /// <summary>显示项</summary>
    private List<String> _list = null;
    /// <summary>选中项索引</summary>
    private int _selectedIndex = 0;
    /// <summary>选中边框透明度</summary>
    private int _selectedLineAlpha = 100;
    /// <summary>选中边框宽度</summary>
    private float _selectedLineWidth = 1;
    /// <summary>选中边框颜色</summary>
    private int _selectedLineColor = Color.parseColor("#eeeeee");
    /// <summary>选中背景颜色</summary>
    private int _selectedBgColor = Color.WHITE;
    /// <summary>项目边框透明度</summary>
    private int _itemBorderAlpha = 100;
    /// <summary>项目边框宽度</summary>
    private float _itemBorderWidth = 1;
    /// <summary>项目边框颜色</summary>
    private int _itemBorderColor = Color.parseColor("#cbcbcb");
    /// <summary>项目背景颜色</summary>
    private int _itemBGColor = Color.WHITE;
    /// <summary>文字大小</summary>
    private float _textSize = 0;
    /// <summary>文字颜色</summary>
    private int _textColor = Color.parseColor("#525252");
    /// <summary>选中文字颜色</summary>
    private int _textSelectedColor = Color.parseColor("#5a7ab7");
    /// <summary>项目宽度</summary>
    private int _itemWidth = 0;
    /// <summary>设置的项目宽度</summary>
    private int _baseItemWidth = 0;
    /// <summary>顶部圆角大小</summary>
    private int _itemCircleWidth = 0;
    /// <summary>列间距</summary>
    private int _colSpaceWidth = 0;
    /// <summary>行间距</summary>
    private int _rowSpaceWidth = 0;
    /// <summary>鼠标起始位置</summary>
    private float _mouseX = 0;
    /// <summary>鼠标起始位置</summary>
    private float _mouseY = 0;
    /// <summary>边界线画笔</summary>
    private Paint _selLinePaint = null;
    /// <summary>项目画笔</summary>
    private Paint _buttonPaint = null;
    /// <summary>文字画笔</summary>
    private Paint _buttonTextPaint = null;
    /// <summary>边界线路径</summary>
    private Path _selLinePath = null;
    /// <summary>边界线内路径</summary>
    private Path _selBgLinePath = null;
    /// <summary>区域</summary>
    private RectF _rect = null;
    /// <summary>数据项点击事件绑定</summary>
    private OnLTabItemClickListener _itemclicklistener = null;

    /// <summary>构造函数</summary>
    public LTab(Context context) {
        super(context);
        _context = context;
        // init must run before any setter is used, because every size setter multiplies by
        // _density, which only init assigns.
        init();
    }
    /// <summary>获取选择索引</summary>
    private int getSelectedIndex(float x, float y)
    {
        // On a null or empty list, a tap outside the row, or any exception, the result is -1,
        // which onTouchEvent treats as no selection.
        try{
            if(null != _list && 0 < _list.size()){
                // The accepted span includes the spacing after the last item; with left padding
                // 10, width 70, spacing 2 and 3 items, x from 10 up to but not including 226
                // passes.
                if (x < getPaddingLeft() || x >= ((_itemWidth+_colSpaceWidth)*_list.size()+getPaddingLeft()))
                    return -1;
                // Both vertical limits are inclusive, so a tap exactly on the top padding edge or
                // the bottom content edge still counts.
                if (y < getPaddingTop() || y > getHeight() - getPaddingBottom())
                    return -1;
                for(int i= 0; i < _list.size(); i++){
                    // Items are counted at the pitch they are drawn at, _itemWidth + _colSpaceWidth,
                    // the same pitch as the first check. A tap that fits no window returns -1.
                    if(x > getPaddingLeft()+(_itemWidth+_colSpaceWidth)*i && x < getPaddingLeft()+(_itemWidth+_colSpaceWidth)*(i+1))
                        return i;
                }
                return -1;
            }
        }
        catch(Exception e){}
        return -1;
    }
    /// <summary>初始化操作</summary> [首次调用]
    private void init()
    {
        try{
            // Every default size below is given in density-independent units and scaled here; with
            // density 2 the item width becomes 140 pixels.
            _density = FrameworkManager.getInstance().getDensity();
            _itemWidth = (int)(70 * _density);
            // The unshrunk width is kept apart so initPaint can restore it before fitting items to
            // the view's width.
            _baseItemWidth = _itemWidth;
            _itemCircleWidth = (int)(8 * _density);
            // Stroke widths stay as floats, while the int fields below truncate; spacing 2 at
            // density 1.5 gives 3, but radius 8 at density 1.3 gives 10, not 10.4.
            _selectedLineWidth = 0.8f * _density;
            _itemBorderWidth = 0.4f * _density;
            _colSpaceWidth = (int)(2 * _density);
            _rowSpaceWidth = (int)(2 * _density);
            // The text size is a font size read from UIManager, multiplied by density like the
            // other sizes.
            _textSize = UIManager.getInstance().FontSize14 * _density;
            //边界线画笔
            _selLinePaint = new Paint();
            if(null != _selLinePaint){
                _selLinePaint.setAntiAlias(true);
                _selLinePaint.setStyle(Paint.Style.STROKE);
            }
            //项目画笔
            _buttonPaint = new Paint();
            if(null != _buttonPaint){
                _buttonPaint.setAntiAlias(true);
                _buttonPaint.setStyle(Paint.Style.STROKE);
            }
            //文字画笔
            _buttonTextPaint = new Paint();
            if(null != _buttonTextPaint){
                _buttonTextPaint.setAntiAlias(true);
                // Center alignment makes the x passed to drawText the middle of the tab rather
                // than its left edge.
                _buttonTextPaint.setTextAlign(Paint.Align.CENTER);
            }
            //初始化边界线路径
            _selLinePath = new Path();
            _selBgLinePath = new Path();
            //初始化矩形对象
            _rect = new RectF();
        }
        catch(Exception e){}
    }
    /// <summary>初始化画笔</summary> [OnMeasure]
    private void initPaint() 
    {
        // Runs only from onMeasure, so changes to items, selection or sizes take effect after a
        // layout pass, which is why ReDraw requests one.
        try{
            if(null != _list && 0 < _list.size()){
                // Pulls an out-of-range selection back to the last item, for example index 5 with
                // 3 items becomes 2; negative indexes are not adjusted.
                if(_selectedIndex >= _list.size())
                    _selectedIndex = _list.size()-1;
                // If the items and the gaps between them are wider than the content area, the
                // width is shrunk so they fit. With content 300, spacing 4 and 5 items, the width
                // becomes (300 - 16) / 5 = 56. The configured width is restored first on every
                // measure, so a later widening of the view grows the items back.
                _itemWidth = _baseItemWidth;
                if((_itemWidth*_list.size()+_colSpaceWidth*(_list.size()-1)) > (getMeasuredWidth()-getPaddingLeft()-getPaddingRight()))
                    _itemWidth = (getMeasuredWidth() - (_colSpaceWidth*(_list.size()-1)) - getPaddingLeft()-getPaddingRight())/_list.size();
            }
            //设置路径
            if(null != _selLinePath && null != _selBgLinePath) {
                //重置边界路径
                _selLinePath.reset();
                // Both paths are reused across measures, so they must be cleared or each pass
                // would append a second outline.
                _selBgLinePath.reset();
                //设置边界路径
                _selLinePath.moveTo(_selectedLineWidth / 2 + getPaddingLeft(), getMeasuredHeight() - _selectedLineWidth / 2 - getPaddingBottom());
                //选中项左下圆角
                if (0 < _selectedIndex) {
                    _selLinePath.lineTo(_selectedLineWidth / 2 + getPaddingLeft() + (_itemWidth + _colSpaceWidth) * _selectedIndex - _itemCircleWidth, getMeasuredHeight() - _selectedLineWidth / 2 - getPaddingBottom());
                    _rect.left = _selectedLineWidth / 2 + (_itemWidth + _colSpaceWidth) * _selectedIndex - _itemCircleWidth;
                    _rect.top = getMeasuredHeight() - _itemCircleWidth - _selectedLineWidth / 2;
                    _rect.right = _selectedLineWidth / 2 + (_itemWidth + _colSpaceWidth) * _selectedIndex;
                    _rect.bottom = getMeasuredHeight() - _selectedLineWidth / 2;
                    _rect.left += getPaddingLeft();
                    _rect.top -= getPaddingBottom();
                    _rect.right += getPaddingLeft();
                    _rect.bottom -= getPaddingBottom();
                    // In Android angles run clockwise from the positive x axis, so starting at 90
                    // (bottom) and sweeping -90 bends the line upward into the tab's left side.
                    _selLinePath.arcTo(_rect, 90F, -90F);
                }
                //选中项左上圆角
                _selLinePath.lineTo(_selectedLineWidth / 2 + getPaddingLeft() + (_itemWidth + _colSpaceWidth) * _selectedIndex, _selectedLineWidth / 2 + _itemCircleWidth + getPaddingTop());
                _rect.left = _selectedLineWidth / 2 + (_itemWidth + _colSpaceWidth) * _selectedIndex;
                _rect.top = _selectedLineWidth / 2;
                _rect.right = _selectedLineWidth / 2 + (_itemWidth + _colSpaceWidth) * _selectedIndex + _itemCircleWidth - _selectedLineWidth / 2;
                _rect.bottom = _itemCircleWidth - _selectedLineWidth / 2;
                _rect.left += getPaddingLeft();
                _rect.top += getPaddingTop();
                _rect.right += getPaddingLeft();
                _rect.bottom += getPaddingTop();
                // Starting at 180 (left) and sweeping 90 rounds the top-left corner onto the tab's
                // top edge.
                _selLinePath.arcTo(_rect, 180F, 90F);
                //选中项右上圆角
                _selLinePath.lineTo(_selectedLineWidth / 2 + getPaddingLeft() + (_itemWidth + _colSpaceWidth) * _selectedIndex + _itemWidth - _itemCircleWidth, _selectedLineWidth / 2 + getPaddingTop());
                _rect.left = _selectedLineWidth / 2 + (_itemWidth + _colSpaceWidth) * _selectedIndex + _itemWidth - _itemCircleWidth;
                _rect.top = _selectedLineWidth / 2;
                _rect.right = (_itemWidth + _colSpaceWidth) * _selectedIndex + _itemWidth - _selectedLineWidth / 2;
                _rect.bottom = _itemCircleWidth - _selectedLineWidth / 2;
                _rect.left += getPaddingLeft();
                _rect.top += getPaddingTop();
                _rect.right += getPaddingLeft();
                _rect.bottom += getPaddingTop();
                // Starting at 270 (top) and sweeping 90 rounds the top-right corner down onto the
                // tab's right side.
                _selLinePath.arcTo(_rect, 270F, 90F);
                //选中项右下圆角
                _selLinePath.lineTo(getPaddingLeft() + (_itemWidth + _colSpaceWidth) * _selectedIndex + _itemWidth-_selectedLineWidth/2, getMeasuredHeight() - _selectedLineWidth/2 - _itemCircleWidth - getPaddingBottom());
                _rect.left = (_itemWidth + _colSpaceWidth) * _selectedIndex + _itemWidth - _selectedLineWidth / 2;
                _rect.top = getMeasuredHeight() - _itemCircleWidth - _selectedLineWidth / 2;
                _rect.right = (_itemWidth + _colSpaceWidth) * _selectedIndex + _itemWidth + _itemCircleWidth - _selectedLineWidth / 2;
                _rect.bottom = getMeasuredHeight() - _selectedLineWidth / 2;
                _rect.left += getPaddingLeft();
                _rect.top -= getPaddingBottom();
                _rect.right += getPaddingLeft();
                _rect.bottom -= getPaddingBottom();
                // Starting at 180 and sweeping -90 turns the tab's right side outward onto the
                // baseline, mirroring the lower-left flare.
                _selLinePath.arcTo(_rect, 180F, -90F);
                //底线
                _selLinePath.lineTo(getMeasuredWidth() - _selectedLineWidth / 2 - getPaddingRight(), getMeasuredHeight() - _selectedLineWidth / 2 - getPaddingBottom());

                //设置边界内框路径
                _selBgLinePath.moveTo(getPaddingLeft(), getMeasuredHeight() - getPaddingBottom());
                //选中项左下圆角
                if (0 < _selectedIndex) {
                    _selBgLinePath.lineTo(getPaddingLeft() + (_itemWidth + _colSpaceWidth) * _selectedIndex - _itemCircleWidth, getMeasuredHeight() - getPaddingBottom());
                    _rect.left = (_itemWidth + _colSpaceWidth) * _selectedIndex - _itemCircleWidth;
                    _rect.top = getMeasuredHeight() - _itemCircleWidth;
                    _rect.right = (_itemWidth + _colSpaceWidth) * _selectedIndex;
                    _rect.bottom = getMeasuredHeight();
                    _rect.left += getPaddingLeft();
                    _rect.top -= getPaddingBottom();
                    _rect.right += getPaddingLeft();
                    _rect.bottom -= getPaddingBottom();
                    _selBgLinePath.arcTo(_rect, 90F, -90F);
                }
                //选中项左上圆角
                _selBgLinePath.lineTo(getPaddingLeft() + (_itemWidth + _colSpaceWidth) * _selectedIndex, _itemCircleWidth + getPaddingTop());
                _rect.left = _selectedLineWidth / 2 + (_itemWidth + _colSpaceWidth) * _selectedIndex;
                _rect.top = _selectedLineWidth / 2;
                _rect.right = _rect.left + _itemCircleWidth - _selectedLineWidth / 2;
                _rect.bottom = _itemCircleWidth - _selectedLineWidth / 2;
                _rect.left += getPaddingLeft();
                _rect.top += getPaddingTop();
                _rect.right += getPaddingLeft();
                _rect.bottom += getPaddingTop();
                _selBgLinePath.arcTo(_rect, 180F, 90F);
                //选中项右上圆角
                _selBgLinePath.lineTo(_selectedLineWidth / 2 + getPaddingLeft() + (_itemWidth + _colSpaceWidth) * _selectedIndex + _itemWidth - _itemCircleWidth, _selectedLineWidth / 2 + getPaddingTop());
                _rect.left = _selectedLineWidth / 2 + (_itemWidth + _colSpaceWidth) * _selectedIndex + _itemWidth - _itemCircleWidth;
                _rect.top = _selectedLineWidth / 2;
                _rect.right = (_itemWidth + _colSpaceWidth) * _selectedIndex + _itemWidth - _selectedLineWidth / 2;
                _rect.bottom = _itemCircleWidth - _selectedLineWidth / 2;
                _rect.left += getPaddingLeft();
                _rect.top += getPaddingTop();
                _rect.right += getPaddingLeft();
                _rect.bottom += getPaddingTop();
                _selBgLinePath.arcTo(_rect, 270F, 90F);
                //选中项右下圆角
                _selBgLinePath.lineTo(getPaddingLeft() + (_itemWidth + _colSpaceWidth) * _selectedIndex + _itemWidth, getMeasuredHeight() - _itemCircleWidth - getPaddingBottom());
                _rect.left = (_itemWidth + _colSpaceWidth) * _selectedIndex + _itemWidth;
                _rect.top = getMeasuredHeight() - _itemCircleWidth;
                _rect.right = (_itemWidth + _colSpaceWidth) * _selectedIndex + _itemWidth + _itemCircleWidth;
                _rect.bottom = getMeasuredHeight();
                _rect.left += getPaddingLeft();
                _rect.top -= getPaddingBottom();
                _rect.right += getPaddingLeft();
                _rect.bottom -= getPaddingBottom();
                _selBgLinePath.arcTo(_rect, 180F, -90F);
                //底线
                _selBgLinePath.lineTo(getMeasuredWidth() - getPaddingRight(), getMeasuredHeight() - getPaddingBottom());
            }
        }
        catch(Exception e) {}
    }
    /// <summary>设置数据项点击事件</summary>
    public void setOnLTabItemClickListener(OnLTabItemClickListener listener){
        // The listener is called only from setSelected, so it fires for programmatic selection as
        // well as taps.
        _itemclicklistener = listener;
    }
    /// <summary>设置选中项</summary>
    public void setSelected(int index)
    {
        try{
            // Only an upper bound is checked here; onTouchEvent never passes a negative index
            // because it filters on 0 <= index first.
            if(null != _list && index < _list.size()) {
                // Choosing the already-selected index does nothing and sends no notification.
                if (_selectedIndex != index) {
                    _selectedIndex = index;
                    // The redraw is requested before the listener runs, so a listener calling
                    // getSelectedIndex already sees the new value.
                    ReDraw();
                    if(null != _itemclicklistener)
                        _itemclicklistener.onLTabItemClick(this, index, _list.get(index));
                }
            }
        }
        catch(Exception e){}
    }
    /// <summary>添加项目</summary>
    public void addItem(String item)
    {
        try{
            // The list is created on first use; duplicates are kept, and adding does not request
            // layout, so ReDraw is needed to see the item once the view is shown.
            if(null == _list)
                _list = new ArrayList<String>();
            if(null != _list){
               _list.add(item);
            }
        }
        catch(Exception e){}
    }
    /// <summary>设置列间距</summary>
    public void setColSpaceWidth(int width){
        // Scaled and truncated to whole pixels, e.g. 3 at density 1.5 gives 4.
        _colSpaceWidth = (int)( width * _density);
    }
    /// <summary>设置行间距</summary>
    public void setRowSpaceWidth(int width){
        _rowSpaceWidth = (int)( width * _density);
    }
    /// <summary>设置顶部圆角大小</summary>
    public void setItemCircleWidth(int width){
        _itemCircleWidth = (int)( width * _density);
    }
    /// <summary>设置项目宽度</summary>
    public void setItemWidth(int width){
        // Updating the base width too makes initPaint restore the new value instead of the old
        // default when it refits items.
        _itemWidth = (int)( width * _density);
        _baseItemWidth = _itemWidth;
    }
    /// <summary>设置选中文字颜色</summary>
    public void setTextSelectedColor(int color){
        _textSelectedColor = color;
    }
    /// <summary>设置文字颜色</summary>
    public void setTextColor(int color){
        _textColor = color;
    }
    /// <summary>设置文字大小</summary>
    public void setTextSize(float size){
        // Kept as a float, so fractional pixel sizes survive, unlike the int spacing fields.
        _textSize = size * _density;
    }
    /// <summary>设置项目背景颜色</summary>
    public void setItemBackgroundColor(int color)
    {
        _itemBGColor = color;
    }
    /// <summary>设置项目边框颜色</summary>
    public void setItemBorderColor(int color)
    {
        _itemBorderColor = color;
    }
    /// <summary>设置项目边框宽度</summary>
    public void setItemBorderWidth(float width)
    {
        // Stored in pixels; onDraw applies it as the stroke width of the unselected boxes and
        // insets each box by half of it.
        _itemBorderWidth = width * _density;
    }
    /// <summary>设置项目边框透明度</summary>
    public void setItemBorderAlpha(int alpha)
    {
        _itemBorderAlpha = alpha;
    }
    /// <summary>设置选中背景颜色</summary>
    public void setSelectedBackgroundColor(int color)
    {
        _selectedBgColor = color;
    }
    /// <summary>设置选中边框颜色</summary>
    public void setSelectedLineColor(int color)
    {
        _selectedLineColor = color;
    }
    /// <summary>设置选中边框宽度</summary>
    public void setSelectedLineWidth(float width)
    {
        // Stored in pixels and used both as the outline stroke width and for the half-stroke
        // insets of the paths, so a change needs a layout pass to reshape them.
        _selectedLineWidth = width * _density;
    }
    /// <summary>设置选中边框透明度</summary>
    public void setSelectedLineAlpha(int alpha)
    {
        _selectedLineAlpha = alpha;
    }
    /// <summary>获取选中边框颜色</summary>
    public int getSelectedLineColor() {
        return _selectedLineColor;
    }
    /// <summary>获取选中边框宽度</summary>
    public float getSelectedLineWidth() {
        // Divides back by density so set and get round-trip in the caller's units: setting 2 at
        // density 3 stores 6 and returns 2.
        return _selectedLineWidth/_density;
    }
    /// <summary>获取选中边框透明度</summary>
    public int getSelectedLineAlpha() {
        return _selectedLineAlpha;
    }
    /// <summary>获取选中项索引</summary>
    public int getSelectedIndex(){
        // Returns the stored index; the overload taking coordinates is the hit test used by
        // touches.
        return _selectedIndex;
    }
    /// <summary>刷新</summary>
    public void ReDraw()
    {
        // The paths are rebuilt only in onMeasure, so a repaint alone would draw the old selection
        // shape; layout comes first, then the repaint.
        requestLayout();
        invalidate();
    }
    /// <summary>释放资源</summary>
    public void OnDestroy()
    {
        // After this, every null check in onDraw skips its block, so the view draws nothing, and
        // taps find no index; adding items again does not recreate the paints or paths.
        if(null != _list) {
            _list.clear();
            _list = null;
        }
        _selLinePaint = null;
        _buttonPaint = null;
        _buttonTextPaint = null;
        _selLinePath = null;
        _selBgLinePath = null;
        _rect = null;
        _itemclicklistener = null;
    }
    /// <summary>测量后重新计算路径</summary>
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The superclass sets the measured size first, and initPaint reads getMeasuredWidth and
        // getMeasuredHeight to fit items and place the paths.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initPaint();
    }
    /// <summary>Implement this to do your drawing.</summary>
    @Override
    protected void onDraw(Canvas canvas)
    {
        try{
            float textBaseY = 0;
            super.onDraw(canvas);
            //画边界线
            if(null != _selLinePaint && null != _selLinePath) {
                //画边框内背景
                if(null != _selBgLinePath) {
                    // The selected background is filled before the outline is stroked with the
                    // same paint, so the outline stays visible on top of it.
                    _selLinePaint.setAlpha(255);
                    _selLinePaint.setStrokeWidth(_selectedLineWidth);
                    _selLinePaint.setStyle(Paint.Style.FILL);
                    _selLinePaint.setColor(_selectedBgColor);
                    canvas.drawPath(_selBgLinePath, _selLinePaint);
                }
                //画选中框
                _selLinePaint.setAlpha(_selectedLineAlpha);
                _selLinePaint.setStrokeWidth(_selectedLineWidth);
                _selLinePaint.setStyle(Paint.Style.STROKE);
                _selLinePaint.setColor(_selectedLineColor);
                canvas.drawPath(_selLinePath, _selLinePaint);
            }
          //画项目
            if(null != _buttonPaint && null != _buttonTextPaint && null != _rect) {
                _buttonPaint.setStrokeWidth(_itemBorderWidth);
                _buttonTextPaint.setColor(_itemBorderColor);
                _buttonTextPaint.setTextSize(_textSize);
                for(int i=0; i<_list.size(); i++) {
                    // The selected tab gets no box of its own; its shape comes from the two paths,
                    // and only its text color differs.
                    if(i != _selectedIndex){
                        _rect.left = _itemBorderWidth / 2 + (_itemWidth + _colSpaceWidth) * i;
                        _rect.top = _itemBorderWidth / 2;
                        _rect.right = _rect.left + _itemWidth - _itemBorderWidth / 2;
                        _rect.bottom = getHeight() - _itemBorderWidth / 2 - _selectedLineWidth - _rowSpaceWidth;
                        _rect.left += getPaddingLeft();
                        _rect.top += getPaddingTop();
                        _rect.right += getPaddingLeft();
                        _rect.bottom -= getPaddingBottom();
                        //项目背景
                        _buttonPaint.setAlpha(255);
                        _buttonPaint.setColor(_itemBGColor);
                        _buttonPaint.setStyle(Paint.Style.FILL);
                        // Corner radius is half of _itemCircleWidth, so unselected boxes have
                        // softer corners than the selected tab's outline.
                        canvas.drawRoundRect(_rect, _itemCircleWidth/2, _itemCircleWidth/2, _buttonPaint);
                        //项目边框
                        _buttonPaint.setAlpha(_itemBorderAlpha);
                        _buttonPaint.setColor(_itemBorderColor);
                        _buttonPaint.setStyle(Paint.Style.STROKE);
                        canvas.drawRoundRect(_rect, _itemCircleWidth/2, _itemCircleWidth/2, _buttonPaint);
                        //项目文字颜色
                        _buttonTextPaint.setColor(_textColor);
                    }
                    else {
                        _buttonTextPaint.setColor(_textSelectedColor);
                    }
                    Paint.FontMetrics fontm = _buttonTextPaint.getFontMetrics();
                    if (null != fontm) {
                        // Centers the text's full font height in the content area above the row
                        // spacing; with height 40, no padding, spacing 2, top -10 and bottom 3,
                        // the baseline is 40 - 2 - (38 - 13) / 2 - 3 = 22.5.
                        textBaseY = getHeight() - getPaddingBottom() - _rowSpaceWidth - ((getHeight() - getPaddingBottom() - getPaddingTop() - _rowSpaceWidth) - (fontm.bottom - fontm.top)) / 2 - fontm.bottom;
                    }
                    // With centered alignment this x is the middle of tab i, using the same pitch
                    // as the hit test so text and tap areas line up.
                    canvas.drawText(_list.get(i), getPaddingLeft() + (_itemWidth + _colSpaceWidth) * i + _itemWidth / 2, textBaseY, _buttonTextPaint);
                }
            }
        }
        catch(Exception e) {}
    }
    /// <summary>Implement this method to handle touch screen motion events.</summary>
    @Override
    public boolean onTouchEvent(MotionEvent e)
    {
        try{
            if (null != e){
                // Action 0 is MotionEvent.ACTION_DOWN; its position is kept so the matching up
                // event can tell a tap from a drag.
                if (0 == e.getAction()) {
                    _mouseX = e.getX();
                    _mouseY = e.getY();
                }
                // Action 1 is MotionEvent.ACTION_UP, where the selection is decided.
                if (1 == e.getAction()) {
                    // Both axes must move under 10 pixels; down at (50, 20) and up at (58, 25)
                    // selects, but up at (61, 20) does not.
                    if ((10f > Math.abs(e.getX() - _mouseX)) && (10f > Math.abs(e.getY() - _mouseY))) {
                        int index = getSelectedIndex(e.getX(), e.getY());
                        if (0 <= index)
                            setSelected(index);
                    }
                }
            }
        }
        catch (Exception _e) { }
        // Returning true for every event, including down, keeps the later up event coming to this
        // view, and it also consumes drags.
        return true;
    }
	/// <summary>定义数据项点接口</summary>
    public interface OnLTabItemClickListener
    {
    	/**
    	 * Receives the view, the new index and that item's label, after the redraw has been
    	 * requested.
    	 */
    	void onLTabItemClick(View view, int position, String item);
    }
}
