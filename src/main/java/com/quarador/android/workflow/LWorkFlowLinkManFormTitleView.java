/*
 * Builds the form's title bar: a row 50dp high with a fixed background colour, a title centred
 * across its full width, a back arrow button on the left and an empty horizontal container on the
 * right for callers to fill. A click on the back button reaches the one registered listener, which
 * receives this title view, not the button.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;
import com.quarador.android.widget.charts.LAngleView;

public class LWorkFlowLinkManFormTitleView extends LinearLayout implements View.OnClickListener {

    private Context _context = null;
    /**
     * Scale from dp to pixels, read once in init; every size below is multiplied by it.
     */
    private float _density = 1.0f;
    private LinearLayout _leftbody = null;
    private LinearLayout _centerbody = null;
    private LinearLayout _rightbody = null;
    private TextView _title = null;
    private LinearLayout _backbtn = null;
    private final int _height = 40;
    private OnFormTitleViewBackClickListener _backClickListener = null;

    public interface OnFormTitleViewBackClickListener {
        void onFormTitleViewBackClick(View view);
    }

    public LWorkFlowLinkManFormTitleView(Context context) {
        super(context);
        this._context = context;
        // Builds the children at once, so the getters and setTitle work right after construction.
        init();
    }

    public void setOnFormTitleViewBackClickListener(OnFormTitleViewBackClickListener listener) {
        this._backClickListener = listener;
    }

    /**
     * Does nothing if init failed before the button was created.
     */
    public void setBackBtnVisibility(int visibility) {
        if (this._backbtn != null) {
            this._backbtn.setVisibility(visibility);
        }
    }

    public void setTitle(String text) {
        if (this._title != null) {
            this._title.setText(text);
        }
    }

    private void init() {
        try {
            this._density = FrameworkManager.getInstance().getDensity();
            setBackgroundColor(Color.parseColor("#239ff4"));
            RelativeLayout title = new RelativeLayout(this._context);
            if (title != null) {
                title.setGravity(16);
                this._centerbody = new LinearLayout(this._context);
                if (this._centerbody != null) {
                    this._centerbody.setGravity(17);
                    this._title = new TextView(this._context);
                    if (this._title != null) {
                        this._title.setTextSize(UIManager.getInstance().FontSize16);
                        this._title.setTextColor(-1);
                        this._centerbody.addView(this._title, new LinearLayout.LayoutParams(-2, -2));
                    }
                    // The centre body fills the whole bar, so the title stays centred whatever the
                    // side bodies hold. The side bodies are added later, so they draw above it.
                    title.addView(this._centerbody, new LinearLayout.LayoutParams(-1, -1));
                }
                this._leftbody = new LinearLayout(this._context);
                if (this._leftbody != null) {
                    RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(-2, -1);
                    if (rparams != null) {
                        // Rule 9 is ALIGN_PARENT_LEFT.
                        rparams.addRule(9);
                        this._leftbody.setLayoutParams(rparams);
                    }
                    this._backbtn = new LinearLayout(this._context);
                    if (this._backbtn != null) {
                        this._backbtn.setGravity(17);
                        LAngleView backicon = new LAngleView(this._context);
                        if (backicon != null) {
                            backicon.setStrokeWidth(1.2f);
                            backicon.setColor(-1);
                            // The arrow is 10x20dp inside a 40dp-wide button; at density 3 that is
                            // 30x60px in a 120px-wide button.
                            this._backbtn.addView(backicon, new LinearLayout.LayoutParams((int) (10.0f * this._density), (int) (20.0f * this._density)));
                        }
                        this._leftbody.addView(this._backbtn, new LinearLayout.LayoutParams((int) (40.0f * this._density), -1));
                    }
                    title.addView(this._leftbody);
                }
                this._rightbody = new LinearLayout(this._context);
                if (this._rightbody != null) {
                    RelativeLayout.LayoutParams rparams2 = new RelativeLayout.LayoutParams(-2, -1);
                    if (rparams2 != null) {
                        // Rule 11 is ALIGN_PARENT_RIGHT; a 5dp right padding keeps its content off
                        // the edge.
                        rparams2.addRule(11);
                        this._rightbody.setLayoutParams(rparams2);
                    }
                    this._rightbody.setOrientation(0);
                    this._rightbody.setGravity(16);
                    this._rightbody.setPadding(0, 0, (int) (5.0f * this._density), 0);
                    title.addView(this._rightbody);
                }
                // At density 2 the bar is 100px high.
                addView(title, new LinearLayout.LayoutParams(-1, (int) (50.0f * this._density)));
            }
            regEvent(true);
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * b true attaches this view as the back button's click listener; b false detaches it.
     */
    private void regEvent(boolean b) {
        LWorkFlowLinkManFormTitleView clickListener = null;
        try {
            if (this._backbtn != null) {
                LinearLayout backbtn = this._backbtn;
                if (b) {
                    clickListener = this;
                }
                backbtn.setOnClickListener(clickListener);
            }
        } catch (Exception e) {
        }
    }

    public LinearLayout getLeftBody() {
        return this._leftbody;
    }

    public LinearLayout getCenterBody() {
        return this._centerbody;
    }

    /**
     * Returns null if init threw before the right body was created.
     */
    public LinearLayout getRigthBody() {
        return this._rightbody;
    }

    /**
     * Detaches the click listener before clearing _backbtn, because regEvent needs the button to
     * still be set. The centre body and the registered listener are not cleared.
     */
    public void OnDestroy() {
        regEvent(false);
        this._title = null;
        this._backbtn = null;
        this._rightbody = null;
        this._leftbody = null;
    }

    @Override
    public void onClick(View v) {
        try {
            if (v != null && v == this._backbtn && this._backClickListener != null) {
                this._backClickListener.onFormTitleViewBackClick(this);
            }
        } catch (Exception e) {
        } finally {
        }
    }
}
