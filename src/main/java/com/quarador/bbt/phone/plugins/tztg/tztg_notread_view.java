package com.quarador.bbt.phone.plugins.tztg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.ResultSet;
import com.quarador.LEAP.Base.Objects.SearchParameters;
import com.quarador.android.Global;
import com.quarador.android.ILSMsgListener;
import com.quarador.android.widget.lviewpage.FragmentView;
import com.quarador.bbt.phone.R;

import java.util.Arrays;

/**
 * Page 0 of tztg_main: the unread notices (lbcp_bulletinSearch with isread 0, newest first, as
 * main_v_1 counts them). tztg_read_view is page 1 with isread 1. A tap opens tztg_ItemView; the
 * title-bar refresh (LSMsg what = page, "tztg_index") loads the list again.
 */
public class tztg_notread_view extends FragmentView implements ILSMsgListener, AdapterView.OnItemClickListener, Handler.Callback {

	/**
	 * 0 or 1. It selects both the list that is searched and the refresh message (what) this page
	 * answers.
	 */
	private final int isread;
	private Context _context = null;
	private ListView listView = null;
	private TextView emptyView = null;
	private myAdapter adapter = null;
	private Handler handler = null;

	public tztg_notread_view(Context c) {
		this(c, 0);
	}

	/**
	 * Package-private so that tztg_read_view can pass isread 1.
	 */
	tztg_notread_view(Context c, int isread) {
		super(c);
		_context = c;
		this.isread = isread;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public View onCreateView(Context context) {
		// Created here on the UI thread, so search results are applied on the main thread.
		handler = new Handler(this);
		View view = LayoutInflater.from(_context).inflate(R.layout.tztg_list, null);
		listView = (ListView) view.findViewById(R.id.tztg_listview);
		emptyView = (TextView) view.findViewById(R.id.tztg_list_empty);
		adapter = new myAdapter(_context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		addILSMsgListener(this);
		search();
		return view;
	}

	private void search() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SearchParameters sp = new SearchParameters();
				sp.setFillCodeValue(true);
				sp.setOrder("createtime desc");
				sp.addParameter("isread", isread);// 0表示未读，1表示已读
				// Only the first page is fetched.
				sp.setPageNum(1);
				ResultSet rs = null;
				try {
					// On failure rs stays null, and the list then shows as empty.
					rs = Global.getInstance().call("lbcp_bulletinSearch", ResultSet.class, sp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Read once into a local because onDestroyView nulls the field; a search that
				// finishes after that drops its result.
				Handler h = handler;
				if (h != null) {
					h.obtainMessage(101, rs).sendToTarget();
				}
			}
		}).start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// adapter is null after onDestroyView, so a late message is ignored.
		if (msg.what == 101 && adapter != null) {
			ResultSet rs = (ResultSet) msg.obj;
			EntityBean[] rows = rs == null ? null : rs.toEntityBean().getResult();
			adapter.setBeans(rows == null ? null : Arrays.asList(rows));
			adapter.notifyDataSetChanged();
			// The empty text also shows when the search failed.
			emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
			// The badge takes rs.getCount(), the total unread count, not the number of rows on the
			// first page.
			if (isread == 0) {
				// The unread count goes to the home page's badge.
				LSMsgCall(5, "tztg_noread_num", rs == null ? 0 : rs.getCount());
			}
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EntityBean bean = (EntityBean) adapter.getItem(position);
		tztg_ItemView itemView = new tztg_ItemView(_context);
		itemView.setData(bean.getString("id"), bean.getString("csid"));
		showForm(itemView);
	}

	@Override
	public Object onLSMsg(int what, Object... args) {
		// what must equal this page's isread, so a refresh reaches only the page it names.
		if (what == isread && args != null && args.length > 0 && "tztg_index".equals(args[0])) {
			search();
		}
		return null;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroyView() {
		// Unregistering stops refresh messages from starting a search for a destroyed view.
		removeILSMsgListener(this);
		handler = null;
		listView = null;
		emptyView = null;
		if (adapter != null) {
			adapter.OnDestroy();
		}
		adapter = null;
	}

	@Override
	public void onDestroy() {
	}
}
