package com.quarador.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.quarador.android.zxing.CaptureActivity;

@RunWith(RobolectricTestRunner.class)
public class ScanHandOffTest {

	@Test
	public void aScanRequestOpensTheScannerAndAQrResultComesBackAsZxingResult() {
		TestViews.Host host = TestViews.host();
		final Object[] got = {null};
		FrameworkManager.getInstance().addILSMsgListener(new ILSMsgListener() {
			public Object onLSMsg(int id, Object... a) {
				if (id == GlobalEventCode.ZxingResult) got[0] = a[0];
				return null;
			}
		});
		// A scan request must start CaptureActivity for a result on the host activity.
		FrameworkManager.getInstance().LSMsgCall(GlobalEventCode.ZxingRequest, "", "utf-8");
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
		Intent data = new Intent().putExtra("SCAN_RESULT", "sm4_abc").putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
		// The scanner's reply comes back as the host's activity result. Its SCAN_RESULT text must
		// then be broadcast as ZxingResult.
		shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, data);
		assertEquals("sm4_abc", got[0]);
	}
}
