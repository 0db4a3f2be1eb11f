package com.quarador.android;

import static org.junit.Assert.*;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TaskTimerTest {

	@Test
	public void theTaskRunsEveryIntervalOnceResumed() {
		TestViews.Host host = TestViews.host();
		int start = host.tasks;
		// The 1000 ms task set in Host.onCreate runs once a second, so 3000 ms gives exactly 3
		// runs.
		ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(start + 3, host.tasks);
	}
}
