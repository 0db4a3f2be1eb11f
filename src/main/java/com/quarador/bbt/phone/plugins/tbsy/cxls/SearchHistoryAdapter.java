/*
 * Feeds a list view from a list of EntityBean rows, each shown as a type label derived from
 * psafetypes, then sname and safeno. The adapter keeps the very list given to setBeanList, not a
 * copy, so the caller changes that list and then calls notifyDataSetChanged. Inflated rows are
 * reused by keeping their TextViews in a ViewHolder stored as the row's tag.
 */
package com.quarador.bbt.phone.plugins.tbsy.cxls;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.bbt.phone.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
	private Context _context = null;
	private List<EntityBean> _beanList = null;

	public SearchHistoryAdapter(Context c) {
		_context = c;
	}

	public void setBeanList(List<EntityBean> _beanList) {
		this._beanList = _beanList;
	}

	@Override
	public int getCount() {
		// An unset list counts as empty, so no rows are drawn before setBeanList is called.
		return _beanList != null ? _beanList.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return _beanList != null ? _beanList.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids do not stay stable when the list changes.
		return arg0;
	}

	/**
	 * Caches the three TextViews of one inflated row so a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView tbsy_cxls_item_type = null;
		TextView tbsy_cxls_item_tbName = null;
		TextView tbsy_cxls_item_tbNum = null;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		View v = null;
		Log.i("lkl", "getView");
		if (_context == null || _beanList == null) {
			return null;
		}
		try {
			ViewHolder viewHolder = null;
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(_context);
				if (inflater != null) {
					view = inflater.inflate(R.layout.tbsy_cxls_item, null);
				}
				if (view == null) {
					return null;
				}
				viewHolder = new ViewHolder();
				viewHolder.tbsy_cxls_item_type = (TextView) view
						.findViewById(R.id.tbsy_cxls_item_type);
				viewHolder.tbsy_cxls_item_tbName = (TextView) view
						.findViewById(R.id.tbsy_cxls_item_tbName);
				viewHolder.tbsy_cxls_item_tbNum = (TextView) view
						.findViewById(R.id.tbsy_cxls_item_tbNum);
				view.setTag(viewHolder);
			} else {
				// A recycled row already carries the holder that was set when it was first
				// inflated.
				viewHolder = (ViewHolder) view.getTag();
			}
			EntityBean bean = _beanList.get(position);
			if (bean != null) {
				if (viewHolder.tbsy_cxls_item_type != null) {
					String safetype = bean.getString("psafetypes", "");
					// Codes match only as exact strings, so any other value, including the empty
					// default for a missing psafetypes, falls through to the last label.
					if ("101".equals(safetype)) {
						safetype = "车险";
					} else if ("102".equals(safetype)) {
						safetype = "家财险";
					} else if ("103".equals(safetype)) {
						safetype = "责任险";
					} else if ("104".equals(safetype)) {
						safetype = "意外险";
					} else if ("001".equals(safetype)) {
						safetype = "普通寿险";
					} else if ("002".equals(safetype)) {
						safetype = "分红型寿险";
					} else if ("003".equals(safetype)) {
						safetype = "投资连结保险";
					} else if ("004".equals(safetype)) {
						safetype = "健康保险";
					} else if ("005".equals(safetype)) {
						safetype = "万能保险";
					} else if ("006".equals(safetype)) {
						safetype = "意外伤害保险";
					} else {
						safetype = "未知";
					}
					viewHolder.tbsy_cxls_item_type.setText(safetype);
				}
				if (viewHolder.tbsy_cxls_item_tbName != null) {
					String sname = bean.getString("sname", "");
					viewHolder.tbsy_cxls_item_tbName.setText(sname);
				}
				if (viewHolder.tbsy_cxls_item_tbNum != null) {
					String safeno = bean.getString("safeno", "");
					viewHolder.tbsy_cxls_item_tbNum.setText(safeno);
				}
			}
			v = view;
		} catch (Exception e) {
			v = view;
		}
		return v;
	}
}
