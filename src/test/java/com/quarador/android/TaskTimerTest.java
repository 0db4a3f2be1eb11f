/*
 * Robolectric tests of timed and service tasks. The first checks that the host's task counter
 * rises with main-looper time. The other two check that LTaskService restores stored tasks after a
 * restart, even when a stored row names a class that does not exist. The service's static _list is
 * cleared by reflection between instances, because a static field outlives a single service
 * object.
 */
package com.quarador.android;

import static org.junit.Assert.*;


import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.quarador.android.task.ALServiceTask;
import com.quarador.android.task.ILTaskService;
import com.quarador.android.task.LTask;
import com.quarador.android.task.LTaskService;
import com.quarador.android.task.db.ServiceTask;
import com.quarador.android.database.LDBHelper;

@RunWith(RobolectricTestRunner.class)
public class TaskTimerTest {

	@Test
	public void theTaskRunsEveryIntervalOnceResumed() {
		TestViews.Host host = TestViews.host();
		int start = host.tasks;
		// Idling 3000 ms of main-looper time must run the host's task exactly three more times.
		ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(start + 3, host.tasks);
	}

	@Test
	public void aTaskAddedAfterARestartLeavesTheStoredTasksToTheirAlarms() throws Exception {
		java.lang.reflect.Field list = LTaskService.class.getDeclaredField("_list");
		list.setAccessible(true);
		// A static field is set with a null receiver; clearing it keeps the next service instance
		// from reusing the list built by the previous one.
		list.set(null, null);
		ILTaskService.Stub.asInterface(Robolectric.buildService(LTaskService.class).create().get().onBind(null))
				.addTask(new LTask(Stored.class.getName(), null, null, null, null, 0, 0, 0));
		list.set(null, null);
		LTaskService restarted = Robolectric.buildService(LTaskService.class).create().get();
		// Added joins the list of the restarted service, while Stored exists only from the earlier
		// instance.
		ILTaskService.Stub.asInterface(restarted.onBind(null)).addTask(new LTask(Added.class.getName(), null, null, null, null, 0, 0, 0));
		Stored.runs = 0;
		// An intent whose action is Stored's class name must reach Stored exactly once, even
		// though Added was added after the restart.
		restarted.onStartCommand(new Intent(Stored.class.getName()), 0, 1);
		assertEquals(1, Stored.runs);
	}

	@Test
	public void aStoredRowWhoseClassIsGoneLeavesTheLaterRowsRestored() throws Exception {
		java.lang.reflect.Field list = LTaskService.class.getDeclaredField("_list");
		list.setAccessible(true);
		list.set(null, null);
		LTaskService service = Robolectric.buildService(LTaskService.class).create().get();
		// The table is emptied first, so the only rows are the unresolvable one and the one
		// addTask stores.
		LDBHelper.deleteAll(service, ServiceTask.class);
		ServiceTask gone = new ServiceTask();
		// No class exists under this name, so restoring this row fails; the Stored row stored
		// after it must still come back.
		gone.setClassName("com.quarador.android.task.Gone");
		LDBHelper.create(service, ServiceTask.class, gone);
		ILTaskService.Stub.asInterface(service.onBind(null)).addTask(new LTask(Stored.class.getName(), null, null, null, null, 0, 0, 0));
		list.set(null, null);
		Stored.runs = 0;
		service.onStartCommand(new Intent(Stored.class.getName()), 0, 1);
		assertEquals(1, Stored.runs);
	}

	/**
	 * A task with start time 60000 and repeat time 0 that only counts, in the static runs, the
	 * commands it receives; tests reset runs before use.
	 */
	public static class Stored extends ALServiceTask {
		static int runs = 0;

		public Stored(Context c) {
			super(c);
		}

		public int getStartTime() {
			return 60000;
		}

		public int getRepeatTime() {
			return 0;
		}

		public void onStartCommand(Intent intent, int flags, int startId) {
			runs++;
		}
	}

	/**
	 * Behaves like Stored but has a different class name, so the service treats it as a separate
	 * task.
	 */
	public static class Added extends Stored {
		public Added(Context c) {
			super(c);
		}
	}
}
