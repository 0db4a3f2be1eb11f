/*
 * Vertical panel showing one history step. Its first line holds a marker and the step name plus
 * owner. A shaded line below gives the handling time span. A second shaded line names the next
 * step beside a column of recipients. init builds this structure once from each constructor and
 * keeps references to the text views and the recipient column, and the six-argument setData fills
 * them. getView returns null and setData with a single string does nothing.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class LHistoryMonitorItemViewPad extends LinearLayout {
    private Context _context = null;
    private TextView cur_name_tv = null;
    private TextView cur_time = null;
    private TextView next_name_tv = null;
    /**
     * Column inside the send line that gets one TextView per recipient in setData.
     */
    private LinearLayout send_ll = null;

    public View getView() {
        return null;
    }

    public void setData(String d) {
    }

    /**
     * Each constructor stores the context before init, because init builds nothing when the
     * context is null.
     */
    public LHistoryMonitorItemViewPad(Context c) {
        super(c);
        this._context = c;
        init();
    }

    public LHistoryMonitorItemViewPad(Context c, AttributeSet attrs) {
        super(c, attrs);
        this._context = c;
        init();
    }

    public LHistoryMonitorItemViewPad(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
        this._context = c;
        init();
    }

    private void init() {
        LinearLayout.LayoutParams LP;
        // When no context is stored, every text view stays null, and the null checks in setData
        // then make it do nothing.
        if (this._context != null) {
            // An exception while building is printed and leaves the panel partly built. The null
            // checks in setData cover views that were never created.
            try {
                setOrientation(1);
                setPadding(10, 10, 10, 10);
                // The panel matches its parent in both directions. Each inner line matches its
                // width and wraps its height.
                LP = new LinearLayout.LayoutParams(-1, -1);
                if (LP != null) {
                    setLayoutParams(LP);
                }
                LinearLayout nameLayout = new LinearLayout(this._context);
                if (nameLayout != null) {
                    nameLayout.setOrientation(0);
                    LinearLayout.LayoutParams LP2 = new LinearLayout.LayoutParams(-1, -2);
                    if (LP2 != null) {
                        nameLayout.setLayoutParams(LP2);
                    }
                    addView(nameLayout);
                    TextView mark_tv = new TextView(this._context);
                    if (mark_tv != null) {
                        mark_tv.setText("*");
                        mark_tv.setTextColor(Color.parseColor("#ff6600"));
                        // Gravity 16 centres the marker vertically beside the step name.
                        mark_tv.setGravity(16);
                        nameLayout.addView(mark_tv);
                    }
                    this.cur_name_tv = new TextView(this._context);
                    if (this.cur_name_tv != null) {
                        this.cur_name_tv.setTextSize(20.0f);
                        this.cur_name_tv.setTextColor(Color.parseColor("#0057ae"));
                        this.cur_name_tv.setGravity(16);
                        nameLayout.addView(this.cur_name_tv);
                    }
                }
                LinearLayout timeLayout = new LinearLayout(this._context);
                if (timeLayout != null) {
                    // The time line and the send line share one background color, setting them
                    // apart from the name line.
                    timeLayout.setBackgroundColor(Color.parseColor("#E18091"));
                    timeLayout.setPadding(15, 5, 0, 5);
                    timeLayout.setOrientation(0);
                    LinearLayout.LayoutParams LP3 = new LinearLayout.LayoutParams(-1, -2);
                    if (LP3 != null) {
                        timeLayout.setLayoutParams(LP3);
                    }
                    addView(timeLayout);
                    this.cur_time = new TextView(this._context);
                    if (this.cur_time != null) {
                        this.cur_time.setTextSize(20.0f);
                        this.cur_time.setTextColor(Color.parseColor("#353535"));
                        this.cur_time.setGravity(16);
                        timeLayout.addView(this.cur_time);
                    }
                }
                LinearLayout sendLayout = new LinearLayout(this._context);
                if (sendLayout != null) {
                    sendLayout.setBackgroundColor(Color.parseColor("#E18091"));
                    // Its left padding is 25, deeper than the time line's 15, so the recipient
                    // block sits further in.
                    sendLayout.setPadding(25, 5, 0, 5);
                    sendLayout.setOrientation(0);
                    LinearLayout.LayoutParams LP4 = new LinearLayout.LayoutParams(-1, -2);
                    if (LP4 != null) {
                        sendLayout.setLayoutParams(LP4);
                    }
                    addView(sendLayout);
                    this.next_name_tv = new TextView(this._context);
                    if (this.next_name_tv != null) {
                        this.next_name_tv.setTextSize(20.0f);
                        this.next_name_tv.setTextColor(Color.parseColor("#353535"));
                        this.next_name_tv.setGravity(16);
                        sendLayout.addView(this.next_name_tv);
                    }
                    this.send_ll = new LinearLayout(this._context);
                    if (this.send_ll != null) {
                        this.send_ll.setOrientation(1);
                        // Width 0 with weight 1 lets the recipient column take all the width left
                        // after the next-step label.
                        LinearLayout.LayoutParams LP5 = new LinearLayout.LayoutParams(0, -2);
                        if (LP5 != null) {
                            LP5.weight = 1.0f;
                            this.send_ll.setLayoutParams(LP5);
                        }
                        sendLayout.addView(this.send_ll);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null arguments become empty strings first, so no label ever shows the word null.
     */
    public void setData(String cur_name, String cur_owner, String cl_before_time, String cl_after_time, String next_name, List<LHistoryMonitorSendBean> sendlist) {
        String curName = cur_name != null ? cur_name : "";
        String curOwner = cur_owner != null ? cur_owner : "";
        String beforeTime = cl_before_time != null ? cl_before_time : "";
        String afterTime = cl_after_time != null ? cl_after_time : "";
        String nextName = next_name != null ? next_name : "";
        if (this.cur_name_tv != null) {
            // Example: cur_name "A" with a null owner gives "A" in brackets, followed by the
            // spaces and nothing after.
            this.cur_name_tv.setText("【 " + curName + " 】   " + curOwner);
        }
        if (this.cur_time != null) {
            // Empty times still leave the prefix and separator, so the line keeps its shape.
            this.cur_time.setText("处理时间: " + beforeTime + " 至 " + afterTime);
        }
        if (this.next_name_tv != null) {
            this.next_name_tv.setText("【 " + nextName + " 】 发送至: ");
        }
        // Recipients are added only when the column, the context and the list all exist. A null
        // list leaves the column untouched.
        if (this.send_ll != null && this._context != null && sendlist != null) {
            this.send_ll.setGravity(3);
            // Each recipient line fills the column width, wraps its height and aligns left.
            LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(-1, -2);
            for (int i = 0; i < sendlist.size(); i++) {
                TextView temp = new TextView(this._context);
                if (temp != null) {
                    temp.setPadding(0, 0, 0, 5);
                    temp.setTextSize(20.0f);
                    if (LP != null) {
                        temp.setLayoutParams(LP);
                        temp.setGravity(3);
                    }
                    // getIscur of 1 marks the current recipient with a distinct color. Null
                    // entries and other values get the default recipient color, and a null entry
                    // still adds an empty line.
                    if (sendlist.get(i) != null && 1 == sendlist.get(i).getIscur()) {
                        temp.setTextColor(-65536);
                    } else {
                        temp.setTextColor(Color.parseColor("#bd5f00"));
                    }
                    if (sendlist.get(i) != null && sendlist.get(i).getContent() != null) {
                        temp.setText(sendlist.get(i).getContent());
                    }
                    this.send_ll.addView(temp);
                }
            }
        }
    }
}
