/*
 * Base for tests of MainActivity's tabs. Before each test it starts the stub server, stores user 1
 * as logged in and builds MainActivity. After each test it stops the server. Subclasses pick a tab
 * with tab, drive the main looper with idle and waitUntil, and imitate a user with the gesture and
 * dialog helpers.
 */
package com.gardaria.zhangwo.activity.customerpool;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.StandIn;
import com.gardaria.zhangwo.activity.main.MainActivity;
import com.gardaria.zhangwo.stub.StubServer;
import com.gardaria.zhangwo.widget.RefreshListView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

/** Starts the stand-in, stores the seeded salesman as logged in and opens MainActivity on a tab. */
abstract class TabTestBase {
    StubServer server;
    MainActivity activity;

    @Before
    public void startServerAndMain() {
        server = StandIn.start();
        // commit rather than apply, so the login values are written before MainActivity is built
        // and reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("login_user_id", "1").putInt("login_user_grade", 9).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Switches to tab index and returns its fragment once attached. */
    <T extends Fragment> T tab(int index) {
        FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
        tabHost.setCurrentTab(index);
        // The tab switch attaches its fragment through work on the main looper; idling runs it so
        // the lookup by tab tag finds the fragment.
        idle();
        // The cast is unchecked: the caller's T must match the fragment at that index, or a
        // ClassCastException is thrown where the result is assigned.
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void waitUntil(BooleanSupplier condition) {
        StandIn.waitUntil(condition);
    }

    /** A finger pulling the list down by 600 px and letting go. */
    void pullDown(RefreshListView list) {
        // The events are timed 0, 10 and 20 ms to keep them in order; idling between move and up
        // lets the list handle the drag before the release.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 600, 0));
        idle();
        list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 600, 0));
    }

    /** Picks the first and the last day of this month in the calendar dialog that is showing. */
    void pickThisMonthInCalendar() {
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_date_info);
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // getValue runs from 1 for Monday to 7 for Sunday, so % 7 puts Sunday in column 0. For
        // example, a month starting on Wednesday puts day 1 at cell 3, and a 30-day month ends at
        // cell 32.
        int offset = first.getDayOfWeek().getValue() % 7; // grid rows start on Sunday
        grid.performItemClick(null, offset, 0);
        grid.performItemClick(null, offset + first.lengthOfMonth() - 1, 0);
        idle();
    }

    /** Picks the list entry at position in the spinner dialog that is showing. */
    void pickInSpinner(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_keyValue);
        list.performItemClick(null, position, 0);
        idle();
    }

    Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }
}
