package com.gardaria.zhangwo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.gardaria.zhangwo.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {

	static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	static void touch(View view, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		layout(view);
	}

	@Test
	public void pullToRefreshAndLoadMoreCallTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RefreshListView list = new RefreshListView(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.headerRefresh, "true").addAttribute(R.attr.footerRefresh, "true").build());
		activity.setContentView(list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 30; i++) {
			rows.add("row " + i);
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		list.showFooter();
		final List<String> calls = new ArrayList<String>();
		list.setOnRefreshListener(new RefreshListViewListener() {
			@Override
			public void onRefresh(RefreshListView listView) {
				calls.add("refresh");
			}

			@Override
			public void onLoadMore(RefreshListView listView) {
				calls.add("more");
			}

			@Override
			public void updateHeaderTime(RefreshListView listView, TextView timeText) {
				calls.add("time");
			}
		});
		layout(list);

		// Pulling 150 px gives a 100 px header, past its 60 dp height.
		touch(list, MotionEvent.ACTION_DOWN, 100, 100);
		touch(list, MotionEvent.ACTION_MOVE, 100, 175);
		touch(list, MotionEvent.ACTION_MOVE, 100, 250);
		touch(list, MotionEvent.ACTION_UP, 100, 250);
		assertEquals("[refresh]", calls.toString());
		list.finishHeaderRefresh();
		assertEquals("[refresh, time]", calls.toString());

		// Tapping the footer loads more.
		list.setSelection(29);
		layout(list);
		View footer = list.getChildAt(list.getChildCount() - 1);
		assertTrue(footer.findViewById(R.id.txt_footer_prompt) != null);
		footer.performClick();
		assertEquals("[refresh, time, more]", calls.toString());
	}

	@Test
	public void headerRefreshTurnedOnInCodeAddsTheHeaderOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RefreshListView list = new RefreshListView(activity);
		list.setHeaderRefresh(true);
		assertEquals(1, list.getHeaderViewsCount());
	}

	@Test
	public void anAdapterEmptiedWithNoEmptyViewSetAddsNoFooter() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RefreshListView list = new RefreshListView(activity);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		assertEquals(0, list.getFooterViewsCount());
	}
}
