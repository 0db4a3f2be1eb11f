package com.quarador.bbt.phone.plugins.chat;

import static org.junit.Assert.assertEquals;

import com.quarador.bbt.phone.plugins.chat.addressbook.CharacterParser;
import com.quarador.bbt.phone.plugins.chat.addressbook.PinyinComparator;
import com.quarador.bbt.phone.plugins.chat.addressbook.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The address book's order: pinyin initial A-Z, names without a letter ("#") last. */
public class CharacterParserTest {

	@Test
	public void pinyinInitialsSortTheAddressBook() {
		CharacterParser parser = CharacterParser.getInstance();
		assertEquals("zhangsan", parser.getSelling("张三"));
		List<SortModel> list = new ArrayList<SortModel>();
		for (String name : new String[] { "赵六", "110值班", "李四", "Alice" }) {
			SortModel m = new SortModel();
			m.setName(name);
			// The first pinyin letter, uppercased. A name that starts with anything else, such as
			// 110值班, gets "#".
			String first = parser.getSelling(name).substring(0, 1).toUpperCase();
			m.setSortLetters(first.matches("[A-Z]") ? first : "#");
			list.add(m);
		}
		Collections.sort(list, new PinyinComparator());
		List<String> names = new ArrayList<String>();
		for (SortModel m : list) {
			names.add(m.getName());
		}
		// Letters sort A to Z across Latin and Chinese names (A, L, Z), and "#" sorts after every
		// letter.
		assertEquals("[Alice, 李四, 赵六, 110值班]", names.toString());
	}
}
