package com.quarador.bbt.phone.plugins.chat.chatpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.chat.util.TimeUtil;
import com.quarador.bbt.phone.plugins.chat.util.XMPPHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of one conversation: own ones (from_me 1) on the right with my avatar, the contact's on
 * the left with theirs; a message not sent (send_status 0) is marked.
 */
public class ChatAdapter extends BaseAdapter {

	private final Context context;
	private List<EntityBean> contentBeans = new ArrayList<EntityBean>();
	private Bitmap myBitmap;
	private Bitmap personBitmap;

	public ChatAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The list is copied, so later edits to the caller's list stay invisible. This does not
	 * notify; the caller must call notifyDataSetChanged.
	 */
	public void setContentBeans(List<EntityBean> beans) {
		this.contentBeans = new ArrayList<EntityBean>(beans);
	}

	/**
	 * The bean is appended and the list is refreshed at once.
	 */
	public void addDate(EntityBean bean) {
		contentBeans.add(bean);
		notifyDataSetChanged();
	}

	public void setMyBitmap(Bitmap bitmap) {
		this.myBitmap = bitmap;
	}

	public void setPersonBitmap(Bitmap bitmap) {
		this.personBitmap = bitmap;
	}

	@Override
	public int getCount() {
		return contentBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return contentBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Two view types make a recycled convertView always match its row's side. getView relies on
	 * this when it reuses a view without checking which layout it holds.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return fromMe(contentBeans.get(position)) ? 1 : 0;
	}

	private boolean fromMe(EntityBean bean) {
		// The comparison is done on the string form, so Integer 1 and "1" both count as mine. A
		// null value becomes "null" and counts as the contact's.
		return "1".equals(String.valueOf(bean.get("from_me")));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EntityBean bean = contentBeans.get(position);
		boolean mine = fromMe(bean);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(mine ? R.layout.chat_item_right : R.layout.chat_item_left, parent, false);
		}
		TextView date = (TextView) convertView.findViewById(R.id.chat_item_date);
		TextView content = (TextView) convertView.findViewById(R.id.chat_item_content);
		ImageView icon = (ImageView) convertView.findViewById(R.id.chat_item_icon);
		// date must be a millisecond timestamp. A null or non-numeric value throws
		// NumberFormatException.
		date.setText(TimeUtil.getChatTime(Long.parseLong(String.valueOf(bean.get("date")))));
		content.setText(XMPPHelper.convertNormalStringToSpannableString(context, (String) bean.get("message"), false));
		Bitmap bitmap = mine ? myBitmap : personBitmap;
		if (bitmap != null) {
			icon.setImageBitmap(bitmap);
		} else {
			icon.setImageResource(R.drawable.chat_address_item_icon_online);
		}
		// Only layouts that have the marker show it, hence the null check. A missing send_status
		// hides it.
		View failed = convertView.findViewById(R.id.chat_item_send_failed);
		if (failed != null) {
			failed.setVisibility("0".equals(String.valueOf(bean.get("send_status"))) ? View.VISIBLE : View.GONE);
		}
		return convertView;
	}
}
