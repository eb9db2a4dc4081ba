package com.gardaria.zhangwo.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LetterIndexTest {

	@Test
	public void letterIndexJumpsListToItsSection() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		final ListView list = new ListView(activity);
		SectionIndexerView indexView = new SectionIndexerView(activity);
		root.addView(list, new LinearLayout.LayoutParams(0, 800, 1));
		root.addView(indexView, new LinearLayout.LayoutParams(40, 800));
		activity.setContentView(root);
		String[] names = new String[60];
		for (int i = 0; i < names.length; i++) {
			names[i] = (i < 15 ? "A" : i < 30 ? "B" : "C") + i;
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
		final SectionIndexer indexer = new SectionIndexer(Arrays.asList("A", "B", "C"), Arrays.asList(15, 15, 30));
		final String[] sections = (String[]) Arrays.copyOf(indexer.getSections(), 3, String[].class);
		indexView.setSections(sections);
		// Wired as the contact list wires it (SectionIndexListener).
		indexView.setOnItemClickListener(new OnLetterTouchListener() {
			@Override
			public void onLetterTouched(String letter) {
				if (letter != null) {
					int position = indexer.getPositionForSection(Arrays.asList(sections).indexOf(letter));
					if (position != -1) {
						list.setSelection(position);
					}
				}
			}
		});
		RefreshListViewTest.layout(root);

		// The lower third of the bar is "C".
		long t = SystemClock.uptimeMillis();
		indexView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 700, 0));
		RefreshListViewTest.layout(root);
		assertEquals(30, list.getFirstVisiblePosition());
		assertEquals(2, indexer.getSectionForPosition(35));
		assertEquals(-1, indexer.getPositionForSection(-1));
	}
}
