/*
 * An image button that spins forever around its own centre once startAnimation is called, until
 * stopAnimation cancels the rotation.
 */
package com.quarador.android.widget.refreshimagebtn;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;

/**
 * 圆形转动按钮
 * 
 */
public class RefreshImgBtn extends ImageButton {

	private RotateAnimation animation;

	public RefreshImgBtn(Context context) {
		super(context);
	}

	public void startAnimation() {
		// Going from 360 to 0 degrees spins the button counter-clockwise, with the pivot at half
		// the view's width and height.
		animation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1000);//设置动画持续时间  
        // A count of -1 is Animation.INFINITE, so the spin ends only through stopAnimation.
        animation.setRepeatCount(-1);//动画的重复次数 
        animation.setRepeatMode(Animation.RESTART); 
        animation.setInterpolator(new DecelerateInterpolator());
		this.startAnimation(animation);
	}

	public void stopAnimation() {
		if (null != animation) {
			animation.cancel();
			animation = null;
		}
	}

}
