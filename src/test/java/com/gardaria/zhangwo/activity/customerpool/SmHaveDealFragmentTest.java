/*
 * Tests the dealt-customers fragment on tab index 2 through TabTestBase. It covers the totals over
 * the trades, filtering by audit state and by a date range from the calendar dialog, paging by
 * footer refresh, and keyword search with its own result list. Lists are read from customers and
 * searchResults as sets of customer ids, so row order does not matter. Rows are opened by reading
 * the intent that MainActivity started.
 */
package com.gardaria.zhangwo.activity.customerpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.RecordItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SmHaveDealFragmentTest extends TabTestBase {

    private static String text(SmHaveDealFragment hd, int id) {
        return ((TextView) hd.getView().findViewById(id)).getText().toString();
    }

    /**
     * Collects customer ids as a set; duplicates collapse, which is why the paging test compares
     * the set size with the row count.
     */
    private static Set<String> ids(List items) {
        Set<String> ids = new HashSet<>();
        for (Object item : items) ids.add(((RecordItem) item).customerId);
        return ids;
    }

    /**
     * Finds the server's customer by cid; get throws if no customer has that id.
     */
    private JSONObject customer(String cid) {
        return server.customers.stream().filter(c -> c.optString("cid").equals(cid)).findFirst().get();
    }

    @Test
    public void dealtListShowsTotalsFiltersByStateAndDatesAndOpensTheCustomer() throws Exception {
        SmHaveDealFragment hd = tab(2);
        waitUntil(() -> hd.customers.size() == 2);
        assertEquals("390", text(hd, R.id.txt_money_sum));
        assertEquals("3", text(hd, R.id.txt_house_sum));
        assertEquals("270", text(hd, R.id.txt_acreage_sum));

        ((RadioButton) hd.getView().findViewById(R.id.rbtn_state_unaudit)).setChecked(true);
        waitUntil(() -> ids(hd.customers).equals(Set.of("201")));
        ((RadioButton) hd.getView().findViewById(R.id.rbtn_state_audited)).setChecked(true);
        waitUntil(() -> ids(hd.customers).equals(Set.of("202")));
        ((RadioButton) hd.getView().findViewById(R.id.rbtn_state_all)).setChecked(true);
        waitUntil(() -> hd.customers.size() == 2);

        // Moving customer 201's ctime to the first of this month puts it inside the range picked
        // next. Only 201 then remains, and the money total falls to 201's 120.
        customer("201").put("ctime", LocalDate.now().withDayOfMonth(1) + " 09:00:00");
        hd.getView().findViewById(R.id.btn_calendar).performClick();
        pickThisMonthInCalendar();
        waitUntil(() -> ids(hd.customers).equals(Set.of("201")));
        assertEquals("120", text(hd, R.id.txt_money_sum));

        // Item position 1 opens customer 201, the one row left after the date filter, and passes
        // its brief as a parcelable extra.
        hd.customerListView.performItemClick(null, 1, 0);
        Intent intent = nextStarted();
        assertEquals(MyCustomerSmActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("201", ((RecordItem) intent.getParcelableExtra("extra_customer_brief")).customerId);
    }

    @Test
    public void loadMoreAsksForTheNextPageAndSearchFindsByKeyword() throws Exception {
        // Adds ten audited trades dated today for customers 103 to 112. With the two default
        // customers that makes 12: the first load shows 10 and the footer refresh brings the other
        // 2.
        for (int cid = 103; cid <= 112; cid++)
            server.trades.add(new JSONObject().put("hid", "t" + cid).put("cid", String.valueOf(cid)).put("uid", "1")
                    .put("pid", "1").put("hname", "金色家园 " + cid).put("acreage", "50").put("money", "60")
                    .put("bz", "").put("time", LocalDate.now() + " 10:00:00").put("audited", "1"));
        SmHaveDealFragment hd = tab(2);
        waitUntil(() -> hd.customers.size() == 10);
        hd.customerListView.startFooterRefresh();
        waitUntil(() -> hd.customers.size() == 12);
        // Twelve distinct ids for twelve rows shows the second page did not repeat first-page
        // rows.
        assertEquals(12, ids(hd.customers).size());

        hd.getView().findViewById(R.id.btn_search).performClick();
        EditText edit = hd.getView().findViewById(R.id.edt_search);
        // A blank keyword starts no search task, leaving customerSearchTask null and the prompt
        // layout visible.
        edit.setText(" ");
        idle();
        assertNull(hd.customerSearchTask);
        assertEquals(View.VISIBLE, hd.searchPromptLayout.getVisibility());
        edit.setText("孙");
        waitUntil(() -> ids(hd.searchResults).equals(Set.of("201")));
        hd.searchListView.performItemClick(null, 1, 0);
        assertEquals("201", ((RecordItem) nextStarted().getParcelableExtra("extra_customer_brief")).customerId);

        // Back first closes the search view; the activity keeps running.
        activity.onBackPressed();
        assertEquals(View.GONE, hd.getView().findViewById(R.id.view_search).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
