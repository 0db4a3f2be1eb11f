package com.quarador.bbt.phone.plugins;

import static com.quarador.bbt.phone.plugins.DocsSupport.*;
import static org.junit.Assert.*;

import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.quarador.bbt.phone.plugins.tztg.tztg_ItemView;
import com.quarador.bbt.phone.plugins.tztg.tztg_main;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
	private DocsSupport s;

	@After
	public void stop() {
		s.close();
	}

	@Test
	public void unreadAndReadListsAndOpeningANoticeMarksItRead() throws Exception {
		s = new DocsSupport(null);
		tztg_main tztg = new tztg_main(s.host);
		s.show(tztg);
		List<ListView> pages = new ArrayList<ListView>();
		waitUntil(() -> lists(tztg.getView(), pages) == 2);
		ListView unread = pages.get(0), read = pages.get(1);
		waitUntil(() -> count(unread) > 0 && count(read) > 0);
		int unreadBefore = count(unread), readBefore = count(read);

		unread.performItemClick(unread, 0, 0);
		assertTrue(top() instanceof tztg_ItemView);
		waitUntil(() -> count(unread) == unreadBefore - 1 && count(read) == readBefore + 1);
	}
}
