/*
 * Shows a searchable, paged list of the current user's records from the remote call
 * BBTone_getDataList, ten per page, newest createtime first. init builds the view and wires
 * listeners, refresh clears the filters and filters by today's date, and the panel's search button
 * filters by the three entered fields. search runs the call on a background thread and reports
 * through handler messages 100 and 101, which switch between the progress, empty-text and list
 * views and append results to _beanList, the same list the adapter holds. Pulling the list loads
 * the next page while more rows remain, and tapping a row opens SafeInfoView for its id.
 */
package com.quarador.bbt.phone.plugins.tbsy.cxls;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.quarador.android.LFView;
import com.quarador.android.listview_library_refrush.PullToRefreshBase;
import com.quarador.android.listview_library_refrush.PullToRefreshListView;
import com.quarador.android.widget.LEditTextView;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.tbsy.cxbp.SafeInfoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class main extends LFView implements Handler.Callback,
		AdapterView.OnItemClickListener, View.OnClickListener {
	private Context _context = null;
	private View _view = null;
	private PullToRefreshListView _listView = null;
	private SearchHistoryAdapter _adapter = null;
	private LinearLayout tbsy_cxls_progressBar_layout = null;
	private TextView tbsy_cxls_textview = null;
	private Handler _handler = null;
	private TextView tztg_title_txt = null;
	private ImageButton tbsy_cxls_title_back_btn = null;
	private ImageButton tbsy_cxls_title_refresh_btn = null;
	private EntityBeanSet _ebs;
	private int _pagenum = 1;// 页码
	private List<EntityBean> _beanList = null;
	/**
	 * True when no search thread is running. search() defers calls while it is false, and message
	 * 101 sets it back to true.
	 */
	private boolean isStop = true;
	/**
	 * Set when search() is called while a search thread runs; message 101 then drops that thread's
	 * rows and starts one new search, so repeated calls collapse into one.
	 */
	private boolean isPending = false;
	/**
	 * True while a pull-to-refresh page load runs; it stops messages 100 and 101 from hiding the
	 * list and showing the progress layout, so the rows already shown stay visible while the next
	 * page is appended.
	 */
	private boolean isPullUp = false;
	private LEditTextView le_tbr;
	private LEditTextView le_bdh;
	private LEditTextView le_sfz;
	private LinearLayout search_layout;
	private Button btn_reset;
	private Button btn_search;
	/**
	 * Filter values read by the search thread; a null or empty value means that filter is not
	 * sent, and str_kssj is set only by searchToday.
	 */
	private String str_tbr;
	private String str_bdh;
	private String str_kssj;
	private String str_sfz;
	private SearchParameters _sp = null;
	private String pageName = "查询事务";

	public main(Context c) {
		super(c);
		_context = c;
	}

	@Override
	public FormParameter getFormParameter() {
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
		// init can run more than once; the existing handler and list are reused so the adapter
		// stays bound to this same list.
		if (_handler == null) {
			_handler = new Handler(this);
		}
		if (_beanList == null) {
			_beanList = new ArrayList<EntityBean>();
		} else {
			_beanList.clear();
		}
		isPullUp = false;
		// Views must exist before regEvent, which only attaches listeners to non-null views.
		initView();
		regEvent(true);
	}

	/**
	 * Pairs the analytics page start or end for pageName with attaching or detaching every click
	 * listener.
	 */
	private void regEvent(boolean istrue) {
		if (istrue) {
			StatService.onPageStart(_context, pageName);
			if (_listView != null) {
				_listView.setOnItemClickListener(this);
			}
			if (tbsy_cxls_title_back_btn != null) {
				tbsy_cxls_title_back_btn.setOnClickListener(this);
			}
			if (tbsy_cxls_title_refresh_btn != null) {
				tbsy_cxls_title_refresh_btn.setOnClickListener(this);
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
		} else {
			StatService.onPageEnd(_context, pageName);
			if (_listView != null) {
				_listView.setOnItemClickListener(null);
			}
			if (tbsy_cxls_title_back_btn != null) {
				tbsy_cxls_title_back_btn.setOnClickListener(null);
			}
			if (tbsy_cxls_title_refresh_btn != null) {
				tbsy_cxls_title_refresh_btn.setOnClickListener(null);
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
		}
	}

	private void initView() {
		if (_context == null) {
			return;
		}
		try {
			LayoutInflater inflater = LayoutInflater.from(_context);
			// The layout is inflated once; later calls reuse _view and only look up child views
			// again.
			if (inflater != null && _view == null) {
				_view = inflater.inflate(R.layout.tbsy_cxls_layout, null);
			}
			if (_view == null) {
				return;
			}
			tztg_title_txt = (TextView) _view
					.findViewById(R.id.tztg_title_txt);
			tztg_title_txt.setVisibility(View.VISIBLE);
			tztg_title_txt.setText("查询事务");
			tbsy_cxls_title_back_btn = (ImageButton) _view
					.findViewById(R.id.tztg_title_back_btn);
			tbsy_cxls_title_refresh_btn = (ImageButton) _view
					.findViewById(R.id.tztg_title_refresh_btn);
			tbsy_cxls_title_refresh_btn
					.setBackgroundResource(R.drawable.tztg_search);
			tbsy_cxls_title_refresh_btn.setVisibility(View.VISIBLE);
			if (_adapter == null) {
				_adapter = new SearchHistoryAdapter(_context);
			}
			if (_listView == null) {
				_listView = (PullToRefreshListView) _view
						.findViewById(R.id.tbsy_cxls_listview);
			}
			if (_listView != null && _adapter != null) {
				// Stays hidden until message 101 shows either the list or the empty-result text.
				_listView.setVisibility(View.INVISIBLE);
				_listView.getLoadingLayoutProxy().setLastUpdatedLabel(
						getCurTime());
				_listView.getLoadingLayoutProxy().setPullLabel("加载列表数据...");
				_listView.getLoadingLayoutProxy().setRefreshingLabel("正在载入...");
				_listView.getLoadingLayoutProxy().setReleaseLabel("放开以刷新...");
				_listView
						.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

							@Override
							public void onRefresh(
									PullToRefreshBase<ListView> refreshView) {
								// 下拉
								pullToRefreshListViewChangePage();
								// GetDataTask only ends the pull indicator after one second; it
								// does not wait for the search thread, which updates the list on
								// its own through message 101.
								new GetDataTask().execute();
							}
						});
				// The adapter holds this same list, so rows appended in handleMessage appear after
				// notifyDataSetChanged.
				_adapter.setBeanList(_beanList);
				_listView.setAdapter(_adapter);
			}
			if (tbsy_cxls_progressBar_layout == null) {
				tbsy_cxls_progressBar_layout = (LinearLayout) _view
						.findViewById(R.id.tbsy_cxls_progressBar_layout);
			}
			if (tbsy_cxls_textview == null) {
				tbsy_cxls_textview = (TextView) _view
						.findViewById(R.id.tbsy_cxls_textview);
				tbsy_cxls_textview.setVisibility(View.GONE);
			}

			if (le_tbr == null) {
				le_tbr = (LEditTextView) _view.findViewById(R.id.tbsy_cxls_tbr);
				le_tbr.setTitle("投保人");
				le_tbr.setTitleWidth(90);
			}
			if (le_bdh == null) {
				le_bdh = (LEditTextView) _view.findViewById(R.id.tbsy_cxls_bdh);
				le_bdh.setTitle("保单号");
				le_bdh.setTitleWidth(90);
			}
			if (le_sfz == null) {
				le_sfz = (LEditTextView) _view.findViewById(R.id.tbsy_cxls_sfz);
				le_sfz.setTitle("身份证");
				le_sfz.setTitleWidth(90);
			}
			if (search_layout == null) {
				search_layout = (LinearLayout) _view
						.findViewById(R.id.tbsy_cxls_search_layout);
			}
			if (btn_reset == null) {
				btn_reset = (Button) _view.findViewById(R.id.tbsy_cxls_reset_btn);
			}
			if (btn_search == null) {
				btn_search = (Button) _view
						.findViewById(R.id.tbsy_cxls_search_btn);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refresh() {
		clearUI();
		searchToday();
	}

	private void clearUI() {
		// Resets filters, paging and rows so the next search starts at page one with no filters;
		// callers then set the filters they need.
		str_tbr = str_bdh = str_sfz = str_kssj = null;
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
	 * Builds the base query: the current user's id, ordered by createtime descending, ten rows per
	 * page, at page _pagenum. Without user info the parameters come back without these settings;
	 * null is returned only if building throws.
	 */
	private SearchParameters getSearchParameters() {
		SearchParameters sp = null;
		try {
			sp = new SearchParameters();
			UserInfo uinfo = Global.getInstance().getUserInfo();
			if (sp != null && uinfo != null) {
				sp.setFillCodeValue(true);
				sp.addParameter("userid", uinfo.getUserid(), 11);
				sp.setOrder("createtime desc ");
				sp.setPageSize(10);
				sp.setPageNum(_pagenum);// 当前页
			}
		} catch (Exception e) {
			sp = null;
		}
		return sp;
	}

	@Override
	public void OnDestroy() {
		// Listeners are detached before the view fields are nulled, since regEvent skips null
		// views. With _handler null, a search thread still running skips sending its messages.
		regEvent(false);
		_view = null;
		_listView = null;
		_adapter = null;
		tbsy_cxls_progressBar_layout = null;
		tbsy_cxls_textview = null;
		_handler = null;
		tztg_title_txt = null;
		tbsy_cxls_title_back_btn = null;
		tbsy_cxls_title_refresh_btn = null;
		_beanList = null;
		isPullUp = false;
		super.OnDestroy();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Message 100 is sent by the search thread before the remote call, and 101 with the
		// results after the call.
		switch (msg.what) {
		case 100:
			if (!isPullUp) {
				if (tbsy_cxls_textview != null) {
					tbsy_cxls_textview.setVisibility(View.GONE);
				}
				if (_listView != null) {
					_listView.setVisibility(View.GONE);
				}
				if (tbsy_cxls_progressBar_layout != null) {
					tbsy_cxls_progressBar_layout.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 101:
			if (!isPullUp) {
				if (_ebs == null) {
					if (tbsy_cxls_textview != null) {
						tbsy_cxls_textview.setVisibility(View.VISIBLE);
					}
					if (_listView != null) {
						_listView.setVisibility(View.GONE);
					}
				} else {
					if (tbsy_cxls_textview != null) {
						tbsy_cxls_textview.setVisibility(View.GONE);
					}
					if (_listView != null) {
						_listView.setVisibility(View.VISIBLE);
					}
				}
			}
			// While a search is pending these rows are dropped, because the pending search
			// supersedes the one that fetched them.
			if (!isPending && _beanList != null && msg.obj instanceof List) {
				_beanList.addAll((List<EntityBean>) msg.obj);
			}
			if (_adapter != null) {
				_adapter.setBeanList(_beanList);
				_adapter.notifyDataSetChanged();
			}
			if (tbsy_cxls_progressBar_layout != null) {
				tbsy_cxls_progressBar_layout.setVisibility(View.GONE);
			}
			if (_ebs != null && _beanList != null) {
				_ebs.getCount();
				_beanList.size();
			}
			// Setting isStop before calling search() lets the pending search start a thread
			// instead of being deferred again.
			isPullUp = false;
			isStop = true;
			if (isPending) {
				isPending = false;
				search();
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long l) {
		if (_beanList == null) {
			return;
		}
		// 列表位置比数据下标大1
		if (_beanList.size() <= position - 1 || position - 1 < 0) {
			return;
		}
		String id = _beanList.get(position - 1).getString("id");
		if (id == null || "".equals(id)) {
			return;
		}
		SafeInfoView v = new SafeInfoView(_context);
		v.setId(id);
		showForm(v);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tztg_title_back_btn:
		case R.id.tztg_title_txt:
			this.closeForm();
			break;
		case R.id.tztg_title_refresh_btn:
			// The title's search button only toggles the filter panel; the query itself starts
			// from the panel's search button.
			if (View.GONE == search_layout.getVisibility()) {
				search_layout.setVisibility(View.VISIBLE);
			} else {
				search_layout.setVisibility(View.GONE);
			}
			break;
		case R.id.tbsy_cxls_reset_btn:
			clearUI();
			refresh();
			break;
		case R.id.tbsy_cxls_search_btn:
			// Starts a fresh filtered search from page one; str_kssj is cleared so the date filter
			// set by refresh does not carry over.
			if (_beanList != null) {
				_beanList.clear();
			}
			_pagenum = 1;
			str_tbr = le_tbr.getValue().toString();
			str_bdh = le_bdh.getValue().toString();
			str_sfz = le_sfz.getValue().toString();
			str_kssj = null;
			search();
			break;
		default:
			break;
		}
	}

	/**
	 * Queries on a new thread and hands results to message 101, which appends them to _beanList. The UI changes
	 * only through handler messages 100 and 101. Filters use parameter type 12 and are added only
	 * when non-empty.
	 */
	private void search() {
		if (isStop) {
			isStop = false;
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {
					if (_handler != null) {
						_handler.sendEmptyMessage(100);
					}
					_sp = getSearchParameters();
					if (_sp != null) {
						List<EntityBean> rows = new ArrayList<EntityBean>();
						if (str_tbr != null && !"".equals(str_tbr)) {
							_sp.addParameter("sname", str_tbr, 12);
						}
						if (str_bdh != null && !"".equals(str_bdh)) {
							_sp.addParameter("safeno", str_bdh, 12);
						}
						if (str_kssj != null && !"".equals(str_kssj)) {
							_sp.addParameter("createtime", str_kssj, 12);
						}
						if (str_sfz != null && !"".equals(str_sfz)) {
							_sp.addParameter("cardno", str_sfz, 12);
						}
						try {
							_ebs = Global
									.getInstance()
									.call("BBTone_getDataList", EntityBeanSet.class,
											_sp, false);
							// Only five fields of each result row are copied into new beans, and
							// the adapter and onItemClick read only from these.
							EntityBean[] ebean = _ebs.getResult();
							for (int i = 0; i < ebean.length; i++) {
								EntityBean bean = new EntityBean();
								if (bean != null) {
									bean.set("id", ebean[i].get("id"));
									bean.set("sname", ebean[i].get("sname"));
									bean.set("safeno", ebean[i].get("safeno"));
									bean.set("safetype", ebean[i].get("safetype"));
									bean.set("psafetypes",
											ebean[i].get("psafetypes"));
								}
								rows.add(bean);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Message 101 is sent even when the call throws, so isStop is reset and
						// whatever rows were gathered before the failure, possibly none, are
						// shown.
						if (_handler != null) {
							_handler.sendMessage(_handler.obtainMessage(101, rows));
						}
					}
				}
			});
			t.start();
		} else {
			isPending = true;
		}
	}

	/**
	 * Fetches nothing: it sleeps one second off the main thread, then ends the pull-to-refresh
	 * indicator on the main thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected void onPostExecute(String[] result) {
			if (_listView != null) {
				_listView.onRefreshComplete();
			}
			super.onPostExecute(result);
		}

		@Override
		protected String[] doInBackground(Void... arg0) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Formats the current time with date, year and abbreviated names for the pull header's
	 * last-updated label, which initView sets once.
	 */
	private String getCurTime() {
		String label = DateUtils.formatDateTime(_context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_SHOW_YEAR
						| DateUtils.FORMAT_ABBREV_ALL);
		return label;
	}

	/**
	 * Loads the next page only when no search is running and the total from the last call exceeds
	 * the rows held. Example: a total of 25 with 10 rows held moves to page 2; once page 3 brings
	 * the count to 25, nothing more is fetched. Does nothing before the first result set arrives.
	 */
	public void pullToRefreshListViewChangePage() {
		if (_ebs == null || _beanList == null) {
			return;
		} else {
			isPullUp = true;
		}
		if (isStop && _ebs.getCount() > _beanList.size()) {
			// 有更多数据
			_pagenum = _pagenum + 1;
			search();
		} else {
			_ebs.getCount();
			_beanList.size();
		}
	}

	/**
	 * Filters createtime by today's date in yyyy-MM-dd form followed by 00:00:00, leaving the
	 * other filters as clearUI set them.
	 */
	private void searchToday() {
		// 查询今日
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(new Date());
		str_kssj = date + " 00:00:00";
		search();
	}
}
