package com.quarador.bbt.phone.plugins.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarador.android.FrameworkManager;
import com.quarador.android.LFView;
import com.quarador.android.im.imService;
import com.quarador.android.widget.lviewpage.LViewPager;
import com.quarador.bbt.phone.MainActivity;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.login.fragment.LoginActivityTest;
import com.quarador.bbt.phone.plugins.chat.addressbook.AddressBookFragment;
import com.quarador.bbt.phone.plugins.chat.addressbook.MessageView;
import com.quarador.bbt.phone.plugins.chat.addressbook.PersonInfoView;
import com.quarador.bbt.phone.plugins.chat.addressbook.SortModel;
import com.quarador.bbt.phone.plugins.chat.chatpanel.ChatPanleView;
import com.quarador.bbt.phone.plugins.chat.db.DBValue;
import com.quarador.bbt.phone.plugins.chat.recent.RecentChatFragment;
import com.quarador.stubserver.StubServer;

import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Chat on prosody (.ci/run starts it, users from the stand-in server's data): zhangsan signs in at
 * LoginActivity and chats through MainActivity's IM manager; lisi is a second XMPP client.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	private StubServer server;
	private ActivityController<MainActivity> controller;
	private MainActivity main;
	private XMPPConnection lisi;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void signIn() throws Exception {
		server = StubServer.start(0);
		// These prefs are written before sign-in, so the IM manager connects to the local XMPP
		// server on 5222 with domain localhost. News sound is off.
		LoginActivityTest.prefs().edit().putString("xmppHost", "127.0.0.1").putInt("xmppPort", 5222)
				.putString("xmppDomain", "localhost").putBoolean("NewsVoice", false).commit();
		imService service = Robolectric.setupService(imService.class);
		// This binds imService to the service set up above, so the app's bindService reaches that
		// instance.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, imService.class), service.onBind(null));
		Intent next = LoginActivityTest.signIn(LoginActivityTest.start(server.getBaseUrl()), "zhangsan", "zs123456");
		controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		main = controller.get();
		// The roster is synced once it holds 3 contacts. The address-book test depends on those
		// three.
		waitUntil(() -> count(DBValue.ROSTER_URI, null) == 3);
	}

	@After
	public void signOut() {
		// lisi stays null in tests that never log the second client in.
		if (lisi != null) lisi.disconnect();
		controller.destroy();
		server.stop();
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 times, 20 ms apart (about 10 s), idling the main looper each pass. The
		// final assertion fails the test on timeout.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	private int count(android.net.Uri uri, String where, String... args) {
		Cursor c = app.getContentResolver().query(uri, null, where, args, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	/**
	 * Assumes the roster already has a row for jid. The result of moveToFirst is not checked.
	 */
	private String rosterStatus(String jid) {
		Cursor c = app.getContentResolver().query(DBValue.ROSTER_URI, null, "jid = ?", new String[] { jid }, null);
		c.moveToFirst();
		String s = c.getString(c.getColumnIndex("status_mode"));
		c.close();
		return s;
	}

	private static XMPPConnection login(String user, String pwd) throws Exception {
		// A plain connection with security disabled, logged in under resource "test".
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, "localhost");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection c = new XMPPConnection(config);
		c.connect();
		c.login(user, pwd, "test");
		return c;
	}

	private void lisiSends(String body) throws Exception {
		if (lisi == null) lisi = login("lisi", "ls123456");
		Message msg = new Message("zhangsan@localhost", Message.Type.chat);
		msg.setBody(body);
		lisi.sendPacket(msg);
	}

	/** Opens the chat tab, lets lisi send a message and deletes its recent row from the row's quick action. */
	private ListView deleteLisisRecentChat() throws Exception {
		((LViewPager) main.findViewById(R.id.menu_lviewpager)).setViewPagerCurrentItem(1);
		ShadowLooper.idleMainLooper();
		lisiSends("在吗");
		ListView rows = (ListView) main.findViewById(R.id.chat_recent_listview);
		waitUntil(() -> rows.getAdapter().getCount() == 1);
		// Measure and layout give the list child views. Without them getChildAt(0) has no row to
		// long-press.
		rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 480, 400);
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
		((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
		return rows;
	}

	private ChatPanleView openChat(String jid) {
		ChatPanleView panel = new ChatPanleView(main);
		panel.setJid(jid);
		FrameworkManager.getInstance().showForm(main, panel, 1);
		return panel;
	}

	private static ListView list(LFView view, int id) {
		return (ListView) view.getView().findViewById(id);
	}

	@Test
	public void addressBookListsRosterByPinyin() throws Exception {
		AddressBookFragment book = new AddressBookFragment(main);
		book.onCreate();
		View v = book.onCreateView(main);
		ListView contacts = (ListView) v.findViewById(R.id.country_lvcountry);
		waitUntil(() -> contacts.getAdapter().getCount() == 3);
		// Pinyin order: 李四 first and 赵六 third of the 3 contacts.
		assertEquals("李四", ((SortModel) contacts.getAdapter().getItem(0)).getName());
		assertEquals("赵六", ((SortModel) contacts.getAdapter().getItem(2)).getName());
		((EditText) v.findViewById(R.id.filter_edit)).setText("wang");
		assertEquals(1, contacts.getAdapter().getCount());
		assertEquals("王五", ((SortModel) contacts.getAdapter().getItem(0)).getName());
		((EditText) v.findViewById(R.id.filter_edit)).setText("");
		book.onTouchingLetterChanged("Z");
		// The list is laid out 40 px high so the first visible position reflects the jump to Z,
		// where 赵六 sits at index 2.
		contacts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
		contacts.layout(0, 0, 480, 40);
		assertEquals(2, contacts.getFirstVisiblePosition());
	}

	@Test
	public void sentMessageIsStoredShownAndDelivered() throws Exception {
		lisi = login("lisi", "ls123456");
		PacketCollector inbox = lisi.createPacketCollector(new PacketTypeFilter(Message.class));
		ChatPanleView panel = openChat("lisi@localhost");
		((EditText) panel.getView().findViewById(R.id.input)).setText("下午开会[f001]");
		panel.getView().findViewById(R.id.send).performClick();
		waitUntil(() -> list(panel, R.id.msg_listView).getAdapter().getCount() == 1);
		assertEquals(1, count(DBValue.CHAT_URI, "jid = ? AND from_me = 1 AND message = ?", "lisi@localhost", "下午开会[f001]"));
		// Waits up to 10 s for the message to reach the second client.
		Message got = (Message) inbox.nextResult(10000);
		assertEquals("下午开会[f001]", got.getBody());
		// The sender carries a resource after the bare JID, so only the prefix is compared.
		assertTrue(got.getFrom().startsWith("zhangsan@localhost"));
	}

	@Test
	public void receivedMessageIsStoredAndShownWithUnreadBadge() throws Exception {
		RecentChatFragment recent = new RecentChatFragment(main);
		recent.onCreate();
		View v = recent.onCreateView(main);
		lisiSends("收到请回复");
		waitUntil(() -> ((ListView) v.findViewById(R.id.chat_recent_listview)).getAdapter().getCount() == 1);
		assertEquals(1, count(DBValue.CHAT_URI, "jid = ? AND from_me = 0 AND read = 0", "lisi@localhost"));
		assertTrue(lastBadge().getBooleanExtra("isHaveUnreadNews", false));
	}

	/**
	 * Returns the last broadcast with the menu badge action, or null if there is none.
	 */
	private Intent lastBadge() {
		Intent badge = null;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if ("com.quarador.oa.phone.plugins.menu.MenuBroadcastReceiver".equals(i.getAction())) badge = i;
		}
		return badge;
	}

	@Test
	public void aMessageReadInItsOpenWindowLeavesNoUnreadOneAfterItClosesCounts() throws Exception {
		ChatPanleView panel = openChat("lisi@localhost");
		RecentChatFragment recent = new RecentChatFragment(main);
		recent.onCreate();
		ListView rows = (ListView) recent.onCreateView(main).findViewById(R.id.chat_recent_listview);
		lisiSends("收到请回复");
		waitUntil(() -> list(panel, R.id.msg_listView).getAdapter().getCount() == 1);
		// Closing the window while the message shows in it leaves nothing unread for that contact.
		panel.getView().findViewById(R.id.tztg_title_back_btn).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, count(DBValue.CHAT_URI, "jid = ? AND read = 0", "lisi@localhost"));
		waitUntil(() -> !lastBadge().getBooleanExtra("isHaveUnreadNews", true));
		lisiSends("关了窗口再发"); // after the window is closed the message stays unread
		waitUntil(() -> lastBadge().getBooleanExtra("isHaveUnreadNews", false));
		// The recent row's view is built directly to read its unread count of 1.
		assertEquals("1", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.unreadmsg)).getText().toString());
	}

	@Test
	public void messageIsReceivedAfterAThemeChange() throws Exception {
		((LViewPager) main.findViewById(R.id.menu_lviewpager)).setViewPagerCurrentItem(2);
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.my_panel_person_set_layout).performClick();
		ShadowLooper.idleMainLooper();
		// Changing the theme restarts MainActivity. The old controller is destroyed, and the new
		// one is built from the started intent.
		main.findViewById(R.id.setting_theme_2).performClick();
		controller.destroy();
		controller = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		main = controller.get();
		((LViewPager) main.findViewById(R.id.menu_lviewpager)).setViewPagerCurrentItem(1);
		// The message must still arrive through the new activity's IM manager.
		lisiSends("换了主题");
		ListView rows = (ListView) main.findViewById(R.id.chat_recent_listview);
		waitUntil(() -> rows.getAdapter().getCount() == 1);
	}

	@Test
	public void openingARecentChatMarksItRead() throws Exception {
		RecentChatFragment recent = new RecentChatFragment(main);
		recent.onCreate();
		View v = recent.onCreateView(main);
		lisiSends("在吗");
		ListView rows = (ListView) v.findViewById(R.id.chat_recent_listview);
		waitUntil(() -> rows.getAdapter().getCount() == 1);
		// The item click is made with a null view.
		rows.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		assertEquals(0, count(DBValue.CHAT_URI, "jid = ? AND read = 0", "lisi@localhost"));
	}

	@Test
	public void aRecentChatIsDeletedFromItsQuickAction() throws Exception {
		ListView rows = deleteLisisRecentChat();
		waitUntil(() -> count(DBValue.CHAT_URI, "jid = ?", "lisi@localhost") == 0 && rows.getAdapter().getCount() == 0);
	}

	@Test
	public void deletingARecentChatKeepsAnotherAccountsMessagesWithThatContact() throws Exception {
		// This row has the same contact but another account name. Deleting the recent chat must
		// leave it.
		ContentValues other = new ContentValues();
		other.put("jid", "lisi@localhost");
		other.put("current_name", "wangwu");
		other.put("message", "王五的记录");
		other.put("from_me", 0);
		other.put("read", 1);
		other.put("date", 1L);
		app.getContentResolver().insert(DBValue.CHAT_URI, other);
		ListView rows = deleteLisisRecentChat();
		waitUntil(() -> rows.getAdapter().getCount() == 0);
		assertEquals(1, count(DBValue.CHAT_URI, "jid = ?", "lisi@localhost"));
		assertEquals(1, count(DBValue.CHAT_URI, "jid = ? AND current_name = ?", "lisi@localhost", "wangwu"));
	}

	@Test
	public void contactPresenceUpdatesRoster() throws Exception {
		// The contact starts offline, comes online with its login, and goes offline again after
		// disconnecting.
		waitUntil(() -> "unavailable".equals(rosterStatus("lisi@localhost")));
		lisi = login("lisi", "ls123456");
		waitUntil(() -> "available".equals(rosterStatus("lisi@localhost")));
		lisi.disconnect();
		// Cleared so signOut does not disconnect it a second time.
		lisi = null;
		waitUntil(() -> "unavailable".equals(rosterStatus("lisi@localhost")));
	}

	@Test
	public void contactDetailComesFromServer() throws Exception {
		PersonInfoView person = new PersonInfoView(main);
		person.setName("李四");
		person.setJid("lisi@localhost");
		FrameworkManager.getInstance().showForm(main, person, 1);
		TextView mobile = (TextView) person.getView().findViewById(R.id.chat_person_mobile);
		waitUntil(() -> "13800000002".equals(mobile.getText().toString()));
		assertEquals("办公室主任", ((TextView) person.getView().findViewById(R.id.chat_person_position)).getText().toString());
		// With the SIM ready, the call button can start ACTION_CALL.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		person.getView().findViewById(R.id.chat_person_officetel_call).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call goes to the office number, not the mobile shown above.
		assertEquals("tel:053180000002", call.getDataString());
	}

	@Test
	public void smsGoesToContactsMobile() throws Exception {
		MessageView sms = new MessageView(main);
		sms.setTelAndName("13800000002", "李四");
		FrameworkManager.getInstance().showForm(main, sms, 1);
		((EditText) sms.getView().findViewById(R.id.address_message_content)).setText("会议改到三点");
		sms.getView().findViewById(R.id.addressbook_message_send_btn).performClick();
		ShadowSmsManager.TextSmsParams sent = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13800000002", sent.getDestinationAddress());
		assertEquals("会议改到三点", sent.getText());
	}
}
