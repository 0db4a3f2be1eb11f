/*
 * Builds a history row entirely in code: a horizontal header with three stacked text lines beside
 * a state icon, and below it a vertical area that starts hidden. Every constructor runs initView,
 * which creates the children and keeps them in fields. The getters hand those fields out so a
 * caller can fill the texts and show or hide the area. Nothing here fills text or toggles the area
 * itself.
 */
package com.quarador.android.workflow.historytable;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.R;

public class HistoryItemView extends LinearLayout {

    /**
     * A null context skips the body of initView, leaving every child field and every getter result
     * null.
     */
    private Context context = null;

    private TextView stepName = null;
    private TextView operatorName = null;
    private TextView operationTime = null;
    private TextView tableState = null;

    private LinearLayout tableLayout = null;

    @SuppressWarnings("unused")
    public HistoryItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    @SuppressWarnings("unused")
    public HistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    @SuppressWarnings("unused")
    public HistoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public TextView getStepName() {
        return stepName;
    }

    public TextView getOperatorName() {
        return operatorName;
    }

    public TextView getOperationTime() {
        return operationTime;
    }

    public TextView getTableState() {
        return tableState;
    }

    public LinearLayout getTableLayout() {
        return tableLayout;
    }

    private void initView() {
        if (this.context != null) {
            this.setOrientation(LinearLayout.VERTICAL);
            this
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            this.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout bodyLayout = new LinearLayout(this.context);
            bodyLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Padding is in pixels, 5 on each side.
            bodyLayout.setPadding(5,5,5,5);
            this.addView(bodyLayout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout titleLayout = new LinearLayout(this.context);
            titleLayout.setOrientation(LinearLayout.VERTICAL);
            // Weight 1 makes the text column take the width left over after the wrap-content state
            // icon.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            bodyLayout.addView(titleLayout, lp);

            stepName = new TextView(this.context);
            // Without a unit, setTextSize uses scaled pixels, so this is 16 sp.
            stepName.setTextSize(16);
            stepName.setTextColor(Color.parseColor("#0057ae"));
            stepName.setGravity(Gravity.CENTER_VERTICAL);
            titleLayout.addView(stepName, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            operatorName = new TextView(this.context);
            operatorName.setTextSize(16);
            operatorName.setTextColor(Color.parseColor("#0057ae"));
            operatorName.setGravity(Gravity.CENTER_VERTICAL);
            titleLayout.addView(operatorName, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            operationTime = new TextView(this.context);
            operationTime.setTextSize(16);
            operationTime.setTextColor(Color.parseColor("#0057ae"));
            operationTime.setGravity(Gravity.CENTER_VERTICAL);
            titleLayout.addView(operationTime, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            tableState = new TextView(this.context);
            // Starting drawable for the header icon; a caller can change it through getTableState.
            tableState.setBackgroundResource(R.drawable.lwflowtablephone_history_item_unfold);
            bodyLayout.addView(tableState, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            tableLayout = new LinearLayout(this.context);
            tableLayout.setOrientation(LinearLayout.VERTICAL);
            // Starts hidden and takes no space until a caller makes it visible.
            tableLayout.setVisibility(GONE);
            // The width-and-height overload of addView gives the area full width below the header.
            this.addView(tableLayout, LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

}
