/*
 * Robolectric end-to-end tests of the workflow document screen LWFlowView and its helpers against
 * a StubServer. They cover opening, saving, sending, marking read, starting, failing uploads and
 * sends, opinions, attachments and history. Before every test, setup starts a server, points
 * Global at it and builds a host activity; most tests then log in by a server call.
 * onRefreshFinish stores the loaded document in shown, which show() waits on. find() reaches
 * buttons and fields by text, and document() rereads server state to check results.
 */
package com.quarador.android.workflow;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LWFP.BLL.Mobile.Object.WMBRunningData;
import com.quarador.LWFP.BLL.Mobile.Object.WMBStep;
import com.quarador.android.Form;
import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.TestViews;
import com.quarador.android.handwrite.EditImgView2;
import com.quarador.android.handwrite.ImgBean;
import com.quarador.android.widget.LSortListView;
import com.quarador.android.workflow.historytable.HistoryTableView;
import com.quarador.android.workflow.lwflowview_pad_bz.WJdata;
import com.quarador.android.workflow.lwflowview_phone_bz.FileLDownloadFileView;
import com.quarador.android.workflow.lwflowview_phone_bz.LAttachment_BZ;
import com.quarador.stubserver.StubServer;

/** The document screen as the to-do list opens it (LWFlowView, viewType 1), on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowTest {
	private StubServer server;
	private TestViews.Host host;
	private WMBRunningData shown;

	@Before
	public void start() throws Exception {
		server = StubServer.start(0);
		Global.getInstance().setServerUrl(server.getBaseUrl());
		// setup() drives the activity through create, start and resume, so forms can be shown on
		// it at once.
		host = Robolectric.buildActivity(TestViews.Host.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** What the screen tells its host; the to-do list listens the same way. */
	class Events implements OnLWFlowViewListener {
		public void onStartInitUI() {}
		public void onBeforeReadFinish() {}
		public void onReadFinish() {}
		public void onBeforeSave() {}
		public void onSave(WMBRunningData rd) {}
		public void onBeforeSend() {}
		public void onSend(WMBRunningData rd) {}
		/**
		 * The one event used: it keeps the document once the screen has loaded it, for show() and
		 * the assertions.
		 */
		public void onRefreshFinish(WMBRunningData rd) {
			shown = rd;
		}
		public void OnDestroy() {}
	}

	private void login(String user, String password) {
		// A wrong password fails the test here with the login, not later in the screen.
		assertEquals(Boolean.TRUE, Global.getInstance().call("BBTone_Login", Boolean.class, user, password));
	}

	/** The document screen set up the way gwbl_NotComplete_view sets it up. */
	private LWFlowView screen(String entry, String step) {
		LWFlowView v = new LWFlowView(host);
		v.setEntityId(entry);
		v.setStepHistoryId(step);
		// Entry and step ids may be null, as for a new document that is started instead of opened.
		v.setType(1);
		v.setOrgType(2);
		v.setViewType(1);
		v.setOnLWFlowViewListener(new Events());
		return v;
	}

	private View open(String entry, String step) {
		return show(screen(entry, step));
	}

	private View show(LWFlowView v) {
		FrameworkManager.getInstance().showForm(host, v, 0);
		// JUnit makes a new instance per test, so shown starts null and this waits for the first
		// load.
		await(() -> shown != null);
		return v.getView();
	}

	static void await(BooleanSupplier done) {
		// Polls up to 300 times, 20 ms apart (about 6 s), idling the main looper before each sleep
		// so posted callbacks run; the final assertion fails the test if the condition never held.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue(done.getAsBoolean());
	}

	static void awaitToast(String text) {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The first view under root that is a TextView with this text, or of this class. */
	static <T extends View> T find(View root, Class<T> type, String text) {
		// A null text matches any view of the type; otherwise the view must also be a TextView
		// with exactly that text. The search is depth first, so the first match in child order
		// wins.
		if (type.isInstance(root) && (text == null || root instanceof TextView && text.equals(((TextView) root).getText().toString()))) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T t = find(((ViewGroup) root).getChildAt(i), type, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	static TextView find(View root, String text) {
		return find(root, TextView.class, text);
	}

	/** The open send page, if any. */
	static LWorkFlowView sendPage() {
		// Checks form levels 0 to 4 for a visible LWorkFlowView; a hidden one is skipped.
		for (int i = 0; i < 5; i++) {
			Form f = FrameworkManager.getInstance().getForm(i);
			if (f != null && f.getLFView() instanceof LWorkFlowView && f.getVisibility() == View.VISIBLE) {
				return (LWorkFlowView) f.getLFView();
			}
		}
		return null;
	}

	private WMBRunningData document(String entry, String step) {
		// Reads the document as stored on the server, apart from what the screen holds.
		return Global.getInstance().call("wmb_GetRunningData", WMBRunningData.class, entry, step);
	}

	@Test
	public void theToDoListOpensTheDocumentWithItsFormTable() {
		login("zhangsan", "zs123456");
		View screen = open("e-2", "s-4");
		assertEquals("e-2", shown.getEntry().getEntryId());
		assertNotNull(find(screen, "拜访上海客户"));
		// A sendable step shows the send button and hides the read button.
		assertTrue(find(screen, "发送").isShown());
		assertFalse(find(screen, "已阅").isShown());
	}

	@Test
	public void saveIsRefusedWithTheTablesMessageThenStores() {
		login("zhangsan", "zs123456");
		View screen = open("e-2", "s-4");
		find(screen, "保存").performClick();
		// With the required radio unanswered, save shows the table's message and stays enabled for
		// another try.
		assertEquals("审批是否通过不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(find(screen, "保存").isEnabled());

		find(screen, RadioButton.class, "是").setChecked(true);
		find(screen, TextView.class, "往返高铁，共三天").setText("已订好车票");
		// The second save press waits 1.1 s so it is not taken as a repeated tap.
		sleepPastTheDoubleTapGuard();
		find(screen, "保存").performClick();
		awaitToast("保存成功");
		// appdesc holds the text typed into the field that showed "往返高铁，共三天".
		assertEquals("已订好车票", document("e-2", "s-4").getModule().getData().getString("appdesc"));
	}

	@Test
	public void sendGoesToTheOwnerChosenOnTheSendPage() {
		login("zhangsan", "zs123456");
		View screen = open("e-2", "s-4");
		find(screen, RadioButton.class, "是").setChecked(true);
		find(screen, "发送").performClick();
		// The send page opens asynchronously; the wait ends once it is visible and its user list
		// exists.
		await(() -> sendPage() != null && find(sendPage().getView(), LSortListView.class, null) != null);
		LWorkFlowView page = sendPage();
		page.setChecked("u-lisi", true);
		find(page.getView(), "发送").performClick();
		awaitToast("发送成功");

		WMBRunningData after = document("e-2", "s-4");
		// After the send, zhangsan's step is no longer current and has no actions; the one open
		// step belongs to lisi.
		assertNull(after.getCurrentStep());
		assertNull(after.getNextActions());
		WMBStep[] open = after.getCurrentSteps();
		assertEquals(1, open.length);
		assertEquals("lisi", open[0].getOwner());
	}

	@Test
	public void aCopiedStepIsMarkedRead() {
		String copy = copyToWangwu();
		View screen = open("e-2", copy);
		// The copied step is read-only, so save is hidden.
		assertFalse(find(screen, "保存").isShown());
		find(screen, RadioButton.class, "是").setChecked(true);
		find(screen, "已阅").performClick();
		awaitToast("发送成功");
		assertNull(document("e-2", copy).getCurrentStep());
	}

	@Test
	public void theContractCopyShowsItsDatesAndIsMarkedRead() {
		login("lisi", "ls123456");
		View screen = open("e-1", "s-3");
		assertNotNull(find(screen, "2024-06-01 00:00:00"));
		assertNotNull(find(screen, "2024-05-21 00:00:00"));
		find(screen, "已阅").performClick();
		awaitToast("发送成功");
	}

	@Test
	public void aFailedMarkReadClosesItsProgressDialog() {
		View screen = open("e-2", copyToWangwu());
		find(screen, RadioButton.class, "是").setChecked(true);
		// The server is stopped so the read request fails while its progress dialog shows; the
		// dialog must be closed by the time the failure toast appears.
		server.stop();
		find(screen, "已阅").performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		awaitToast("发送失败");
		assertFalse(progress.isShowing());
	}

	/** zhangsan sends his step to lisi with a copy to wangwu; wangwu is signed in, and his read-only step returned. */
	private String copyToWangwu() {
		login("zhangsan", "zs123456");
		EntityBean lisi = new EntityBean(), wangwu = new EntityBean();
		lisi.setbeanname("leapusertable");
		lisi.set("id", "u-lisi");
		wangwu.setbeanname("leapusertable");
		wangwu.set("id", "u-wangwu");
		wangwu.set("exflaga", 1);
		// toApprove is done on zhangsan's step s-4 with both users as receivers; the remaining
		// arguments are passed as null.
		WMBRunningData sent = Global.getInstance().call("wmb_DoAction", WMBRunningData.class, "s-4", "toApprove", null,
				new EntityBean[] { lisi, wangwu }, null, null);
		// The login switches to wangwu so his copied step is opened as its owner.
		login("wangwu", "ww123456");
		for (WMBStep s : sent.getCurrentSteps()) {
			if ("wangwu".equals(s.getOwner())) {
				return s.getId();
			}
		}
		throw new AssertionError("no copy");
	}

	@Test
	public void aNewDocumentOfABusinessIsStarted() {
		login("zhangsan", "zs123456");
		LWFlowView v = screen(null, null);
		// A started document has no ids yet; the start flag and workflow name make the screen
		// create one, and saving assigns the entry id checked below.
		v.set_isstart(true);
		v.set_wfName("出差申请");
		View screen = show(v);
		assertNull(shown.getEntry().getEntryId());
		field(screen, "事由").setText("参加展会");
		field(screen, "备案说明").setText("高铁往返");
		find(screen, RadioButton.class, "是").setChecked(true);
		find(screen, "保存").performClick();
		awaitToast("保存成功");
		assertNotNull(shown.getEntry().getEntryId());
	}

	@Test
	public void aFailedStartLeavesSaveUsable() {
		login("zhangsan", "zs123456");
		LWFlowView v = screen(null, null);
		v.set_isstart(true);
		v.set_wfName("出差申请");
		View screen = show(v);
		field(screen, "事由").setText("参加展会");
		field(screen, "备案说明").setText("高铁往返");
		find(screen, RadioButton.class, "是").setChecked(true);
		// With the server gone the start fails, and save must be enabled again for a retry.
		server.stop();
		find(screen, "保存").performClick();
		awaitToast("流程启动失败");
		assertTrue(find(screen, "保存").isEnabled());
	}

	@Test
	public void anOpinionEditedAfterAFailedSaveIsSavedAsEdited() {
		LWFlowEditView opinion = new LWFlowEditView(host);
		opinion.setWmbRunningData(new WMBRunningData());
		opinion.setMd("md-1");
		opinion.getEditTextView().setText("同意");
		// The first getData reads "同意"; the second, after the text changed, must return the new
		// text, not what the first kept.
		opinion.getData();
		opinion.getEditTextView().setText("同意，请财务审核");
		assertEquals("同意，请财务审核", opinion.getData().getOpinions()[0].getOpinions()[0].getopinioncontent());
	}

	@Test
	public void aFailedAttachmentUploadLeavesSaveAndSendUsable() throws Exception {
		login("zhangsan", "zs123456");
		final WJdata changed = new WJdata();
		changed.locationPath = File.createTempFile("zwfile", ".doc").getPath();
		changed.namepath = "wf/e-2";
		changed.name = "正文.doc";
		LWFlowView v = screen("e-2", "s-4");
		// The attachment view always reports one changed file, so save must upload it first and
		// fails once the server is stopped.
		v.setAttachmentPath(new LAttachment_BZ(host) {
			public List<WJdata> getNeedSaveData() {
				return Arrays.asList(changed);
			}
		});
		View screen = show(v);
		find(screen, RadioButton.class, "是").setChecked(true);
		server.stop();
		find(screen, "保存").performClick();
		awaitToast("上传附件失败");
		assertTrue(find(screen, "保存").isEnabled());
	}

	@Test
	public void aFailedDirectSendHandsBackTheSavedDocument() {
		login("lisi", "ls123456");
		WMBRunningData doc = document("e-3", "s-6");
		final Object[] result = new Object[2];
		LWorkFlowHelper helper = new LWorkFlowHelper(host);
		helper.setSendToConfirm(null);
		// Runs after the save on the background thread and stops the server there, so the save
		// succeeds and only the send fails.
		helper.setOnLWorkFlowHelperAfterSaveBackgroundThreadListener(() -> {
			server.stop();
			return true;
		});
		helper.setOnLWorkFlowHelperSendFinishListener((rd, type) -> {
			result[0] = rd;
			result[1] = type;
		});
		helper.send(doc);
		await(() -> result[1] != null);
		// Type -1 marks the failed send, and the document handed back still carries its entry id.
		assertEquals(-1, result[1]);
		assertEquals("e-3", ((WMBRunningData) result[0]).getEntry().getEntryId());
	}

	@Test
	public void aHandwrittenOpinionUploadsWithoutAPath() throws Exception {
		login("zhangsan", "zs123456");
		Method upload = LWFlowEditView.class.getDeclaredMethod("uploadBitmap", Bitmap.class, String.class, String.class);
		upload.setAccessible(true);
		Bitmap hand = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		// uploadBitmap is private and reached by reflection; a null last argument must still give
		// a non-null result.
		assertNotNull(upload.invoke(new LWFlowEditView(host), hand, "opinion", null));
	}

	@Test
	public void aDocumentIsFollowed() {
		login("zhangsan", "zs123456");
		find(open("e-2", "s-4"), "设置关注").performClick();
		awaitToast("添加关注成功");
	}

	@Test
	public void theEarlierStepsOpinionIsShown() {
		login("lisi", "ls123456");
		View screen = open("e-3", "s-6");
		await(() -> find(screen, "请领导审批。") != null);
	}

	@Test
	public void anAttachmentIsDownloaded() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		login("wangwu", "ww123456");
		FileLDownloadFileView file = find(open("e-1", "s-2"), FileLDownloadFileView.class, null);
		// The click starts the download; the wait ends when its progress view reports finished.
		file.performClick();
		await(() -> file.getDownloadFileProgressView().isFinish());
	}

	@Test
	public void aHistoryRowShowsTheRecordOfItsStep() {
		login("lisi", "ls123456");
		EntityBean today = new EntityBean();
		today.set("reason", "改在济南培训");
		// A record is stored for e-3 and s-6 before the screen opens, so the history has a row for
		// the step.
		Global.getInstance().call("wmb_BeanRecord", WMBRunningData.class, "e-3", "s-6", today, null, null, null);
		find(open("e-3", "s-6"), "历史流程").performClick();
		Form top = FrameworkManager.getInstance().getForm(1);
		assertTrue(top.getLFView() instanceof HistoryTableView);
		ListView rows = find(top.getLFView().getView(), ListView.class, null);
		// The list has no laid-out parent, so it is measured and laid out at 480 × 800 by hand;
		// otherwise it has no children and getChildAt(0) returns null.
		rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 480, 800);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		await(() -> find(rows, "青岛分公司业务培训") != null);
	}

	/** The input of the form field with this title. */
	private static EditText field(View screen, String title) {
		// A field's input is found under the parent of its title label.
		return find((View) find(screen, title).getParent(), EditText.class, null);
	}

	private static void sleepPastTheDoubleTapGuard() {
		try {
			Thread.sleep(1100);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void aHandwrittenOpinionIsSavedWithItsImage() {
		login("zhangsan", "zs123456");
		LWFlowEditView opinion = new LWFlowEditView(host);
		opinion.setMd("md-1");
		host.setContentView(opinion);
		ArrayList<View> hand = new ArrayList<View>();
		opinion.findViewsWithText(hand, "手写", View.FIND_VIEWS_WITH_TEXT);
		hand.get(0).performClick();
		ShadowLooper.idleMainLooper();
		ImgBean written = new ImgBean();
		written.setBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		((EditImgView2) opinion.getChildAt(opinion.getChildCount() - 1)).onAddBitmapClick(written);
		// The handwritten bitmap must appear as the first opinion's handsign.
		assertNotNull(opinion.getArrayopinions()[0].getOpinions()[0].gethandsign());
	}
}
