/*
 * Lists supplementary records for the logged-in user, fetched page by page from a remote service,
 * and opens a chosen record in a detail view. init builds the views and registers listeners.
 * refresh, the title refresh button and a "sendSuccess" message each reset to page 1 and call
 * search. search runs on a worker thread: it posts the new rows into the shared _beanList on the
 * UI thread, loads company beans from a local file, and sends message 100 before its work and 101
 * after it. Messages 200 and 201 start getData, which fetches one record's details off the UI
 * thread and answers with 300 or 301 so handleMessage can open the matching view. The isStop flag
 * keeps a second search from starting while one is running.
 */
package com.quarador.bbt.phone.plugins.tbsy.blxx;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.android.FormParameter;
import com.quarador.android.Global;
import com.quarador.android.ILSMsgListener;
import com.quarador.android.LFView;
import com.quarador.android.listview_library_refrush.PullToRefreshBase;
import com.quarador.android.listview_library_refrush.PullToRefreshListView;
import com.quarador.android.util.Util;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.tbsy.cxbp.SafeInfoView;
import com.quarador.bbt.phone.plugins.tbsy.db.DBUtil;
import com.quarador.bbt.phone.plugins.tbsy.ewm.ScanEWMView;
import com.quarador.bbt.phone.plugins.tbsy.sglr.SGLRInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 补录信息
 */
public class main extends LFView implements Handler.Callback, View.OnClickListener, AdapterView.OnItemClickListener, ILSMsgListener {

    /**
     * Keeps the context for inflating views, building dialogs, showing toasts and querying the
     * content resolver.
     */
    public main(Context c) {
        super(c);
        this._context = c;
    }

    private Context _context;
    private View _view;
    private PullToRefreshListView _listView = null;

    private BlxxAdapter _adapter = null;
    /**
     * Shown in place of the list while a full, non-pull load is running.
     */
    private LinearLayout tbsy_blxx_progressBar_layout = null;

    /**
     * Shown when a full load finishes with no result set held; it is looked up under the id
     * tbsy_cxls_textview.
     */
    private TextView tbsy_blxx_textview = null;

    @Override
    public FormParameter getFormParameter() {
        // The form's own title bar is turned off; the inflated layout carries the title text and
        // the back and refresh buttons.
        FormParameter fp = new FormParameter();
        fp.setShowtitle(false);
        return fp;
    }

    @Override
    public View getView() {
        return _view;
    }

    /**
     * Created in init, handed to the adapter and used by the worker threads; OnDestroy sets it to
     * null, and every send first checks for null, so threads that finish late post nothing.
     */
    private Handler _handler = null;

    @Override
    public void init() {

        // Built only once, so the adapter and any running thread keep the same handler when init
        // runs again.
        if (_handler == null) {
            _handler = new Handler(this);
        }

        // The list is reused rather than replaced when init runs again, and it is emptied so the
        // next load starts with no rows.
        if (_beanList == null) {
            _beanList = new ArrayList<EntityBean>();
        } else {
            _beanList.clear();
        }

        isPullUp = false;

        // initView must run first, because regEvent attaches listeners to the views that initView
        // looks up; regEvent skips any view that is still null.
        initView();
        regEvent(true);

    }

    private TextView tztg_title_txt = null;
    private ImageButton tbsy_blxx_title_back_btn = null;
    private ImageButton tbsy_blxx_title_refresh_btn = null;

    private Dialog dialog;

    /**
     * The layout is inflated only once, and the list view, adapter, empty label and progress
     * layout are kept from an earlier call. The title views and the progress dialog are looked up
     * or built again on every call. Any exception is printed, and the remaining setup is skipped.
     */
    private void initView() {
        if (_context != null) {
            try {
                LayoutInflater layoutInflater = LayoutInflater.from(_context);
                // Reusing an existing _view keeps the same view tree across repeated init calls.
                if (layoutInflater != null && _view == null) {

                    _view = layoutInflater.inflate(R.layout.tbsy_blxx_layout, null);
                }

                if (_view != null) {
                    tztg_title_txt = (TextView) _view.findViewById(R.id.tztg_title_txt);
                    tztg_title_txt.setVisibility(View.VISIBLE);
                    tztg_title_txt.setText("补录信息");
                    tbsy_blxx_title_back_btn = (ImageButton) _view.findViewById(R.id.tztg_title_back_btn);
                    tbsy_blxx_title_refresh_btn = (ImageButton) _view.findViewById(R.id.tztg_title_refresh_btn);
                    tbsy_blxx_title_refresh_btn.setVisibility(View.VISIBLE);

                    if (tbsy_blxx_textview == null) {
                        tbsy_blxx_textview = (TextView) _view.findViewById(R.id.tbsy_cxls_textview);
                        tbsy_blxx_textview.setVisibility(View.GONE);
                    }

                    if (_adapter == null) {
                        // The adapter gets the handler; handleMessage reads a list position from
                        // arg1 for messages 200, 201 and 202.
                        _adapter = new BlxxAdapter(_context, _handler);
                    }

                    if (_listView == null) {
                        _listView = (PullToRefreshListView) _view.findViewById(R.id.tbsy_blxx_listview);
                    }

                    if (_listView != null && _adapter != null) {
                        // The list stays invisible until message 101 shows it after the first
                        // load.
                        _listView.setVisibility(View.INVISIBLE);
                        _listView.getLoadingLayoutProxy().setLastUpdatedLabel(getCurTime());
                        _listView.getLoadingLayoutProxy().setPullLabel("加载列表数据...");
                        _listView.getLoadingLayoutProxy().setRefreshingLabel("正在载入...");
                        _listView.getLoadingLayoutProxy().setReleaseLabel("放开以刷新...");
                        // A pull may start the next page's search. GetDataTask only waits about
                        // one second and then closes the pull indicator, so the indicator closes
                        // whether or not the search has finished.
                        _listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                            @Override
                            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                                pullToRefreshListViewChangePage();
                                new GetDataTask().execute();
                            }
                        });
                        // The adapter is given the shared row list before it is attached to the
                        // list view.
                        _adapter.setBeanList(_beanList);
                        _listView.setAdapter(_adapter);
                    }

                    if (tbsy_blxx_progressBar_layout == null) {
                        tbsy_blxx_progressBar_layout = (LinearLayout) _view.findViewById(R.id.tbsy_blxx_progressBar_layout);
                    }

                    // getData reuses this progress dialog, and messages 300 and 301 cancel it.
                    dialog = new Dialog(_context, R.style.mainpage_processDialog);
                    View view = View.inflate(_context, R.layout.tbsy_send_dialog, null);
                    TextView tbsy_send_notice = (TextView) view.findViewById(R.id.tbsy_send_notice);
                    tbsy_send_notice.setText("正在获取数据...");
                    dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True while no search is running. search sets it to false and message 101 sets it back, so
     * repeated refresh taps or pulls during a load are dropped.
     */
    private boolean isStop = true;

    private String pageName = "补录信息";

    /**
     * Called with true by init and with false by OnDestroy. The true call starts page tracking and
     * attaches the listeners; the false call ends tracking and detaches them.
     */
    private void regEvent(boolean b) {
        if (b) {
            StatService.onPageStart(_context, pageName);
            if (_listView != null) {
                _listView.setOnItemClickListener(this);
            }

            if (tbsy_blxx_title_back_btn != null) {
                tbsy_blxx_title_back_btn.setOnClickListener(this);
            }

            if (tbsy_blxx_title_refresh_btn != null) {
                tbsy_blxx_title_refresh_btn.setOnClickListener(this);
            }

            if (tztg_title_txt != null) {
                tztg_title_txt.setOnClickListener(this);
            }

            // Registers this form so onLSMsg receives the "sendSuccess" notice.
            addILSMsgListener(this);
        } else {
            StatService.onPageEnd(_context, pageName);
            if (_listView != null) {
                _listView.setOnItemClickListener(null);
            }

            if (tbsy_blxx_title_back_btn != null) {
                tbsy_blxx_title_back_btn.setOnClickListener(null);
            }

            if (tbsy_blxx_title_refresh_btn != null) {
                tbsy_blxx_title_refresh_btn.setOnClickListener(null);
            }

            if (tztg_title_txt != null) {
                tztg_title_txt.setOnClickListener(null);
            }

            removeILSMsgListener(null);
        }
    }

    /**
     * The 1-based page that getSearchParameters requests; every full reload resets it to 1.
     */
    private int _pagenum = 1;
    private List<EntityBean> _beanList = null;
    /**
     * True while a pull-triggered page load runs. handleMessage then leaves the list, the empty
     * label and the progress layout as they are, so the visible list is not hidden; message 101
     * clears it.
     */
    private boolean isPullUp = false;

    @Override
    public void refresh() {
        isPullUp = false;
        _pagenum = 1;
        clearUI();
        search();
    }

    @Override
    public void refreshByTime() {

    }

    private SearchParameters _sp = null;
    /**
     * The latest result set. pullToRefreshListViewChangePage compares its count with the rows
     * loaded to decide whether another page exists.
     */
    private EntityBeanSet _ebs;
    /**
     * Filled by search from the company file named in the local user table. Once loaded it stays
     * set across later searches until OnDestroy; message 201 and getData need it.
     */
    private EntityBean[] companyBeans = null;
    /**
     * Written by the getData thread and read by message 300 on the UI thread.
     */
    private EntityBean safeInfo = null;//查询安全信息；

    @Override
    public boolean handleMessage(Message message) {
        // Runs on the UI thread and dispatches on the codes the worker threads and the adapter
        // send.
        switch (message.what) {
            // Sent at the start of each search thread. For a full load it swaps the list for the
            // progress layout.
            case 100: {
                if (!isPullUp) {
                    if (tbsy_blxx_textview != null) {
                        tbsy_blxx_textview.setVisibility(View.GONE);
                    }
                    if (_listView != null) {
                        _listView.setVisibility(View.GONE);
                    }
                    if (tbsy_blxx_progressBar_layout != null) {
                        tbsy_blxx_progressBar_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
            break;
            // Sent at the end of each search thread, whether or not the remote call or the file
            // read succeeded.
            case 101: {
                if (!isPullUp) {
                    // With no result set held, the empty label is shown instead of the list.
                    if (_ebs == null) {
                        if (tbsy_blxx_textview != null) {
                            tbsy_blxx_textview.setVisibility(View.VISIBLE);
                        }
                        if (_listView != null) {
                            _listView.setVisibility(View.GONE);
                        }
                    } else {
                        if (tbsy_blxx_textview != null) {
                            tbsy_blxx_textview.setVisibility(View.GONE);
                        }
                        if (_listView != null) {
                            _listView.setVisibility(View.VISIBLE);
                        }

                    }
                }

                // The append runnable was posted to this same handler before message 101 was sent,
                // so it has already run and the list holds the new rows at this point.
                if (_adapter != null) {
                    _adapter.setBeanList(_beanList);
                    _adapter.notifyDataSetChanged();
                }

                if (tbsy_blxx_progressBar_layout != null) {
                    tbsy_blxx_progressBar_layout.setVisibility(View.GONE);
                }


                if (_ebs != null && _beanList != null) {
                    _ebs.getCount();
                    _beanList.size();
                }

                // Clearing both flags lets the next search or pull start.
                isPullUp = false;
                isStop = true;
                // When no company beans could be loaded, a modal dialog asks for a configuration
                // update and then closes the form.
                if (companyBeans == null) {
                    showSaveDialog();
                }
            }
            break;
            // Stores the mark so that message 300 opens SGLRInfoView once the details arrive.
            case 200://点击转入事故信息页面
            {
                mark = 200;

                int position = message.arg1;
                String id = null;
                // Positions outside the list are ignored without any message.
                if (_beanList != null && _beanList.size() > position && position >= 0) {
                    EntityBean bean = _beanList.get(position);
                    id = bean.getString("id");

                    if (null != id) {
                        getData(id);
                    }
                }
            }
            break;

            // Stores the mark so that message 300 opens ScanEWMView. It also needs company beans;
            // without them, or without the row, a failure toast is shown.
            case 201: {
                mark = 201;

                int position = message.arg1;
                EntityBean itemBean = null;
                String id = null;

                if (_beanList != null && _beanList.size() > position && position >= 0) {
                    itemBean = _beanList.get(position);
                }

                if (itemBean != null && companyBeans != null) {
                    id = itemBean.getString("id");

                    if (null != id) {
                        getData(id);
                    }
                } else {
                    Toast.makeText(_context, "打开失败", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            // Opens SafeInfoView straight away with mark 1 and the row id, without fetching
            // details; a null or empty id does nothing.
            case 202: {//点击转入报案信息页面
                int position = message.arg1;
                String id = null;
                if (_beanList != null && _beanList.size() > position && position >= 0) {
                    EntityBean bean = _beanList.get(position);
                    id = bean.getString("id");
                    if ((id != null) && (!"".equals(id))) {
                        SafeInfoView infoView = new SafeInfoView(_context);
                        infoView.setMark(1);
                        infoView.setId(id);
                        showForm(infoView);
                    }
                }
            }
            break;
            // Sent by getData once the details and photos are ready. The mark set by message 200
            // or 201 chooses the view, and both views get type 3, the record and its photo beans.
            case 300:
                if (dialog != null) {
                    dialog.cancel();
                }
                if (safeInfo == null) {
                    Toast.makeText(_context, "打开失败", Toast.LENGTH_SHORT).show();
                } else {
                    if (mark == 200) {
                        SGLRInfoView sglrInfoView = new SGLRInfoView(_context);
                        sglrInfoView.setCurrentType(3);
                        sglrInfoView.setSafeInfo(safeInfo);
                        sglrInfoView.setPhotoBeans(photoBeans);
                        showForm(sglrInfoView);
                    } else if (mark == 201) {
                        ScanEWMView scanEWMView = new ScanEWMView(_context);
                        scanEWMView.setSafeInfo(safeInfo);
                        scanEWMView.setPhotoBeans(photoBeans);
                        scanEWMView.setCurrentType(3);
                        showForm(scanEWMView);
                    }
                }
                break;
            // Sent by getData on any failure: no details, no matching company, no psafetypes
            // value, or an exception.
            case 301:
                if (dialog != null) {
                    dialog.cancel();
                }
                Toast.makeText(_context, "打开失败", Toast.LENGTH_SHORT).show();
                break;

        }
        // Returning false lets the Handler run its own handleMessage, which does nothing for a
        // plain Handler built with a callback.
        return false;
    }

    /**
     * The dialog cannot be cancelled or dismissed by touching outside it, and its cancel button is
     * hidden. The only way out is the save button, which closes both the dialog and the form.
     */
    private void showSaveDialog() {
        View v = View.inflate(_context, R.layout.pdf_dialog, null);
        TextView pdf_dialog_message = (TextView) v.findViewById(R.id.pdf_dialog_message);
        Button cancel = (Button) v.findViewById(R.id.pdf_dialog_cancel);
        final Button save = (Button) v.findViewById(R.id.pdf_dialog_save);
        pdf_dialog_message.setText("配置文件不全，请在有网的情况下在系统管理中更新配置文件。");
        final Dialog _dialog = new Dialog(_context, R.style.dialog_style);
        _dialog.setCancelable(false);
        _dialog.setCanceledOnTouchOutside(false);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _dialog.cancel();
                closeForm();
            }
        });
        if (cancel != null) {
            cancel.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        _dialog.setContentView(v, lp);
        _dialog.show();//显示对话框
    }

    /**
     * Builds the "last updated" label for the pull header from the current time, with date, year
     * and time in abbreviated form.
     */
    private String getCurTime() {
        String label = DateUtils.formatDateTime(_context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_ALL);
        return label;
    }

    /**
     * Does no data work. It sleeps for one second in the background, then calls onRefreshComplete
     * on the UI thread to close the pull indicator.
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... voids) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] strs) {

            if (_listView != null) {
                _listView.onRefreshComplete();
            }

            super.onPostExecute(strs);
        }
    }

    /**
     * 下拉刷新
     */
    public void pullToRefreshListViewChangePage() {
        // Acts only when a result set is held, the list exists and no search is running. For
        // example, if getCount reports 25 and 20 rows are loaded, page 3 is requested; once 25
        // rows are loaded, nothing more is fetched.
        if (_ebs != null && _beanList != null && isStop) {
            isPullUp = true;
            if (_ebs.getCount() > _beanList.size()) {
                // _pagenum is advanced before the thread is started, which reads it.
                _pagenum++;
                search();
            } else {
                _ebs.getCount();
                _beanList.size();
            }
        }
    }

    /**
     * Calls made while a search is running are dropped. The thread signals 100, builds the
     * parameters, calls the remote list service, posts the rows, loads the company beans and
     * signals 101.
     */
    private void search() {
        if (isStop) {
            isStop = false;

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    if (_handler != null) {
                        _handler.sendEmptyMessage(100);
                    }

                    // The search runs on a plain thread. Results are appended to _beanList on the
                    // UI thread through the handler, and the views are updated through message 101.
                    _sp = getSearchParameters();
                    if (_sp != null) {
                        // Adds a checkstatus value of 3 to the user and paging parameters from
                        // getSearchParameters.
                        _sp.addParameter("checkstatus", 3, 11);
                        try {
                            // The new set replaces _ebs, so later page checks use its count.
                            _ebs = Global.getInstance().call("BBTone_getDataList", EntityBeanSet.class, _sp, false);
                            final EntityBean[] ebean = _ebs.getResult();
                            // Copying the handler into a local means the null check and the post
                            // use the same object, even if OnDestroy clears the field in between.
                            final Handler handler = _handler;

                            if (ebean != null && handler != null) {
                                // The append runs on the UI thread, where the adapter reads the
                                // list.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (_beanList != null) {
                                            for (int i = 0; i < ebean.length; i++) {
                                                _beanList.add(ebean[i]);
                                            }
                                            if (_adapter != null) {
                                                _adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The card number comes from the user's extended info and stays null if
                        // that info is missing.
                        String cardno = null;
                        UserInfo userInfo = Global.getInstance().getUserInfo();
                        if (userInfo != null) {
                            EntityBean bean = userInfo.getExtend();
                            if (bean != null)
                                cardno = bean.getString("cardno");
                        }
                        Cursor cursor = null;
                        try {
                            // Reads only the first matching row of the local user table. Both
                            // paths must be non-empty, but only the file at companypath is read
                            // and deserialized into the company bean array.
                            cursor = _context.getContentResolver().query(DBUtil.USER_URI, null, "cardno = ? ", new String[]{cardno}, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                String companypath = cursor.getString(cursor.getColumnIndex("companypath"));
                                String stringpath = cursor.getString(cursor.getColumnIndex("stringpath"));
                                if (companypath != null && !"".equals(companypath) && stringpath != null && !"".equals(stringpath)) {
                                    byte[] bs = Util.getStringByPath(companypath);
                                    if (bs != null) {
                                        companyBeans = (EntityBean[]) JSONSerializer.getInstance().DeSerialize(new String(bs), EntityBean[].class);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The cursor is closed on success, on failure and when nothing
                            // matched.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        if (_handler != null) {
                            _handler.sendEmptyMessage(101);
                        }
                    }
                }
            });

            thread.start();
        }
    }

    /**
     * Empties only the row list; the views catch up on the next message 101.
     */
    private void clearUI() {
        if (_beanList != null) {
            _beanList.clear();
        }
    }

    /**
     * The back button and the title text close the form. The refresh button does the same full
     * reload as refresh.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tztg_title_back_btn:
            case R.id.tztg_title_txt:
                closeForm();
                break;
            case R.id.tztg_title_refresh_btn:
                isPullUp = false;
                _pagenum = 1;
                clearUI();
                search();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * Asks for 10 rows per page for the current user id, newest createtime first, at page
     * _pagenum; for example, page 3 covers rows 21 to 30. Without user info, the parameters are
     * returned without these settings, and an exception returns null.
     */
    private SearchParameters getSearchParameters() {
        SearchParameters searchParameters = null;
        try {
            searchParameters = new SearchParameters();
            UserInfo uinfo = Global.getInstance().getUserInfo();

            if (searchParameters != null && uinfo != null) {
                searchParameters.setFillCodeValue(true);
                searchParameters.addParameter("userid", uinfo.getUserid(), 11);
                searchParameters.setOrder("createtime desc ");
                searchParameters.setPageSize(10);
                searchParameters.setPageNum(_pagenum);
            }
        } catch (Exception e) {
            searchParameters = null;
        }
        return searchParameters;
    }

    /**
     * Detaches the listeners and drops the view and data references. A null handler makes any
     * thread still running skip its messages.
     */
    @Override
    public void OnDestroy() {
        regEvent(false);
        _view = null;
        _listView = null;
        _adapter = null;
        tbsy_blxx_progressBar_layout = null;
        tbsy_blxx_textview = null;
        _handler = null;
        tztg_title_txt = null;
        tbsy_blxx_title_back_btn = null;
        tbsy_blxx_title_refresh_btn = null;
        _beanList = null;
        _sp = null;
        _ebs = null;
        companyBeans = null;
        super.OnDestroy();
    }

    /**
     * Records whether message 200 or 201 started the current getData call; it stays -1 until
     * either arrives.
     */
    private int mark = -1;

    /**
     * Shows the progress dialog, then on a worker thread clears safeInfo and fetches the record by
     * id. It takes the first result and finds the company bean with the same companyno. Once the
     * photos are prepared it sends 300, and on any failure it sends 301.
     */
    private void getData(final String id) {
        if (dialog != null) {
            dialog.show();
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                safeInfo = null;
                if (id != null && !"".equals(id)) {
                    try {
                        Boolean b = true;
                        // Calls the detail service with the id and a true flag.
                        EntityBeanSet safeinfoBean = Global.getInstance().call("BBTone_getDatainfo2", EntityBeanSet.class, id, b);
                        if (safeinfoBean != null) {
                            safeInfo = safeinfoBean.getResult()[0];
                            int position = -1;
                            if (safeInfo != null) {
                                for (int i = 0; i < companyBeans.length; i++) {
                                    if (companyBeans[i] != null && safeInfo.getString("companyno", "").equals(companyBeans[i].getString("companyno"))) {
                                        position = i;
                                        break;
                                    }
                                }
                                // A record whose company is not among the loaded company beans
                                // cannot be opened.
                                if (position < 0) {
                                    if (_handler != null) _handler.sendEmptyMessage(301);
                                    return;
                                }
                                //拿到图片；
                                b = getPhoto(companyBeans[position], safeInfo);
                                if (b == true) {//拿到图片后请求成功
                                    if (_handler != null) _handler.sendEmptyMessage(300);
                                } else {
                                    if (_handler != null) _handler.sendEmptyMessage(301);
                                }
                            } else {
                                if (_handler != null) _handler.sendEmptyMessage(301);
                            }

                        } else {
                            if (_handler != null) _handler.sendEmptyMessage(301);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (_handler != null) _handler.sendEmptyMessage(301);
                    }
                }
            }
        });
        thread.start();
    }

    private EntityBean[] photoBeans = null;//图片

    /**
     * Returns true only when both beans are present and the record has a psafetypes value. That
     * value is copied into "safecode", and the record's "atts" beans are stored in photoBeans with
     * each one marked isHave false.
     */
    public boolean getPhoto(EntityBean companyBean, EntityBean safeInfo) {
        boolean b = false;
        if (companyBean != null && safeInfo != null) {
            String _safecode = safeInfo.getString("psafetypes", null);//安全类型
            if (_safecode != null) {
                safeInfo.set("safecode", _safecode);
                photoBeans = safeInfo.getBeans("atts");
                if (photoBeans != null) {
                    for (int i = 0; i < photoBeans.length; i++) {
                        EntityBean bean = photoBeans[i];
                        if (bean != null) {
                            if (bean.getString("filename", null) != null && !"".equals(bean.getString("filename", null))) {//有保存地址
                                bean.set("isHave", false);
                            } else {
                                bean.set("isHave", false);
                            }
                        }
                    }
                }
                b = true;
            }
        }
        return b;
    }


    /**
     * This flattens each photo's "ext" children into one array and copies the parent's phototype,
     * code and iswater onto every child. The code is written under "photocode".
     * It returns null when there are no children.
     */
    private EntityBean[] getChildPhotoBeans(EntityBean[] photots) {
        EntityBean[] entityBeans = null;
        if (photots != null) {
            ArrayList<EntityBean> photoList = new ArrayList<EntityBean>();
            for (int i = 0; i < photots.length; i++) {
                EntityBean bean = photots[i];
                if (bean != null) {
                    EntityBean[] childs = bean.getBeans("ext");
                    if (childs != null) {
                        for (int j = 0; j < childs.length; j++) {
                            EntityBean bean2 = childs[j];
                            if (bean2 != null) {
                                // Each child gets its parent's phototype, its code under
                                // "photocode" and its iswater value, so a child can be handled
                                // without its parent.
                                bean2.put("photoname", bean2.getString("photoname"));
                                bean2.put("phototype", bean.getString("phototype"));
                                bean2.put("photocode", bean.getString("code"));
                                bean2.put("iswater", bean.getInt("iswater"));
                                photoList.add(bean2);
                            }
                        }
                    }
                }
            }

            // Children keep their order, parent by parent; for example, two photos with 2 and 3
            // children give a five-element array.
            if (photoList != null && photoList.size() > 0) {
                entityBeans = new EntityBean[photoList.size()];
                for (int j = 0; j < photoList.size(); j++) {
                    entityBeans[j] = (EntityBean) photoList.get(j);
                }
            }
        }
        return entityBeans;
    }

    @Override
    public Object onLSMsg(int what, Object... objs) {
        if (what == 110) {
            if (objs == null || objs[0] == null) {

            } else {
                String extra = objs[0].toString();
                if ("sendSuccess".equals(extra)) {
                    isPullUp = false;
                    _pagenum = 1;
                    clearUI();
                    search();
                }
            }
        }
        return null;
    }

}
