package com.gardaria.zhangwo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeRefreshListViewTest {

	@Test
	public void swipeRowShowsDeleteItemAndItsClickReachesTheListener() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SwipeRefreshListView list = new SwipeRefreshListView(activity);
		activity.setContentView(list);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new ArrayList<String>(Arrays.asList("a", "b", "c")));
		list.setAdapter(adapter);
		list.setMenuCreator(new com.a.a.d() {
			@Override
			public void a(com.a.a.b menu) {
				com.a.a.e item = new com.a.a.e(activity);
				item.a = "删除";
				item.c = new ColorDrawable(0xFFFF0000);
				item.d = 0xFFFFFFFF;
				item.f = 30;
				item.g = 160;
				menu.a(item);
			}
		});
		final List<Integer> accepted = new ArrayList<Integer>();
		list.setOnMenuItemClickListener(new PositionFilter() {
			@Override
			public boolean accept(int position) {
				accepted.add(position);
				return true;
			}
		});
		RefreshListViewTest.layout(list);

		// Row "b" is child 2 (the refresh header is child 0).
		com.a.a.f row = (com.a.a.f) list.getChildAt(2);
		float y = row.getTop() + row.getHeight() / 2f;
		RefreshListViewTest.touch(list, MotionEvent.ACTION_DOWN, 400, y);
		RefreshListViewTest.touch(list, MotionEvent.ACTION_MOVE, 300, y);
		RefreshListViewTest.touch(list, MotionEvent.ACTION_MOVE, 200, y);
		RefreshListViewTest.touch(list, MotionEvent.ACTION_UP, 200, y);
		assertTrue(row.isOpen());
		TextView delete = (TextView) row.getMenuView().getChildAt(0);
		assertEquals("删除", delete.getText().toString());
		assertEquals(480 - 160, delete.getLeft() + row.getMenuView().getLeft());

		delete.performClick();
		assertEquals("[1]", accepted.toString());

		// An empty list with no empty view set does not crash.
		adapter.clear();
		RefreshListViewTest.layout(list);
		assertTrue(list.getAdapter().isEmpty());
	}
}
