package com.quarador.bbt.phone.plugins.tbsy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.UserInfo;
import com.quarador.android.FrameworkManager;
import com.quarador.android.Global;
import com.quarador.android.TestViews;
import com.quarador.android.zxing.CaptureActivity;
import com.quarador.bbt.phone.MainActivity;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.tbsy.ewm.SMS4;
import com.quarador.bbt.phone.plugins.tbsy.ewm.ScanEWMView;

/** The QR path: a scanned code fills the policy; one it cannot decode is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanEWMViewTest {

	private ActivityController<MainActivity> main;

	@After
	public void closeForms() {
		FrameworkManager.getInstance().destroyAllForm(); // the forms go while their context lives
		main.destroy();
	}

	/** The QR form on the menu's activity, which hands the scanner's answer on to the form. */
	private ScanEWMView open() {
		TestViews.host();
		Global.getInstance().setUserInfo(new UserInfo());
		main = Robolectric.buildActivity(MainActivity.class).setup();
		EntityBean safeInfo = new EntityBean();
		safeInfo.set("safecode", "001");
		ScanEWMView scan = new ScanEWMView(main.get());
		scan.setSafeInfo(safeInfo);
		scan.setCurrentType(0);
		FrameworkManager.getInstance().showForm(main.get(), scan, 1);
		return scan;
	}

	/** The scan button, with a QR image of text where the scanner stand-in looks for it. */
	private void scan(ScanEWMView form, String text) throws Exception {
		// ISO-8859-1 maps each char to one byte, so the bytes that xor produced reach the QR
		// unchanged.
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200, Map.of(EncodeHintType.CHARACTER_SET, "ISO-8859-1"));
		Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) bmp.setPixel(x, y, qr.get(x, y) ? Color.BLACK : Color.WHITE);
		// FileOutputStream fails when the folder is missing, so the directory is made first.
		Environment.getExternalStorageDirectory().mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "scan.png"))) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		form.getView().findViewById(R.id.tbsy_scan_ewm_layout).performClick();
		// The click must have started an activity for a result, else asked is null. Its intent
		// builds the CaptureActivity so the scanner sees the request's extras.
		ShadowActivity.IntentForResult asked = shadowOf(main.get()).getNextStartedActivityForResult();
		// setup() runs create, start and resume; the result code and intent are read afterwards.
		ShadowActivity scanner = shadowOf(Robolectric.buildActivity(CaptureActivity.class, asked.intent).setup().get());
		// Delivers onActivityResult to the menu's activity, which passes it to the form.
		shadowOf(main.get()).receiveResult(asked.intent, scanner.getResultCode(), scanner.getResultIntent());
		// Runs the work the result posted before the asserts read the form.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Flips the lowest bit of each UTF-8 byte and keeps each byte as one Latin-1 char. For
	 * example, 'P' 0x50 becomes 'Q' 0x51, and 张 E5 BC A0 becomes E4 BD A1.
	 */
	private static String xor(String s) throws Exception {
		byte[] b = s.getBytes("utf-8");
		for (int i = 0; i < b.length; i++) b[i] ^= 1;
		return new String(b, "ISO-8859-1");
	}

	@Test
	public void aScannedCodeFillsThePolicy() throws Exception {
		ScanEWMView scan = open();
		String qr = "P001|001|张三|01|11010519491231002X|张三|01|11010519491231002X|0|74|1200|100000|2024-01-01|2044-01-01||";
		scan(scan, xor(qr));
		String shown = ((TextView) scan.getView().findViewById(R.id.tbsy_scan_ewm_content)).getText().toString();
		// On failure the shown text is the message.
		assertTrue(shown, shown.contains("保单号：P001") && shown.contains("普通寿险"));
		assertTrue(scan.getView().findViewById(R.id.tbsy_scan_ewm_next).isEnabled());
	}

	@Test
	public void anSm4CodeTheKeyCannotDecodeIsRefused() throws Exception {
		byte[] out = new byte[SMS4.BLOCK];
		// A precondition: with this key, sms4 on a zero block returns -1, so the zero bytes below
		// cannot be decoded and the refusal comes from that.
		assertEquals(-1, new SMS4().sms4(new byte[SMS4.BLOCK], SMS4.BLOCK, "YOUR_SM4_KEY".getBytes("ISO-8859-1"), out, 0));
		ScanEWMView scan = open();
		// The sm4_ prefix is followed by 32 zero bytes.
		scan(scan, "sm4_" + new String(new byte[32], "ISO-8859-1"));
		assertEquals("二维码扫描无效,请重新扫描", ShadowToast.getTextOfLatestToast());
		assertFalse(scan.getView().findViewById(R.id.tbsy_scan_ewm_next).isEnabled());
		// The mark stays hidden after a refused code.
		assertEquals(View.INVISIBLE, scan.getView().findViewById(R.id.tbsy_scan_ewm_img).getVisibility());
		ArrayList<View> prompt = new ArrayList<>();
		scan.getView().findViewsWithText(prompt, "点击扫描二维码", View.FIND_VIEWS_WITH_TEXT);
		assertTrue(prompt.size() == 1 && prompt.get(0).isShown()); // the prompt stays after the mark is hidden
	}
}
