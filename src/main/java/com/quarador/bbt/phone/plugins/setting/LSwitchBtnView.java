/*
 * A two-state switch built from two image buttons in an inflated layout: one is shown for on, the
 * other for off, and isSelect holds the state. setSelect sets the state and visibility without
 * notifying anyone. A tap on the row or on either button flips the state, swaps which button shows
 * and reports the new value to the registered listener. Every constructor calls init, so the
 * buttons exist before setSelect is used.
 */
package com.quarador.bbt.phone.plugins.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quarador.bbt.phone.R;

/**
 * @ClassName: LSwitchBtnView
 * @Description: 定义一个开关按钮，用于切换开关
 * 
 */
public class LSwitchBtnView extends LinearLayout implements View.OnClickListener {

	private ImageButton switch_selected_btn = null, switch_normal_btn = null;
	private View switchView;
	private Context context;
	/**
	 * Kept in step with which button is visible; setSelect and each click branch update both
	 * together.
	 */
	private boolean isSelect = false;
	private switchBtnOnClickListener switchBtnOnClickListener;

	public LSwitchBtnView(Context context) {
		super(context);
		this.context = context;
		
		init();
	}

	public LSwitchBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public LSwitchBtnView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		init();
	}

	public void setSwitchBtnOnClickListener(
			switchBtnOnClickListener switchBtnOnClickListener) {

		this.switchBtnOnClickListener = switchBtnOnClickListener;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;

		// Requires that init ran with a non-null context; otherwise the buttons are null here.
		if (isSelect == true) {
			switch_selected_btn.setVisibility(View.VISIBLE);
			switch_normal_btn.setVisibility(View.INVISIBLE);

		} else {
			switch_selected_btn.setVisibility(View.INVISIBLE);
			switch_normal_btn.setVisibility(View.VISIBLE);

		}
	}

	public void init() {
		if (null != context) {

			switchView = LayoutInflater.from(context).inflate(
					R.layout.setting_switch_layout, null);

			switch_selected_btn = (ImageButton) switchView
					.findViewById(R.id.switch_selected_btn);
			switch_normal_btn = (ImageButton) switchView
					.findViewById(R.id.switch_normal_btn);

			// Inflated without a parent and then added as this LinearLayout's child, so the switch
			// draws inside this view.
			addView(switchView);
			regEvent(true);
		}

	}

	private void regEvent(boolean flag) {
		if (flag) {

			switch_selected_btn.setOnClickListener(this);
			switch_normal_btn.setOnClickListener(this);
			switchView.setOnClickListener(this);
		} else {

			switchView.setOnClickListener(null);
		}

	}

	@Override
	public void onClick(View view) {

		// A tap on the row flips whatever the current state is, and the listener gets the new
		// value.
		if (view == switchView) {
			isSelect = !isSelect;

			if (isSelect == true) {
				switch_selected_btn.setVisibility(View.VISIBLE);
				switch_normal_btn.setVisibility(View.INVISIBLE);
				if (switchBtnOnClickListener != null) {
					switchBtnOnClickListener.onSwitchBtnClick(this, true);
				}
			} else {
				switch_selected_btn.setVisibility(View.INVISIBLE);
				switch_normal_btn.setVisibility(View.VISIBLE);
				if (switchBtnOnClickListener != null) {
					switchBtnOnClickListener.onSwitchBtnClick(this, false);
				}
			}
		} else if (view == switch_selected_btn) {
			// The visible "on" button was tapped, so the switch turns off. Visibility and the
			// reported false are fixed here, while isSelect is flipped to match.
			isSelect = !isSelect;
			switch_selected_btn.setVisibility(View.INVISIBLE);
			switch_normal_btn.setVisibility(View.VISIBLE);
			if (switchBtnOnClickListener != null) {
				switchBtnOnClickListener.onSwitchBtnClick(this, false);
			}
		} else if (view == switch_normal_btn) {
			// The mirror case: the "off" button was tapped, so the switch turns on and reports
			// true.
			isSelect = !isSelect;
			switch_selected_btn.setVisibility(View.VISIBLE);
			switch_normal_btn.setVisibility(View.INVISIBLE);
			if (switchBtnOnClickListener != null) {
				switchBtnOnClickListener.onSwitchBtnClick(this, true);
			}
		}

	}

}
