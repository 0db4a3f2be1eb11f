package com.quarador.android.widget.lviewpage;

/**
 * Page change callbacks of lviewpage.LViewPager, passed on from its pager.
 */
public interface OnCurrentViewPagerSelectedListener {
	/**
	 * state is the pager's scroll state constant, passed through unchanged.
	 */
	void onViewPageScrollStateChanged(int state);

	/**
	 * positionOffset runs from 0 towards 1 while the page at position moves away for the next one.
	 */
	void onViewPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	void onViewPageSelected(int position);
}
