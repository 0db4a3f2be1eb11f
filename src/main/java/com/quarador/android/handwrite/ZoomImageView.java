package com.quarador.android.handwrite;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that the user zooms with two fingers and moves with one (scale type MATRIX).
 */
public class ZoomImageView extends ImageView {

	private Matrix matrix = new Matrix();
	private float lastX, lastY;
	private ScaleGestureDetector scaleDetector;

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event, so it can follow the second finger of a pinch.
		scaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Each touch starts from the current image matrix, keeping any matrix set elsewhere.
			matrix.set(getImageMatrix());
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
				&& !scaleDetector.isInProgress()) {
			// Only single-finger moves outside a pinch pan, so the image does not jump as a pinch
			// ends.
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			setImageMatrix(matrix);
		}
		// Updated on every event, DOWN included, so the first MOVE pans by the distance since
		// touch-down.
		lastX = event.getX();
		lastY = event.getY();
		// Always consumed, or the view would get no MOVE or UP after DOWN.
		return true;
	}
}
