/*
 * Gives each child of a radio group a background chosen by its position. The first child gets
 * left-edge images, the last gets right-edge images, those between get middle images, and a lone
 * child gets a standalone image. changeButtonsImages applies the built-in drawables once inflation
 * is done. The set*BackImage methods let callers replace the images of one position with their own
 * resource ids. Every background comes from setBackgroundImg as a StateListDrawable built from six
 * resource ids, where an id of zero or less leaves that state out.
 */
package com.quarador.android.widget.segmentedRadioGroup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.quarador.android.R;

/**
 * 分段按钮，可实现分段按钮的切换
 * 
 */
public class SegmentedRadioGroup extends RadioGroup {

	/**
	 * Kept so setBackgroundImg can load drawables through the resources.
	 */
	private Context context = null;

	public SegmentedRadioGroup(Context context) {
		super(context);
		this.context = context;
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after the XML children are attached, so getChildCount sees them; children added
		// later in code get no segment background unless changeButtonsImages is called again.
		changeButtonsImages();

	}

	/** 重新更换背景 */
	public void changeButtonsImages() {

		int count = super.getChildCount();

		// With count 3, index 0 gets the left images, index 1 the middle ones and index 2 the
		// right ones; with count 2 the middle loop never runs.
		if (count > 1) {
			// 重新设置第一个位子的背景
			super.getChildAt(0)
					.setBackgroundDrawable(
						setBackgroundImg(
							R.drawable.segment_radio_white_left,
							R.drawable.segment_radio_grey_left_press,
							R.drawable.segment_radio_grey_left_press,
							R.drawable.segment_radio_grey_left_press,
							R.drawable.segment_radio_grey_left_press,
							R.drawable.segment_radio_grey_left_press));
			// 重新设置中间位子的背景
			for (int i = 1; i < count - 1; i++) {
				super.getChildAt(i)
						.setBackgroundDrawable(
							setBackgroundImg(
								R.drawable.segment_radio_white_middle,
								R.drawable.segment_radio_grey_middle_press,
								R.drawable.segment_radio_grey_middle_press,
								R.drawable.segment_radio_grey_middle_press,
								R.drawable.segment_radio_grey_middle_press,
								R.drawable.segment_radio_grey_middle_press));
			}
			// 重新设置最后一个位子的背景
			super.getChildAt(count - 1)
					.setBackgroundDrawable(
						setBackgroundImg(
							R.drawable.segment_radio_white_right,
							R.drawable.segment_radio_grey_right_press,
							R.drawable.segment_radio_grey_right_press,
							R.drawable.segment_radio_grey_right_press,
							R.drawable.segment_radio_grey_right_press,
							R.drawable.segment_radio_grey_right_press));

		} else if (count == 1) {
			// A single child gets a standalone image with no left or right edge.
			super.getChildAt(0)
					.setBackgroundDrawable(
						setBackgroundImg(
							R.drawable.segment_white,
							R.drawable.segment_white_focus,
							R.drawable.segment_white_focus,
							R.drawable.segment_white_focus,
							R.drawable.segment_white_focus,
							R.drawable.segment_white_focus));
		}
	}

	/** 返回图片 */
	private Drawable setBackgroundImg(int normalImgId, int pressedImgId,
			int foucesdImgId, int selectedImgId, int enabledImgId,
			int checkedImgId) {
		Drawable mBackground;
		Drawable normal, pressed, focus, enabled, selected, checked;

		StateListDrawable statelistDrawable = new StateListDrawable();
		mBackground = statelistDrawable;

		// Any id of zero or less yields null, and that state is then not added to the list below.
		normal = normalImgId > 0 ? context.getResources().getDrawable(
				normalImgId) : null;
		pressed = pressedImgId > 0 ? context.getResources().getDrawable(
				pressedImgId) : null;
		focus = foucesdImgId > 0 ? context.getResources().getDrawable(
				foucesdImgId) : null;
		enabled = enabledImgId > 0 ? context.getResources().getDrawable(
				enabledImgId) : null;
		selected = selectedImgId > 0 ? context.getResources().getDrawable(
				selectedImgId) : null;
		checked = checkedImgId > 0 ? context.getResources().getDrawable(
				checkedImgId) : null;

		/**
		 * 下面代码顺序很重要，谨慎修改。因为指定状态的优先等级比没有指定的高。
		 */
		if (focus != null) {
			// StateListDrawable picks the first entry whose state set matches the view's current
			// states, so the narrow enabled+focused and pressed+enabled sets must come before the
			// single-state ones.
			statelistDrawable.addState(new int[] { android.R.attr.state_enabled,
					android.R.attr.state_focused }, focus);
		}
		if (pressed != null) {
			statelistDrawable.addState(new int[] { android.R.attr.state_pressed,
					android.R.attr.state_enabled }, pressed);
		}
		
		if (focus != null) {
			statelistDrawable.addState(new int[] { android.R.attr.state_focused },
					focus);
		}
		
		if (pressed != null) {
			statelistDrawable.addState(new int[] { android.R.attr.state_pressed },
					pressed);
		}
		if (selected != null) {
			statelistDrawable.addState(new int[] { android.R.attr.state_pressed },
					selected);
		}
		if (checked != null) {
			// Because the pressed entries come first, a checked button that is being pressed shows
			// the pressed image, not the checked one.
			statelistDrawable.addState(new int[] { android.R.attr.state_checked },
					checked);
		}
		if (enabled != null) {
			// A negated attribute matches only when the state is absent, so this image shows when
			// the view is disabled.
			statelistDrawable.addState(new int[] { -android.R.attr.state_enabled },
					enabled);
		}
		if (normal != null) {
			// The empty set matches every state, so it must stay last; any entry added after it
			// would never be reached.
			statelistDrawable.addState(new int[] {}, normal);
		}

		return mBackground;

	}

	/**
	 * Replaces only the first child's background, and only when there are two or more children; a
	 * lone child is styled through setBackImageWhenOneBtn.
	 */
	public void setLeftBackImage(int normalImgId, int pressedImgId,
			int foucesdImgId, int selectedImgId, int enabledImgId,
			int checkedImgId) {
		int count = super.getChildCount();

		if (count > 1) {
			super.getChildAt(0)
					.setBackgroundDrawable(
						setBackgroundImg(
							normalImgId,
							pressedImgId,
							foucesdImgId,
							selectedImgId,
							enabledImgId,
							checkedImgId));
		}
	}

	/**
	 * Acts only with two or more children, so it never overwrites the background of a lone child.
	 */
	public void setRightBackImage(int normalImgId, int pressedImgId,
			int foucesdImgId, int selectedImgId, int enabledImgId,
			int checkedImgId) {
		int count = super.getChildCount();
		if (count > 1) {
			// 重新设置最后一个位子的背景
			super.getChildAt(count - 1)
					.setBackgroundDrawable(
							setBackgroundImg(
							normalImgId,
							pressedImgId,
							foucesdImgId,
							selectedImgId,
							enabledImgId,
							checkedImgId));

		}
	}

	/**
	 * Does nothing with fewer than three children, because there is no middle position then.
	 */
	public void setMiddleBackImage(int normalImgId, int pressedImgId,
			int foucesdImgId, int selectedImgId, int enabledImgId,
			int checkedImgId) {
		
		int count = super.getChildCount();

		if (count > 1) {
			for (int i = 1; i < count - 1; i++) {
				
				super.getChildAt(i)
				.setBackgroundDrawable(
						setBackgroundImg(
						normalImgId,
						pressedImgId,
						foucesdImgId,
						selectedImgId,
						enabledImgId,
						checkedImgId));
			}
		}
	
	}

	/**
	 * Acts only when there is exactly one child. Like the other setters, it is overwritten if
	 * changeButtonsImages runs again.
	 */
	public void setBackImageWhenOneBtn(int normalImgId, int pressedImgId,
			int foucesdImgId, int selectedImgId, int enabledImgId,
			int checkedImgId) {
		
		int count = super.getChildCount();

		if(count== 1){
			super.getChildAt(0)
			.setBackgroundDrawable(
					setBackgroundImg(
					normalImgId,
					pressedImgId,
					foucesdImgId,
					selectedImgId,
					enabledImgId,
					checkedImgId));
		}
	
	}

}
