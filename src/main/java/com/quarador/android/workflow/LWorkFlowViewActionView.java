/*
 * Hosts the form belonging to one workflow action inside a full-screen view. The header holds a
 * back button (id 1), a centered title and a confirm button (id 3), and below it sits a body
 * layout (id 2). On refresh, the class named by the action's module path is loaded by reflection
 * and built with a Context. It receives the running data and action, gets init and refresh, and
 * its view is placed in the body. Confirm closes the form only when the loaded form reports no
 * error; otherwise the error is shown as a toast. The expected order is setData, init, then
 * refresh, since initData finds the body by id and needs the action.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Mobile.Object.WMBAction;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.android.FormParameter;
import com.quarador.android.LFView;
import com.quarador.android.R;
import com.quarador.android.UIManager;
import com.quarador.android.widget.LContainerView;
import com.quarador.android.widget.LPopButtonGroupView;

import java.lang.reflect.Constructor;

public class LWorkFlowViewActionView extends LFView implements LPopButtonGroupView.OnLPopButtonGroupViewClickListener {

    private Context _context = null;
    private LContainerView _view = null;
    /**
     * The loaded action form, set by initData; null until a refresh succeeds. getError and getData
     * delegate to it, and OnDestroy destroys it.
     */
    private ILWorkFlowTable _iaf = null;
    private WMBRunningData _data = null;
    private WMBAction _action = null;

    public LWorkFlowViewActionView(Context context) {
        super(context);
        this._context = context;
    }

    public String getError() {
        // With no form loaded this gives null, which validateData treats as valid.
        return this._iaf != null ? this._iaf.getError() : null;
    }

    public EntityBean getData() {
        return this._iaf != null ? this._iaf.getData() : null;
    }

    public void setData(WMBRunningData data, WMBAction action) {
        this._data = data;
        this._action = action;
    }

    private boolean validateData() {
        // A null or empty error counts as valid. Any other text is shown as a short toast and the
        // form stays open.
        boolean ret = false;
        try {
            String error = getError();
            if (error == null || "".equals(error)) {
                ret = true;
            } else {
                Toast.makeText(this._context, error, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        } finally {
        }
        return ret;
    }

    @Override
    public void OnDestroy() {
        this._data = null;
        this._action = null;
        // Destroys the inner form before releasing it so it can free its own views and data.
        if (this._iaf != null) {
            this._iaf.OnDestroy();
            this._iaf = null;
        }
        this._view = null;
        this._context = null;
        super.OnDestroy();
    }

    @Override
    public void init() {
        try {
            // Falls back to the view's own context when the field is null.
            if (this._context == null) {
                this._context = getContext();
            }
            // The null check on _view makes init build the layout only once.
            if (this._context != null && this._view == null) {
                this._view = new LContainerView(this._context);
                if (this._view != null) {
                    {
                        LinearLayout title = this._view.getTitleLayout();
                        if (title != null) {
                            title.setBackgroundResource(R.drawable.lcontainerview_title_bg_rightangle);
                            title.setGravity(Gravity.CENTER_VERTICAL);
                            // Sizes are given in density-independent units and scaled, e.g. at
                            // density 2.0 the padding is 20, 10, 20 and 4 pixels and the header is
                            // 90 pixels high.
                            title.setPadding((int) (10 * getDensity()), (int) (5 * getDensity()), (int) (10 * getDensity()), (int) (2 * getDensity()));
                            title.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (45 * getDensity())));
                            {
                                LPopButtonGroupView ok = new LPopButtonGroupView(this._context);
                                if (ok != null) {
                                    // Id 1 is how regEvent and onLPopButtonGroupViewClick find the
                                    // back button.
                                    ok.setId(1);
                                    ok.addButtonView(1, "返  回");
                                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) (80 * getDensity()), ViewGroup.LayoutParams.WRAP_CONTENT);
                                    title.addView(ok, params);
                                }
                            }
                            {
                                TextView textView = new TextView(this._context);
                                if (textView != null) {
                                    // Width 0 with weight 1 makes the title fill the space left
                                    // between the two 80-unit buttons.
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    if (params != null) {
                                        params.weight = 1.0f;
                                        textView.setLayoutParams(params);
                                    }
                                    textView.setGravity(Gravity.CENTER);
                                    textView.setText("动作表单");
                                    textView.setTextColor(Color.parseColor("#2a2b2b"));
                                    textView.setTextSize(UIManager.getInstance().FontSize20);
                                    title.addView(textView);
                                }
                            }
                            {
                                LPopButtonGroupView button = new LPopButtonGroupView(this._context);
                                if (button != null) {
                                    // Id 3 marks the confirm button, which closes only after
                                    // validation.
                                    button.setId(3);
                                    button.addButtonView(3, "确  定");
                                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) (80 * getDensity()), ViewGroup.LayoutParams.WRAP_CONTENT);
                                    title.addView(button, params);
                                }
                            }
                        }
                    }
                    {
                        LinearLayout body = this._view.getBodyLayout();
                        if (body != null) {
                            // Id 2 lets initData find the body and replace its content.
                            body.setId(2);
                            body.setOrientation(LinearLayout.VERTICAL);
                        }
                    }
                    regEvent(true);
                }
            }
        } catch (Exception e) {
        } finally {
        }
    }

    private void regEvent(boolean enabled) {
        try {
            // If init has not built _view, this throws and the exception is swallowed, so no
            // listener is set.
            View view = this._view.findViewById(1);
            if (view != null) {
                if (view instanceof LPopButtonGroupView) {
                    ((LPopButtonGroupView) view).setOnLPopButtonGroupViewClickListener(enabled ? this : null);
                }
            }
            view = this._view.findViewById(3);
            if (view != null) {
                if (view instanceof LPopButtonGroupView) {
                    ((LPopButtonGroupView) view).setOnLPopButtonGroupViewClickListener(enabled ? this : null);
                }
            }
        } catch (Exception e) {
        } finally {
        }
    }

    private void initData() {
        try {
            if (this._context != null && (this._action != null && this._action.getModule() != null)) {
                // The module path must be a fully qualified class name of an ILWorkFlowTable with
                // a public constructor taking a Context; otherwise the exception is swallowed and
                // no form is shown.
                String className = this._action.getModule().getModulePath();
                if (className != null && !"".equals(className)) {
                    if (this._view != null) {
                        View view = this._view.findViewById(2);
                        if (view != null) {
                            if (view instanceof LinearLayout) {
                                LinearLayout body = (LinearLayout) view;
                                if (body != null) {
                                    // Clears the previous form's view so repeated refreshes do not
                                    // stack forms; it runs before loading, so a failed load leaves
                                    // the body empty.
                                    body.removeAllViews();
                                    Class<?> clazz = Class.forName(className);
                                    if (clazz != null) {
                                        Constructor<?> construct = clazz.getConstructor(Context.class);
                                        if (construct != null) {
                                            this._iaf = (ILWorkFlowTable) construct.newInstance(this._context);
                                        }
                                    }
                                    if (this._iaf != null) {
                                        // Running data and action are set before init so the form
                                        // can read them while building itself.
                                        this._iaf.runningData = this._data;
                                        this._iaf.currentAction = this._action;
                                        this._iaf.init();
                                        this._iaf.refresh();
                                        View iview = this._iaf.getView();
                                        if (iview != null) {
                                            body.addView(iview);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
        }
    }

    @Override
    public void refresh() {
        // Every refresh reloads and rebuilds the action form from scratch.
        initData();
    }

    /**
     * Left empty, so timed refreshes do nothing to this view.
     */
    @Override
    public void refreshByTime() {
    }

    @Override
    public View getView() {
        return this._view;
    }

    @Override
    public FormParameter getFormParameter() {
        // Fills the screen and hides the framework title, since the view draws its own header.
        FormParameter fp = new FormParameter();
        fp.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        fp.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        fp.setShowtitle(false);
        return fp;
    }

    @Override
    public void onLPopButtonGroupViewClick(View parent, View view) {
        try {
            if (view != null) {
                // Back closes without validation, while confirm (id 3) closes only when
                // validateData passes.
                if (1 == view.getId()) {
                    closeForm();
                }
                if (3 == view.getId()) {
                    if (validateData()) {
                        closeForm();
                    }
                }
            }
        } catch (Exception e) {
        } finally {
        }
    }

}
