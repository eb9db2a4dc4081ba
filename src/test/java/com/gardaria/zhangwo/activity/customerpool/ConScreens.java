/*
 * Drives Robolectric screens the way a user would. logIn writes the preferences the screens read,
 * and fromDrawer builds MainActivity and captures the intent that a drawer row starts. The gesture
 * helpers lay a view out at a fixed 480 by 800 size before a gesture and again after every
 * synthetic touch, so child positions and scroll state stay current between events. The dialog
 * helpers read the latest dialog that ShadowDialog recorded, so they only ever see the most
 * recently created one.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.activity.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Test support for the contacts, SMS-template and notice screens: the logged-in salesman, gestures, rows and dialogs. */
final class ConScreens {

	private ConScreens() {
	}

	/** The seeded salesman (userid "1", grade 9) as the login screen leaves him in the preferences. */
	static void logIn() {
		// commit writes synchronously, so an activity built right after this call already reads
		// the logged-in state; the grade is stored as well as the id and the flag.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("is_logined", true).putString("login_user_id", "1").putInt("login_user_grade", 9).commit();
	}

	/** Taps this row of the main screen's drawer and returns the intent it starts. */
	static Intent fromDrawer(int id) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(id).performClick();
		return Shadows.shadowOf(main).getNextStartedActivity();
	}

	/**
	 * EXACTLY specs force the view to 480 by 800 whatever its layout params, and ListView only
	 * creates row children once laid out, which getChildAt in swipeAndTapMenu depends on.
	 */
	static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	static void touch(View view, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		// Laying out again after each event lets the list apply any scroll or header change the
		// event caused before the next event arrives.
		layout(view);
	}

	/** Pulls the list down past its header height and lets go. */
	static void pullDown(ListView list) {
		layout(list);
		// The finger goes down at y=100 and moves to 300 in two 100-pixel steps, then lifts at the
		// point where the last move ended.
		touch(list, MotionEvent.ACTION_DOWN, 100, 100);
		touch(list, MotionEvent.ACTION_MOVE, 100, 200);
		touch(list, MotionEvent.ACTION_MOVE, 100, 300);
		touch(list, MotionEvent.ACTION_UP, 100, 300);
	}

	/** Swipes list row (adapter position) to the left and taps the first item of its menu. */
	static void swipeAndTapMenu(ListView list, int position) {
		layout(list);
		// Converts an adapter position to a child index by adding the header count and subtracting
		// the first visible position; for example, position 4 with one header and no scrolling is
		// child 5.
		com.a.a.f row = (com.a.a.f) list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		// Touching at the row's vertical centre keeps the whole drag on that row.
		float y = row.getTop() + row.getHeight() / 2f;
		// Drags left from x=400 to 150, which is 250 pixels in two moves, then releases where the
		// drag ended.
		touch(list, MotionEvent.ACTION_DOWN, 400, y);
		touch(list, MotionEvent.ACTION_MOVE, 300, y);
		touch(list, MotionEvent.ACTION_MOVE, 150, y);
		touch(list, MotionEvent.ACTION_UP, 150, y);
		// Clicks the menu's first child directly instead of hit-testing touch coordinates.
		row.getMenuView().getChildAt(0).performClick();
	}

	/** The row the adapter binds at this position. */
	static View row(BaseAdapter adapter, int position, ListView parent) {
		// A null convertView makes the adapter inflate a fresh row, so the text always reflects
		// the adapter's current data.
		return adapter.getView(position, null, parent);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static Dialog dialog() {
		// The dialog returned may already be dismissed; CustomerStandIn.message checks isShowing,
		// but these helpers don't.
		return ShadowDialog.getLatestDialog();
	}

	/** The message of the dialog on top (null while the top one shows none). */
	static String message() {
		TextView message = (TextView) dialog().findViewById(R.id.txt_message);
		return message == null ? null : message.getText().toString();
	}

	static void tap(Dialog dialog, int id) {
		// Throws NullPointerException if the dialog has no view with this id.
		dialog.findViewById(id).performClick();
	}
}
