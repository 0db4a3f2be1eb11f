/*
 * Callback receiving a page index and the total page count.
 */
package com.quarador.android.widget;

public interface OnLListViewChangePageListener {
    void OnLListViewChangePage(int pageIndex, int totalPageCount);
}
