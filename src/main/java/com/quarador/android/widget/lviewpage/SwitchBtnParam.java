package com.quarador.android.widget.lviewpage;

import android.graphics.Color;
import android.view.Gravity;

/**
 * One tab of lviewpage.LViewPager: its title and icon (sizes in dp, colours, drawable ids), where
 * the icon sits beside the title (imgToTitle: Gravity TOP, LEFT, BOTTOM or RIGHT) and the page.
 */
public class SwitchBtnParam {
	private String title = null;
	/**
	 * Title size in dp; 14 unless set.
	 */
	private float titleSize = 14;
	private int titlePaddingLeft = 0;
	private int titlePaddingTop = 0;
	private int titlePaddingRight = 0;
	private int titlePaddingBottom = 0;
	/**
	 * Title is black when not selected and pure blue when selected, unless set.
	 */
	private int normalTitleColor = Color.BLACK;
	private int selectedTitleColor = Color.parseColor("#0000FF");
	/**
	 * Drawable ids stay 0 until set, and 0 is never a valid Android resource id.
	 */
	private int normalImg = 0;
	private int selectedImg = 0;
	/**
	 * Icon size in dp; both stay 0 until set.
	 */
	private int imgWidth = 0;
	private int imgHeight = 0;
	private int imgMarginLeft = 0;
	private int imgMarginTop = 0;
	private int imgMarginRight = 0;
	private int imgMarginBottom = 0;
	/**
	 * One of Gravity.TOP, LEFT, BOTTOM or RIGHT; by default the icon sits above the title.
	 */
	private int imgToTitle = Gravity.TOP;
	/**
	 * The page this tab shows; null until set.
	 */
	private FragmentView fragmentView = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public float getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(float titleSize) {
		this.titleSize = titleSize;
	}

	public int getTitlePaddingLeft() {
		return titlePaddingLeft;
	}

	public int getTitlePaddingTop() {
		return titlePaddingTop;
	}

	public void setTitlePaddingTop(int titlePaddingTop) {
		this.titlePaddingTop = titlePaddingTop;
	}

	public int getTitlePaddingRight() {
		return titlePaddingRight;
	}

	public int getTitlePaddingBottom() {
		return titlePaddingBottom;
	}

	public void setTitlePaddingBottom(int titlePaddingBottom) {
		this.titlePaddingBottom = titlePaddingBottom;
	}

	public int getNormalTitleColor() {
		return normalTitleColor;
	}

	public void setNormalTitleColor(int normalTitleColor) {
		this.normalTitleColor = normalTitleColor;
	}

	public int getSelectedTitleColor() {
		return selectedTitleColor;
	}

	public void setSelectedTitleColor(int selectedTitleColor) {
		this.selectedTitleColor = selectedTitleColor;
	}

	public int getNormalImg() {
		return normalImg;
	}

	public void setNormalImg(int normalImg) {
		this.normalImg = normalImg;
	}

	public int getSelectedImg() {
		return selectedImg;
	}

	public void setSelectedImg(int selectedImg) {
		this.selectedImg = selectedImg;
	}

	public int getImgWidth() {
		return imgWidth;
	}

	public void setImgWidth(int imgWidth) {
		this.imgWidth = imgWidth;
	}

	public int getImgHeight() {
		return imgHeight;
	}

	public void setImgHeight(int imgHeight) {
		this.imgHeight = imgHeight;
	}

	public int getImgMarginLeft() {
		return imgMarginLeft;
	}

	public int getImgMarginTop() {
		return imgMarginTop;
	}

	public void setImgMarginTop(int imgMarginTop) {
		this.imgMarginTop = imgMarginTop;
	}

	public int getImgMarginRight() {
		return imgMarginRight;
	}

	public int getImgMarginBottom() {
		return imgMarginBottom;
	}

	public int getImgToTitle() {
		return imgToTitle;
	}

	public void setImgToTitle(int imgToTitle) {
		this.imgToTitle = imgToTitle;
	}

	public FragmentView getFragmentView() {
		return fragmentView;
	}

	public void setFragmentView(FragmentView fragmentView) {
		this.fragmentView = fragmentView;
	}
}
