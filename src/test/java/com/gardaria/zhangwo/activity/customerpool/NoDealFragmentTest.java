/*
 * Checks the not-dealt tab of the main screen against the stub server's seeded customers. It
 * covers paging with the load-more footer, the status, grade, task and calendar filters, keyword
 * search with its own list and paging, and back-key handling. It also covers a failed page load.
 * Tests reach into the fragment's lists and page counter and wait until the async loads change
 * them.
 */
package com.gardaria.zhangwo.activity.customerpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.RecordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NoDealFragmentTest extends TabTestBase {

    private static String text(NoDealFragment nd, int id) {
        return ((TextView) nd.getView().findViewById(id)).getText().toString();
    }

    private static Set<String> ids(List items) {
        Set<String> ids = new HashSet<>();
        // A set collapses repeated ids, so comparing its size with the list size detects duplicate
        // rows across pages.
        for (Object item : items) ids.add(((RecordItem) item).customerId);
        return ids;
    }

    @Test
    public void pagedListLoadsTheNextPageFiltersByStatusAndOpensTheCustomer() {
        NoDealFragment nd = tab(1);
        // Pages hold ten customers, and twelve are seeded in total, so the first load stops at
        // ten.
        waitUntil(() -> nd.customerItems.size() == 10);
        assertEquals("12", text(nd, R.id.txt_all_customer));
        // The safe and warning counts add up to the total, so every customer falls in exactly one
        // of the two.
        assertEquals(12, Integer.parseInt(text(nd, R.id.txt_safe_customer)) + Integer.parseInt(text(nd, R.id.txt_warn_customer)));

        nd.customerList.startFooterRefresh(); // what a tap on the load-more footer does
        waitUntil(() -> nd.customerItems.size() == 12);
        // Twelve distinct ids after the second page means page 2 added new rows rather than
        // repeating page 1.
        assertEquals(12, ids(nd.customerItems).size());
        assertEquals(2, nd.customerPage);

        // Picking the warning status starts over from page 1 with only warning customers, and
        // their count matches the shown number.
        nd.getView().findViewById(R.id.rl_warn_customer).performClick();
        int warns = Integer.parseInt(text(nd, R.id.txt_warn_customer));
        waitUntil(() -> nd.customerItems.size() == warns && nd.customerPage == 1);

        // List position 1 is item 0; a header row takes position 0.
        nd.customerList.performItemClick(null, 1, 0);
        Intent intent = nextStarted();
        assertEquals(MyCustomerSmActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(((RecordItem) nd.customerItems.get(0)).customerId,
                ((RecordItem) intent.getParcelableExtra("extra_customer_brief")).customerId);
    }

    @Test
    public void gradeTaskTypeTaskTimeAndCalendarRangeNarrowTheList() throws Exception {
        NoDealFragment nd = tab(1);
        waitUntil(() -> nd.customerItems.size() == 10);
        assertEquals("全部等级", text(nd, R.id.txt_grade_type));

        nd.getView().findViewById(R.id.ly_grade_type).performClick();
        pickInSpinner(1);
        // Grade A narrows the list to the four customers seeded with that grade.
        waitUntil(() -> ids(nd.customerItems).equals(new HashSet<>(List.of("101", "105", "108", "110"))));
        assertEquals("A级", text(nd, R.id.txt_grade_type));

        nd.getView().findViewById(R.id.ly_task_type).performClick();
        pickInSpinner(2);
        waitUntil(() -> ids(nd.customerItems).equals(Set.of("105"))); // its next plan is an outcall tomorrow
        assertEquals("外呼", text(nd, R.id.txt_task_type));

        nd.getView().findViewById(R.id.ly_task_time).performClick();
        pickInSpinner(1);
        // The only outcall customer's plan is not today, so adding the today filter leaves
        // nothing.
        waitUntil(() -> nd.customerItems.isEmpty());
        assertEquals("今天", text(nd, R.id.txt_task_time));

        // Position 0 in each picker is the "all" choice. Resetting all three brings back the full
        // first page.
        for (int id : new int[] { R.id.ly_grade_type, R.id.ly_task_type, R.id.ly_task_time }) {
            nd.getView().findViewById(id).performClick();
            pickInSpinner(0);
        }
        waitUntil(() -> nd.customerItems.size() == 10);
        String firstOfMonth = LocalDate.now().withDayOfMonth(1).toString();
        // Moves customer 103's creation time into this month, so the month range must include it.
        server.customers.stream().filter(c -> c.optString("cid").equals("103")).findFirst().get()
                .put("ctime", firstOfMonth + " 09:00:00");
        nd.getView().findViewById(R.id.btn_calendar).performClick();
        pickThisMonthInCalendar();
        // The calendar label shows the first and last day of the month on two lines.
        assertEquals(firstOfMonth + "\n" + LocalDate.now().withDayOfMonth(LocalDate.now().lengthOfMonth()), text(nd, R.id.txt_calendar));
        waitUntil(() -> ids(nd.customerItems).contains("103"));
        assertFalse(ids(nd.customerItems).contains("104"));
        for (Object item : nd.customerItems)
            assertTrue(((RecordItem) item).createTime.compareTo(firstOfMonth) >= 0);
    }

    @Test
    public void keywordSearchPagesOpensTheCustomerAndBackClosesItFirst() {
        NoDealFragment nd = tab(1);
        waitUntil(() -> nd.customerItems.size() == 10);
        nd.getView().findViewById(R.id.btn_search).performClick();
        EditText edit = nd.getView().findViewById(R.id.edt_search);
        // A keyword of only spaces starts no search and leaves the prompt showing.
        edit.setText("   ");
        idle();
        assertNull(nd.searchTask);
        assertEquals(View.VISIBLE, nd.searchPrompt.getVisibility());

        edit.setText("刘");
        waitUntil(() -> ids(nd.searchItems).equals(Set.of("102")));
        assertEquals(View.GONE, nd.searchPrompt.getVisibility());

        // This phone prefix matches all twelve customers, so the search list pages as the main
        // list does.
        edit.setText("1390000");
        waitUntil(() -> nd.searchItems.size() == 10);
        nd.searchList.startFooterRefresh();
        waitUntil(() -> nd.searchItems.size() == 12);
        assertEquals(12, ids(nd.searchItems).size());

        // Position 12 is item 11 because of the header row.
        nd.searchList.performItemClick(null, 12, 0);
        assertEquals(((RecordItem) nd.searchItems.get(11)).customerId,
                ((RecordItem) nextStarted().getParcelableExtra("extra_customer_brief")).customerId);

        // With search open, the first back press only closes it and shows the main view again.
        activity.onBackPressed();
        assertEquals(View.GONE, nd.getView().findViewById(R.id.view_search).getVisibility());
        assertEquals(View.VISIBLE, nd.getView().findViewById(R.id.view_main).getVisibility());
        assertFalse(activity.isFinishing());
        // The second back press shows the exit toast instead of finishing.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedLoadMoreShowsTheReasonZeroesTheCountsAndStaysOnThePage() {
        NoDealFragment nd = tab(1);
        waitUntil(() -> nd.customerItems.size() == 10);
        // Sends the next request to a port with no listener, so the load-more fails with a
        // connection error.
        System.setProperty("zhangwo.server", "http://127.0.0.1:1/rest"); // nothing listens there
        nd.customerList.startFooterRefresh();
        waitUntil(() -> "似乎已断开与互联网的连接".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the page stays at 1 and the ten loaded rows remain, but the total
        // count drops to "0".
        assertEquals(1, nd.customerPage);
        assertEquals(10, nd.customerItems.size());
        assertEquals("0", text(nd, R.id.txt_all_customer));
    }
}
