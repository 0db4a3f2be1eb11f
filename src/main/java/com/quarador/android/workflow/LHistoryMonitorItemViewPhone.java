/*
 * Builds a vertical card for one workflow step: a row with the step name and its handler, a row
 * with the handling time, and a row with the next step's name beside a column of send entries.
 * Every constructor stores the context and calls init, which creates the child TextViews once and
 * keeps them in fields. The six-argument setData later fills those fields, turning null strings
 * into empty ones. It then appends one TextView per send entry to send_ll.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/*
* 监控视图子item
* **/
public class LHistoryMonitorItemViewPhone extends LinearLayout {

	// 窗口的上下文
	private Context _context = null;

	// 当前步骤名称
	private TextView cur_step_name = null;

	// 当前步骤办理人
	private TextView cur_name_tv = null;

	// 处理时间
	private TextView cur_time_title = null;

	/**
	 * Holds the time range text written by setData; its label sits in cur_time_title in the same
	 * row.
	 */
	private TextView cur_time = null;

	// 下一步办理人
	private TextView next_name_tv = null;

	// 下一步动态添加
	private LinearLayout send_ll = null;

	/**
	 * Each constructor stores the context before calling init, because init builds nothing when
	 * _context is null and leaves every child field null.
	 */
	public LHistoryMonitorItemViewPhone(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this._context = context;
		init();
	}

	public LHistoryMonitorItemViewPhone(Context context, AttributeSet attrs) {
		super(context, attrs);
		this._context = context;
		init();
	}

	public LHistoryMonitorItemViewPhone(Context context) {
		super(context);
		this._context = context;
		init();
	}

	/**
	 * Always returns null; the content lives in this LinearLayout itself.
	 */
	public View getView() {
		return null;
	}

	/**
	 * Adds the three horizontal rows in this order, so they appear top to bottom as step/handler,
	 * time, next step. An exception is printed and leaves the fields built before it in place.
	 */
	private void init() {
		if (_context != null) {
			try {
				// 布置子view

				// 默认竖直放置
				this.setOrientation(LinearLayout.VERTICAL);

				// 设置间距
				this.setPadding(10, 10, 10, 10);

				// 布置layout的参数
				LinearLayout.LayoutParams parentLP = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);

				if (parentLP != null)
					this.setLayoutParams(parentLP);

				// 当前步骤名称和办理人
				LinearLayout stepName_layout = new LinearLayout(_context);
				if (stepName_layout != null) {
					stepName_layout.setOrientation(LinearLayout.HORIZONTAL); // 水平
					LinearLayout.LayoutParams stepName_layoutLP = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					if (stepName_layoutLP != null)
						stepName_layout.setLayoutParams(stepName_layoutLP);
					this.addView(stepName_layout);

					// 步骤名称:
					cur_step_name = new TextView(_context);
					if (cur_step_name != null) {
						cur_step_name.setTextSize(16);
						cur_step_name.setTextColor(Color.parseColor("#0057ae"));
						cur_step_name.setGravity(Gravity.CENTER_VERTICAL);
						stepName_layout.addView(cur_step_name);
					}

					// 办理人:
					cur_name_tv = new TextView(_context);
					if (cur_name_tv != null) {
						cur_name_tv.setTextSize(16);
						cur_name_tv.setTextColor(Color.parseColor("#0057ae"));
						cur_name_tv.setGravity(Gravity.CENTER_VERTICAL);
						stepName_layout.addView(cur_name_tv);
					}
				}

				// 处理时间
				LinearLayout time_layout = new LinearLayout(_context);
				if (time_layout != null) {
					time_layout.setOrientation(LinearLayout.HORIZONTAL); // 水平
					LinearLayout.LayoutParams time_layoutLP = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					if (time_layoutLP != null)
						time_layout.setLayoutParams(time_layoutLP);
					this.addView(time_layout);

					// 处理时间title
					cur_time_title = new TextView(_context);
					cur_time_title.setTextSize(16);
					cur_time_title.setTextColor(Color.parseColor("#0057ae"));
					cur_time_title.setGravity(Gravity.CENTER_VERTICAL);
					time_layout.addView(cur_time_title);

					// 处理时间
					cur_time = new TextView(_context);
					if (cur_time != null) {
						cur_time.setTextSize(16);
						cur_time.setTextColor(Color.parseColor("#0057ae"));
						cur_time.setGravity(Gravity.CENTER_VERTICAL);
						time_layout.addView(cur_time);
					}
				}

				// 下一步办理人信息
				LinearLayout next_layout = new LinearLayout(_context);
				if (next_layout == null)
					return;
				next_layout.setOrientation(LinearLayout.HORIZONTAL); // 水平
				LinearLayout.LayoutParams next_layoutLP = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				if (next_layoutLP != null)
					next_layout.setLayoutParams(next_layoutLP);
				this.addView(next_layout);

				// 下一步名称和办理人:
				next_name_tv = new TextView(_context);
				if (next_name_tv != null) {
					next_name_tv.setTextSize(16);
					next_name_tv.setTextColor(Color.parseColor("#0057ae"));
					next_name_tv.setGravity(Gravity.CENTER_VERTICAL);
					next_layout.addView(next_name_tv);
				}

				// A width of 0 with weight 1 makes send_ll fill whatever horizontal space
				// next_name_tv leaves in the row; its entries stack vertically inside it.
				send_ll = new LinearLayout(_context);
				if (send_ll != null) {
					send_ll.setOrientation(LinearLayout.VERTICAL); // 垂直
					LinearLayout.LayoutParams send_llLP = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT);
					if (send_llLP != null) {
						send_llLP.weight = 1;
						send_ll.setLayoutParams(send_llLP);
					}
					next_layout.addView(send_ll);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Does nothing; the six-argument overload is the one that fills the views.
	 */
	public void setData(String d) {

	}

	/**
	 * Call only after construction, with a non-null sendlist. Each call appends new entry
	 * TextViews to send_ll without removing earlier ones, so calling it twice on one item lists
	 * the entries twice.
	 */
	public void setData(String cur_name, String cur_owner,
			String cl_before_time, String cl_after_time, String next_name,
			List<LHistoryMonitorSendBean> sendlist) {

		// Null strings become empty so the texts below read, for example, 【】 rather than 【null】.
		if (cur_name == null)
			cur_name = "";
		if (cur_owner == null)
			cur_owner = "";
		if (cl_before_time == null)
			cl_before_time = "";
		if (cl_after_time == null)
			cl_after_time = "";
		if (next_name == null)
			next_name = "";

		// 当前步骤名称
		if (cur_step_name != null) {
			cur_step_name.setText("【" + cur_name + "】");
		}

		// 当前步骤办理人
		if (cur_name_tv != null) {
			cur_name_tv.setText(cur_owner);
		}

		// 字段名称
		if (cur_time_title != null) {
			cur_time_title.setText("【处理时间】");
		}

		// 处理时间
		if (cur_time != null) {
			// Joins the two times with 至; for example 9:00 and 10:00 give 9:00至10:00, and if both
			// are null the text is just 至.
			cur_time.setText(cl_before_time + "至" + cl_after_time);
		}

		// 下一步办理人
		if (next_name_tv != null) {
			next_name_tv.setText("【" + next_name + "】");
		}

		// 动态添加下一步
		if (send_ll != null && _context != null) {

			// 设置靠左
			send_ll.setGravity(Gravity.LEFT);
			// One LayoutParams instance is shared by every entry TextView, giving each full width
			// and wrapped height.
			LinearLayout.LayoutParams send_llLP = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < sendlist.size(); i++) {
				TextView temp = new TextView(_context);
				if (temp != null) {
					temp.setTextSize(16);
					if (send_llLP != null) {
						temp.setLayoutParams(send_llLP);
						temp.setGravity(Gravity.LEFT);
					}

					// An entry whose getIscur() returns 1 is drawn red. Every other entry,
					// including a null one, uses the same blue as the other texts.
					if (sendlist.get(i) != null
							&& 1 == sendlist.get(i).getIscur()) {
						temp.setTextColor(Color.RED);
					} else
						temp.setTextColor(Color.parseColor("#0057ae"));

					// A null entry or null content leaves the TextView empty, but it is still
					// added, so it keeps its place in the column.
					if (sendlist.get(i) != null
							&& sendlist.get(i).getContent() != null)
						temp.setText(sendlist.get(i).getContent());
					send_ll.addView(temp);
				}
			}
		}
	}
}
