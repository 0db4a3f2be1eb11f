/*
 * Shows a paged, filterable list of records for the logged-in user and opens their details. init
 * builds the views once and wires the listeners. search() then fetches one page of ten rows on a
 * worker thread through Global.call and reports back through _handler: message 100 when loading
 * starts, 101 with the rows. handleMessage appends those rows to _beanList, the same list the
 * adapter displays. Filter text is copied into str_* only when the search button is pressed, and
 * pulling the list requests the next page; messages 200 and 201 open a row's detail view or load
 * its photos, which arrive as message 300.
 */
package com.quarador.bbt.phone.plugins.tbsy.cxbp;

import android.app.Dialog;
import android.content.Context;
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

import com.baidu.mobstat.StatService;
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
import com.quarador.android.widget.LEditTextView;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.tbsy.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class main extends LFView implements Handler.Callback, AdapterView.OnItemClickListener,
		View.OnClickListener, ILSMsgListener {
	private Context _context = null;
	private View _view = null;
	private PullToRefreshListView _listView = null;
	private SearchAdapter _adapter = null;
	private LinearLayout tbsy_cxbp_progressBar_layout = null;
	private TextView tbsy_cxbp_textview = null;
	private Handler _handler = null;
	private TextView tztg_title_txt = null;
	private ImageButton tbsy_cxbp_title_back_btn = null, tbsy_cxbp_title_refresh_btn = null,
			tbsy_cxbp_title_search_btn = null;
	/**
	 * One-based page number sent with each search; it resets to 1 whenever the list is rebuilt
	 * from scratch and grows by one per pull.
	 */
	private int _pagenum = 1;
	/**
	 * Result set of the most recent search; its getCount() is the total row count used for paging,
	 * and in message 101 a null value shows the notice text instead of the list.
	 */
	private EntityBeanSet _ebs = null;
	private List<EntityBean> _beanList = null;
	/**
	 * isStop is true while no search is running, isPullUp marks a load started by pulling the list
	 * (so the progress layout stays hidden), and isPending records a search requested while
	 * another was still running.
	 */
	private boolean isStop = true, isPullUp = false, isPending = false;
	private SearchParameters _sp = null;
	/**
	 * Written by the loadItemData worker thread and read in handleMessage case 300.
	 */
	private EntityBean itemInfoBean;
	private Dialog dialog;
	private String pageName="补拍影像";

	/**
	 * Only stores the context; views are built in init, not here.
	 */
	public main(Context c) {
		super(c);
		_context = c;
	}

	@Override
	public FormParameter getFormParameter() {
		// Hides the framework title, because the inflated layout carries its own title bar with
		// back, refresh and search buttons.
		FormParameter fp = new FormParameter();
		fp.setShowtitle(false);
		return fp;
	}

	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void init() {
		// The handler and row list are created once and reused across init calls; clearing rather
		// than replacing the list keeps the adapter bound to the same instance.
		if (_handler == null) {
			_handler = new Handler(this);
		}

		if (_beanList == null) {
			_beanList = new ArrayList<EntityBean>();
		} else {
			_beanList.clear();
		}
		isPullUp = false;

		// initView must run before regEvent, because regEvent skips any view that is still null
		// and would attach no listener to it.
		initView();
		regEvent(true);
	}

	/**
	 * Passing true attaches this object as click, item and message listener and starts page
	 * statistics for pageName; passing false detaches them all and ends the statistics, so each
	 * call with true should be matched by one with false.
	 */
	private void regEvent(boolean flag) {
		if (flag) {
			StatService.onPageStart(_context, pageName);
			if (_listView != null) {
				_listView.setOnItemClickListener(this);
			}
			if (tbsy_cxbp_title_back_btn != null) {
				tbsy_cxbp_title_back_btn.setOnClickListener(this);
			}
			if (tbsy_cxbp_title_refresh_btn != null) {
				tbsy_cxbp_title_refresh_btn.setOnClickListener(this);
			}
			if (tbsy_cxbp_title_search_btn != null) {
				tbsy_cxbp_title_search_btn.setOnClickListener(this);
			}

			if (btn_reset != null) {
				btn_reset.setOnClickListener(this);
			}

			if (btn_search != null) {
				btn_search.setOnClickListener(this);
			}

			if (tztg_title_txt != null) {
				tztg_title_txt.setOnClickListener(this);
			}
			addILSMsgListener(this);
		} else {
			StatService.onPageEnd(_context, pageName);
			if (_listView != null) {
				_listView.setOnItemClickListener(null);
			}
			if (tbsy_cxbp_title_back_btn != null) {
				tbsy_cxbp_title_back_btn.setOnClickListener(null);
			}
			if (tbsy_cxbp_title_refresh_btn != null) {
				tbsy_cxbp_title_refresh_btn.setOnClickListener(null);
			}
			if (tbsy_cxbp_title_search_btn != null) {
				tbsy_cxbp_title_search_btn.setOnClickListener(null);
			}

			if (btn_reset != null) {
				btn_reset.setOnClickListener(null);
			}

			if (btn_search != null) {
				btn_search.setOnClickListener(null);
			}

			if (tztg_title_txt != null) {
				tztg_title_txt.setOnClickListener(null);
			}
			removeILSMsgListener(null);
		}
	}

	/**
	 * Finds every view under one try block, so a missing view stops the remaining lookups and the
	 * exception is only printed. Most lookups are guarded by null checks and done only once, but
	 * the title views and the loading dialog are rebuilt on every call.
	 */
	private void initView() {
		if (_context == null) {
			return;
		}

		try {
			LayoutInflater inflater = LayoutInflater.from(_context);
			if (inflater != null && _view == null) {
				_view = inflater.inflate(R.layout.tbsy_cxbp_layout, null);
			}

			if (_view != null) {

				tztg_title_txt = (TextView) _view
						.findViewById(R.id.tztg_title_txt);
				tztg_title_txt.setVisibility(View.VISIBLE);
				tztg_title_txt
						.setText(pageName);
				tbsy_cxbp_title_back_btn = (ImageButton) _view
						.findViewById(R.id.tztg_title_back_btn);
				tbsy_cxbp_title_refresh_btn = (ImageButton) _view
						.findViewById(R.id.tztg_title_refresh_btn);
				tbsy_cxbp_title_refresh_btn.setVisibility(View.VISIBLE);
				tbsy_cxbp_title_search_btn = (ImageButton) _view
						.findViewById(R.id.tztg_title_search_btn);
				tbsy_cxbp_title_search_btn.setVisibility(View.VISIBLE);

				if (_adapter == null) {
					_adapter = new SearchAdapter(_context, _handler);
				}
				if (_listView == null) {
					_listView = (PullToRefreshListView) _view
							.findViewById(R.id.tbsy_cxbp_listview);
				}

				if (_listView != null && _adapter != null) {
					// The list stays hidden until the first message 100 or 101 decides whether to
					// show it or the notice text.
					_listView.setVisibility(View.INVISIBLE);
					_listView.getLoadingLayoutProxy().setLastUpdatedLabel(
							getCurTime());
					_listView.getLoadingLayoutProxy().setPullLabel("加载列表数据...");
					_listView.getLoadingLayoutProxy().setRefreshingLabel(
							"正在载入...");
					_listView.getLoadingLayoutProxy().setReleaseLabel("放开以刷新...");
					_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
						@Override
						public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
							pullToRefreshListViewChangePage();
							new GetDataTask().execute();
						}
					});

					// The adapter holds the same list instance that handleMessage appends to, so
					// clearing _beanList anywhere also empties what is displayed.
					_adapter.setBeanList(_beanList);
					_listView.setAdapter(_adapter);

				}
				// Loading dialog shown by loadItemData while a record's detail is fetched, and
				// cancelled in message 300.
				dialog = new Dialog(_context, R.style.mainpage_processDialog);
				View viewDialog = View.inflate(_context,
						R.layout.tbsy_send_dialog, null);
				// 提示信息键值
				TextView tv_notice = (TextView) viewDialog
						.findViewById(R.id.tbsy_send_notice);
				tv_notice.setText("正在加载...");
				dialog.setContentView(viewDialog, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				if (tbsy_cxbp_progressBar_layout == null) {
					tbsy_cxbp_progressBar_layout = (LinearLayout) _view
							.findViewById(R.id.tbsy_cxbp_progressBar_layout);
				}
				if (tbsy_cxbp_textview == null) {
					tbsy_cxbp_textview = (TextView) _view
							.findViewById(R.id.tbsy_cxbp_textview);
					tbsy_cxbp_textview.setVisibility(View.GONE);
				}

				if (le_tbr == null) {
					le_tbr = (LEditTextView) _view
							.findViewById(R.id.tbsy_cxbp_tbr);
					le_tbr.setTitle("投保人");
					le_tbr.setTitleWidth(90);
				}

				if (le_bdh == null) {
					le_bdh = (LEditTextView) _view
							.findViewById(R.id.tbsy_cxbp_bdh);
					le_bdh.setTitle("保单号");
					le_bdh.setTitleWidth(90);
				}

				if (le_sfz == null) {
					le_sfz = (LEditTextView) _view
							.findViewById(R.id.tbsy_cxbp_sfz);
					le_sfz.setTitle("身份证");
					le_sfz.setTitleWidth(90);
				}
				
				if (search_layout == null) {
					search_layout = (LinearLayout) _view
							.findViewById(R.id.tbsy_cxbp_search_layout);
				}
				
				
				if (btn_reset == null) {
					btn_reset = (Button) _view
							.findViewById(R.id.tbsy_cxbp_reset_btn);
					
				}
				
				if (btn_search == null) {
					btn_search = (Button) _view
							.findViewById(R.id.tbsy_cxbp_search_btn);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Filter inputs for policyholder, policy number and ID card; their titles are set in initView.
	 */
	private LEditTextView le_tbr,le_bdh,le_sfz;
	/**
	 * Collapsible filter panel, toggled by the search title button and hidden by the refresh
	 * button.
	 */
	private LinearLayout search_layout;
	private Button btn_reset,btn_search;

	@Override
	public void refresh() {
		clearUI();
		search();
	}

	/**
	 * Clears the filter inputs, the saved filter strings, the page number and the loaded rows.
	 */
	private void clearUI() {
		// Assumes initView found all three input fields; clearing the saved strings stops the next
		// search from adding any filter parameters.
		str_tbr = str_bdh = str_sfz = null;
		_pagenum = 1;
		le_tbr.setValue("");
		le_bdh.setValue("");
		le_sfz.setValue("");
		
		if (_beanList != null) {
			_beanList.clear();
		}
	}

	@Override
	public void refreshByTime() {

	}
	
	
	/**
	 * Returns null only if building the parameters throws. With no logged-in user it returns
	 * parameters without the user, order or paging set. For example, with _pagenum at 3 it asks
	 * for the third page of ten rows, newest createtime first.
	 */
	private SearchParameters getSearchParameters() {
		SearchParameters sp = null;
		try {
			sp = new SearchParameters();
			UserInfo uinfo = Global.getInstance().getUserInfo();
			
			if (sp != null && uinfo != null) {
				sp.setFillCodeValue(true);
				// 当前登入用户
				sp.addParameter("userid", uinfo.getUserid(),
						Integer.valueOf(11));

				sp.setOrder("createtime desc ");
				sp.setPageSize(10);
				sp.setPageNum(_pagenum);
			}

		} catch (Exception e) {
			sp = null;
		}
		return sp;
	}

	@Override
	public void OnDestroy() {
		regEvent(false);
		_view = null;
		_listView = null;
		_adapter = null;
		tbsy_cxbp_progressBar_layout = null;
		tbsy_cxbp_textview = null;
		_handler = null;
		tztg_title_txt = null;
		tbsy_cxbp_title_back_btn = null;
		tbsy_cxbp_title_refresh_btn=null;
		tbsy_cxbp_title_search_btn=null;
		_beanList = null;
		isPullUp = false;
		super.OnDestroy();
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		// A pull-triggered load keeps the current rows on screen; any other load hides the list
		// and the notice and shows the progress layout.
		case 100:// 加载开始
			if (!isPullUp) {
				if (tbsy_cxbp_textview != null) {
					tbsy_cxbp_textview.setVisibility(View.GONE);
				}

				if (_listView != null) {
					_listView.setVisibility(View.GONE);
				}
				if (tbsy_cxbp_progressBar_layout != null) {
					tbsy_cxbp_progressBar_layout.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 101:// 加载完毕
			// Rows from a search that was superseded while running are dropped. For example,
			// pressing search during a load clears the list and sets isPending, so the old rows
			// are skipped and the search below reruns with the new filters.
			if (!isPending && _beanList != null && msg.obj != null) {
				_beanList.addAll((List<EntityBean>) msg.obj);
			}
			if (!isPullUp) {
				// Whether the list or the notice text shows depends only on whether _ebs is null,
				// not on whether any rows came back.
				if (_ebs == null) {
					if (tbsy_cxbp_textview != null) {
						tbsy_cxbp_textview.setVisibility(View.VISIBLE);
					}
					if (_listView != null) {
						_listView.setVisibility(View.GONE);
					}
				} else {
					if (tbsy_cxbp_textview != null) {
						tbsy_cxbp_textview.setVisibility(View.GONE);
					}
					if (_listView != null) {
						_listView.setVisibility(View.VISIBLE);
					}
				}
			}

			if (_adapter != null) {
				_adapter.setBeanList(_beanList);
				_adapter.notifyDataSetChanged();
			}
			if (tbsy_cxbp_progressBar_layout != null) {
				tbsy_cxbp_progressBar_layout.setVisibility(View.GONE);
			}
			if (_ebs != null) {
				if (_beanList != null) {
					int totalcount = _ebs.getCount();
					int currentcount = _beanList.size();
					if (totalcount > currentcount) {

					} else {

					}
				}
			}
			// Marks the search finished before the pending one is started, otherwise search()
			// would only set isPending again.
			isPullUp = false;
			isStop = true;
			if (isPending) {
				isPending = false;
				search();
			}
			break;

		 
		// The row index comes from arg1 and is bounds-checked; only rows with a non-empty id open
		// SafeInfoView.
		case 200:
			int pos = msg.arg1;
			if (_beanList != null && _beanList.size() > pos && pos >= 0) {
				String id = _beanList.get(pos).getString("id");
				if (id != null && !"".equals(id)) {
					SafeInfoView fv = new SafeInfoView(_context);
					fv.setId(id);
					showForm(fv);
				}
			}
			break;
		case 201:
			int pos2 = msg.arg1;
			if (_beanList != null && _beanList.size() > pos2 && pos2 >= 0) {
				String id = _beanList.get(pos2).getString("id");
				if (id != null && !"".equals(id)) {
					loadItemData(id);
				}
			}
			break;

		// The dialog is cancelled first so it never stays open, even when no attachments came back
		// and no form is opened.
		case 300:// 加载详细信息结束
			if (dialog != null)
				dialog.cancel();
			if (itemInfoBean != null && itemInfoBean.getBeans("atts") != null) {
				EntityBean[] photoBeans = itemInfoBean.getBeans("atts");
				// Missing card types default to 1. The attachment array is taken out of the bean
				// and passed to PhotoView on its own, and current type 2 is set on the view.
				if (itemInfoBean.getString("cardtype", null) == null)
					itemInfoBean.set("cardtype", 1);
				if (itemInfoBean.getString("pcardtype", null) == null)
					itemInfoBean.set("pcardtype", 1);
				itemInfoBean.set("atts", null);
				PhotoView pv = new PhotoView(_context);
				pv.setPhotoBeanInfos(photoBeans);
				pv.setSafeInfo(itemInfoBean);
				pv.setCurrentType(2);
				showForm(pv);
			}
			break;

		default:
			break;

		}
		return false;
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		
		// List positions are one ahead of _beanList, so position 1 maps to row 0 and position 0 is
		// never a data row.
		if (_beanList != null && _beanList.size() > position - 1 && position - 1 >= 0) {
			String id = _beanList.get(position - 1).getString("id");
			if (id != null && !"".equals(id)) {
				SafeInfoView fv = new SafeInfoView(_context);
				// Unlike message 200, this path sets mark 0 on the detail view before opening it.
				fv.setMark(0);
				fv.setId(id);
				showForm(fv);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		// Rebuilds from page one with no filters and collapses the filter panel before searching.
		case R.id.tztg_title_refresh_btn:
			isPullUp = false;
			_pagenum = 1;
			clearUI();
			str_tbr = null;
			str_bdh = null;
			str_sfz = null;
			
			search_layout.setVisibility(View.GONE);
			search();
			break;
		// The back button and the title text both close this form.
		case R.id.tztg_title_back_btn:
		case R.id.tztg_title_txt:
			closeForm();
			break;
		case R.id.tztg_title_search_btn:
			if (View.GONE == search_layout.getVisibility()) {
				search_layout.setVisibility(View.VISIBLE);
			} else {
				search_layout.setVisibility(View.GONE);
			}
			
			break;
			
		case R.id.tbsy_cxbp_reset_btn:
			this.refresh();
			break;
		
		// Only here are the typed values copied into str_*, so text typed without pressing search
		// has no effect on later page loads.
		case R.id.tbsy_cxbp_search_btn:
			if (_beanList != null) {
				_beanList.clear();
			}
			_pagenum = 1;
			str_tbr = le_tbr.getValue();
			str_bdh = le_bdh.getValue();
			str_sfz = le_sfz.getValue();
			search();
		
			break;
			
		default:
			
			break;
		}
	}
	
	/**
	 * Filter values captured when search is pressed; search() turns each non-empty one into a
	 * query parameter.
	 */
	private String str_tbr,str_bdh,str_sfz;
	
	/**
	 * A call while another search is in flight runs after it; isStop acts as the guard. Results are appended
	 * to _beanList, so callers clear the list first when they want a fresh page one.
	 */
	private void search() {
		if (!isStop) {
			isPending = true;
			return;
		}
		isStop = false;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (_handler != null) {
					_handler.sendEmptyMessage(100);
				}

				// This method sends message 101 only after getSearchParameters returns non-null;
				// the early return below sends nothing.
				_sp = getSearchParameters();
				if (_sp == null) {
					return;
				}
				if (str_tbr != null && !"".equals(str_tbr)) {
					_sp.addParameter("sname", str_tbr,
							Integer.valueOf(12));
				}
				if (str_bdh != null && !"".equals(str_bdh)) {
					_sp.addParameter("safeno", str_bdh,
							Integer.valueOf(12));
				}
				if (str_sfz != null && !"".equals(str_sfz)) {
					_sp.addParameter("cardno", str_sfz,
							Integer.valueOf(12));
				}

				// If the remote call throws, the empty list is still posted so message 101 hides
				// the progress layout and re-enables searching.
				List<EntityBean> loaded = new ArrayList<EntityBean>();
				try {
					_ebs = Global
							.getInstance()
							.call("BBTone_getDataList",
									EntityBeanSet.class,
									new Object[] {
											_sp,
											Boolean.valueOf(
													true) });
					EntityBean[] ebean = _ebs.getResult();
					for (int i = 0; i < ebean.length; i++) {
						EntityBean eb = new EntityBean();
						if (eb != null) {

							// Only id, sname, safeno, safetype and psafetypes are copied into each
							// row; the id is what the row handlers later pass on.
							eb.set("id", ebean[i].get("id"));
							eb.set("sname", ebean[i].get("sname"));
							eb.set("safeno", ebean[i].get("safeno"));
							eb.set("safetype", ebean[i].get("safetype"));
							eb.set("psafetypes", ebean[i].get("psafetypes"));

						}
						loaded.add(eb);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				if (_handler != null) {
					_handler.sendMessage(_handler.obtainMessage(101, loaded));
				}

			}
		});
		thread.start();
	}

	/**
	 * 获取当前时间
	 */
	private String getCurTime() {
		// Date, time and year in abbreviated form, used as the pull-to-refresh last-updated label.
		String label = DateUtils.formatDateTime(_context,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_SHOW_YEAR
						| DateUtils.FORMAT_ABBREV_ALL);
		return label;
	}

	/**
	 * Waits one second off the UI thread, then finishes the pull animation in onPostExecute on the
	 * UI thread; it returns no data.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			if (_listView != null) {
				_listView.onRefreshComplete();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Fetches the next page only when rows remain and no search is running. For example, a total
	 * count of 25 with 20 rows loaded moves to page 3; with 25 loaded it does nothing.
	 */
	public void pullToRefreshListViewChangePage() {
		if (_ebs != null && _beanList != null) {
			isPullUp = true;
			int totalcount = _ebs.getCount();
			int currentcount = _beanList.size();
			if (totalcount > currentcount && isStop) {
				_pagenum++;
				search();
			} else {

			}
		}
	}

	// 加载图片列表
	private void loadItemData(final String id) {
		// Blank ids are ignored before the dialog is shown. Otherwise the fetch runs on a worker
		// thread, and message 300 opens the photos.
		if (id == null || "".equals(id))
			return;
		if (dialog != null)
			dialog.show();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				EntityBeanSet ebs = Global
						.getInstance()
						.call("BBTone_getDatainfo",
								EntityBeanSet.class, new Object[] { id });
				if (ebs != null && ebs.getResult() != null && ebs.getResult().length > 0)
					itemInfoBean = ebs.getResult()[0];
				if (_handler != null) {
					_handler.sendEmptyMessage(300);
				}
			}
		});
		thread.start();
	}
	
	/**
	 * 事件消息接收接口
	 *
	 */
	@Override
	public Object onLSMsg(int msg, Object... params) {
		// Message 110 whose first parameter is the string "sendSuccess" rebuilds the list from
		// page one with no filters; every message returns null.
		if (msg == 110) {
			if (null != params && null != params[0]) {
				String flag = params[0].toString();
				if("sendSuccess".equals(flag)){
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
