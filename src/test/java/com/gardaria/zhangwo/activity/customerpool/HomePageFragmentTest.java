/*
 * Checks the home tab's date strip, task list, notice banner and shortcut buttons, reaching the
 * fragment's package-visible fields through TabTestBase's tab, waitUntil, pullDown and nextStarted
 * helpers. Index 7 of dateList is today, so neighbouring indexes are day offsets from it. Task
 * lists load in the background, and the radio labels carry the counts, so each step waits for a
 * count or label before asserting.
 */
package com.gardaria.zhangwo.activity.customerpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.RecordItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest extends TabTestBase {

    private DateItem day(HomePageFragment home, int index) {
        // dateList holds DateItem entries here; the cast fails if another type is stored.
        return (DateItem) home.dateList.get(index);
    }

    private String label(HomePageFragment home, int id) {
        // Looks up the view in the fragment's own layout, so ids also used elsewhere in the
        // activity cannot match.
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void dateStripMarksDaysWithTasksJumpsToTodayAndPicksADay() {
        HomePageFragment home = tab(0);
        // Waiting on index 7 makes sure the task marks have arrived; with 7 as today, 5 is two
        // days back, 8 is tomorrow and 10 is three days ahead.
        waitUntil(() -> day(home, 7).hasTask);
        assertEquals(LocalDate.now().toString(), day(home, 7).dateKey);
        assertTrue(day(home, 5).hasTask && day(home, 8).hasTask && day(home, 10).hasTask);
        assertFalse(day(home, 6).hasTask || day(home, 9).hasTask);

        // The adapter's listener is called directly, as picking index 8 would; the visit label
        // dropping to "拜访(0)" shows tomorrow's empty list has loaded.
        home.dateAdapter.listener.onIndexChanged(8);
        waitUntil(() -> label(home, R.id.rbtn_visit).equals("拜访(0)"));
        assertEquals(LocalDate.now().plusDays(1).toString(), home.selectedDate);
        assertTrue(day(home, 8).selected && !day(home, 7).selected);
        assertEquals(0, home.taskList.size());

        // The today button moves the selection back to index 7 and reloads today's two tasks.
        home.getView().findViewById(R.id.img_today).performClick();
        waitUntil(() -> home.taskList.size() == 2);
        assertTrue(day(home, 7).selected && !day(home, 8).selected);
    }

    @Test
    public void taskListFiltersByStateAndTypeRefreshesAndOpensTheCustomer() throws Exception {
        HomePageFragment home = tab(0);
        waitUntil(() -> home.taskList.size() == 2);
        // Today's two tasks split into one finished and one waiting, both visits.
        assertEquals("全部(2)", label(home, R.id.rbtn_all));
        assertEquals("已完成(1)", label(home, R.id.rbtn_finish));
        assertEquals("待处理(1)", label(home, R.id.rbtn_wait));
        assertEquals("拜访(2)", label(home, R.id.rbtn_visit));

        ((RadioButton) home.getView().findViewById(R.id.rbtn_wait)).setChecked(true);
        // Checking wait leaves one task, for customer 102.
        waitUntil(() -> home.taskList.size() == 1);
        assertEquals("102", ((RecordItem) home.taskList.get(0)).customerId);

        ((RadioButton) home.getView().findViewById(R.id.rbtn_outcall)).setChecked(true);
        // Checking outcall leaves one task, for customer 103.
        waitUntil(() -> home.taskList.size() == 1 && ((RecordItem) home.taskList.get(0)).customerId.equals("103"));

        // A plan added straight to the server for today appears only after the pull-down refresh.
        server.plans.add(new JSONObject().put("cid", "105").put("uid", "1").put("ttype", "2")
                .put("ttime", LocalDate.now().toString()).put("ctime", LocalDate.now() + " 08:00:00"));
        pullDown(home.taskListView);
        waitUntil(() -> home.taskList.size() == 2);

        // Position 1 opens taskList entry 0, so the list view's positions run one ahead of the
        // list.
        home.taskListView.performItemClick(null, 1, 0);
        android.content.Intent intent = nextStarted();
        assertEquals(MyCustomerSmActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(((RecordItem) home.taskList.get(0)).customerId,
                ((RecordItem) intent.getParcelableExtra("extra_customer_brief")).customerId);
    }

    @Test
    public void bannerShowsUnreadNoticesAndButtonsOpenTheirScreens() {
        HomePageFragment home = tab(0);
        waitUntil(() -> label(home, R.id.txt_notice_unread).equals("2"));
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.txt_notice_unread).getVisibility());
        assertEquals("冯军认领申请待审核", label(home, R.id.txt_notice_title));

        home.getView().findViewById(R.id.ly_notice).performClick();
        assertEquals(NoticeCenterSmActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.getView().findViewById(R.id.btn_list).performClick();
        assertEquals(ProjectManageSmActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.getView().findViewById(R.id.img_add).performClick();
        assertEquals(NewCustomerSmActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.getView().findViewById(R.id.btn_user).performClick();
        for (int i = 0; i < 20; i++) { // the drawer slides while the clock runs and the view scrolls
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // computeScroll advances the drawer's slide by one step per pass; 20 passes of 100 ms
            // give it two seconds to finish opening.
            activity.drawerLayout.computeScroll();
        }
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }
}
