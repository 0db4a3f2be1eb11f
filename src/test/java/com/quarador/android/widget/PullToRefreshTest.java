package com.quarador.android.widget;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quarador.android.R;
import com.quarador.android.TestViews;
import com.quarador.android.listview_library_refrush.PullToRefreshBase;
import com.quarador.android.listview_library_refrush.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pulled lists of gwbl/search/tbsy: one header row before the items, and a pull down refreshes. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
	private int clicked = -1;
	private int refreshed = 0;

	@Test
	public void itemsFollowTheHeaderRowAndAPullRefreshes() {
		TestViews.Host host = TestViews.host();
		PullToRefreshListView list = new PullToRefreshListView(host);
		host.setContentView(list);
		list.setAdapter(new ArrayAdapter<String>(host, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clicked = position;
			}
		});
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshed++;
			}
		});
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);

		ListView lv = list.getRefreshableView();
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		assertEquals(1, clicked);
		assertEquals("a", lv.getItemAtPosition(clicked));

		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 600, 0));
		assertEquals(1, refreshed);
		assertEquals(View.VISIBLE, list.findViewById(R.id.pull_to_refresh_progress).getVisibility());
		list.onRefreshComplete();
		assertEquals(View.GONE, list.findViewById(R.id.fl_inner).getVisibility());
	}
}
