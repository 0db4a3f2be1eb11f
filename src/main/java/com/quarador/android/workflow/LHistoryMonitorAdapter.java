/*
 * List adapter that renders workflow step history. Each WMBStep becomes a row showing the step
 * name, the owner or, when no owner name is set, the owning organization, the outgoing action
 * name, and either the create-to-finish time span or a status text. equipmentType chooses between
 * two layouts. With 0 the row is vertical, uses the smaller font and has no brackets or colon. Any
 * other value gives a horizontal row with bracketed step names. Rows are recycled through a
 * ViewHolder stored as the view tag.
 */
package com.quarador.android.workflow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LWFP.BLL.Mobile.Object.WMBStep;
import com.quarador.android.FrameworkManager;
import com.quarador.android.UIManager;
import com.quarador.android.util.Util;
import com.quarador.android.widget.LLinearLayoutView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LHistoryMonitorAdapter extends BaseAdapter {
    private Context _context = null;
    /**
     * Defaults to 1, so rows use the horizontal layout unless a caller sets 0.
     */
    private int equipmentType = 1;
    private List<WMBStep> list = null;

    public LHistoryMonitorAdapter(Context context) {
        this._context = context;
    }

    public void setEquipmentType(int equipmentType) {
        this.equipmentType = equipmentType;
    }

    /**
     * Only stores the reference. No change notification is sent from here.
     */
    public void setList(List<WMBStep> list) {
        this.list = list;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // A null list, or a position at or past the end, yields null instead of throwing.
        if (this.list != null && position < this.list.size()) {
            return this.list.get(position);
        }
        return null;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        if (this.list == null || this.list.size() <= 0) {
            return 0;
        }
        return this.list.size();
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // The recycled view is cast to ListItem, so only rows this adapter created may be passed
        // back in.
        ListItem listItem = (ListItem) view;
        if (listItem == null) {
            // A new row copies its four TextViews into a holder kept as its tag, so a reused row
            // is rebound without looking them up again.
            viewHolder = new ViewHolder();
            ListItem listItem2 = new ListItem(this._context);
            viewHolder.titleView = listItem2.titleView;
            viewHolder.receiverView = listItem2.receiverView;
            viewHolder.linkView = listItem2.linkView;
            viewHolder.timeView = listItem2.timeView;
            view = listItem2;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (this.list != null && this.list.size() > position) {
            WMBStep bean = this.list.get(position);
            if (bean != null) {
                String stepname = bean.getStepName();
                String receivername = bean.getOwnerName();
                String OrganName = bean.getOwnerOrganName();
                // Falls back to the organization name when the owner name is null or empty.
                if (receivername == null || receivername.equals("")) {
                    receivername = OrganName;
                }
                if (viewHolder.titleView != null) {
                    // Even and odd rows get different colors. The receiver text uses the same
                    // pair, so neighbouring steps stand apart.
                    if (position % 2 == 0) {
                        viewHolder.titleView.setTextColor(Color.parseColor("#0553B8"));
                    } else {
                        viewHolder.titleView.setTextColor(Color.parseColor("#B51811"));
                    }
                    // Example: with equipmentType 1 the step name appears inside corner brackets.
                    // With 0 it appears bare, followed by two wide spaces.
                    String ss = this.equipmentType == 0 ? "" : "【";
                    viewHolder.titleView.setText(String.valueOf(ss) + stepname + (this.equipmentType == 0 ? "　　" : "】"));
                }
                if (viewHolder.receiverView != null) {
                    if (position % 2 == 0) {
                        viewHolder.receiverView.setTextColor(Color.parseColor("#0553B8"));
                    } else {
                        viewHolder.receiverView.setTextColor(Color.parseColor("#B51811"));
                    }
                    viewHolder.receiverView.setText(receivername);
                    // Every bind sets a fresh listener, replacing the one left from the step this
                    // row showed before.
                    viewHolder.receiverView.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public void onClick(View v) {
                            TextView tv = null;
                            try {
                                if (v instanceof TextView) {
                                    tv = (TextView) v;
                                }
                                if (tv != null && tv.getText() != null) {
                                    // Forwards the receiver's displayed text through
                                    // FrameworkManager under this call name. Any exception is
                                    // swallowed, so a failed call does not reach the list.
                                    FrameworkManager.getInstance().LSMsgCall(11, "lhistoryMonitorAdapterReceiverClickCall", tv.getText().toString());
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }
                String linkname = bean.getOutActionAliasName();
                if (viewHolder.linkView != null) {
                    if (linkname != null) {
                        // A null action name clears the text. This matters because a recycled row
                        // would otherwise keep the previous step's value.
                        viewHolder.linkView.setText(String.valueOf(linkname) + (this.equipmentType == 0 ? "" : ":"));
                    } else {
                        viewHolder.linkView.setText("");
                    }
                }
                Date date_before = bean.getCreateTime();
                Date date_after = bean.getFinishTime();
                if (viewHolder.timeView != null) {
                    // Only when both times exist does the row show the create and finish times,
                    // each formatted to the second and joined by a fixed separator.
                    if (date_before != null && date_after != null) {
                        viewHolder.timeView.setText(String.valueOf(getTime(date_before)) + " 至 " + getTime(date_after));
                    } else {
                        // Without both times, only the last row shows its status label, and every
                        // earlier row shows a fixed in-progress text. Example: with three steps
                        // lacking finish times, rows 0 and 1 show that text and row 2 shows the
                        // label for its status.
                        String sss = getStaus(bean.getStatus());
                        if (position == this.list.size() - 1) {
                            viewHolder.timeView.setText(sss);
                        } else {
                            viewHolder.timeView.setText("正在办理中...");
                        }
                    }
                }
            }
        }
        return view;
    }

    @SuppressLint({"SimpleDateFormat"})
    private String getTime(Date d) {
        String temp = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            temp = sdf.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Maps status 0, 1 and 2 to three fixed labels. A null status or any other value gives null.
     */
    private String getStaus(Integer status) {
        String sss = null;
        if (status != null) {
            if (status.intValue() == 0) {
                sss = "未阅";
            } else if (1 == status.intValue()) {
                sss = "已阅";
            } else if (2 == status.intValue()) {
                sss = "在办中";
            }
        }
        return sss;
    }

    /**
     * Drops the context and list, after which getCount reports 0.
     */
    public void OnDestroy() {
        this._context = null;
        this.list = null;
    }

    /**
     * Mirrors the ListItem's four TextViews, so a recycled row can be refilled from its tag alone.
     */
    class ViewHolder {
        public TextView linkView;
        public TextView receiverView;
        public TextView timeView;
        public TextView titleView;
    }

    /**
     * Reads the adapter's equipmentType only while the row is built. Rows made earlier keep their
     * orientation, font size and margin if the type changes later, while their text formatting
     * follows the current value.
     */
    class ListItem extends LLinearLayoutView {
        public TextView linkView;
        public TextView receiverView;
        public TextView timeView;
        public TextView titleView;

        public ListItem(Context context) {
            super(context);
            initView(context);
        }

        private void initView(Context context) {
            setBackgroundColor(-1, -1, -1, -1, -1, 0.0f, 0, -1);
            // 20dp converted to pixels for the screen density. It serves as padding on every side
            // and, in the horizontal layout, as the link view's left margin.
            int padding = Util.dip2px(context, 20.0f);
            // 1 is vertical and 0 horizontal. With equipmentType 0 the title line, link and time
            // stack; otherwise they sit side by side.
            setOrientation(LHistoryMonitorAdapter.this.equipmentType == 0 ? 1 : 0);
            setPadding(padding, padding, padding, padding);
            float font = LHistoryMonitorAdapter.this.equipmentType == 0 ? UIManager.getInstance().FontSize14 : UIManager.getInstance().FontSize18;
            LinearLayout titleLayout = new LinearLayout(context);
            titleLayout.setOrientation(0);
            titleLayout.setGravity(16);
            // Title and receiver share an inner horizontal line, so the receiver always follows
            // the step name whichever way the row is oriented.
            addView(titleLayout, -2, -1);
            this.titleView = new TextView(context);
            this.titleView.setTextColor(Color.parseColor("#0059B2"));
            this.titleView.setTextSize(font);
            titleLayout.addView(this.titleView, -2, -1);
            this.receiverView = new TextView(context);
            this.receiverView.setTextColor(Color.parseColor("#0059B2"));
            this.receiverView.setTextSize(font);
            titleLayout.addView(this.receiverView, -2, -1);
            this.linkView = new TextView(context);
            this.linkView.setTextColor(Color.parseColor("#515151"));
            this.linkView.setTextSize(font);
            LinearLayout.LayoutParams linkViewLP = new LinearLayout.LayoutParams(-2, -1);
            // The left margin applies only in the horizontal layout, where it separates the link
            // text from the receiver.
            linkViewLP.setMargins(LHistoryMonitorAdapter.this.equipmentType == 0 ? 0 : padding, 0, 0, 0);
            addView(this.linkView, linkViewLP);
            this.timeView = new TextView(context);
            this.timeView.setTextColor(Color.parseColor("#515151"));
            this.timeView.setTextSize(font);
            addView(this.timeView, -1, -1);
        }
    }
}
