package com.quarador.android.widget.LPhotoView;

import android.content.Context;
import android.widget.ImageView;

/**
 * ImageView that tells its OnMeasureListener its measured size, so pictures are decoded no larger.
 */
public class LPhotoView_MyImageView extends ImageView {
	public interface OnMeasureListener {
		void onMeasureSize(int width, int height);
	}

	private OnMeasureListener onMeasureListener = null;

	public LPhotoView_MyImageView(Context context) {
		super(context);
	}

	public void setOnMeasureListener(OnMeasureListener l) {
		onMeasureListener = l;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measured size is read only after super.onMeasure has set it. It can be 0 and arrive
		// on every measure pass.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (null != onMeasureListener) {
			onMeasureListener.onMeasureSize(getMeasuredWidth(), getMeasuredHeight());
		}
	}
}
