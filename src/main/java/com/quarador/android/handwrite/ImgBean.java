package com.quarador.android.handwrite;

import android.graphics.Bitmap;

/**
 * One cell of the handwriting line: a written character image, a punctuation mark (isMark 1-4), a space, or the
 * cursor.
 */
public class ImgBean {

	private Bitmap bitmap = null;
	/**
	 * 0, the default, is an ordinary cell; only 1 to 4 denote a punctuation mark.
	 */
	private int isMark = 0;
	private boolean spaceImg = false;
	private boolean showCursor = false;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getIsMark() {
		return isMark;
	}

	public void setIsMark(int isMark) {
		this.isMark = isMark;
	}

	public boolean isSpaceImg() {
		return spaceImg;
	}

	public void setSpaceImg(boolean spaceImg) {
		this.spaceImg = spaceImg;
	}

	public boolean isShowCursor() {
		return showCursor;
	}

	public void setShowCursor(boolean showCursor) {
		this.showCursor = showCursor;
	}
}
