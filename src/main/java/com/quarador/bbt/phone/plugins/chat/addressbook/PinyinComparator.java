package com.quarador.bbt.phone.plugins.chat.addressbook;

import java.util.Comparator;

/** Orders address book rows by section letter, "#" (no letter) last. */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		// When only one side is "#", it goes last. Otherwise plain string order applies, so two
		// "#" rows compare equal.
		if ("#".equals(o1.getSortLetters()) != "#".equals(o2.getSortLetters())) {
			return "#".equals(o1.getSortLetters()) ? 1 : -1;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
