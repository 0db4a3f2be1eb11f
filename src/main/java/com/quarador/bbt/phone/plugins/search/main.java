/*
 * Runs a search screen whose five text fields filter a paged remote query and show the results in
 * a pull-to-refresh list. The search button clears the held rows, resets the page to 1 and
 * captures the field values; search() then runs the call on a worker thread that posts message 100
 * before the call and message 101 with the fetched page. handleMessage switches the progress
 * panel, no-data notice and list visibility, then appends the page to the shared beans list that
 * the adapter reads. Pulling the list requests the next page while rows remain, and the isStop
 * flag lets only one fetch run at a time. init must run first, since it creates the handler, the
 * views and the listeners.
 */
package com.quarador.bbt.phone.plugins.search;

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
import android.widget.Toast;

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

import java.util.ArrayList;
import java.util.List;

public class main extends LFView implements Handler.Callback,
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView tv_title;
	private ImageButton ibtn_back;
	private View _view = null;

	/**
	 * Result set from the latest successful call, holding both the page rows and the total count;
	 * it is written on the worker thread and read by handleMessage and the paging check.
	 */
	private EntityBeanSet _ebs;
	private PullToRefreshListView _lListView = null;
	private Context _context = null;
	private LEditTextView le_tbr;
	private LEditTextView le_bdh;
	private LEditTextView le_sfz;
	private LEditTextView le_bbxr;
	private LEditTextView le_cph;
	private Button btn_cz;
	private Button btn_cx;
	/**
	 * Rows gathered across pages; this same list object is handed to the adapter, so clearing it
	 * and notifying empties the list view.
	 */
	private List<EntityBean> beans = new ArrayList<EntityBean>();

	/**
	 * Set by a pull; it keeps the progress panel and list visibility unchanged while the next page
	 * loads, and message 101 resets it.
	 */
	private boolean isPullUp = false;
	/**
	 * One-based page number sent with each query; the search button resets it to 1.
	 */
	private int _pagenum = 1;
	private baseAdapter _listAdapter = null;

	/**
	 * True when no fetch is running; search() clears it and message 101 sets it again, so a second
	 * search started meanwhile is ignored.
	 */
	private boolean isStop = true;
	private Handler _handler = null;
	private LinearLayout gwcx_progressBar_layout;
	private TextView gwcx_no_data_notice;

	/**
	 * Field values captured at the last search press; later page fetches reuse these, not the text
	 * currently in the fields.
	 */
	private String str_tbr;
	private String str_bdh;
	private String str_sfz;
	private String str_bbxr;
	private String str_cph;
	
	private String str_kssj;
	private String str_jssj;

	private SearchParameters _sp = null;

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
		if (_handler == null) {
			// The handler calls back into this object on the thread that ran init, so the worker's
			// messages are handled there.
			_handler = new Handler(this);
		}
		initView();
		regEvent(true);
	}

	private void regEvent(boolean b) {
		if (b) {
			if (btn_cz != null) {
				btn_cz.setOnClickListener(this);
			}
			if (btn_cx != null) {
				btn_cx.setOnClickListener(this);
			}
			if (_lListView != null) {
				_lListView.setOnItemClickListener(this);
			}
			if (ibtn_back != null) {
				ibtn_back.setOnClickListener(this);
			}

		} else {
			if (btn_cz != null) {
				btn_cz.setOnClickListener(null);
			}
			if (btn_cx != null) {
				btn_cx.setOnClickListener(null);
			}
			if (_lListView != null) {
				_lListView.setOnItemClickListener(null);
			}
			if (ibtn_back != null) {
				ibtn_back.setOnClickListener(null);
			}
		}
	}

	private void initView() {
		// The _view null check makes repeated calls do nothing once the layout is built.
		if (_context != null && _view == null) {
			LayoutInflater inflater = LayoutInflater.from(_context);
			if (inflater != null) {
				_view = inflater.inflate(R.layout.mbt_serach, null);
			}

			/** 执行顺序极为重要，初始化适配器必须在设置数据源之前 **/
			if (_listAdapter == null) {
				_listAdapter = new baseAdapter(_context);
			}

			if (tv_title == null) {
				tv_title = (TextView) _view.findViewById(R.id.tztg_title_txt);
				tv_title.setText("查询记录");
				// 0 is the value of View.VISIBLE.
				tv_title.setVisibility(0);
			}

			if (ibtn_back == null) {
				ibtn_back = (ImageButton) _view
						.findViewById(R.id.tztg_title_back_btn);
			}

			if (le_tbr == null) {
				le_tbr = (LEditTextView) _view.findViewById(R.id.gwbl_search_tbr);
				le_tbr.setTitle("投保人");
				le_tbr.setTitleWidth(90);
			}

			if (le_bdh == null) {
				le_bdh = (LEditTextView) _view.findViewById(R.id.gwbl_search_bdh);
				le_bdh.setTitle("保单号");
				le_bdh.setTitleWidth(90);
			}

			if (le_sfz == null) {
				le_sfz = (LEditTextView) _view.findViewById(R.id.gwbl_search_sfz);
				le_sfz.setTitle("身份证");
				le_sfz.setTitleWidth(90);
			}

			if (le_bbxr == null) {
				le_bbxr = (LEditTextView) _view.findViewById(R.id.gwbl_search_bbxr);
				le_bbxr.setTitle("被保险人");
				le_bbxr.setTitleWidth(90);
			}

			if (le_cph == null) {
				le_cph = (LEditTextView) _view.findViewById(R.id.gwbl_search_cph);
				le_cph.setTitle("车牌号");
				le_cph.setTitleWidth(90);
			}

			if (btn_cz == null) {
				btn_cz = (Button) _view.findViewById(R.id.gwbl_reset_btn);
			}

			if (btn_cx == null) {
				btn_cx = (Button) _view.findViewById(R.id.gwbl_search_btn);
			}

			if (_lListView == null) {
				_lListView = (PullToRefreshListView) _view.findViewById(R.id.search_lListView);
			}

			if (_lListView != null) {
				// The list stays hidden until a first result arrives in message 101.
				_lListView.setVisibility(View.INVISIBLE);
				_lListView.getLoadingLayoutProxy().setLastUpdatedLabel(getCurTime());
				_lListView.getLoadingLayoutProxy().setPullLabel("加载列表数据...");
				_lListView.getLoadingLayoutProxy().setRefreshingLabel("正在载入...");
				_lListView.getLoadingLayoutProxy().setReleaseLabel("放开以刷新...");

				_lListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull starts the next-page fetch and, separately, a task that ends the
						// refresh animation about one second later, whether or not the page has
						// arrived.
						pullToRefreshListViewChangePage();
						new GetDataTask().execute();
					}
				});

				_lListView.setAdapter(_listAdapter);
			}
			
			gwcx_no_data_notice = (TextView) _view.findViewById(R.id.search_no_data_notice);

			gwcx_progressBar_layout = (LinearLayout) _view.findViewById(R.id.search_progressBar_layout);
		}
	}

	private String getCurTime() {
		// Date, time and year with abbreviated names, used as the last-updated label and computed
		// once when the view is built.
		String label = DateUtils.formatDateTime(_context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_SHOW_YEAR
						| DateUtils.FORMAT_ABBREV_ALL);
		return label;
	}

	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			// The task only waits; its null result is not used by onPostExecute.
			try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			_lListView.onRefreshComplete();

			super.onPostExecute(result);
		}
	}

	public void pullToRefreshListViewChangePage() {
		// Nothing happens before a first search has set _ebs.
		if (_ebs != null && beans != null) {
			isPullUp = true;
			
			// Example: a total of 25 with 10 rows held fetches page 2; with all 25 held it only
			// shows the toast, and with a fetch running and rows missing it does nothing.
			if (isStop && _ebs.getCount() > beans.size()) {
				// The page number goes up before search() starts its thread, so the thread reads
				// the next page.
				_pagenum++;
				search();
			} else if (_ebs.getCount() == beans.size()) {
				Toast.makeText(_context, "已全部加载完毕···", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	private void search() {
		if (isStop) {
			isStop = false;

			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					if (_handler != null) {
						// Message 100 shows the progress panel and hides the list and notice,
						// except during a pull.
						_handler.sendEmptyMessage(100);
					}

					// Parameters are rebuilt on every fetch from the current _pagenum, so the page
					// raised before search() is the one requested.
					_sp = getSearchParameters();

					if (_sp != null) {
						// 12: fuzzy (like) match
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
						if (str_bbxr != null && !"".equals(str_bbxr)) {
							_sp.addParameter("pname", str_bbxr,
									Integer.valueOf(12));
						}
						if (str_cph != null && !"".equals(str_cph)) {
							_sp.addParameter("pcarno", str_cph,
									Integer.valueOf(12));
						}

						// Only the three fields the adapter shows are copied. If the call or the
						// copy throws, the rows copied so far are still posted, so message 101
						// still runs and re-enables searching.
						List<EntityBean> page = new ArrayList<EntityBean>();
						try {
							_ebs = Global.getInstance().call(
									"BBTone_getDataList",
									EntityBeanSet.class, _sp, false);
							
							EntityBean[] ebean = _ebs.getResult();
							int length = ebean.length;
							for (int i = 0; i <= ebean.length - 1; i++) {
								EntityBean bean = new EntityBean();
								if (bean != null) {
									bean.set("sname", ebean[i].get("sname"));
									bean.set("safeno", ebean[i].get("safeno"));
									bean.set("safetype", ebean[i].get("safetype"));
								}
								page.add(bean);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (_handler != null) {
							// Message 101 carries the page list as its obj.
							_handler.sendMessage(_handler.obtainMessage(101, page));
						}
					}
				}
			});
			thread.start();
		}
	}

	private SearchParameters getSearchParameters() {
		// Null is returned when building the parameters throws; with no user info the object comes
		// back without the userid filter, order or paging.
		SearchParameters sp = null;
		try {
			sp = new SearchParameters();
			UserInfo uinfo = Global.getInstance().getUserInfo();
			if (sp != null && uinfo != null) {
				sp.setFillCodeValue(true);
				// 11: exact match
				sp.addParameter("userid", uinfo.getUserid(),
						Integer.valueOf(11));
				sp.setOrder("createtime");
				// Ten rows per page, so page n holds rows 10(n-1)+1 to 10n.
				sp.setPageSize(10);
				sp.setPageNum(_pagenum);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return sp;
	}
	
	@Override
	public void refresh() {
		// Only the five fields are emptied; rows already in the list stay.
		clearUI();
	}
	
	private void clearUI(){
		le_tbr.setValue("");
		le_bdh.setValue("");
		le_sfz.setValue("");
		le_bbxr.setValue("");
		le_cph.setValue("");
	}

	@Override
	public void refreshByTime() {
	}

	@Override
	public boolean handleMessage(Message msg) {

		// Runs on the thread the handler was created on in init.
		switch (msg.what) {

		case 100:

			if (!isPullUp) {
				if (gwcx_no_data_notice != null) {
					gwcx_no_data_notice.setVisibility(View.GONE);
				}

				if (_lListView != null) {
					_lListView.setVisibility(View.GONE);
				}

				if (gwcx_progressBar_layout != null) {
					gwcx_progressBar_layout.setVisibility(View.VISIBLE);
				}
			}

			break;

		case 101:

			if (!isPullUp) {
				// A null _ebs, meaning no call has yet returned a result set, shows the no-data
				// notice instead of the list.
				if (_ebs == null) {
					if (gwcx_no_data_notice != null) {
						gwcx_no_data_notice.setVisibility(View.VISIBLE);
					}

					if (_lListView != null) {
						_lListView.setVisibility(View.GONE);
					}
				} else {
					if (gwcx_no_data_notice != null) {
						gwcx_no_data_notice.setVisibility(View.GONE);
					}

					if (_lListView != null) {
						_lListView.setVisibility(View.VISIBLE);
					}
				}
			}

			if (msg.obj != null) {
				// The cast holds because search() posts only a List of EntityBean with message
				// 101.
				beans.addAll((List<EntityBean>) msg.obj);
			}
			if (_listAdapter != null) {
				// Sets the same list object the page rows are added to above, so the adapter reads the
				// merged rows.
				_listAdapter.setBeans(beans);
				_listAdapter.notifyDataSetChanged();
			}

			if (gwcx_progressBar_layout != null) {
				gwcx_progressBar_layout.setVisibility(View.GONE);
			}

			if (_ebs != null && beans != null) {
				// The total (getCount) against the rows held, as the paging check compares them.
				if (_ebs.getCount() == beans.size()) {
					Toast.makeText(_context, "已全部加载完毕···", Toast.LENGTH_SHORT).show();
				}
			}
			// Both flags are reset whatever the outcome, so the next search or pull can start.
			isPullUp = false;
			isStop = true;

			break;

		default:
			break;
		}

		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onClick(View v) {
		if (v == btn_cx) {
			if (beans != null) {
				// Old rows are dropped first so the new first page is not appended to earlier
				// results.
				beans.clear();
				_listAdapter.notifyDataSetChanged();
			}
			_pagenum = 1;
			
			// The values are stored before search() starts its thread, which reads these fields
			// rather than the views.
			str_tbr = (String) le_tbr.getValue();
			str_bdh = (String) le_bdh.getValue();
			str_sfz = (String) le_sfz.getValue();
			str_bbxr = (String) le_bbxr.getValue();
			str_cph = (String) le_cph.getValue();
			
			search();
		} else if (v == btn_cz) {
			clearUI();
			// Clears the data and tells the list view.
			beans.clear();
			_listAdapter.notifyDataSetChanged();
		} else if (v == ibtn_back) {
			closeForm();
		} 
	}
}
