package com.quarador.android;

/**
 * 表单的参数
 */
public class FormParameter {

	private float density = 1.0f;

	private int left = 0;
	private int top = 0;
	private int right = 0;
	private int bottom = 0;

	private int width = 0;
	private int height = 0;

	/**
	 * The defaults are not multiplied by density. Only values passed to the setters are.
	 */
	private int docLeft = 100;
	private int docSpacing = 60;

	private boolean canMove = false;

	/**
	 * Margins start from FrameworkManager's form defaults. Width and height start at 0, which
	 * means fill.
	 */
	public FormParameter() {
		density = FrameworkManager.getInstance().getDensity();

		left = FrameworkManager.getInstance().getFormLeft();
		top = FrameworkManager.getInstance().getFormTop();
		right = FrameworkManager.getInstance().getFormRight();
		bottom = FrameworkManager.getInstance().getFormBottom();
	}

	// 已废弃, 不再起作用
	@Deprecated
	public void setShowtitle(boolean showtitle2) {

	}

	public void setCanMove(boolean canMove) {
		this.canMove = canMove;
	}

	public boolean getCanMove() {
		return this.canMove;
	}

	public int getLeft() {
		return this.left;
	}

	// if it is value, need to convert to int
	public void setLeft(int left) {
		// Values of 0 or less are ignored, so the default left margin stays. Top, right and bottom
		// accept any value.
		if (left > 0)
			this.left = (int) (left * density);
	}

	public int getTop() {
		return this.top;
	}

	// if it is value, need to convert to int
	public void setTop(int top) {
		this.top = (int) (top * density);
	}

	public int getRight() {
		return this.right;
	}

	// if it is value, need to convert to int
	public void setRight(int right) {
		this.right = (int) (right * density);
	}

	public int getBottom() {
		return this.bottom;
	}

	// if it is value, need to convert to int
	public void setBottom(int bottom) {
		this.bottom = (int) (bottom * density);
	}

	public int getWidth() {
		return this.width;
	}

	// if it is value, need to convert to int
	public void setWidth(int width) {
		// 0 means fill between the margins and -1 means the full window. Positive values are
		// scaled, for example 200 at density 2.0 gives 400.
		this.width = 0;
		// 占满整个窗口
		if (width < 0)
			this.width = -1;
		else if (width > 0)
			this.width = (int) (width * density);
	}

	public int getHeight() {
		return this.height;
	}

	// if it is value, need to convert to int
	public void setHeight(int height) {
		this.height = 0;
		// 占满整个窗口
		if (height < 0)
			this.height = -1;
		else if (height > 0)
			this.height = (int) (height * density);
	}

	public int getDocLeft() {
		return this.docLeft;
	}

	public void setDocLeft(int docLeft) {
		// Values of 0 or less keep the earlier value.
		if (docLeft > 0)
			this.docLeft = (int) (docLeft * density);
	}

	public int getDocSpacing() {
		return this.docSpacing;
	}

	public void setDocSpacing(int docSpacing) {
		if (docSpacing > 0)
			this.docSpacing = (int) (docSpacing * density);
	}
}
