package com.quarador.bbt.phone.plugins;

import static com.quarador.bbt.phone.plugins.DocsSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.quarador.android.FrameworkManager;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.tztg.tztg_ItemView;
import com.quarador.bbt.phone.plugins.tztg.tztg_main;

/**
 * The notices screen: unread and read pages, marking a notice read, and attachments.
 */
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
		View home = s.home();
		TextView badge = (TextView) home.findViewById(R.id.mainpage_create_waitnotice_num);
		// The home badge counts unread notices. The data starts with 2.
		waitUntil(() -> "2".equals(badge.getText().toString()));
		home.findViewById(R.id.mainpage_create_notice_layout).performClick();
		tztg_main tztg = (tztg_main) screen();
		assertNotNull(find(tztg.getView(), "未读"));
		assertNotNull(find(tztg.getView(), "已读"));
		List<ListView> pages = new ArrayList<ListView>();
		// lists collects the screen's ListViews into pages. Both pages must exist before they are
		// indexed.
		waitUntil(() -> lists(tztg.getView(), pages) == 2);
		ListView unread = pages.get(0), read = pages.get(1);
		waitUntil(() -> count(unread) > 0 && count(read) > 0);
		int unreadBefore = count(unread), readBefore = count(read);

		unread.performItemClick(unread, 0, 0);
		assertTrue(top() instanceof tztg_ItemView);
		// Opening an unread notice moves it across: unread drops by 1 and read rises by 1. The
		// badge follows at 301.
		waitUntil(() -> count(unread) == unreadBefore - 1 && count(read) == readBefore + 1);
		waitUntil(() -> "1".equals(badge.getText().toString()));
	}

	@Test
	public void anAttachmentIsDownloadedAndOpened() throws Exception {
		// External storage must report mounted, or there is nowhere to download the attachment.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		s = new DocsSupport(null);
		// a text viewer on the device
		ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.View");
		IntentFilter text = new IntentFilter(Intent.ACTION_VIEW, "text/plain");
		text.addCategory(Intent.CATEGORY_DEFAULT);
		// Registering an activity with a text/plain VIEW filter lets the open intent for the
		// download resolve.
		shadowOf(s.host.getPackageManager()).addActivityIfNotPresent(viewer);
		shadowOf(s.host.getPackageManager()).addIntentFilterForActivity(viewer, text);
		tztg_main tztg = new tztg_main(s.host);
		s.show(tztg);
		List<ListView> pages = new ArrayList<ListView>();
		waitUntil(() -> lists(tztg.getView(), pages) == 2 && count(pages.get(0)) > 0);
		pages.get(0).performItemClick(pages.get(0), 0, 0);
		View notice = top().getView();
		waitUntil(() -> find(notice, "培训日程.txt") != null);
		find(notice, "培训日程.txt").performClick();
		// Expected download location: external storage root, then the app directory, then the
		// attachment name.
		File file = new File(Environment.getExternalStorageDirectory() + "/" + FrameworkManager.getInstance().getAppdir() + "/", "培训日程.txt");
		// The test waits for both the written file and the started viewer, since the viewer starts
		// after the download.
		waitUntil(() -> file.length() > 0 && shadowOf(s.host).peekNextStartedActivity() != null);
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("5月25日"));
		Intent open = shadowOf(s.host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertTrue(open.getData().getPath().endsWith("培训日程.txt"));
	}

	@Test
	public void aNoticeLeftWhileItsAttachmentsLoadDoesNotCrashTheNext() throws Exception {
		s = new DocsSupport(null);
		tztg_main tztg = new tztg_main(s.host);
		s.show(tztg);
		List<ListView> pages = new ArrayList<ListView>();
		waitUntil(() -> lists(tztg.getView(), pages) == 2 && count(pages.get(0)) > 1);
		ListView unread = pages.get(0);
		int unreadBefore = count(unread);
		unread.performItemClick(unread, 0, 0); // the first unread notice has an attachment
		top().getView().findViewById(R.id.tztg_title_back_btn).performClick();
		unread.performItemClick(unread, 1, 1); // the next notice takes its place while it still loads
		waitUntil(() -> count(unread) < unreadBefore);
		// This lets the first notice's late load finish. The test passes if nothing throws.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
	}
}
