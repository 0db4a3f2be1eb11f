package com.quarador.bbt.phone.plugins.chat.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A small popup bar of actions (icon above title) shown under the pressed view.
 */
public class QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private final Context context;
	private final LinearLayout track;
	private final List<ActionItem> items = new ArrayList<ActionItem>();
	private final PopupWindow window;
	private OnActionItemClickListener listener;

	/** orientation 0 lays the actions side by side, otherwise one under the other. */
	public QuickAction(Context context, int orientation) {
		this.context = context;
		track = new LinearLayout(context);
		track.setOrientation(orientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		track.setBackgroundColor(Color.parseColor("#EE333333"));
		// The popup is focusable and, together with the background drawable below, it dismisses on
		// an outside touch or on back.
		window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
	}

	public void addActionItem(ActionItem item) {
		// pos is captured before the add, so it equals the item's index. Items are never removed,
		// so it stays valid.
		final int pos = items.size();
		items.add(item);
		TextView view = new TextView(context);
		view.setText(item.getTitle());
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setPadding(20, 10, 20, 10);
		view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The listener is read at click time, so setting it after items are added
					// still works.
					listener.onItemClick(QuickAction.this, pos, items.get(pos).getActionId());
				}
				// The popup is dismissed after every click, even when no listener is set.
				window.dismiss();
			}
		});
		track.addView(view);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		// The popup opens below the anchor, aligned with its left edge.
		window.showAsDropDown(anchor);
	}
}
