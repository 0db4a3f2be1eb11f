/*
 * Shows a paged, pull-to-refresh list of workflow entries whose step owner is the current user,
 * newest first, and opens a flow form when a row is tapped. A search runs the "WfDynaSearch" call
 * on a background thread for one page of ten rows. It hands the rows back to the main thread
 * through a Handler: message 100 marks the start, and 101 carries the page, which is appended to
 * the beans list behind the adapter. isRunning lets one query run at a time, and isPullUp stops
 * page loads from hiding the list behind the progress view. Messages are posted only after
 * onCreateView has created the Handler, and an ILS message with flag 1 and "gwbl_index" reloads
 * from page one.
 */
package com.quarador.bbt.phone.plugins.gwbl;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.ResultSet;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.android.Global;
import com.quarador.android.ILSMsgListener;
import com.quarador.android.listview_library_refrush.PullToRefreshBase;
import com.quarador.android.listview_library_refrush.PullToRefreshListView;
import com.quarador.android.widget.lviewpage.FragmentView;
import com.quarador.android.workflow.LWFlowView;
import com.quarador.android.workflow.OnLWFlowViewListener;
import com.quarador.bbt.phone.R;

import java.util.ArrayList;
import java.util.List;

public class gwbl_Complete_view extends FragmentView implements AdapterView.OnItemClickListener,
        Handler.Callback,ILSMsgListener {
    private Context _context = null;
    private View _view = null;
    private PullToRefreshListView pullToRefreshListView = null;
    private TextView gwbl_TextView = null;
    private LinearLayout gwbl_progress_Layout ;
    /**
     * Result of the latest query, written by the worker thread and read in handleMessage to choose
     * between showing the list and the empty text.
     */
    private ResultSet _rs = null;
    private myAdapter _list_adapter = null;
    /**
     * Page number sent with each query, starting at 1; a pull-up raises it and refreshUI sets it
     * back to 1.
     */
    private int pagenum = 1;
    private Handler handler = null;
    /**
     * Set on the calling thread when search starts a worker and cleared on message 101, so a
     * search or pull-up that comes while a query runs is dropped.
     */
    private boolean isRunning; // 是否正在运行
    /**
     * True while a pull-up page load is pending; handleMessage then leaves the progress, list and
     * empty-text visibility as it is, and clears the flag on message 101.
     */
    private boolean isPullUp = false;
    /**
     * All rows loaded so far, in page order; the adapter is given this same list, and row clicks
     * index into it.
     */
    private List<EntityBean> beans = new ArrayList<EntityBean>();

    public gwbl_Complete_view(Context context) {
        super(context);
        this._context = context;
    }

    /**
     * Formats the current moment with abbreviated date, year and time for the pull header's
     * last-updated label, which initUI sets once.
     */
    private String getCurTime() {
        String label = DateUtils.formatDateTime(this._context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_ALL);
        return label;
    }

    /**
     * Builds the query for the current page: owner equals the user's flag, six returned fields,
     * newest creation time first, ten rows per page at pagenum. Without user info the object comes
     * back with none of these settings rather than null; only an exception gives null, which makes
     * the worker stop with an empty page.
     */
    private SearchParameters getSearchParameters() {
        SearchParameters sp = null;
        try {
            sp = new SearchParameters();
            UserInfo uinfo = Global.getInstance().getUserInfo();

            if (sp != null && uinfo != null) {
                sp.setFillCodeValue(true);
                sp.addParameter("LWFP_STEP_Owner", uinfo.getUserflag(), 11);
                sp.addField("documentlevel");
                sp.addField("LWFP_ENTRY_EVENTCODE");
                sp.addField("LWFP_ENTRY_BusinessName");
                sp.addField("LWFP_ENTRY_EventName");
                sp.addField("LWFP_STEP_HSID");
                sp.addField("LWFP_ENTRY_CREATETIME");
                sp.setOrder("LWFP_ENTRY_CREATETIME desc ");
                // Must match the loop bound of 10 in search, which copies at most ten rows per
                // page.
                sp.setPageSize(10);
                sp.setPageNum(pagenum);

            }
        } catch (Exception e) {
            sp = null;
        }
        return sp;
    }

    /**
     * The worker posts 100 before querying. Its finally block posts 101 with the page list even
     * after an early return or an exception, so isRunning is cleared on the main thread whenever
     * the Handler exists.
     */
    private void search() {
        if (!isRunning) {
            isRunning = true;
            // Filled only by the worker and handed over in the 101 message, so the worker never
            // touches beans itself.
            final List<EntityBean> page = new ArrayList<EntityBean>();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (handler != null)
                            handler.sendEmptyMessage(100);
                        SearchParameters sp = getSearchParameters();
                        if (sp == null)
                            return;

                        // Kept in the field so handleMessage can tell a failed call (null) from a
                        // successful one.
                        _rs = Global.getInstance().call("WfDynaSearch", ResultSet.class, sp);
                        if (_rs != null) {
                            // 遍历数据源把数据放到bean
                            for (int i = 0; i < 10; i++) {
                                EntityBean bean = new EntityBean();
                                if (bean != null) {
                                    bean.set("lwfp_entry_businessname", _rs.GetCellValue(i, "lwfp_entry_businessname"));
                                    bean.set("lwfp_entry_eventname", _rs.GetCellValue(i, "lwfp_entry_eventname"));
                                    bean.set("lwfp_step_createtime", _rs.GetCellValue(i, "LWFP_ENTRY_CREATETIME"));
                                    bean.set("lwfp_entryid", _rs.GetCellValue(i, "lwfp_entryid"));
                                    bean.set("LWFP_STEP_HSID", _rs.GetCellValue(i, "LWFP_STEP_HSID"));
                                }
                                if (beans != null) {
                                    // 上拉加载更多判断数据是否相等
                                    if (_rs.getSize() == i) {
                                        return;
                                    }
                                    page.add(bean);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (handler != null)
                            handler.sendMessage(handler.obtainMessage(101, page));
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Clears the flag first, so this call always starts a query even if an earlier one never
     * reported back.
     */
    @Override
    public void onCreate() {
        isRunning = false;
        search();
    }

    @Override
    public void onStart() {
    }

    @Override
    public View onCreateView(Context context) {
        // Handler(callback) binds to the Looper of the thread calling onCreateView, which is where
        // handleMessage then runs.
        if (handler == null) {
            handler = new Handler(this);
        }
        LayoutInflater inflater = LayoutInflater.from(_context);
        if (inflater != null) {
            _view = inflater.inflate(R.layout.gwbl_main_list, null);
        }
        initUI();
        regEvent(true);
        return _view;
    }

    private void initUI() {
        try {
            if (_view != null) {
                _list_adapter = new myAdapter(_context);
                pullToRefreshListView = (PullToRefreshListView) _view.findViewById(R.id.gwbl_pullToRefreshList);
                if (pullToRefreshListView != null) {
                    // 设置刷新时间显示
                    pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(getCurTime());
                    //设置拉动刷新加载文字显示
                    pullToRefreshListView.getLoadingLayoutProxy().setPullLabel("加载列表数据...");
                    //设置正在加载文字显示
                    pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在载入...");
                    //设置释放刷新文字显示
                    pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel("放开以刷新...");
                    // A pull both asks for the next page and starts GetDataTask. The task
                    // dismisses the refresh indicator after about a second, whether or not the
                    // page has arrived.
                    pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                        @Override
                        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                            pullToRefreshListViewChangePage();
                            new GetDataTask().execute();
                        }
                    });
                    pullToRefreshListView.setAdapter(_list_adapter);
                }
                gwbl_TextView = (TextView) _view.findViewById(R.id.gwbl_TextView);
                gwbl_progress_Layout = (LinearLayout)_view.findViewById(R.id.gwbl_progressBar_layout);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 刷新监听
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // Call onRefreshComplete when the list has been refreshed.
            if (pullToRefreshListView != null)
                pullToRefreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    // 刷新后 分页处理
    public void pullToRefreshListViewChangePage() {
        if (isRunning)
            return;
        isPullUp = true;
        // Raised before the search starts, so the worker reads the next page. A pull while a
        // query is running is ignored above, so no second query starts.
        pagenum++;
        search();
    }

    /**
     * With true, registers the row click listener and this object as an ILS message listener; with
     * false, removes the ILS listener. In this class it is called with true, from onCreateView.
     */
    private void regEvent(boolean val) {
        if (val) {
            if (pullToRefreshListView != null) {
                pullToRefreshListView.setOnItemClickListener(this);
            }
            addILSMsgListener(this);

        } else {
            if (pullToRefreshListView != null) {
                pullToRefreshListView.setOnItemClickListener(this);
            }
            // The item click listener is set again in both branches.
            removeILSMsgListener(this);
        }
    }

    @Override
    public void onStop() {
    }

    /**
     * Drops view references and data. With handler set to null, a worker that finishes later posts
     * nothing, and the null checks in handleMessage skip work on the cleared fields.
     */
    @Override
    public void onDestroyView() {
        this._context = null;
        this._view = null;
        if (_list_adapter != null) {
            _list_adapter.OnDestroy();
        }
        if (beans != null)
            beans.clear();
        _rs = null;
        beans = null;
        _list_adapter = null;
        gwbl_progress_Layout = null;
        gwbl_TextView = null;
        handler = null;
        isRunning = false;
        pullToRefreshListView = null;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 100 shows the full-screen progress and hides the list and empty text. 101 shows the empty
     * text when the last call returned null, and the list otherwise. Both skip these changes
     * during a pull-up. Returning false lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                if (!isPullUp) {
                    if (gwbl_progress_Layout != null)
                        gwbl_progress_Layout.setVisibility(View.VISIBLE);
                    if (pullToRefreshListView != null)
                        pullToRefreshListView.setVisibility(View.GONE);
                    if (gwbl_TextView != null)
                        gwbl_TextView.setVisibility(View.GONE);
                }

                break;
            case 101:
                if (!isPullUp) {
                    if (_rs == null) {
                        if (gwbl_progress_Layout != null)
                            gwbl_progress_Layout.setVisibility(View.GONE);
                        if (pullToRefreshListView != null)
                            pullToRefreshListView.setVisibility(View.GONE);
                        if (gwbl_TextView != null)
                            gwbl_TextView.setVisibility(View.VISIBLE);
                    } else {
                        if (gwbl_progress_Layout != null)
                            gwbl_progress_Layout.setVisibility(View.GONE);
                        if (pullToRefreshListView != null)
                            pullToRefreshListView.setVisibility(View.VISIBLE);
                        if (gwbl_TextView != null)
                            gwbl_TextView.setVisibility(View.GONE);
                    }
                }
                // Pages accumulate in query order; refreshUI empties the list before a reload, so
                // page one starts a fresh list.
                if (beans != null && msg.obj != null)
                    beans.addAll((List<EntityBean>) msg.obj);
                if (_list_adapter != null) {
                    // Passes the shared beans list, which the worker's page was added to above.
                    _list_adapter.setBeans(beans);
                    _list_adapter.notifyDataSetChanged();
                }
                // Cleared only here, after the page is applied, so the next pull or refresh can
                // start.
                isPullUp = false;
                isRunning = false;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EntityBean bean = beans.get(position - 1);// 下拉刷新多了headerView,这里需要-1
        // Opens the flow form for the tapped entry by its entry id and step history id; the type,
        // org type and view type values are passed as they stand.
        LWFlowView lwFlowView = new LWFlowView(_context);
        String entryId = bean.getString("lwfp_entryid");
        String csid = bean.getString("LWFP_STEP_HSID");
        lwFlowView.setEntityId(entryId);
        lwFlowView.setStepHistoryId(csid);
        lwFlowView.setType(1);
        lwFlowView.setOrgType(2);
        lwFlowView.setViewType(1);
        // 发送或者保存前回调
        lwFlowView.setOnLWFlowViewListener(new OnLWFlowViewListener() {

            @Override
            public void onStartInitUI() {

            }

            @Override
            public void onSend(WMBRunningData runData) {

            }

            @Override
            public void onSave(WMBRunningData runData) {

            }

            @Override
            public void onReadFinish() {

            }

            @Override
            public void onRefreshFinish(WMBRunningData runningData) {

            }

            @Override
            public void OnDestroy() {
            }

            // Before sending, posts ILS messages 10 and 11, each naming a table class;
            // onBeforeSave posts the same pair.
            @Override
            public void onBeforeSend() {
                // 调用主表
                LSMsgCall(10, "com.quarador.oa.phone.plugins.gwbl.table.ZHZSQ_Table");
                // 调用子表
                LSMsgCall(11, "com.quarador.oa.phone.plugins.gwbl.table.LZSQ_Table");

            }

            @Override
            public void onBeforeSave() {
                // 调用主表
                LSMsgCall(10, "com.quarador.oa.phone.plugins.gwbl.table.ZHZSQ_Table");
                // 调用子表
                LSMsgCall(11, "com.quarador.oa.phone.plugins.gwbl.table.LZSQ_Table");
            }

            @Override
            public void onBeforeReadFinish() {

            }
        });
        showForm(lwFlowView);
    }

    /**
     * Reacts only to flag 1 whose first parameter is "gwbl_index", reloading the list from page
     * one; every message returns null.
     */
    @Override
    public Object onLSMsg(int nYDAFlag, Object... oParams) {
        if (1 == nYDAFlag)//刷新页面
        {
            if (oParams != null && oParams.length > 0)//提示框在没点击是否前  跳转页面不会刷新页面
            {
                if ("gwbl_index".equals(oParams[0])) {
                    refreshUI();
                }
            }
        }
        return null;
    }

    //刷新页面信息
    private void refreshUI() {
        if (!isRunning) {
            if (beans != null)
                beans.clear();
            pagenum = 1;
            onCreate();
            if (_list_adapter != null) {
                if (pullToRefreshListView != null) {
                    pullToRefreshListView.setAdapter(_list_adapter);
                }
            }
        }
    }
}
