package com.quarador.bbt.phone.plugins.chat.addressbook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.android.util.Util;
import com.quarador.bbt.phone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Address book rows with a letter header at the first row of each section; an offline contact's
 * avatar is grey. Tapping the avatar posts message 102 (obj = name) to open the contact.
 */
public class SortAdapter extends BaseAdapter {

	private final Context context;
	private final Handler handler;
	private List<SortModel> list = new ArrayList<SortModel>();

	public SortAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void setList(List<SortModel> list) {
		// A null list becomes an empty one, so getCount and getView never see null. The caller's
		// list is kept as given, not copied.
		this.list = list == null ? new ArrayList<SortModel>() : list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The first row whose section letter starts with the given character, or -1. */
	public int getPositionForSection(int section) {
		// A linear scan where the first match wins. Each letter's header therefore shows on one
		// row only, even when rows with that letter are not adjacent.
		for (int i = 0; i < list.size(); i++) {
			String letters = list.get(i).getSortLetters();
			// Rows whose letters are null or empty are skipped. The letter is upper-cased before
			// it is compared with section.
			if (letters != null && letters.length() > 0 && letters.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.chat_addressbook_item, parent, false);
		}
		final SortModel model = list.get(position);
		TextView catalog = (TextView) convertView.findViewById(R.id.chat_addressbook_catalog);
		TextView name = (TextView) convertView.findViewById(R.id.chat_addressbook_name);
		ImageView icon = (ImageView) convertView.findViewById(R.id.chat_addressbook_icon);
		ImageView status = (ImageView) convertView.findViewById(R.id.chat_addressbook_status);
		// Every shown row needs non-empty sortLetters. Its first character is passed as it is, so
		// only an upper-case letter can match the upper-cased lookup and show the header.
		boolean first = position == getPositionForSection(model.getSortLetters().charAt(0));
		catalog.setVisibility(first ? View.VISIBLE : View.GONE);
		catalog.setText(model.getSortLetters());
		name.setText(model.getName());
		Bitmap bitmap = model.getPersonIconBitmap() != null ? model.getPersonIconBitmap()
				: BitmapFactory.decodeResource(context.getResources(), R.drawable.chat_address_item_icon_online);
		// A null status counts as offline, just as "unavailable" does, and both get the greyed
		// avatar.
		boolean online = model.getStatus() != null && !"unavailable".equals(model.getStatus());
		icon.setImageBitmap(online ? bitmap : Util.convertGreyImg(bitmap));
		status.setImageResource(statusIcon(model.getStatus()));
		// The listener is set again on every bind, so a recycled row posts its current model's
		// name.
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (handler != null) {
					handler.obtainMessage(102, model.getName()).sendToTarget();
				}
			}
		});
		return convertView;
	}

	/**
	 * Presence strings map to status icons. "dnd", null and anything unknown all get the invisible
	 * icon.
	 */
	static int statusIcon(String status) {
		if ("chat".equals(status)) return R.drawable.chat_status_qme;
		if ("available".equals(status)) return R.drawable.chat_status_online;
		if ("phone".equals(status)) return R.drawable.chat_status_busy;
		if ("dnd".equals(status)) return R.drawable.chat_status_invisible;
		if ("away".equals(status) || "xa".equals(status)) return R.drawable.chat_status_leave;
		return R.drawable.chat_status_invisible;
	}
}
