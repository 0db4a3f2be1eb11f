/*
 * Builds a workflow document-handling screen: a white vertical layout with a scrollable body, an
 * attachment list, and a bottom bar with save, send and read-finished buttons. init() must run
 * first, because it creates the views and an LWFlowTable form that takes its entity, step-history,
 * start and mode settings at that moment. refresh() then loads running data through LWFlowHelper
 * and attaches the body on the first successful load. It also sets which buttons and history show,
 * based on the current step's readstep flag. Clicks go through onClick to onLButtonClick, which
 * copies form values into _runData, starts the flow when needed, and calls save, send or
 * doreadfinish, branching on the helper's error type. Attachments opened by the user are
 * downloaded locally and recorded, re-uploaded before a send, and deleted after a successful send
 * or at read-finish.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Mobile.Object.WMBModule;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.LWFP.BLL.Object.opinions;
import com.quarador.LWFP.BO.Extend.lwfpattachment;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.upload.LUpLoadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 公文办理单，提供暂存、发送和已阅操作
 */
public class LWFlowView_wh extends LWFlowViewParent implements onAttachmentClickListener, View.OnClickListener {
    private Context _context = null;
    private LinearLayout _view = null;
    private TextView _title_tv = null;
    private LinearLayout _title_body = null;
    private LinearLayout _body = null;
    private LinearLayout _attachment_body_ll = null;
    private Button _save_btn = null;
    private Button _send_btn = null;
    private Button _read_btn = null;
    /**
     * Created in init() but attached only in initViewByData(), and only when isAddScroll is still
     * true; the field is nulled after that, while the view itself stays in the tree.
     */
    private ScrollView scrollView = null;
    /**
     * Holds the form body and the attachment area; it goes into the ScrollView or straight into
     * _view, depending on isAddScroll at first load.
     */
    private LinearLayout scrollContent = null;
    private LinearLayout btnLayout = null;
    /**
     * Only a temporary holder for the table's view while init() attaches it; the finally block in
     * init() clears it.
     */
    private View bodyView = null;
    private ILWFlowViewTable _lwfView = null;
    private WMBRunningData _runData = null;
    private LWFlowHelper _wfHelper = null;
    /**
     * Local copies of attachments the user opened, kept unique by local path; each send uploads
     * them, and refresh() clears the list whenever the attachment area exists.
     */
    private ArrayList<uploadFileData> _uploadFiles = null;
    /**
     * Recomputed on every refresh: true only when the current step's readstep equals 1. It decides
     * between save/send and the read-finished button.
     */
    private boolean isReadOnly = false;

    private String _wfName = null;
    private String _entityId = null;
    private String _stepHistoryId = null;

    /**
     * True while the workflow has not been started. The first successful start in save or send
     * switches it to false and fills _entityId and _stepHistoryId.
     */
    private boolean _isstart = false;
    private int _type = 0;
    /**
     * Passed to the helper as the organ selection type on each refresh; defaults to 1.
     */
    private int orgType = 1;

    /**
     * Read only by init(), so it must be set before init() to have any effect.
     */
    private boolean _showAttachments = true;
    /**
     * No setter here writes this; init() gives the title view this null text, and refresh() later
     * replaces it with the module's wftitle value.
     */
    private String _titleString = null;
    private int _titleGravity = Gravity.CENTER_HORIZONTAL;
    private float _titleTextSize = 18;
    private int _titleTextColor = Color.parseColor("#000000");
    private OnLWFlowViewListener _listener = null;
    private int _borderColor = Color.parseColor("#bfbfbf");

    //按钮属性
    private int savePaddingLeft = 0;
    private int savePaddingRight = 0;
    private int savePaddingTop = 0;
    private int savePaddingBottom = 0;
    private int saveMarginLeft = 0;
    private int saveMarginRight = 10;
    private int saveMarginTop = 0;
    private int saveMarginBottom = 0;
    /**
     * -1 is passed straight to setTextSize; the same -1 given to setTextColor is the ARGB value
     * 0xFFFFFFFF, opaque white.
     */
    private int saveTextSize = -1;
    private String saveText = "暂存";
    /**
     * Width in pixels for the button's LayoutParams. With saveWeight 0 the button keeps exactly
     * this width.
     */
    private int saveWidth = 80;
    /**
     * -1 means WRAP_CONTENT for the height; any other value is a pixel height.
     */
    private int saveHeigh = -1;
    private int saveTextColor = -1;
    /**
     * -1 keeps the platform button background; any other value is used as a drawable resource id.
     */
    private int saveBg = -1;
    private int saveWeight = 0;

    private int sendPaddingLeft = 0;
    private int sendPaddingRight = 0;
    private int sendPaddingTop = 0;
    private int sendPaddingBottom = 0;
    private int sendMarginLeft = 0;
    private int sendMarginRight = 0;
    private int sendMarginTop = 0;
    private int sendMarginBottom = 0;
    private int sendTextSize = -1;
    private String sendText = "发送";
    /**
     * The read-finished button reuses all send-button styling, including this width, text size,
     * color, background, padding, margins and weight.
     */
    private int sendWidth = 80;
    private int sendHeigh = -1;
    private int sendTextColor = -1;
    private int sendBg = -1;
    private int sendWeight = 0;

    /**
     * Cleared in refresh() when the loaded module path is listed in extraModes. Only the first
     * successful load reads it, through initViewByData(), so later changes do not re-layout the
     * screen.
     */
    private boolean isAddScroll = true;
    /**
     * Module paths that should not be wrapped in a ScrollView; also handed to the form table in
     * init().
     */
    private List<String> extraModes = null;
    /**
     * -1 means the button bar centers its buttons both horizontally and vertically; read only in
     * init().
     */
    private int btnLayoutgGavity = -1;

    /**
     * Handed to the helper just before a send, and only when non-null and non-empty.
     */
    private String confirmBody = null;
    /**
     * Makes the body get attached exactly once, on the first refresh that returns running data.
     */
    private boolean isFirstLoading = true;

    /**
     * Like every button setter below, this only matters if called before init(), since init()
     * reads the stored values when it builds the buttons.
     */
    @Override
    public void setSendWeight(int sendWeight) {
        this.sendWeight = sendWeight;

    }

    @Override
    public void setSaveWeight(int saveWeight) {
        this.saveWeight = saveWeight;

    }

    @Override
    public void setBtnLayoutgGavity(int gavity) {
        this.btnLayoutgGavity = gavity;

    }

    /**
     * Arguments follow View.setPadding order (left, top, right, bottom) and also style the
     * read-finished button.
     */
    @Override
    public void setSendPadding(int left, int top, int right, int bottom) {
        this.sendPaddingLeft = left;
        this.sendPaddingRight = right;
        this.sendPaddingTop = top;
        this.sendPaddingBottom = bottom;

    }

    /**
     * Margins go into the LayoutParams of both the send and read-finished buttons; arguments are
     * in left, top, right, bottom order.
     */
    @Override
    public void setSendMargin(int left, int top, int right, int bottom) {
        this.sendMarginLeft = left;
        this.sendMarginRight = right;
        this.sendMarginTop = top;
        this.sendMarginBottom = bottom;
    }

    @Override
    public void setSendTextSize(int sendTextSize) {
        this.sendTextSize = sendTextSize;
    }

    @Override
    public void setSendText(String sendText) {
        this.sendText = sendText;

    }

    @Override
    public void setSendWidth(int sendWidth) {
        this.sendWidth = sendWidth;
    }

    @Override
    public void setSendHeigh(int sendHeigh) {
        this.sendHeigh = sendHeigh;

    }

    @Override
    public void setSendTextColor(int sendTextColor) {
        this.sendTextColor = sendTextColor;

    }

    @Override
    public void setSendBg(int sendBg) {
        this.sendBg = sendBg;

    }

    /**
     * Pixel padding for the save button only, applied in init() in left, top, right, bottom order.
     */
    @Override
    public void setSavePadding(int left, int top, int right, int bottom) {
        this.savePaddingLeft = left;
        this.savePaddingRight = right;
        this.savePaddingTop = top;
        this.savePaddingBottom = bottom;
    }

    /**
     * Default margins are all zero except a 10-pixel right margin, which spaces the save button
     * from the send button beside it.
     */
    @Override
    public void setSaveMargin(int left, int top, int right, int bottom) {
        this.saveMarginLeft = left;
        this.saveMarginRight = right;
        this.saveMarginTop = top;
        this.saveMarginBottom = bottom;
    }

    @Override
    public void setSaveTextSize(int textsize) {
        this.saveTextSize = textsize;

    }

    @Override
    public void setSaveText(String text) {
        this.saveText = text;
    }

    @Override
    public void setSaveWidth(int width) {
        this.saveWidth = width;

    }

    @Override
    public void setSaveHeigh(int heigh) {
        this.saveHeigh = heigh;

    }

    @Override
    public void setSaveTextColor(int color) {
        this.saveTextColor = color;

    }

    @Override
    public void setSaveBg(int bgId) {
        this.saveBg = bgId;

    }


    /**
     * Creates the helper that refresh() and every button action use; setLoadSQQK(false) is set
     * once here, before any data is loaded.
     */
    public LWFlowView_wh(Context context) {
        super(context);
        _context = context;
        _wfHelper = new LWFlowHelper(_context);
        if (_wfHelper != null) {
            _wfHelper.setLoadSQQK(false);
        }
    }


    /**
     * Stored and pushed to the helper at the start of each refresh().
     */
    @Override
    public void setType(int type) {
        _type = type;
    }

    /**
     * @return 当前流程运行数据
     */
    public WMBRunningData getRunningData() {
        return _runData;
    }

    @Override
    public void setOnLWFlowViewListener(OnLWFlowViewListener listener) {
        _listener = listener;
    }

    /**
     * Takes effect right away when the title view already exists; otherwise init() applies the
     * stored color when it builds the title.
     */
    public void setTitleTextColor(int color) {
        _titleTextColor = color;
        if (_title_tv != null) {
            _title_tv.setTextColor(color);
        }
    }

    @Override
    public void setTitleTextSize(float size) {
        _titleTextSize = size;
        if (_title_tv != null) {
            _title_tv.setTextSize(size);
        }
    }

    /**
     * Applied to the title container if it exists; otherwise init() uses the stored gravity.
     */
    @Override
    public void setTitleGravity(int gravity) {
        _titleGravity = gravity;
        if (_title_body != null)
            _title_body.setGravity(gravity);
    }

    /**
     * Read only by init(); when false, no attachment area is built and refresh() skips every
     * attachment step.
     */
    public void setShowAttachments(boolean isshow) {
        _showAttachments = isshow;
    }

    /**
     * Same effect as setStartFlow(). It must be set before init() so the form table is created in
     * start mode, and before refresh() to pick start data.
     */
    public void setStart(boolean isstart) {
        _isstart = isstart;
    }

    /**
     * Read by init() for the form table and by refresh() to load running data when not in start
     * mode.
     */
    @Override
    public void setEntityId(String entityId) {
        _entityId = entityId;
    }

    @Override
    public void setStepHistoryId(String stepHistoryId) {
        _stepHistoryId = stepHistoryId;
    }

    /**
     * Used only in start mode. An empty or null name leaves _runData null after refresh(), which
     * hides the attachments and buttons.
     */
    @Override
    public void setWFName(String wfName) {
        _wfName = wfName;
    }

    /**
     * 窗口参数
     */
    @Override
    public FormParameter getFormParameter() {
        FormParameter fp = null;
        try {
            fp = new FormParameter();// 初始化对象
            if (fp != null) {
                fp.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 窗口尺寸
                fp.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                fp.setShowtitle(false);// 标题是否呈现
            }
        } catch (Exception e) {
            fp = null;
        }
        return fp;
    }

    @Override
    public View getView() {
        return _view;
    }

    /**
     * Runs once, after the first successful load, because whether to use a ScrollView depends on
     * the module path found in the running data. The content gets height 0 and weight 1 so it
     * fills the space above the button bar, which is added last so it sits at the bottom. If
     * isAddScroll is false, the ScrollView is never attached and the content goes directly into
     * _view.
     */
    private void initViewByData() {
        this.isFirstLoading = false;
        LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        lpp.weight = 1;
        if(this.isAddScroll){
            _view.addView(scrollView, lpp);
        }
        if (this.isAddScroll) {
            scrollView.addView(scrollContent, lpp);
        } else {
            _view.addView(scrollContent, lpp);
        }

        ViewGroup.LayoutParams btnlp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        _view.addView(btnLayout, btnlp);
        scrollView = null;
        scrollContent = null;
    }

    /**
     * Builds the view tree only on the first call (_view null), then creates the LWFlowTable once
     * and places its view in _body. The entity id, step-history id, form level, start flag and
     * extra modes are copied into the table here, so their setters must run before init(). Any
     * exception is swallowed, which can leave the screen partly built.
     */
    @Override
    public void init() {
        try {
            if (_view == null) {
                _view = new LinearLayout(_context);
                _view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                if (_view != null) {
                    _view.setOrientation(LinearLayout.VERTICAL);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    _view.setLayoutParams(lp);

                    _title_body = new LinearLayout(_context);
                    // The title container is created hidden, and this class does not switch it
                    // back to visible.
                    _title_body.setVisibility(View.GONE);
                    if (_title_body != null) {
                        _title_body.setGravity(_titleGravity);
                        _title_tv = new TextView(_context);
                        if (_title_tv != null) {
                            _title_tv.setText(_titleString);
                            _title_tv.setTextSize(_titleTextSize);
                            _title_tv.setTextColor(_titleTextColor);
                            ViewGroup.LayoutParams lpp = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            _title_body.addView(_title_tv, lpp);
                        }
                    }

                    scrollView = new ScrollView(_context);
                    if (scrollView != null) {
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 0);
                        if (lp1 != null)
                            lp1.weight = 1;
                        // Lets the content stretch to the viewport height so the weighted _body
                        // can expand when the form is shorter than the screen.
                        scrollView.setFillViewport(true);
                        scrollContent = new LinearLayout(_context);
                        if (scrollContent != null) {
                            scrollContent.setBackgroundColor(Color
                                    .parseColor("#ffffff"));
                            scrollContent
                                    .setOrientation(LinearLayout.VERTICAL);
                            _body = new LinearLayout(_context);
                            if (_body != null) {
                                // Height 0 with weight 1 makes the form body take all space left
                                // after the wrap-content attachment area.
                                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, 0);
                                if (lp2 != null)
                                    lp2.weight = 1;
                                _body.setOrientation(LinearLayout.VERTICAL);
                                scrollContent.addView(_body, lp2);
                                if (_showAttachments) {
                                    _attachment_body_ll = new LinearLayout(_context);
                                    if (_attachment_body_ll != null) {
                                        _attachment_body_ll.setOrientation(LinearLayout.VERTICAL);
                                        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT);
                                        scrollContent.addView(
                                                _attachment_body_ll, lp3);
                                    }
                                }
                            }
                        }
                    }

                    btnLayout = new LinearLayout(_context);
                    if (btnLayout != null) {
                        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
                        // 5 pixels of padding above and below the buttons.
                        btnLayout.setPadding(0, 5, 0, 5);
                        if (btnLayoutgGavity != -1) {
                            btnLayout.setGravity(btnLayoutgGavity);
                        } else {
                            btnLayout.setGravity(Gravity.CENTER_HORIZONTAL
                                    | Gravity.CENTER_VERTICAL);
                        }
                        _save_btn = new Button(_context);
                        if (_save_btn != null) {
                            _save_btn.setText(this.saveText);
                            _save_btn.setTextColor(this.saveTextColor);
                            _save_btn.setTextSize(this.saveTextSize);
                            if (saveBg != -1) {
                                _save_btn.setBackgroundResource(saveBg);
                            }
                            _save_btn.setPadding(this.savePaddingLeft, this.savePaddingTop, this.savePaddingRight, this.savePaddingBottom);
                            // Example: with defaults saveWidth 80 and saveHeigh -1, the button is
                            // 80 pixels wide and wraps its content vertically, plus the 10-pixel
                            // right margin.
                            LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
                                    this.saveWidth, this.saveHeigh == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                                    : this.saveHeigh);
                            if (lp4 != null) {
                                lp4.setMargins(this.saveMarginLeft, this.saveMarginTop, this.saveMarginRight, this.saveMarginBottom);
                                lp4.weight = this.saveWeight;
                            }
                            btnLayout.addView(_save_btn, lp4);
                            _save_btn.setOnClickListener(this);
                        }

                        _send_btn = new Button(_context);
                        if (_send_btn != null) {
                            _send_btn.setText(this.sendText);
                            _send_btn.setTextColor(this.sendTextColor);
                            _send_btn.setTextSize(this.sendTextSize);
                            if (sendBg != -1) {
                                _send_btn.setBackgroundResource(sendBg);
                            }
                            _send_btn.setPadding(this.sendPaddingLeft, this.sendPaddingTop, this.sendPaddingRight, this.sendPaddingBottom);
                            LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
                                    this.sendWidth, this.sendHeigh == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                                    : this.sendHeigh);
                            if (lp5 != null) {
                                lp5.setMargins(this.sendMarginLeft, this.sendMarginTop, this.sendMarginRight, this.sendMarginBottom);
                                lp5.weight = this.sendWeight;
                            }
                            btnLayout.addView(_send_btn, lp5);
                            _send_btn.setOnClickListener(this);
                        }

                        // Starts hidden; refresh() shows it only when the current step is a read
                        // step, where it replaces save and send.
                        _read_btn = new Button(_context);
                        if (_read_btn != null) {
                            _read_btn.setVisibility(View.GONE);
                            _read_btn.setText("已阅");
                            _read_btn.setTextColor(this.sendTextColor);
                            _read_btn.setTextSize(this.sendTextSize);
                            if (sendBg != -1) {
                                _read_btn.setBackgroundResource(sendBg);
                            }
                            _read_btn.setPadding(this.sendPaddingLeft, this.sendPaddingTop, this.sendPaddingRight, this.sendPaddingBottom);
                            // Same height rule as the send button, written with the condition
                            // reversed: -1 gives WRAP_CONTENT, any other value is a pixel height.
                            LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
                                    this.sendWidth, this.sendHeigh != -1 ? this.sendHeigh : ViewGroup.LayoutParams.WRAP_CONTENT);
                            if (lp5 != null) {
                                lp5.setMargins(this.sendMarginLeft, this.sendMarginTop, this.sendMarginRight, this.sendMarginBottom);
                                lp5.weight = this.sendWeight;
                            }
                            btnLayout.addView(_read_btn, lp5);
                            _read_btn.setOnClickListener(this);
                        }
                    }
                }
            }

            // The table is made only once, and only if the body container was built, so a failed
            // layout build also leaves the form out.
            if (_lwfView == null && _body != null) {
                _lwfView = new LWFlowTable(_context);
                if (_lwfView != null) {
                    _lwfView.setEntityId(_entityId);
                    _lwfView.setStepHistoryId(_stepHistoryId);
                    _lwfView.setLFormLevel(this.getFormLevel());
                    _lwfView.setStartFlow(_isstart);
                    _lwfView.setExtraModes(extraModes);
                    _lwfView.init();
                    bodyView = _lwfView.getView();
                    if (bodyView != null) {
                        ViewGroup.LayoutParams lp6 = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        _body.addView(bodyView, lp6);
                    }
                }
            }

        } catch (Exception e) {
        } finally {
            bodyView = null;
        }
    }

    /**
     * Pushes type, organ-select type and border color to the helper, then reloads running data.
     * Start mode asks for start data by workflow name; otherwise data is fetched by entity id and
     * step-history id. When no data comes back, the attachment area and button bar are hidden and
     * nothing else changes.
     */
    @Override
    public void refresh() {
        try {
            if (_wfHelper != null) {
                _wfHelper.setType(_type);
                _wfHelper.setOrganSelectType(orgType);
                _wfHelper.setBorderColor(_borderColor);
            }

            _runData = null;
            if (_wfHelper != null) {
                if (_isstart) {
                    if (_wfName != null && !"".equals(_wfName)) {
                        _runData = _wfHelper.getStartData(_wfName);
                    }
                } else {
                    _runData = _wfHelper.getRunningData(_entityId,
                            _stepHistoryId);
                }
            }

            if (_runData == null) {
                if (_attachment_body_ll != null)
                    _attachment_body_ll.setVisibility(View.GONE);
                if (btnLayout != null)
                    btnLayout.setVisibility(View.GONE);

            } else {
                String moduleStr = null;
                WMBModule module = _runData.getModule();
                if (module != null)
                    moduleStr = module.getModulePath();
                // A module path found in extraModes turns off the ScrollView. This only matters
                // before the first load, because initViewByData() runs just once.
                if (extraModes != null && extraModes.size() > 0) {
                    if (extraModes.contains(moduleStr))
                        this.isAddScroll = false;
                }
                if (this.isFirstLoading)
                    this.initViewByData();
                if (_title_tv != null && _runData.getModule() != null
                        && _runData.getModule().getData() != null)
                    _title_tv.setText(_runData.getModule().getData()
                            .getString("wftitle", ""));
                // The attachment list is rebuilt from scratch each time. Clearing _uploadFiles
                // here drops earlier downloads, so they are not uploaded or deleted unless opened
                // again.
                if (_attachment_body_ll != null) {
                    _attachment_body_ll.setVisibility(View.VISIBLE);
                    if (_uploadFiles != null)
                        _uploadFiles.clear();
                    _attachment_body_ll.removeAllViews();
                    if (_runData.getAttachments() != null) {
                        IAttachment attachment = new LPhoneAttachment(_context);
                        if (attachment != null) {
                            attachment.setOnAttachmentClick(this);
                            attachment.setAttachments(_runData.getAttachments());
                            attachment.init();
                            View attachmentView = attachment.getView();
                            if (attachmentView != null) {
                                ViewGroup.LayoutParams lp7 = new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                _attachment_body_ll
                                        .addView(attachmentView, lp7);
                            }
                        }

                    }

                }
                if (btnLayout != null)
                    btnLayout.setVisibility(View.VISIBLE);

                // Example: readstep 1 hides save and send, shows read-finished, and shows history.
                // Readstep 0 or null shows save and send, hides read-finished, and hides history.
                // With no current step, all three buttons hide, history shows, and the table's
                // read-only flag is left as it was.
                isReadOnly = false;
                if (_lwfView != null) {
                    _lwfView.setRunningData(_runData);
                    if (_runData.getCurrentStep() != null) {
                        if (_runData.getCurrentStep().getreadstep() != null) {
                            isReadOnly = (1 == _runData.getCurrentStep().getreadstep()
                                    .intValue());
                        }
                        _lwfView.setReadOnly(isReadOnly);
                    }
                    _lwfView.refresh();
                }

                if (_save_btn != null) {
                    if (_runData.getCurrentStep() == null) {
                        _save_btn.setVisibility(View.GONE);
                    } else {
                        _save_btn.setVisibility(isReadOnly ? View.GONE
                                : View.VISIBLE);
                    }
                }
                if (_send_btn != null) {
                    if (_runData.getCurrentStep() == null) {
                        _send_btn.setVisibility(View.GONE);
                        if (_lwfView != null)
                            _lwfView.showHistory(true);
                    } else {
                        _send_btn.setVisibility(isReadOnly ? View.GONE
                                : View.VISIBLE);
                        if (_lwfView != null) {
                            _lwfView.showHistory(isReadOnly);
                        }
                    }
                }
                if (_read_btn != null) {
                    if (_runData.getCurrentStep() == null) {
                        _read_btn.setVisibility(View.GONE);
                    } else {
                        _read_btn.setVisibility(isReadOnly ? View.VISIBLE : View.GONE);
                    }
                }

                // If the table reports it does not exist, the attachments and buttons are hidden
                // again even though data loaded.
                if (_lwfView != null) {
                    boolean isTrue = _lwfView.isExist();
                    if (!isTrue) {
                        if (_attachment_body_ll != null)
                            _attachment_body_ll.setVisibility(View.GONE);
                        if (btnLayout != null)
                            btnLayout.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reloads this screen first, then lets the table run its own timed refresh on the updated
     * data.
     */
    @Override
    public void refreshByTime() {
        this.refresh();
        if (_lwfView != null)
            this._lwfView.refreshByTime();
    }

    /**
     * eventValue 0 saves, 1 sends and 2 marks a read step finished; v is not read. Missing data or
     * helper, or a non-empty error from the form table, stops the action with a toast before any
     * server call. An error type of 1 from the helper means success in every branch.
     */
    public void onLButtonClick(View v, int eventValue) {
        LUpLoadHelper uploadhelper = null;
        try {
            if (_runData == null || _wfHelper == null) {
                Toast.makeText(_context, "数据错误，处理失败", Toast.LENGTH_SHORT).show();
                return;
            }
            if (_lwfView != null) {
                String errorString = _lwfView.getError();
                if (errorString != null && !"".equals(errorString)) {
                    Toast.makeText(_context, errorString, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            }
            if (eventValue == 0) {// 暂存操作
                if (_listener != null)
                    _listener.onBeforeSave();
                // In start mode, saving first starts the flow from the form's data, child beans,
                // opinions and attachments. It then adopts the returned data, entry id and step
                // id, so later actions go through the normal running-data path.
                if (_isstart) {
                    WMBRunningData tempRD = null;
                    EntityBean eb = null;
                    lwfpattachment[] ments = null;
                    EntityBean[] childBeans = null;
                    opinions[] ops = null;
                    if (_lwfView != null) {
                        eb = _lwfView.getData();
                        childBeans = _lwfView.getchildBeans();
                        ops = _lwfView.getOpinions();
                        ments = _lwfView.getAttachments();
                    }
                    tempRD = _wfHelper.start(_wfName, eb, childBeans, ops,
                            ments);
                    int errorNum = _wfHelper.getErrorType();
                    if (1 == errorNum) {
                        if (tempRD != null) {
                            _runData = tempRD;
                            _isstart = false;
                            _entityId = tempRD.getEntry().getEntryId();
                            _stepHistoryId = tempRD.getCurrentStep().getId();
                            if (_lwfView != null)
                                _lwfView.setStartFlow(false);
                        } else {
                            Toast.makeText(_context, "流程启动失败", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                    } else {
                        Toast.makeText(_context, "流程启动失败", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                } else {
                    // For a flow already running, the current form values are copied into _runData
                    // before it is saved.
                    refreshRunningData();
                }

                WMBRunningData tempRD = null;
                // On success the returned data replaces _runData and the screen refreshes by
                // entity and step id; on failure the old data is kept and only a toast shows.
                tempRD = _wfHelper.save(_runData);
                int errorNum = _wfHelper.getErrorType();
                if (1 == errorNum && tempRD != null) {
                    _runData = tempRD;
                    if (_listener != null)
                        _listener.onSave();
                    this.refresh();
                    Toast.makeText(_context, "保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(_context, "保存失败", Toast.LENGTH_SHORT).show();
                }

            } else if (1 == eventValue) { // 发送处理
                if (_wfHelper != null && this.confirmBody != null
                        && !"".equals(confirmBody)) {
                    _wfHelper.setConfirmBody(confirmBody);
                }
                if (_listener != null)
                    _listener.onBeforeSend();
                // Every recorded local copy is uploaded before the flow is started or sent. The
                // first failed upload aborts the whole send with a toast; the uploader is released
                // in the finally block.
                if (_uploadFiles != null && _uploadFiles.size() > 0) {
                    uploadhelper = new LUpLoadHelper(_context);
                    if (uploadhelper != null) {
                        for (int i = 0; i < _uploadFiles.size(); i++) {
                            uploadFileData filedata = _uploadFiles.get(i);
                            if (filedata != null) {
                                boolean isTrue = uploadhelper.uploadfile(
                                        filedata.getLocfilepath(),
                                        filedata.getNamepath(),
                                        filedata.getFilename());
                                if (!isTrue) {
                                    Toast.makeText(_context, "上传文件失败",
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                    }
                }
                // Same start-then-adopt sequence as in save, so a new flow can be started and sent
                // in one tap.
                if (_isstart) {
                    WMBRunningData tempRD = null;
                    EntityBean eb = null;
                    lwfpattachment[] ments = null;
                    EntityBean[] childBeans = null;
                    opinions[] ops = null;
                    if (_lwfView != null) {
                        eb = _lwfView.getData();
                        childBeans = _lwfView.getchildBeans();
                        ops = _lwfView.getOpinions();
                        ments = _lwfView.getAttachments();
                    }
                    tempRD = _wfHelper.start(_wfName, eb, childBeans, ops,
                            ments);
                    int errorNum = _wfHelper.getErrorType();
                    if (1 == errorNum) {
                        if (tempRD != null) {
                            _runData = tempRD;
                            _isstart = false;
                            _entityId = tempRD.getEntry().getEntryId();
                            _stepHistoryId = tempRD.getCurrentStep().getId();
                            if (_lwfView != null)
                                _lwfView.setStartFlow(false);
                        } else {
                            Toast.makeText(_context, "流程启动失败", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                    } else {
                        Toast.makeText(_context, "流程启动失败", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                } else {
                    refreshRunningData();
                }

                // Error type 1 notifies the listener, deletes the local copies, sends
                // onSendGWBLFinish and closes the form. -1 shows a failure toast and also closes.
                // 0 refreshes and keeps the form open. Any other value does nothing.
                _wfHelper.send(_runData);
                int errorNum = _wfHelper.getErrorType();
                if (1 == errorNum) {
                    if (_listener != null)
                        _listener.onSend();
                    removeTempFile();
                    Toast.makeText(_context, "发送成功", Toast.LENGTH_SHORT).show();
                    this.LSMsgCall(1, "onSendGWBLFinish");
                    this.closeForm();
                } else {
                    if(-1==errorNum){
                        Toast.makeText(_context, "发送失败", Toast.LENGTH_SHORT).show();
                        this.closeForm();
                    }else if(0==errorNum){
                        refresh();
                    }
                }

            } else if (2 == eventValue) { // 阅毕操作
                if (_listener != null)
                    _listener.onBeforeReadFinish();
                // Local copies are deleted before doreadfinish is called, whatever the result;
                // this path uploads nothing and does not copy form values into _runData.
                removeTempFile();
                _wfHelper.doreadfinish(_runData);
                int errorNum = _wfHelper.getErrorType();
                if (1 == errorNum) {
                    if (_listener != null)
                        _listener.onReadFinish();
                    Toast.makeText(_context, "发送成功", Toast.LENGTH_SHORT).show();
                    this.LSMsgCall(1, "onSendGWBLFinish");
                    this.closeForm();
                } else {
                    Toast.makeText(_context, "发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        } finally {
            // Releases the uploader whether the send succeeded, returned early or threw.
            if (uploadhelper != null)
                uploadhelper.OnDestroy();
        }
    }

    /**
     * Looks up the tapped attachment by index in the running data; an index out of range throws
     * and is silently swallowed.
     */
    @Override
    public void onAttachmentClick(View v, int attachmentIndex) {
        try {
            if (_runData != null) {
                if (_runData.getAttachments() != null) {
                    lwfpattachment attachmentObj = _runData.getAttachments()[attachmentIndex];
                    if (attachmentObj != null) {
                        // Example: named path "a/b" and name "x.doc" give server URL +
                        // "LEAP/Download/a/b/x.doc", saved locally under "gwbl/<entry id>/x.doc".
                        String url = Global.getInstance().getServerUrl()
                                + "LEAP/Download/"
                                + attachmentObj.getnamedpath() + "/"
                                + attachmentObj.getname();
                        // An empty or null title is replaced by the label "文件" when fetching the
                        // file.
                        String locpath = getFile(url, "gwbl/" + attachmentObj.getentryid() + "/" + attachmentObj.getname(),
                                attachmentObj.gettitle() == null
                                        || "".equals(attachmentObj.gettitle()) ? "文件"
                                        : attachmentObj.gettitle(), false);
                        if (locpath != null && !"".equals(locpath)) {
                            // The copy is recorded before opening, so the local file is uploaded
                            // on the next send even if opening fails.
                            this.addUploadFiles(locpath,
                                    attachmentObj.getnamedpath(),
                                    attachmentObj.getname());

                            if (!openFile(locpath)) {
                                Toast.makeText(_context, "打开文件失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Entries need both a local path and a named path. A local path already in the list is
     * skipped, so opening the same attachment twice keeps one entry.
     */
    private void addUploadFiles(String locpath, String namepath, String sname) {
        try {
            if (locpath != null && !"".equals(locpath)) {
                if (namepath != null && !"".equals(namepath)) {
                    if (_uploadFiles == null) {
                        _uploadFiles = new ArrayList<uploadFileData>();
                    }
                    uploadFileData fileData = null;
                    for (int i = 0; i < _uploadFiles.size(); i++) {
                        uploadFileData temp = _uploadFiles.get(i);
                        if (temp != null) {
                            if (locpath.equals(temp.getLocfilepath())) {
                                return;
                            }
                        }
                    }
                    fileData = new uploadFileData();
                    fileData.setFilename(sname);
                    fileData.setLocfilepath(locpath);
                    fileData.setNamepath(namepath);
                    _uploadFiles.add(fileData);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes each recorded local file but leaves the list entries in place.
     */
    private void removeTempFile() {
        if (_uploadFiles != null) {
            for (int i = 0; i < _uploadFiles.size(); i++) {
                uploadFileData temp = _uploadFiles.get(i);
                if (temp != null) {
                    removeFile(temp.getLocfilepath());
                }
            }
        }
    }

    /**
     * 根据表单值实时改变WMBRunningData的值
     */
    private void refreshRunningData() {
        // Data, child data and opinions are written only when the module and form data both exist.
        // Attachments are written on their own whenever the form returns any, so a null result
        // keeps the old attachments.
        try {
            if (_runData != null) {
                EntityBean eb = null;
                lwfpattachment[] ments = null;
                EntityBean[] childBean = null;
                opinions[] ops = null;
                if (_lwfView != null) {
                    eb = _lwfView.getData();
                    ops = _lwfView.getOpinions();
                    ments = _lwfView.getAttachments();
                    childBean = _lwfView.getchildBeans();
                }
                if (_runData.getModule() != null && eb != null) {
                    _runData.getModule().setData(eb);
                    _runData.getModule().setChildData(childBean);
                    _runData.setOpinions(ops);
                }
                if (ments != null)
                    _runData.setAttachments(ments);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Always reports no error, so callers never get a validation message from this level.
     */
    @Override
    public String getError() {
        return null;
    }

    @Override
    public void setStartFlow(boolean startFlow) {
        _isstart = startFlow;
    }

    @Override
    public void setOrgType(int orgType) {
        this.orgType = orgType;

    }

    /**
     * Has no effect here; the title text comes from the module's wftitle value during refresh().
     */
    @Override
    public void setTitleString(String titlestr) {

    }

    @Override
    public void setTitleTextColor(float titleTextColor) {

    }

    /**
     * Sets the form level that init() passes to the table, so it must be called before init().
     */
    @Override
    public void setLevel(int level) {
        setFormLevel(level);

    }

    @Override
    public void setTitleBtnBeans(List<EntityBean> titleBtnBeans) {

    }

    @Override
    public void setMenuBtnBeans(List<EntityBean> menuBtnBeans) {

    }

    /**
     * Stored only; the helper receives it on the next refresh().
     */
    @Override
    public void setBorderColor(int color) {
        this._borderColor = color;
    }

    /**
     * Destroys the form table and helper before dropping every reference, and calls the parent's
     * teardown last; recorded local files are not deleted here.
     */
    @Override
    public void OnDestroy() {
        _titleString = null;
        _title_body = null;
        _title_tv = null;
        _listener = null;
        if (_lwfView != null)
            _lwfView.OnDestroy();
        _lwfView = null;
        _entityId = null;
        _stepHistoryId = null;
        _wfName = null;
        if (_uploadFiles != null)
            _uploadFiles.clear();
        _uploadFiles = null;
        if (_wfHelper != null)
            _wfHelper.OnDestroy();
        _wfHelper = null;
        _runData = null;
        _body = null;
        _attachment_body_ll = null;
        _save_btn = null;
        _send_btn = null;
        _read_btn = null;
        _view = null;
        _context = null;
        scrollView = null;
        scrollContent = null;
        btnLayout = null;
        bodyView = null;
        super.OnDestroy();
    }

    /**
     * Maps each button to its action code: save to 0, send to 1, read-finished to 2. A view
     * matching none of them is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == _save_btn) {
            onLButtonClick(null, 0);
        } else if (v == _send_btn) {
            onLButtonClick(null, 1);
        } else if (v == _read_btn) {
            onLButtonClick(null, 2);
        }
    }

    /**
     * Must be set before init() to reach the table, and before the first successful refresh() to
     * decide on the ScrollView.
     */
    @Override
    public void setExtraModes(List<String> modes) {
        this.extraModes = modes;

    }

    @Override
    public void setConfirmBody(String text) {
        this.confirmBody = text;
    }

    /**
     * Has no effect in this class; the confirmation text comes only from setConfirmBody().
     */
    @Override
    public void setShowConfirm(boolean isShow) {

    }

}
