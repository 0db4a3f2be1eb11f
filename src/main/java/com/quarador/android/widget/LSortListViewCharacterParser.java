package com.quarador.android.widget;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Spells Chinese characters in pinyin (lower case, no tones) for LSortListAdapter's sorting and
 * search; other characters are kept as they are.
 */
public class LSortListViewCharacterParser {
	private static final LSortListViewCharacterParser instance = new LSortListViewCharacterParser();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private LSortListViewCharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static LSortListViewCharacterParser getInstance() {
		return instance;
	}

	public String getSelling(String chs) {
		StringBuilder sb = new StringBuilder();
		// chs must not be null.
		for (char c : chs.toCharArray()) {
			String[] py = null;
			try {
				// Non-Chinese characters give null and are kept as they are. For example, "张三A"
				// gives "zhangsanA".
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
			}
			// Only the first reading of a character with several readings is used.
			sb.append(null != py && py.length > 0 ? py[0] : String.valueOf(c));
		}
		return sb.toString();
	}
}
