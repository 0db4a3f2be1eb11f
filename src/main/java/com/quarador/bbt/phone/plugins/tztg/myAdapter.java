package com.quarador.bbt.phone.plugins.tztg;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.bbt.phone.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * List adapter for notice rows; each row shows a sort name, department with title, and creation
 * time.
 */
public class myAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<EntityBean> beans;

	public List<EntityBean> getBeans() {
		return beans;
	}

	public void setBeans(List<EntityBean> beans) {
		this.beans = beans;
	}

	public myAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// An unset list counts as empty, so the list view shows no rows rather than failing.
		return beans != null ? beans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return beans != null ? beans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			if (beans == null) {
				return null;
			}
			// Any error below is caught and logged, and the view as it stands is returned, which
			// may be null.
			EntityBean bean = beans.get(position);
			ViewHolder holder = null;
			// A recycled row keeps its holder in the tag, so the row views are looked up only once
			// per inflated row.
			if (convertView == null) {
				holder = new ViewHolder();
				if (layoutInflater != null) {
					convertView = layoutInflater.inflate(R.layout.tztg_body_item, null);
				}

				if ((convertView != null) && (holder != null)) {
					holder.envent_org_name = (TextView) convertView.findViewById(R.id.tztg_item_org_and_eventName);
					holder.envent_time = (TextView) convertView.findViewById(R.id.tztg_item_time);
					holder.envent_sortname = (TextView) convertView.findViewById(R.id.tztg_item_sortname);
					convertView.setTag(holder);
				}
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (holder.envent_sortname != null) {
				// The closing bracket is added before trimAll, so only it and the name sit inside
				// the colored font tag.
				holder.envent_sortname.setText("【"+Html.fromHtml("<font color=#07A5FF>" + trimAll((bean.getString("sortname") + "】")+"</font>")));
			}

			if (holder.envent_org_name != null) {
				holder.envent_org_name.setText(trimAll(bean.getString("deptname")) + "："+bean.getString("title"));
			}

			if (holder.envent_time != null) {
				String timestr = null;
				if (timestr == null) {
					timestr = bean.getString("createtime");
				}
				// Keeps the first 16 characters, e.g. "2020-01-02 03:04:05" becomes "2020-01-02
				// 03:04".
				if ((timestr!=null) && 16<timestr.length()) {
					timestr = timestr.substring(0,16);
				}
				holder.envent_time.setText(timestr);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public void OnDestroy() {
		layoutInflater = null;
	}

	/**
	 * Null and empty input are returned unchanged; any regex error yields null.
	 */
	public String trimAll(String str) {//去掉回车换行符、制表符
		String retStr = null;
		try {
			if (str != null&&!"".equals(str)) {
				// The pattern also removes spaces between words, e.g. "a b\n" becomes "ab".
				Pattern p = Pattern.compile("\\s*|\t|\r|\n");
				Matcher m = p.matcher(str);
				retStr = m.replaceAll("");
			} else {
				retStr = str;
			}
		} catch (Exception e) {
		}
		return retStr;
	}

	class ViewHolder {
		TextView envent_org_name;
		TextView envent_sortname;
		TextView envent_time;
	}

}
