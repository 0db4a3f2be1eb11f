/*
 * Implements one list row as a checkbox beside a text view. A click on the row toggles the box,
 * and isChecked then reports the new state, which the list reads right after calling onItemClick.
 * setChecked and setText set the box and the text from outside.
 */
package com.quarador.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.UIManager;

public class LSortListViewCheckBoxView extends LSortListBaseView {

    private Context _context = null;
    private CheckBox _checkBox = null;
    private TextView _bodyView = null;

    public LSortListViewCheckBoxView(Context context) {
        super(context);
        this._context = context;
        this.init();
    }

    /** 设置条目的钩状态 **/
    public void setChecked(boolean ischeck) {
        if(null != this._checkBox) {
            this._checkBox.setChecked(ischeck);
        }
    }

    /** 设置文本 **/
    public void setText(String text) {
        if(null != this._bodyView) {
            this._bodyView.setText(text);
        }
    }

    /** 初始化界面 **/
    private void init() {
        try {
           this._checkBox = new CheckBox(this._context);
           if(null != this._checkBox) {
               // The box takes no clicks or focus, so touches reach the list row and its item
               // click fires; the toggle happens in onItemClick instead.
               this._checkBox.setClickable(false);
               this._checkBox.setFocusable(false);
               this._checkBox.setFocusableInTouchMode(false);
               // Drawn at 70% of its normal size.
               this._checkBox.setScaleX(0.7f);
               this._checkBox.setScaleY(0.7f);
               this.addView(this._checkBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
           }
           this._bodyView = new TextView(this._context);
           if(null != this._bodyView) {
               this._bodyView.setText("");
               this._bodyView.setTextColor(Color.parseColor("#336598"));
               this._bodyView.setTextSize(UIManager.getInstance().FontSize16);
               // 5 px left gap, not scaled by density.
               this._bodyView.setPadding(5, 0, 0, 0);
               this.addView(this._bodyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
           }
        } catch(Exception e) {

        }
    }

    /** 条目点击 **/
    @Override
    public void onItemClick(View listView, View itemView, Object data) {
        try {
            if(null != this._checkBox) {
                // Flips the box; the list and data arguments are not used.
                this._checkBox.toggle();
            }
        } catch(Exception e) {

        }
    }

    /** 当前条目的钩状态 **/
    @Override
    public boolean isChecked() {
        // Reports false when the box was never created.
        return null != this._checkBox ? this._checkBox.isChecked() : false;
    }

}
