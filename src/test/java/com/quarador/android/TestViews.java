package com.quarador.android;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** A host activity and a plain form view for the framework tests. */
public class TestViews {

	/** A fresh framework (the manager is process-wide; forms of an earlier test belong to its old context). */
	public static Host host() {
		try {
			// Clearing the private static field makes the next getInstance() start from a fresh
			// manager, with no forms or listeners from an earlier test.
			java.lang.reflect.Field instance = FrameworkManager.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return org.robolectric.Robolectric.buildActivity(Host.class).setup().get();
	}

	public static class Host extends LFActivity {
		int tasks = 0;

		@Override
		protected void onCreate(android.os.Bundle b) {
			// This is set before super.onCreate(b). The timer test counts one call per 1000 ms
			// from the moment the activity is set up.
			setILSTaskListener(new ILSTaskListener() {
				public void OnTask() {
					tasks++;
				}
			}, 1000);
			super.onCreate(b);
		}
	}

	public static class Page extends LFView implements ILSMsgListener {
		Object closeAnswer = null;

		public Page(Context c) {
			super(c);
			addILFMsgListener(new ILFMsgListener() {
				public Object onLFMsg(int id, Object... args) {
					// The page answers FormClose with closeAnswer, which is null unless a test
					// sets it. It answers null to every other id.
					return id == GlobalEventCode.FormClose ? closeAnswer : null;
				}
			});
		}

		public FormParameter getFormParameter() {
			return new FormParameter();
		}

		public void init() {
		}

		public void refresh() {
		}

		public void refreshByTime() {
		}

		private View v;

		public View getView() {
			// The view is built once, so every getView() call returns the same TextView.
			if (v == null) {
				v = new TextView(getContext());
			}
			return v;
		}

		public Object onLSMsg(int msgId, Object... args) {
			return null;
		}
	}
}
