package com.quarador.android;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgBusTest {

	@Test
	public void dispatchStopsAtTheFirstListenerAnsweringTrue() {
		// host() clears the process-wide manager, so listeners added by earlier tests are not on
		// the bus.
		TestViews.host();
		final List<String> heard = new ArrayList<String>();
		FrameworkManager fm = FrameworkManager.getInstance();
		fm.addILSMsgListener(new ILSMsgListener() {
			public Object onLSMsg(int id, Object... a) { heard.add("a" + a[0]); return Boolean.FALSE; }
		});
		fm.addILSMsgListener(new ILSMsgListener() {
			public Object onLSMsg(int id, Object... a) { heard.add("b" + a[0]); return Boolean.TRUE; }
		});
		fm.addILSMsgListener(new ILSMsgListener() {
			public Object onLSMsg(int id, Object... a) { heard.add("c" + a[0]); return null; }
		});
		// Listeners are called in the order they were added. The second answers TRUE, so the third
		// never hears the message and the list stops at "bx".
		fm.LSMsgCall(5, "x");
		assertEquals("[ax, bx]", heard.toString());
	}

	@Test
	public void aViewRemovingNullLeavesTheBus() {
		TestViews.Host host = TestViews.host();
		final int[] calls = {0};
		TestViews.Page page = new TestViews.Page(host) {
			public Object onLSMsg(int id, Object... a) { calls[0]++; return null; }
		};
		page.addILSMsgListener(page);
		// Removing null takes the page itself off the bus, so the later message must not reach it.
		page.removeILSMsgListener(null);
		FrameworkManager.getInstance().LSMsgCall(7);
		assertEquals(0, calls[0]);
	}
}
