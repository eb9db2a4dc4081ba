/*
 * Checks DistrictPickerDialog's three wheels, loaded from the app's assets, by dragging them with
 * touch events and by presetting them from names. Turning the province wheel also changes the city
 * and district to ones in the new province.
 */
package com.gardaria.zhangwo.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.gardaria.zhangwo.R;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DistrictPickerDialogTest {

	/** Drags the wheel up by the given number of items. */
	static void turn(WheelView wheel, int items) {
		// One item is taken as 18 sp doubled, which is 36 px at a display scale of 1.
		float itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				wheel.getResources().getDisplayMetrics()) * 2;
		long t = SystemClock.uptimeMillis();
		// Down, a move halfway, then up, 10 ms apart, starting at y 400; for two items of 36 px
		// the y goes 400, 364, 328.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 400 - items * itemHeight / 2, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 400 - items * itemHeight, 0));
	}

	@Test
	public void pickProvinceCityDistrictFromAssets() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DistrictPickerDialog dialog = new DistrictPickerDialog(activity);
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("北京市", dialog.getProvince());
		assertEquals("东城区", dialog.getDistrict());

		// Two items down the province list; the city and district follow the new province.
		turn((WheelView) dialog.findViewById(R.id.wheel_province), 2);
		assertEquals("广东省", dialog.getProvince());
		assertEquals("广州市", dialog.getCity());
		assertEquals("天河区", dialog.getDistrict());

		turn((WheelView) dialog.findViewById(R.id.wheel_city), 1);
		turn((WheelView) dialog.findViewById(R.id.wheel_district), 1);
		assertEquals("深圳市", dialog.getCity());
		assertEquals("南山区", dialog.getDistrict());

		// A caller presets the wheels from the saved names, as its OnShowListener does.
		dialog.setProvince("江苏省");
		dialog.setCity("苏州市");
		dialog.setDistrict("虎丘区");
		// Set in the order province, city, district; each getter then returns the name that was
		// set.
		assertEquals("江苏省", dialog.getProvince());
		assertEquals("苏州市", dialog.getCity());
		assertEquals("虎丘区", dialog.getDistrict());
	}
}
