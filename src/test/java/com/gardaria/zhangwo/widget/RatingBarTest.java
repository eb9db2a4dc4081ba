package com.gardaria.zhangwo.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.gardaria.zhangwo.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatingBarTest {

	@Test
	public void touchSetsStarCount() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CustomRatingBar bar = new CustomRatingBar(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.ratingStarWidth, "40px").addAttribute(R.attr.ratingStarHeight, "40px")
				.addAttribute(R.attr.ratingStarSpacing, "10px").addAttribute(R.attr.ratingStarCount, "5").build());
		FrameLayout root = new FrameLayout(activity);
		root.addView(bar);
		activity.setContentView(root);
		final List<Integer> ratings = new ArrayList<Integer>();
		bar.setOnRatingChangeListener(new IndexCallback() {
			@Override
			public void onIndexSelected(int index) {
				ratings.add(index);
			}
		});

		// Stars are 50 px apart: x 120 is on the third star.
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 120, 20, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 120, 20, 0));
		assertEquals(3, bar.getRating());
		bar.setRating(5);
		assertEquals("[3, 5]", ratings.toString());
	}
}
