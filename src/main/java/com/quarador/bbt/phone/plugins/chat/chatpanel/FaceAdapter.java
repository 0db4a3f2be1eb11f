package com.quarador.bbt.phone.plugins.chat.chatpanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quarador.android.workflow.LWFlowUtil;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.chat.XXApp;

/** One page of the emoji grid: XXApp.NUM emoji of the face map, then the delete key. */
public class FaceAdapter extends BaseAdapter {

	private final Context context;
	private final Object[] faces;
	private final int page;

	public FaceAdapter(Context context, int page) {
		this.context = context;
		this.page = page;
		// Emoji follow the face map's iteration order. Page k shows indices k*NUM up to
		// k*NUM+NUM-1.
		this.faces = XXApp.getInstance().getFaceMap().values().toArray();
	}

	@Override
	public int getCount() {
		// NUM emoji plus one cell for the delete key.
		return XXApp.NUM + 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
		int size = LWFlowUtil.dip2px(context, 32);
		imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		// For example, with NUM 20, page 2 at position 3 is index 43.
		int index = page * XXApp.NUM + position;
		if (position == XXApp.NUM) {
			imageView.setImageResource(R.drawable.chat_del);
		} else if (index < faces.length) {
			imageView.setImageResource((Integer) faces[index]);
		} else {
			// Past the end of the map, the cell is cleared, because a recycled view may still show
			// an older emoji.
			imageView.setImageDrawable(null);
		}
		return imageView;
	}
}
