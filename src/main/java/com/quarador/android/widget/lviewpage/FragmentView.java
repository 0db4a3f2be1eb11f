/*
 * Turns the LFView callbacks into empty defaults, so subclasses supply only a fragment-style
 * lifecycle: onCreate, onCreateView, onStart, onStop, onDestroyView and onDestroy. It asks for a
 * full-size form without a title.
 */
package com.quarador.android.widget.lviewpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quarador.android.FormParameter;
import com.quarador.android.LFView;

public abstract class FragmentView extends LFView {

    public FragmentView(Context context) {
        super(context);
    }

    @Override
    public void init() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void OnDestroy() {

    }

    @Override
    public View getView() {
        // Returns null; the only method here that produces a view is the abstract onCreateView.
        return null;
    }

    /**
     * Passes the level straight to LFView's setFormLevel.
     */
    public void setLevel(int level) {
        super.setFormLevel(level);
    }

    @Override
    public FormParameter getFormParameter() {
        // Builds a new parameter object on each call, with no title bar and MATCH_PARENT for both
        // width and height.
        FormParameter formParameter = new FormParameter();
        formParameter.setShowtitle(false);
        formParameter.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        formParameter.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        return formParameter;
    }

    @Override
    public void refreshByTime() {

    }

    // 生命周期方法
    public abstract void onCreate();

    // 获取fragmentView
    public abstract View onCreateView(Context context);

    // 生命周期方法
    public abstract void onDestroyView();

    // 生命周期方法
    public abstract void onStart();

    // 生命周期方法
    public abstract void onStop();

    // 生命周期方法
    public abstract void onDestroy();
}
