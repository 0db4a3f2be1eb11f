/*
 * Shows a detail screen for one record identified by id. init inflates the layout and wires the
 * back button and title to closeForm. refresh clears the screen, shows the progress layout and
 * starts a background thread that fetches the record through Global's named call. That thread
 * stores the result rows and metadata in fields and posts message 100 to a Handler bound to this
 * view. handleMessage then builds one labelled LTextView row per non-empty field of the first row
 * and hides the progress layout. init must run before refresh so the handler exists, and setId and
 * setMark should be set before refresh.
 */
package com.quarador.bbt.phone.plugins.tbsy.cxbp;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LEAP.Base.Objects.ResultSetMetaData;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.LFView;
import com.quarador.android.widget.LTextView;
import com.quarador.bbt.phone.R;

/**
 * 
* @name:SafeInfoView
* @description:补拍详情
 */
public class SafeInfoView extends LFView implements OnClickListener, Callback {

    /**
     * Root inflated in initView and returned by getView. It stays null if the context is null or
     * inflation fails, and OnDestroy resets it to null.
     */
    private View                       view                                 = null;
    /**
     * Result rows written by the loader thread and read by handleMessage; only the first element
     * is displayed. clear resets it, so a call that returns null shows the no-data toast rather
     * than an earlier record.
     */
    private EntityBean[]               beans                                = null;
    /**
     * Metadata from the same result set; it is stored and cleared alongside beans but not read
     * anywhere else in this class.
     */
    private ResultSetMetaData[]        resultSetMetaDatas                   = null;
    private ImageButton                backBtn;
    private TextView                   title;
    /**
     * Container that receives the generated rows. It is emptied in clear and again before each
     * render, so repeated refreshes do not stack duplicate rows.
     */
    private LinearLayout               tbsy_safeinfo_layout;
    /**
     * Loading indicator: clear makes it visible, and handling message 100 hides it again whether
     * or not data arrived.
     */
    private LinearLayout               tbsy_safeinfo_progressBar_layout;
    /**
     * Created in init on the calling thread's Looper, with this class as the callback. OnDestroy
     * sets it to null, so a loader thread that finishes afterwards posts nothing.
     */
    private Handler                    handler;
    /**
     * Key passed to the named call; a null or empty value makes loadData fetch nothing.
     */
    private String                     id;
    /**
     * Selects the reason row: 1 reads bulureason, 0 reads trunbackreason, and any other value
     * shows no reason row.
     */
    private int                        mark;
    private Context                    context;

    public SafeInfoView(Context context) {
        super(context);
        this.context = context;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    /**
     * Turns off the form's built-in title because the inflated layout carries its own title bar
     * and back button.
     */
    @Override
    public FormParameter getFormParameter() {
        FormParameter fp = new FormParameter();
        fp.setShowtitle(false);
        return fp;
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Order matters here. The handler must exist before refresh's thread posts, and initView must
     * run before regEvent so the listeners attach to widgets that are not null.
     */
    @Override
    public void init() {
        handler = new Handler(this);
        initView();
        regEvent(true);
    }

    /**
     * Looks up widgets only when inflation succeeded. Otherwise each widget field stays null, and
     * the null checks in the other methods allow for that.
     */
    private void initView() {
        if (this.context != null) {
            view = View.inflate(this.context, R.layout.safeinfoview_layout, null);
            if (view != null) {
                title = (TextView) view.findViewById(R.id.tztg_title_txt);
                title.setText("保单内容");
                title.setVisibility(View.VISIBLE);
                backBtn = (ImageButton) view.findViewById(R.id.tztg_title_back_btn);
                tbsy_safeinfo_progressBar_layout = (LinearLayout) view
                        .findViewById(R.id.tbsy_safeinfo_progressBar_layout);
                tbsy_safeinfo_layout = (LinearLayout) view.findViewById(R.id.tbsy_safeinfo_layout);
            }
        }

    }

    /**
     * true attaches this class as the click listener of the back button and title, and false
     * detaches it; OnDestroy calls this with false.
     */
    private void regEvent(boolean b) {
        if (b) {
            if (backBtn != null) {
                backBtn.setOnClickListener(this);
            }
            if (title != null) {
                title.setOnClickListener(this);
            }
        } else {
            if (backBtn != null) {
                backBtn.setOnClickListener(null);
            }
            if (title != null) {
                title.setOnClickListener(null);
            }
        }

    }

    /**
     * Each refresh discards the current display and reloads from scratch through loadData.
     */
    @Override
    public void refresh() {
        loadData();
    }

    /**
     * Runs the fetch on a new thread to keep the call off the thread that owns the views. Results
     * travel back only through the beans fields and message 100, and the views are touched only in
     * handleMessage. With a null or empty id nothing is fetched and no message is posted.
     */
    private void loadData() {
        clear();
        if (id != null && !"".equals(id)) {
            Thread thread = new Thread(new Runnable() {

                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    // If the call returns null, beans stays null from clear, and handleMessage
                    // shows the no-data toast.
                    EntityBeanSet safeinfoBean = Global.getInstance().call(
                            "BBTone_getDatainfo", EntityBeanSet.class, id);
                    if (safeinfoBean != null) {
                        beans = safeinfoBean.getResult();
                        resultSetMetaDatas = safeinfoBean.getMetaData();
                    }
                    if (handler != null) {
                        handler.sendEmptyMessage(100);
                    }
                }
            });
            thread.start();
        }

    }

    /**
     * Resets the data and shows the progress layout before a load, so rows from an earlier id are
     * removed while the new one is pending.
     */
    private void clear() {
        beans = null;
        resultSetMetaDatas = null;
        if (tbsy_safeinfo_progressBar_layout != null) {
            tbsy_safeinfo_progressBar_layout.setVisibility(View.VISIBLE);
        }
        if (tbsy_safeinfo_layout != null) {
            tbsy_safeinfo_layout.removeAllViews();
        }

    }

    @Override
    public void refreshByTime() {

    }

    /**
     * Both the back button and the title close the form.
     */
    @Override
    public void onClick(View view) {
        if (view == backBtn || view == title) {
            closeForm();
        }

    }

    /**
     * Runs on the handler's thread and handles only message 100. Returning false lets the
     * Handler's own handleMessage also receive the message.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 100:
                if (tbsy_safeinfo_layout != null) {
                    tbsy_safeinfo_layout.removeAllViews();
                }
                // Rows are added in a fixed order, each only when its value is present. For
                // example, a record with only safeno and sname yields just those two rows, plus
                // any sex or type row.
                if (beans != null && beans.length > 0) {
                    StringBuffer buffer = new StringBuffer();
                    EntityBean safeinfoBean = beans[0];
                    String trunbackreason = null;
                    String title = null;
                    // With mark outside 0 and 1 both locals stay null, so the check below skips
                    // the reason row.
                    if (mark == 1) {
                        trunbackreason = safeinfoBean.getString("bulureason", null);
                        title = "补录原因";

                    } else if (mark == 0) {
                        trunbackreason = safeinfoBean.getString("trunbackreason", null);
                        title = "补拍原因";
                    }
                    if (trunbackreason != null && !"".equals(trunbackreason)) {
                        LTextView lTextView = new LTextView(context);
                        lTextView.setTitle(title);
                        lTextView.setValue(trunbackreason);
                        lTextView.setTitleWidth(90);
                        // Only the reason row is drawn with red body text.
                        lTextView.setBodyTextColor(Color.RED);
                        tbsy_safeinfo_layout.addView(lTextView, new LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                    String safeno = safeinfoBean.getString("safeno");
                    if (safeno != null && !"".equals(safeno)) {
                        LTextView lTextView = new LTextView(context);
                        lTextView.setTitle("保单号");
                        lTextView.setValue(safeno);
                        lTextView.setTitleWidth(90);
                        tbsy_safeinfo_layout.addView(lTextView, new LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

                    }
                    String sname = safeinfoBean.getString("sname");
                    if (sname != null && !"".equals(sname)) {
                        LTextView lTextView = new LTextView(context);
                        lTextView.setTitle("投保人姓名号");
                        lTextView.setValue(sname);
                        lTextView.setTitleWidth(90);
                        tbsy_safeinfo_layout.addView(lTextView, new LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

                    }
                    String cardno = safeinfoBean.getString("cardno");
                    if (cardno != null && !"".equals(cardno)) {
                        LTextView lTextView = new LTextView(context);
                        lTextView.setTitle("投保人证件号");
                        lTextView.setValue(cardno);
                        lTextView.setTitleWidth(90);
                        tbsy_safeinfo_layout.addView(lTextView, new LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

                    }
                    // A missing sex defaults to -1. Like any value other than 0 or 1, it falls to
                    // default and adds no row, and the view created here is discarded.
                    int sex = safeinfoBean.getInt("sex", -1);
                    LTextView lTextView = new LTextView(context);
                    lTextView.setTitle("投保人性别");
                    lTextView.setTitleWidth(90);
                    switch (sex) {
                        case 0:
                            lTextView.setValue("女");
                            tbsy_safeinfo_layout.addView(lTextView, new LayoutParams(
                                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                            break;
                        case 1:
                            lTextView.setValue("男");
                            tbsy_safeinfo_layout.addView(lTextView, new LayoutParams(
                                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                            break;

                        default:
                            break;
                    }
                    // Age is shown as the raw string, but only if it parses to a positive int.
                    // "35" is shown as 35, while "0" or "abc" leave ageNum at 0 or -1 and add no
                    // row.
                    String age = safeinfoBean.getString("age");
                    if (age != null && !"".equals(age)) {
                        int ageNum = -1;
                        try {
                            ageNum = Integer.parseInt(age);
                        } catch (Exception e) {
                        }
                        if (ageNum > 0) {
                            LTextView lTextView1 = new LTextView(context);
                            lTextView1.setTitle("投保人年龄");
                            lTextView1.setValue(age);
                            lTextView1.setTitleWidth(90);
                            tbsy_safeinfo_layout.addView(lTextView1, new LayoutParams(
                                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                        }
                    }
                    String pname = safeinfoBean.getString("pname");
                    if (pname != null && !"".equals(pname)) {
                        LTextView lTextView1 = new LTextView(context);
                        lTextView1.setTitle("被保险人姓名");
                        lTextView1.setValue(pname);
                        lTextView1.setTitleWidth(90);
                        tbsy_safeinfo_layout.addView(lTextView1, new LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                    String pcardno = safeinfoBean.getString("pcardno");
                    if (pcardno != null && !"".equals(pcardno)) {
                        LTextView lTextView1 = new LTextView(context);
                        lTextView1.setTitle("被保险人证件号");
                        lTextView1.setValue(pcardno);
                        lTextView1.setTitleWidth(90);
                        tbsy_safeinfo_layout.addView(lTextView1, new LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                    String pcarno = safeinfoBean.getString("pcarno");
                    if (pcarno != null && !"".equals(pcarno)) {
                        LTextView lTextView1 = new LTextView(context);
                        lTextView1.setTitle("车牌");
                        lTextView1.setValue(pcarno);
                        lTextView1.setTitleWidth(90);
                        tbsy_safeinfo_layout.addView(lTextView1, new LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                    String pwin = safeinfoBean.getString("pwin");
                    if (pwin != null && !"".equals(pwin)) {
                        LTextView lTextView1 = new LTextView(context);
                        lTextView1.setTitle("车架号");
                        lTextView1.setValue(pwin);
                        lTextView1.setTitleWidth(90);
                        tbsy_safeinfo_layout.addView(lTextView1, new LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                    // Reuses the lTextView variable with a fresh instance. Codes 1 to 6 and 101 to
                    // 104 each add one labelled row, and any other code adds none.
                    int psafetypes = safeinfoBean.getInt("psafetypes");
                    lTextView = new LTextView(context);
                    lTextView.setTitle("险种");
                    lTextView.setTitleWidth(90);
                    switch (psafetypes) {
                        case 1:
                            lTextView.setValue("普通寿险");
                            tbsy_safeinfo_layout.addView(lTextView, new LayoutParams(
                                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                            break;
                        case 2:
                            lTextView.setValue("分红型寿险");
                            tbsy_safeinfo_layout.addView(lTextView, new LayoutParams(
                                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                            break;
                        case 3:
                            lTextView.setValue("投资连结保险");
                            tbsy_safeinfo_layout.addView(lTextView, new LayoutParams(
                                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                            break;
                        case 4:
                            lTextView.setValue("健康保险");
                            tbsy_safeinfo_layout.addView(lTextView, new LayoutParams(
                                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                            break;
                        case 5:
                            lTextView.setValue("万能保险");
                            tbsy_safeinfo_layout.addView(lTextView, new LayoutParams(
                                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                            break;
                        case 6:
                            lTextView.setValue("意外伤害保险");
                            tbsy_safeinfo_layout.addView(lTextView, new LayoutParams(
                                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                            break;

                        case 101:
                            lTextView.setValue("车险");
                            tbsy_safeinfo_layout.addView(lTextView, new LayoutParams(
                                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                            break;
                        case 102:
                            lTextView.setValue("家财险");
                            tbsy_safeinfo_layout.addView(lTextView, new LayoutParams(
                                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                            break;
                        case 103:
                            lTextView.setValue("责任险");
                            tbsy_safeinfo_layout.addView(lTextView, new LayoutParams(
                                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                            break;
                        case 104:
                            lTextView.setValue("意外险");
                            tbsy_safeinfo_layout.addView(lTextView, new LayoutParams(
                                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                            break;

                        default:
                            break;
                    }
                    String safecost = safeinfoBean.getString("safecost");
                    if (safecost != null && !"".equals(safecost)) {
                        LTextView lTextView1 = new LTextView(context);
                        lTextView1.setTitle("保费(元)");
                        lTextView1.setValue(safecost);
                        lTextView1.setTitleWidth(90);
                        tbsy_safeinfo_layout.addView(lTextView1, new LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                    // Same gate as age, but parsed as a double. "5000.00" parses to 5000 and is
                    // shown as given, while "0", "-1" or non-numeric text add no row.
                    String psafepay = safeinfoBean.getString("psafepay");
                    if (psafepay != null && !"".equals(psafepay)) {
                        double payNum = -1;
                        try {
                            payNum = Double.parseDouble(psafepay);
                        } catch (Exception e) {
                        }
                        if (payNum > 0) {
                            LTextView lTextView1 = new LTextView(context);
                            lTextView1.setTitle("保额(元)");
                            lTextView1.setValue(psafepay);
                            lTextView1.setTitleWidth(90);
                            tbsy_safeinfo_layout.addView(lTextView1, new LayoutParams(
                                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                        }
                    }
                    String psafedate = safeinfoBean.getString("psafedate");
                    if (psafedate != null && !"".equals(psafedate)) {
                        LTextView lTextView1 = new LTextView(context);
                        lTextView1.setTitle("保险起期");
                        lTextView1.setValue(psafedate);
                        lTextView1.setTitleWidth(90);
                        tbsy_safeinfo_layout.addView(lTextView1, new LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                    String psafedateend = safeinfoBean.getString("psafedateend");
                    if (psafedateend != null && !"".equals(psafedateend)) {
                        LTextView lTextView1 = new LTextView(context);
                        lTextView1.setTitle("保险止期");
                        lTextView1.setValue(psafedateend);
                        lTextView1.setTitleWidth(90);
                        tbsy_safeinfo_layout.addView(lTextView1, new LayoutParams(
                                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                } else {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, "没有数据", 0).show();
                }
                // Hidden in both branches, so the loading indicator always ends once message 100
                // is handled.
                if (tbsy_safeinfo_progressBar_layout != null) {
                    tbsy_safeinfo_progressBar_layout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Detaches the listeners and drops references before the base teardown. With handler null, the
     * loader thread's check skips posting, so a late result never reaches these views.
     */
    @Override
    public void OnDestroy() {
        regEvent(false);
        view = null;
        title = null;
        backBtn = null;
        tbsy_safeinfo_progressBar_layout = null;
        handler = null;
        id = null;
        super.OnDestroy();
    }

}
