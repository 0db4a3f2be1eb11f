package com.quarador.android.widget;

import java.util.Comparator;

/**
 * Orders LSortListAdapter rows by their section letter, with "#" (no letter) last.
 */
public class LSortListViewPinyinComparator implements Comparator<LSortListViewSortData> {
	@Override
	public int compare(LSortListViewSortData o1, LSortListViewSortData o2) {
		// Both rows must have non-null sort letters.
		boolean n1 = "#".equals(o1.getSortLetters());
		boolean n2 = "#".equals(o2.getSortLetters());
		if (n1 != n2) {
			// "#" sorts after every letter whatever the other value is.
			return n1 ? 1 : -1;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
