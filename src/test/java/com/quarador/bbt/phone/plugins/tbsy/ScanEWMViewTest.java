package com.quarador.bbt.phone.plugins.tbsy;

import static org.junit.Assert.*;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.FrameworkManager;
import com.quarador.android.TestViews;
import com.quarador.bbt.phone.R;
import com.quarador.bbt.phone.plugins.tbsy.ewm.SMS4;
import com.quarador.bbt.phone.plugins.tbsy.ewm.ScanEWMView;

/** The QR path: a scanned code fills the policy; one it cannot decode is refused. */
@RunWith(RobolectricTestRunner.class)
public class ScanEWMViewTest {

	@After
	public void closeForms() {
		FrameworkManager.getInstance().destroyAllForm(); // the forms go while their context lives
	}

	private ScanEWMView open() {
		TestViews.Host host = TestViews.host();
		EntityBean safeInfo = new EntityBean();
		safeInfo.set("safecode", "001");
		ScanEWMView scan = new ScanEWMView(host);
		scan.setSafeInfo(safeInfo);
		scan.setCurrentType(0);
		FrameworkManager.getInstance().showForm(host, scan, 1);
		return scan;
	}

	private static String xor(String s) throws Exception {
		byte[] b = s.getBytes("utf-8");
		for (int i = 0; i < b.length; i++) b[i] ^= 1;
		return new String(b, "ISO-8859-1");
	}

	@Test
	public void aScannedCodeFillsThePolicy() throws Exception {
		ScanEWMView scan = open();
		String qr = "P001|001|张三|01|11010519491231002X|张三|01|11010519491231002X|0|74|1200|100000|2024-01-01|2044-01-01||";
		scan.handleMessage(Message.obtain(null, 1000, xor(qr)));
		String shown = ((TextView) scan.getView().findViewById(R.id.tbsy_scan_ewm_content)).getText().toString();
		assertTrue(shown, shown.contains("保单号：P001") && shown.contains("普通寿险"));
		assertTrue(scan.getView().findViewById(R.id.tbsy_scan_ewm_next).isEnabled());
	}

	@Test
	public void anSm4CodeTheKeyCannotDecodeIsRefused() throws Exception {
		byte[] out = new byte[16];
		assertEquals(-1, new SMS4().sms4(new byte[16], 16, "YOUR_SM4_KEY".getBytes("ISO-8859-1"), out, 0));
		ScanEWMView scan = open();
		scan.handleMessage(Message.obtain(null, 1000, "sm4_" + new String(new byte[32], "ISO-8859-1")));
		assertEquals("二维码扫描无效,请重新扫描", ShadowToast.getTextOfLatestToast());
		assertFalse(scan.getView().findViewById(R.id.tbsy_scan_ewm_next).isEnabled());
		assertEquals(View.INVISIBLE, scan.getView().findViewById(R.id.tbsy_scan_ewm_img).getVisibility());
	}
}
