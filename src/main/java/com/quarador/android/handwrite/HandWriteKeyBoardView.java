/*
 * A handwriting keyboard panel: it inflates a layout holding a gesture overlay plus punctuation
 * and editing keys, and turns each finished stroke into a bitmap for a registered
 * OnHandWriteListener. init() must run before the panel is shown, because it builds the view tree,
 * applies the current stroke color and width to the overlay, and then wires every key and the
 * overlay back to this object. Key taps and completed gestures become listener calls; the panel
 * itself keeps no text. OnDestroy() detaches the click listeners and drops the view references,
 * and the form's placement comes from getFormParameter().
 */
package com.quarador.android.handwrite;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.quarador.android.FormParameter;
import com.quarador.android.FrameworkManager;
import com.quarador.android.LFView;
import com.quarador.android.R;
import com.quarador.android.util.Util;
import com.quarador.android.widget.LLinearLayoutView;
import com.quarador.android.widget.LTextViewBg;

import java.util.ArrayList;
import java.util.List;

public class HandWriteKeyBoardView extends LFView implements View.OnClickListener, Handler.Callback, GestureOverlayView.OnGesturePerformedListener, GestureOverlayView.OnGestureListener{

    private	Context										context				;
    private	GestureOverlayView							gestureOverlayView	;
    private LinearLayout								view				;
    private LLinearLayoutView							closeLayout			= null;
    private LTextViewBg									delBtn				;
    private LTextViewBg									blankBtn			;
    private LTextViewBg									delAllBtn			;
    private LTextViewBg									returnBtn			;
    private LTextViewBg									questionMarkBtn		;
    private LTextViewBg									exclamatoryMarkBtn	;
    private LTextViewBg									periodMarkBtn		;
    private LTextViewBg									douMarkBtn			;

    private List<ImgBean>								imgBeans			;

    /**
     * Stroke width of the live ink on the overlay; the constructor converts the default 5 with
     * Util.dip2px, while setPaintWidth stores its argument unconverted.
     */
    private float										paintWidth			= 5f;
    private int											paintColor			= Color.parseColor("#FF000000");
    /**
     * Padding passed to Gesture.toBitmap; the constructor scales the default 2 by density squared,
     * so at density 2 it becomes 2 * 2 * 2 = 8 and at density 3 it becomes 18.
     */
    private int											inset				= 2;
    /**
     * Passed as both width and height to toBitmap, so every gesture bitmap is square; it is read
     * on each gesture, so a change applies from the next stroke.
     */
    private int    										wordWidth			= 0;
    private int    										wordColor			= Color.parseColor("#FF000000");

    /**
     * Receiver of all key and gesture events; when it is null, taps and strokes are ignored,
     * except that closing still calls closeForm.
     */
    private OnHandWriteListener 						onHandWriteListener	= null;

    public HandWriteKeyBoardView(Context c) {
        super(c);
        context				= c;
        this.inset			= (int) (inset * FrameworkManager.getInstance().getDensity() * FrameworkManager.getInstance().getDensity());
        this.paintWidth		= Util.dip2px(c, paintWidth);
    }

    /**
     * 设置画笔图像的颜色
     * @param wordColor
     */
    public void setWordColor(int wordColor) {
        // Read in onGesturePerformed, so a new color applies to the next stroke without running
        // init again.
        this.wordColor = wordColor;
    }

    /**
     * 设置画笔图像的大小
     * @param wordWidth
     */
    public void setWordWidth(int wordWidth) {
        this.wordWidth = wordWidth;
    }

    /**
     * 设置画笔的宽度
     * @param paintWidth
     */
    public void setPaintWidth(float paintWidth) {
        // Copied to the overlay only inside initView, so it must be set before init() to show; the
        // value is used as given, not converted.
        this.paintWidth = paintWidth;
    }

    /**
     * 设置画笔的颜色
     * @param paintColor
     */
    public void setPaintColor(int paintColor) {
        // Like the stroke width, applied to the overlay only when init() builds the view.
        this.paintColor = paintColor;
    }

    public void setOnHandWriteListener(OnHandWriteListener onHandWriteListener) {
        this.onHandWriteListener = onHandWriteListener;
    }

    @Override
    public void init() {
        // Created only once, so a repeated init keeps the existing list.
        if(imgBeans == null){
            imgBeans	= new ArrayList<ImgBean>();
        }
        // initView must come first: regEvent attaches listeners to the views it has just looked
        // up, and skips any that are null.
        initView();
        regEvent(true);
    }

    private void initView() {
        if(context != null){
            // Inflated again on every call, and the overlay is looked up in the new layout, so a
            // second init sets up the overlay that is shown.
            view = (LinearLayout) View.inflate(context, R.layout.handwrite_phone_main, null);
            if(view != null){
                gestureOverlayView = (GestureOverlayView) view.findViewById(R.id.handwrite_gestureOverlayView);

                if(gestureOverlayView != null){
                    gestureOverlayView.setGestureColor(paintColor);
                    gestureOverlayView.setGestureStrokeWidth(paintWidth);
                }

                // The same converted 5-dp value is passed to every key background below.
                int r = Util.dip2px(context, 5);
                // Punctuation keys use the lighter color and the editing keys the grey one.
                int markBtnBg = Color.parseColor("#F4F4F6");
                int btnBg = Color.parseColor("#C3C6CA");

                // Each lookup is used without a null check, so the layout must contain every one
                // of these ids.
                questionMarkBtn		= (LTextViewBg)view.findViewById(R.id.handwrite_question_mark_btn);	//问号
                questionMarkBtn.setBackgroundColor(markBtnBg, markBtnBg, markBtnBg, markBtnBg, markBtnBg,
                        r, 0, markBtnBg);

                exclamatoryMarkBtn	= (LTextViewBg)view.findViewById(R.id.handwrite_exclamatory_mark_btn);//感叹号
                exclamatoryMarkBtn.setBackgroundColor(markBtnBg, markBtnBg, markBtnBg, markBtnBg, markBtnBg,
                        r, 0, markBtnBg);

                periodMarkBtn		= (LTextViewBg)view.findViewById(R.id.handwrite_period_mark_btn);	//句号
                periodMarkBtn.setBackgroundColor(markBtnBg, markBtnBg, markBtnBg, markBtnBg, markBtnBg,
                        r, 0, markBtnBg);

                douMarkBtn			= (LTextViewBg)view.findViewById(R.id.handwrite_dou_mark_btn);		//逗号
                douMarkBtn.setBackgroundColor(markBtnBg, markBtnBg, markBtnBg, markBtnBg, markBtnBg,
                        r, 0, markBtnBg);

                delBtn				= (LTextViewBg)view.findViewById(R.id.handwrite_delete_button);
                delBtn.setBackgroundColor(btnBg, btnBg, btnBg, btnBg, btnBg,
                        r, 0, btnBg);

                closeLayout			= (LLinearLayoutView)view.findViewById(R.id.handwrite_close_btn_layout);
                // The close layout is the one control key whose last color argument is the lighter
                // mark color rather than the grey.
                closeLayout.setBackgroundColor(btnBg, btnBg, btnBg, btnBg, btnBg,
                        r, 0, markBtnBg);

                delAllBtn			= (LTextViewBg)view.findViewById(R.id.handwrite_delete_all_btn);
                delAllBtn.setBackgroundColor(btnBg, btnBg, btnBg, btnBg, btnBg,
                        r, 0, btnBg);

                blankBtn			= (LTextViewBg)view.findViewById(R.id.handwrite_space_btn);
                blankBtn.setBackgroundColor(btnBg, btnBg, btnBg, btnBg, btnBg,
                        r, 0, btnBg);

                returnBtn			= (LTextViewBg)view.findViewById(R.id.handwrite_return_btn);
                returnBtn.setBackgroundColor(btnBg, btnBg, btnBg, btnBg, btnBg,
                        r, 0, btnBg);

            }
        }
    }

    /**
     * true attaches this object as click listener to every key and as gesture listener to the
     * overlay; false clears only the click listeners. Every field is null-checked, so fields not
     * yet looked up, or already dropped, are skipped.
     */
    private void regEvent(boolean b){
        if(b){
            if(delBtn != null){
                this.delBtn.setOnClickListener(this);
            }
            if(closeLayout != null){
                this.closeLayout.setOnClickListener(this);
            }
            if(delAllBtn != null){
                this.delAllBtn.setOnClickListener(this);
            }
            if(blankBtn != null){
                this.blankBtn.setOnClickListener(this);
            }
            if(returnBtn != null){
                this.returnBtn.setOnClickListener(this);
            }
            if(questionMarkBtn != null){
                this.questionMarkBtn.setOnClickListener(this);
            }
            if(exclamatoryMarkBtn != null){
                this.exclamatoryMarkBtn.setOnClickListener(this);
            }
            if(periodMarkBtn != null){
                this.periodMarkBtn.setOnClickListener(this);
            }
            if(douMarkBtn != null){
                this.douMarkBtn.setOnClickListener(this);
            }
            if(gestureOverlayView != null){
                // Gesture listeners are added only here; the unregister branch does not remove
                // them.
                this.gestureOverlayView.addOnGesturePerformedListener(this);
                this.gestureOverlayView.addOnGestureListener(this);
            }
        }else{
            if(delBtn != null){
                this.delBtn.setOnClickListener(null);
            }
            if(closeLayout != null){
                this.closeLayout.setOnClickListener(null);
            }
            if(delAllBtn != null){
                this.delAllBtn.setOnClickListener(null);
            }
            if(blankBtn != null){
                this.blankBtn.setOnClickListener(null);
            }
            if(returnBtn != null){
                this.returnBtn.setOnClickListener(null);
            }
            if(questionMarkBtn != null){
                this.questionMarkBtn.setOnClickListener(null);
            }
            if(exclamatoryMarkBtn != null){
                this.exclamatoryMarkBtn.setOnClickListener(null);
            }
            if(periodMarkBtn != null){
                this.periodMarkBtn.setOnClickListener(null);
            }
            if(douMarkBtn != null){
                this.douMarkBtn.setOnClickListener(null);
            }
        }
    }

    /**
     * 关闭小键盘
     */
    public void closeHandBoard(){
        // Same sequence as the close key: the listener hears onClose before closeForm runs.
        if(onHandWriteListener != null){
            onHandWriteListener.onClose();
        }
        closeForm();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The five symbol keys share onClickSymbol with codes 1 to 5 in the
        // order below, space being 5; delete, delete all, close and new line have their own
        // callbacks, and an id not listed is ignored.
        if(v.getId() == R.id.handwrite_delete_button){		//删除
            if(onHandWriteListener != null){
                onHandWriteListener.onDelete();
            }
        }
        else if(v.getId() == R.id.handwrite_close_btn_layout){ //关闭
            if(onHandWriteListener != null){
                onHandWriteListener.onClose();
            }
            closeForm();
        }
        else if(v.getId() == R.id.handwrite_delete_all_btn){ //删除所有
            if(onHandWriteListener != null){
                onHandWriteListener.onDeleteAll();
            }
        }
        else if(v.getId() == R.id.handwrite_question_mark_btn){ // ? 问号
            if(onHandWriteListener != null){
                onHandWriteListener.onClickSymbol(1);
            }
        }
        else if(v.getId() == R.id.handwrite_exclamatory_mark_btn){ // ! 感叹号
            if(onHandWriteListener != null){
                onHandWriteListener.onClickSymbol(2);
            }
        }
        else if(v.getId() == R.id.handwrite_period_mark_btn){ // 。句号
            if(onHandWriteListener != null){
                onHandWriteListener.onClickSymbol(3);
            }
        }
        else if(v.getId() == R.id.handwrite_dou_mark_btn){ // 逗号
            if(onHandWriteListener != null){
                onHandWriteListener.onClickSymbol(4);
            }
        }
        else if(v.getId() == R.id.handwrite_space_btn){ // 空格
            if(onHandWriteListener != null){
                onHandWriteListener.onClickSymbol(5);
            }
        }
        else if(v.getId() == R.id.handwrite_return_btn){ // 换行
            if(onHandWriteListener != null){
                onHandWriteListener.onNewLine();
            }
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // No message type is handled; returning false lets a Handler fall back to its own
        // handleMessage.
        switch (message.what) {
            default: return false;
        }
    }

    @Override
    public void OnDestroy() {
        // Must run before the fields are nulled: regEvent skips null fields, so clearing them
        // first would leave the click listeners attached.
        this.regEvent(false);
        this.context		= null;
        this.gestureOverlayView	= null;
        this.view			= null;
        this.imgBeans		= null;
        this.closeLayout	= null;
        this.delBtn			= null;
        this.blankBtn		= null;
        this.delAllBtn		= null;
        this.returnBtn		= null;
        this.questionMarkBtn=null;
        this.exclamatoryMarkBtn=null;
        this.periodMarkBtn	=null;
        this.douMarkBtn		= null;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void refreshByTime() {

    }

    /**
     * The stroke-progress callbacks are required by OnGestureListener but do nothing; only
     * onGesturePerformed produces output.
     */
    @Override
    public void onGesture(GestureOverlayView overlay, MotionEvent event) {

    }

    @Override
    public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {

    }

    @Override
    public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {

    }

    @Override
    public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {

    }

    @Override
    public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
        // The whole gesture is drawn into one square bitmap of side wordWidth, padded by inset, in
        // wordColor.
        Bitmap newbmp = gesture.toBitmap(wordWidth, wordWidth, inset, wordColor);
        // With no listener set, the bitmap is built and then dropped.
        if (newbmp != null) {
            ImgBean imgBean = new ImgBean();
            imgBean.setBitmap(newbmp);
            if(onHandWriteListener != null){
                onHandWriteListener.onAddBitmapClick(imgBean);
            }
        }
    }

    @Override
    public FormParameter getFormParameter() {
        FormParameter fp	= new FormParameter();
        fp.setShowtitle(false);
        fp.setWidth(-1);
        // Top is the window height divided by density, less 265; with a height of 1920 and density
        // 3 that is 640 - 265 = 375. Width is -1 and no title bar is shown.
        fp.setTop((int)(FrameworkManager.getInstance().getWinheight()/ getDensity())-265);
        return fp;
    }

    @Override
    public View getView() {
        // Null until init() has run, and again after OnDestroy().
        return view;
    }
}
