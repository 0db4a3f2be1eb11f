package com.quarador.bbt.phone.plugins.chat.recent;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.android.util.Util;
import com.quarador.android.workflow.LWFlowUtil;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.chat.db.DBValue;
import com.quarador.bbt.phone.plugins.chat.loadimg.AsyncBitmapLoader;
import com.quarador.bbt.phone.plugins.chat.util.TimeUtil;
import com.quarador.bbt.phone.plugins.chat.util.XMPPHelper;

public class RecentChatAdapter extends BaseAdapter {

	private Cursor cursor;
	private Context context = null;
	private LayoutInflater mLayoutInflater;
	private ContentResolver mContentResolver;
	private AsyncBitmapLoader asyncLoader = null;
	/** 取最后一条聊天记录 **/
	private static final String SORT_ORDER = DBValue.DATE + " DESC";

	public RecentChatAdapter(Context context) {
		this.context = context;
		mContentResolver = context.getContentResolver();
		mLayoutInflater = LayoutInflater.from(context);
		asyncLoader = new AsyncBitmapLoader();
	}

	public void setCursor(Cursor cursor) {
		if (this.cursor != null && this.cursor != cursor) {
			this.cursor.close();
		}
		this.cursor = cursor;
	}


	@Override
	public int getCount() {
		return cursor == null ? 0 : cursor.getCount();
	}
	
	@Override
	public Object getItem(int position) {
		if (cursor == null) {
			return null;
		}
		cursor.moveToPosition(position);
		return cursor;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(null == cursor || cursor.getCount()<position){
			return convertView;
		}
		cursor.moveToPosition(position);
		ViewHolder viewHolder = null;
		long date = cursor.getLong(cursor.getColumnIndex(DBValue.DATE));
		String timeStr = TimeUtil.getChatTime(date);
		final String message = cursor.getString(cursor.getColumnIndex(DBValue.MESSAGE));
		final String jid = cursor.getString(cursor.getColumnIndex(DBValue.JID));
		String where = DBValue.JID + " = ? AND " + DBValue.DIRECTION + " = "
				+ DBValue.INCOMING + " AND " + DBValue.DELIVERY_STATUS + " = "
				+ DBValue.DS_NEW;
		Cursor note = mContentResolver.query(DBValue.CHAT_URI, new String[] {
				"count(" + DBValue.PACKET_ID + ")", DBValue.DATE,
				DBValue.MESSAGE }, where, new String[] { String.valueOf(jid) }, SORT_ORDER);
		note.moveToFirst();
		final int unReadCount = note.getInt(0);

		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.chat_recent_listview_item, parent, false);
			viewHolder = buildHolder(convertView,position,jid);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ImageView icon = viewHolder.icon;
		icon.setImageBitmap(null);
		Bitmap bitmap = asyncLoader.loadBitmap(icon, jid, new AsyncBitmapLoader.ImageCallBack() {
			@Override
			public void imageLoad(ImageView imageView, Bitmap bitmap) {
				imageView.setImageBitmap(bitmap);
			}
		});
		
		if (null == bitmap) {
			icon.setImageResource(R.drawable.chat_address_item_icon_online);
		} else {
			int w = LWFlowUtil.dip2px(context, 50);
			bitmap = Util.zoomBitmap(bitmap, w, w);
			icon.setImageBitmap(bitmap);
		}

		viewHolder.jidView.setText(XMPPHelper.splitJidAndServer(jid));
		viewHolder.msgView.setText(XMPPHelper.convertNormalStringToSpannableString(context,message, true));
		viewHolder.dataView.setText(timeStr);
		if (unReadCount > 0) {
			viewHolder.msgView.setText(note.getString(note.getColumnIndex(DBValue.MESSAGE)));
			viewHolder.dataView.setText(TimeUtil.getChatTime(note.getLong(note.getColumnIndex(DBValue.DATE))));
			int count = 0;
			if (note.getString(0) != null && !"".equals(note.getString(0))) {
				count = Integer.parseInt(note.getString(0));
			}
			viewHolder.unReadView.setText(count > 99 ? "99+" : count + "");
			viewHolder.unReadView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.unReadView.setVisibility(View.INVISIBLE);
		}
		viewHolder.unReadView.bringToFront();
		note.close();
		return convertView;
	}

	private static class ViewHolder {

		ImageView icon;
		TextView jidView;
		TextView dataView;
		TextView msgView;
		TextView unReadView;
	}

	private ViewHolder buildHolder(View rowView,final int position,final String jid ) {
		ViewHolder viewholder = new ViewHolder();
		viewholder.icon = (ImageView)rowView.findViewById(R.id.icon);
		viewholder.jidView = (TextView)rowView.findViewById(R.id.recent_list_item_name);
		viewholder.dataView = (TextView)rowView.findViewById(R.id.recent_list_item_time);
		viewholder.msgView = (TextView)rowView.findViewById(R.id.recent_list_item_msg);
		viewholder.unReadView = (TextView)rowView.findViewById(R.id.unreadmsg);
		return viewholder;
	}
}
