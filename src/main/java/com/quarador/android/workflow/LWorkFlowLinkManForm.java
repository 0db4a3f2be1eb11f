/*
 * Builds a full-screen form that hosts an LWorkFlowLinkManView under a title bar with a hidden
 * send button, and passes the inner view's events on to listeners set by the caller. The caller
 * sets data, an optional action name, type, client or service name and module path through
 * setters; refresh() then pushes them into the inner view. init() must run before refresh(),
 * because it creates the views that refresh() fills. Back clicks and framework message -10 both
 * ask the inner view whether it may return. A background save posts its result through a Handler
 * back to the thread that started it, where it is matched to the configured action.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LWFP.BLL.Mobile.Object.WMBAction;
import com.quarador.LWFP.BLL.Mobile.Object.WMBModule;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.ILFMsgListener;
import com.quarador.android.LFView;
import com.quarador.android.UIManager;
import com.quarador.android.widget.FormTipsView;

public class LWorkFlowLinkManForm extends LFView implements ILFMsgListener, LWorkFlowLinkManFormTitleView.OnFormTitleViewBackClickListener, View.OnClickListener, LWorkFlowLinkManView.OnLWorkFlowLinkManViewTitleChangeListener, LWorkFlowLinkManView.OnLWorkFlowLinkManViewFormCloseListener, LWorkFlowLinkManView.OnLWorkFlowLinkManViewNoteSaveBackgroundThreadListener, LWorkFlowLinkManView.OnLWorkFlowLinkManViewResultListener, LWorkFlowLinkManView.OnLWorkFlowLinkManViewSendVisibleChangeListener, Handler.Callback {

    private Context _context = null;
    private LinearLayout _view = null;
    private LWorkFlowLinkManFormTitleView _titleview = null;
    private LinearLayout _refreshview = null;
    private LinearLayout _sendview = null;
    private FormTipsView _tipsview = null;
    private LWorkFlowLinkManView _manview = null;
    private WMBRunningData _rundata = null;
    private String _actionName = null;
    private String _clientName = null;
    /**
     * Service used by AsynSave when no client name is set.
     */
    private String _serviceName = "leap";
    /**
     * Forwarded to the inner view in refresh(); it is not shown by this form itself.
     */
    private String _progressDialogTips = "数据处理中，请稍候....";
    private String _moduleClassPath = null;
    /**
     * Forwarded unchanged to the inner view in refresh().
     */
    private int _type = 0;
    /**
     * Stays true once a non-null note-save listener has been set, even if a later call passes
     * null.
     */
    private boolean _externalnote = false;
    /**
     * Created lazily by doSave on the calling thread, with this form as its callback, so
     * handleMessage runs on that thread.
     */
    private Handler _handler = null;
    private OnLWorkFlowLinkManFormResultListener _resultListener = null;
    private OnLWorkFlowLinkManFormNoteSaveBackgroundThreadLinstener _notesaveListener = null;
    private OnLWorkFlowLinkManFormBeforSaveListener _beforsaveListener = null;
    private OnLWorkFlowLinkManFormAfterSaveListener _aftersaveListener = null;

    public LWorkFlowLinkManForm(Context c) {
        super(c);
        this._context = c;
        this._clientName = null;
    }

    public void setOnLWorkFlowLinkManFormResultListener(OnLWorkFlowLinkManFormResultListener listener) {
        this._resultListener = listener;
    }

    /**
     * Besides storing the listener, marks notes as handled externally when the listener is
     * non-null.
     */
    public void setOnLWorkFlowLinkManFormNoteSaveBackgroundThreadLinstener(OnLWorkFlowLinkManFormNoteSaveBackgroundThreadLinstener listener) {
        this._notesaveListener = listener;
        if (this._notesaveListener != null) {
            this._externalnote = true;
        }
    }

    public void setOnLWorkFlowLinkManFormBeforSaveBackgroundThreadListener(OnLWorkFlowLinkManFormBeforSaveListener listener) {
        this._beforsaveListener = listener;
    }

    public void setOnLWorkFlowLinkManFormAfterSaveBackgroundThreadListener(OnLWorkFlowLinkManFormAfterSaveListener listener) {
        this._aftersaveListener = listener;
    }

    public void setServiceName(String name) {
        this._serviceName = name;
    }

    public void setProgressDialogTips(String tips) {
        this._progressDialogTips = tips;
    }

    public void setData(WMBRunningData data) {
        this._rundata = data;
    }

    /**
     * Only takes effect after init() has created the title view; before that it does nothing.
     */
    public void setTitleBackgroundColor(int color) {
        if (this._titleview != null) {
            this._titleview.setBackgroundColor(color);
        }
    }

    /**
     * A non-empty action name makes refresh() hand the inner view only the next action with that
     * name instead of the whole running data.
     */
    public void setData(WMBRunningData data, String actionName) {
        this._actionName = actionName;
        this._rundata = data;
    }

    public void setType(int type) {
        this._type = type;
    }

    @Override
    public void closeForm() {
        closeForm(false);
    }

    public void setClientName(String name) {
        this._clientName = name;
    }

    public void setModuleClassPath(String path) {
        this._moduleClassPath = path;
    }

    @Override
    public void init() {
        try {
            if (this._context != null) {
                this._view = new LinearLayout(this._context);
                if (this._view != null) {
                    this._view.setOrientation(1);
                    this._titleview = new LWorkFlowLinkManFormTitleView(this._context);
                    if (this._titleview != null) {
                        this._titleview.setTitle("选择步骤");
                        LinearLayout buttonbody = this._titleview.getRigthBody();
                        if (buttonbody != null) {
                            buttonbody.setOrientation(0);
                            this._sendview = new LinearLayout(this._context);
                            if (this._sendview != null) {
                                // The send button is 50dp wide at full title height with 10dp side
                                // margins, scaled by density; at density 2 it is 100px wide with
                                // 20px margins.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (50.0f * getDensity()), -1);
                                if (params != null) {
                                    params.setMargins((int) (10.0f * getDensity()), 0, (int) (10.0f * getDensity()), 0);
                                    this._sendview.setLayoutParams(params);
                                }
                                this._sendview.setGravity(17);
                                // GONE until the inner view asks for it through
                                // onLWorkFlowLinkManViewSendVisibleChange.
                                this._sendview.setVisibility(8);
                                TextView refreshtxt = new TextView(this._context);
                                if (refreshtxt != null) {
                                    refreshtxt.setTextSize(UIManager.getInstance().FontSize14);
                                    refreshtxt.setTextColor(-1);
                                    refreshtxt.setText("发送");
                                    // Only the label is added here; clicks are handled on
                                    // _sendview itself, which onClick compares against.
                                    this._sendview.addView(refreshtxt, new ViewGroup.LayoutParams(-2, -2));
                                }
                                buttonbody.addView(this._sendview);
                            }
                        }
                        this._view.addView(this._titleview, new ViewGroup.LayoutParams(-1, -2));
                    }
                    LinearLayout body = new LinearLayout(this._context);
                    if (body != null) {
                        // Height 0 with weight 1 makes the body take all the height left below the
                        // title bar.
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, 0);
                        if (params2 != null) {
                            params2.weight = 1.0f;
                            body.setLayoutParams(params2);
                        }
                        body.setOrientation(1);
                        body.setBackgroundColor(-1);
                        this._tipsview = new FormTipsView(this._context);
                        if (this._tipsview != null) {
                            this._tipsview.setText("数据加载中，请稍候....");
                            // Hidden until doSave or initAction shows it.
                            this._tipsview.setVisibility(8);
                            body.addView(this._tipsview, new ViewGroup.LayoutParams(-1, -1));
                        }
                        this._manview = new LWorkFlowLinkManView(this._context);
                        if (this._manview != null) {
                            body.addView(this._manview, new ViewGroup.LayoutParams(-1, -1));
                        }
                        this._view.addView(body);
                    }
                }
            }
            // Runs even when _context is null; then only the message listener gets registered,
            // since the other views are null.
            retEvent(true);
        } catch (Exception e) {
        } finally {
        }
    }

    @Override
    public void OnDestroy() {
        if (this._manview != null) {
            this._manview.OnDestroy();
            this._manview = null;
        }
        this._view = null;
        this._titleview = null;
        this._refreshview = null;
        this._sendview = null;
        this._actionName = null;
        this._rundata = null;
        super.OnDestroy();
    }

    @Override
    public FormParameter getFormParameter() {
        try {
            FormParameter fp = new FormParameter();
            if (fp != null) {
                fp.setWidth(-1);
                fp.setHeight(-1);
                return fp;
            }
        } catch (Exception e) {
        } finally {
        }
        return null;
    }

    @Override
    public View getView() {
        return this._view;
    }

    @Override
    public void refresh() {
        if (this._rundata != null && this._manview != null) {
            this._manview.setType(this._type);
            this._manview.setClientName(this._clientName);
            this._manview.setServiceName(this._serviceName);
            this._manview.setModuleClassPath(this._moduleClassPath);
            this._manview.setProgressDialogTips(this._progressDialogTips);
            if (this._actionName != null && !"".equals(this._actionName)) {
                WMBAction[] actions = this._rundata.getNextActions();
                if (actions != null) {
                    for (int i = 0; i < actions.length; i++) {
                        if (actions[i].getActionName() != null && actions[i].getActionName().equals(this._actionName)) {
                            this._manview.setData(this._rundata, actions[i]);
                        }
                    }
                    return;
                }
                return;
            }
            this._manview.setData(this._rundata);
        }
    }

    @Override
    public void refreshByTime() {
    }

    @Override
    public void onClick(View v) {
        try {
            if (v != null && v != this._refreshview && v == this._sendview && this._manview != null) {
                this._manview.send();
            }
        } catch (Exception e) {
        } finally {
        }
    }

    @Override
    public void onFormTitleViewBackClick(View v) {
        try {
            if (this._manview != null && this._manview.OnReturn(0)) {
                if (this._resultListener != null) {
                    this._resultListener.onLWorkFlowLinkManFormResult(null, 0);
                }
                closeForm(false);
            }
        } catch (Exception e) {
        } finally {
        }
    }

    @Override
    public Object onLFMsg(int msgType, Object... params) {
        Boolean b = null;
        try {
            if (msgType == -10 && this._manview != null) {
                if (this._manview.OnReturn(1)) {
                    if (this._resultListener != null) {
                        this._resultListener.onLWorkFlowLinkManFormResult(null, 0);
                    }
                    b = true;
                } else {
                    b = false;
                }
            }
            return b;
        } catch (Exception e) {
            return null;
        } finally {
        }
    }

    /**
     * Stores the data, then passes the first next action whose name equals _actionName and stops
     * there. Comparing from the _actionName side means actions with a null name simply don't
     * match. No action name, no data, no actions or no match all show the error text in the tips
     * view.
     */
    private void initAction(WMBRunningData rundata) {
        try {
            this._rundata = rundata;
            if (this._manview != null && this._actionName != null && !"".equals(this._actionName) && this._rundata != null) {
                WMBAction[] actions = this._rundata.getNextActions();
                if (actions != null && actions.length > 0) {
                    for (int i = 0; i < actions.length; i++) {
                        if (this._actionName.equals(actions[i].getActionName())) {
                            this._manview.setData(this._rundata, actions[i]);
                            return;
                        }
                    }
                }
            }
            if (this._tipsview != null) {
                this._tipsview.setText("数据错误");
                this._tipsview.setVisibility(0);
            }
        } catch (Exception e) {
        } finally {
        }
    }

    /**
     * Shows the processing tips, then runs AsynSave on a separate named thread. The finally block
     * always posts message 0 with the result, null on failure, so handleMessage always hides the
     * tips again.
     */
    private void doSave(final WMBRunningData rundata) {
        if (this._handler == null) {
            this._handler = new Handler(this);
        }
        if (this._tipsview != null) {
            this._tipsview.setText("数据处理中，请稍候....");
            this._tipsview.setVisibility(0);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WMBRunningData ret = null;
                try {
                    ret = LWorkFlowLinkManForm.this.AsynSave(rundata);
                } catch (Exception e) {
                } finally {
                    if (LWorkFlowLinkManForm.this._handler != null) {
                        Message msg = LWorkFlowLinkManForm.this._handler.obtainMessage();
                        if (msg != null) {
                            msg.what = 0;
                            msg.obj = ret;
                            LWorkFlowLinkManForm.this._handler.sendMessage(msg);
                        }
                    }
                }
            }
        }, "LWorkFlowHelper_DoSave").start();
    }

    /**
     * Runs on the background thread, so the before-save and after-save listeners are called there
     * too. Entry id and current step id may stay null. Without a module it returns null and calls
     * neither listener. A non-empty client name routes "wmb_BeanRecord" through callExternal;
     * otherwise it goes through call on _serviceName. Both get the same arguments: entry id, step
     * id, module data, child data, opinions and attachments. The after-save listener runs only if
     * the call did not throw, and any exception yields null.
     */
    private WMBRunningData AsynSave(WMBRunningData runData) {
        WMBRunningData ret = null;
        try {
            if (runData != null) {
                String entryid = null;
                String csid = null;
                if (runData.getEntry() != null) {
                    entryid = runData.getEntry().getEntryId();
                }
                if (runData.getCurrentStep() != null) {
                    csid = runData.getCurrentStep().getId();
                }
                WMBModule module = runData.getModule();
                if (module != null) {
                    if (this._beforsaveListener != null) {
                        this._beforsaveListener.onLWorkFlowLinkManFormBeforSave();
                    }
                    if (this._clientName != null && !"".equals(this._clientName)) {
                        ret = Global.getInstance().callExternal(this._clientName, "wmb_BeanRecord", WMBRunningData.class, entryid, csid, module.getData(), module.getChildData(), runData.getOpinions(), runData.getAttachments());
                    } else {
                        ret = Global.getInstance().call(this._serviceName, "wmb_BeanRecord", WMBRunningData.class, entryid, csid, module.getData(), module.getChildData(), runData.getOpinions(), runData.getAttachments());
                    }
                    if (this._aftersaveListener != null) {
                        this._aftersaveListener.onLWorkFlowLinkManFormAfterSave();
                    }
                }
            }
        } catch (Exception e) {
            ret = null;
        } finally {
        }
        return ret;
    }

    @Override
    public void onLWorkFlowLinkManViewTitleChange(String text) {
        try {
            if (this._titleview != null) {
                this._titleview.setTitle(text);
            }
        } catch (Exception e) {
        } finally {
        }
    }

    @Override
    public void onLWorkFlowLinkManViewResult(WMBRunningData rundata, int stepid) {
        if (this._resultListener != null) {
            this._resultListener.onLWorkFlowLinkManFormResult(rundata, stepid);
        }
    }

    @Override
    public void onLWorkFlowLinkManViewNoteSave(String externaljson) {
        if (this._notesaveListener != null) {
            this._notesaveListener.onLWorkFlowLinkManFormNoteSave(externaljson);
        }
    }

    /**
     * With b true, this form becomes the listener for the message bus, the title back button, both
     * buttons and every inner-view callback; with b false, each one is set to null.
     */
    private void retEvent(boolean b) {
        LWorkFlowLinkManForm sendVisibleListener = null;
        try {
            addILFMsgListener(b ? this : null);
            if (this._titleview != null) {
                this._titleview.setOnFormTitleViewBackClickListener(b ? this : null);
            }
            if (this._refreshview != null) {
                this._refreshview.setOnClickListener(b ? this : null);
            }
            if (this._sendview != null) {
                this._sendview.setOnClickListener(b ? this : null);
            }
            if (this._manview != null) {
                this._manview.setOnLWorkFlowLinkManViewTitleChangeListener(b ? this : null);
                this._manview.setOnLWorkFlowLinkManViewFormCloseListener(b ? this : null);
                this._manview.setOnLWorkFlowLinkManViewNoteSaveBackgroundThreadListener(b ? this : null);
                this._manview.setOnLWorkFlowLinkManViewResultListener(b ? this : null);
                LWorkFlowLinkManView manview = this._manview;
                if (b) {
                    sendVisibleListener = this;
                }
                manview.setOnLWorkFlowLinkManViewSendVisibleChangeListener(sendVisibleListener);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLWorkFlowLinkManViewFormClose() {
        closeForm(false);
    }

    @Override
    public void onLWorkFlowLinkManViewSendVisibleChange(int value) {
        if (this._sendview != null) {
            this._sendview.setVisibility(value);
        }
    }

    public interface OnLWorkFlowLinkManFormNoteSaveBackgroundThreadLinstener {
        void onLWorkFlowLinkManFormNoteSave(String text);
    }

    /**
     * The type is 0 after a back or return, -1 after a failed save, and otherwise the step id
     * reported by the inner view.
     */
    public interface OnLWorkFlowLinkManFormResultListener {
        void onLWorkFlowLinkManFormResult(WMBRunningData rundata, int type);
    }

    public interface OnLWorkFlowLinkManFormBeforSaveListener {
        void onLWorkFlowLinkManFormBeforSave();
    }

    public interface OnLWorkFlowLinkManFormAfterSaveListener {
        void onLWorkFlowLinkManFormAfterSave();
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            if (this._tipsview != null) {
                this._tipsview.setVisibility(8);
            }
            if (msg != null && msg.what == 0) {
                if (msg.obj == null || !(msg.obj instanceof WMBRunningData)) {
                    if (this._resultListener != null) {
                        this._resultListener.onLWorkFlowLinkManFormResult(null, -1);
                    }
                } else {
                    initAction((WMBRunningData) msg.obj);
                }
            }
        } catch (Exception e) {
        } finally {
        }
        return false;
    }
}
