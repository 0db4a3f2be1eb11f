/*
 * Shows a full-screen form listing the steps of a workflow run: a title bar with a heading and a
 * close button above a ListView fed by LHistoryMonitorAdapter. setEquipmentType must be called
 * before init, because init reads equipmentType to choose the title height and background, the
 * font sizes and the button size. setRunData gathers history steps followed by current steps into
 * one list. refresh hands that list to the adapter, or shows the container's notice layout when it
 * is empty. The close button calls closeForm.
 */
package com.quarador.android.workflow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.LWFP.BLL.Mobile.Object.WMBStep;
import com.quarador.android.FormParameter;
import com.quarador.android.LFView;
import com.quarador.android.R;
import com.quarador.android.UIManager;
import com.quarador.android.util.Util;
import com.quarador.android.widget.LButtonBg;
import com.quarador.android.widget.LContainerView;

import java.util.ArrayList;
import java.util.List;

public class LHistoryMonitorView extends LFView implements View.OnClickListener {
	private Context context = null;

	private ListView listView = null;

	private LContainerView containerView = null;

	private LButtonBg closeBtn;

	private LHistoryMonitorAdapter adapter = null;

	/**
	 * Steps to show, history first and then current. The same list object is cleared and refilled
	 * by each setRunData call, and refresh passes this reference to the adapter.
	 */
	private List<WMBStep> list = null;

	/**
	 * A value of 0 selects the smaller layout in init: a grey 50dp title, font sizes 15 and 12,
	 * and a 50x30dp button. Any other value, including the default 1, uses sizes 18 and 14 and a
	 * 60x40dp button.
	 */
	private int equipmentType = 1;

	public LHistoryMonitorView(Context context) {
		super(context);
		this.context = context;
	}

	public void setEquipmentType(int equipmentType) {
		this.equipmentType = equipmentType;
	}

	/**
	 * For example, 3 history steps and 1 current step give a list of 4 with the current step last.
	 * A null runData or null arrays leave the list empty. Nothing is shown until refresh is
	 * called.
	 */
	public void setRunData(WMBRunningData runData) {
		if (null == list) {
			list = new ArrayList<WMBStep>();
		} else {
			list.clear();
		}
		if (null != runData) {
			WMBStep[] historySteps = runData.getHistorySteps();
			if (null != historySteps) {
				for (int i = 0; i < historySteps.length; i++) {
					list.add(historySteps[i]);
				}
			}
			WMBStep[] currentSteps = runData.getCurrentSteps();
			if (null != currentSteps) {
				for (int i = 0; i < currentSteps.length; i++) {
					list.add(currentSteps[i]);
				}
			}
		}
	}

	@Override
	public View getView() {
		return containerView;
	}

	@Override
	public void init() {
		if (null != context) {
			containerView = new LContainerView(context);
			LinearLayout titleLayout = containerView.getTitleLayout();
			titleLayout.setOrientation(LinearLayout.HORIZONTAL);
			titleLayout.setGravity(Gravity.CENTER_VERTICAL);
			// Only type 0 gets the fixed 50dp title height and grey background. Existing layout
			// params are reused when present, so their other settings are kept.
			if (equipmentType == 0) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
				if (null == lp) {
					lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, Util.dip2px(context, 50f));
				} else {
					lp.height = Util.dip2px(context, 50F);
				}
				titleLayout.setBackgroundColor(Color.parseColor("#E9E9E9"));
				titleLayout.setLayoutParams(lp);
			}
			TextView titleView = new TextView(context);
			titleView.setPadding(Util.dip2px(context, 10f), 0, 0, 0);
			titleView.setText("办理过程");
			titleView.setTextSize(equipmentType == 0 ? UIManager.getInstance().FontSize15
					: UIManager.getInstance().FontSize18);
			titleView.setGravity(Gravity.CENTER_VERTICAL);
			titleView.setTextColor(Color.parseColor("#EA6C05"));
			LinearLayout.LayoutParams titleViewLP = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// Weight 1 lets the heading take all the width the fixed-size close button does not
			// need, which pushes the button to the right end.
			titleViewLP.weight = 1f;
			titleLayout.addView(titleView, titleViewLP);

			closeBtn = new LButtonBg(context);
			closeBtn.setText("关闭");
			closeBtn.setTextSize(equipmentType == 0 ? UIManager.getInstance().FontSize12
					: UIManager.getInstance().FontSize14);
			closeBtn.setTextColor(Color.parseColor("#AA000000"));
			closeBtn.setBackgroundImg(R.drawable.lwfloweditview_cyy_btn_normal,
					R.drawable.lwfloweditview_cyy_btn_pressed,
					R.drawable.lwfloweditview_cyy_btn_pressed,
					R.drawable.lwfloweditview_cyy_btn_pressed,
					R.drawable.lwfloweditview_cyy_btn_pressed);
			LinearLayout.LayoutParams buttonViewLP = new LinearLayout.LayoutParams(
					Util.dip2px(context, equipmentType == 0 ? 50f : 60f), 
							Util.dip2px(context, equipmentType == 0 ? 30f : 40f));
			buttonViewLP.setMargins(0, 0, Util.dip2px(context, 10f), 0);
			titleLayout.addView(closeBtn, buttonViewLP);

			adapter = new LHistoryMonitorAdapter(context);
			adapter.setEquipmentType(equipmentType);
			listView = new ListView(context);
			listView.setDividerHeight(Util.dip2px(context, 1f));
			listView.setDivider(context.getResources().getDrawable(
					R.drawable.leditview_yj_line_style));
			listView.setAdapter(adapter);
			if (null != containerView
					&& null != containerView.getBodyLayout()) {
				// -1 is MATCH_PARENT for both width and height, so the list fills the body area.
				containerView.getBodyLayout().addView(listView, -1, -1);
			}
			// Runs after closeBtn is created, because regEvent skips a null button.
			regEvent(true);
		}
	}

	@Override
	public void refresh() {
		// The list reaches the adapter only when it is non-empty. An empty result shows the notice
		// layout and leaves the adapter holding whatever it had before.
		if (null == list || list.size() <= 0) {
			if (null != containerView) {
				containerView.showNoticeLayout();
			}
		} else {
			if (null != containerView) {
				containerView.showBodyLayout();
			}
			if (null != adapter) {
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void regEvent(boolean isReg) {
		if (isReg) {
			if (null != closeBtn) {
				closeBtn.setOnClickListener(this);
			}
		} else {
			if (null != closeBtn) {
				closeBtn.setOnClickListener(null);
			}
		}
	}

	@Override
	public void refreshByTime() {

	}

	@Override
	public FormParameter getFormParameter() {
		FormParameter fp = new FormParameter();
		// Requests a form that fills its parent with no standard title; the title bar built in
		// init takes that place.
		fp.setShowtitle(false);
		fp.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		fp.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		return fp;
	}

	/**
	 * Clears the references and calls the adapter's OnDestroy. containerView and list are kept, so
	 * getView still returns the container afterwards.
	 */
	public void onDeStory() {
		context = null;
		listView = null;
		closeBtn = null;
		if (null != adapter) {
			adapter.OnDestroy();
			adapter = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Compares by identity, so only the close button triggers closeForm.
		if (closeBtn == v) {
			closeForm();
		}
	}

}
