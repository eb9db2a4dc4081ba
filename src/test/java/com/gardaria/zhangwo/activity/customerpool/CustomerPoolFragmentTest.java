/*
 * Drives the customer pool tab, tab 3, against the server's customer JSON. It checks the state
 * counts on the radio buttons, filtering by grade and by calendar month, switching state, paging
 * through the list footer, and keyword search with its prompt and back-button handling. Results
 * are compared as sets of customer ids, so list order doesn't matter. server, activity, tab,
 * waitUntil, idle, nextStarted and pickThisMonthInCalendar are inherited from TabTestBase.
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
public class CustomerPoolFragmentTest extends TabTestBase {

    private static String text(CustomerPoolFragment pool, int id) {
        return ((TextView) pool.getView().findViewById(id)).getText().toString();
    }

    private static Set<String> ids(List items) {
        Set<String> ids = new HashSet<>();
        // The list is raw, so each element is cast; an element that is not a RecordItem throws
        // ClassCastException.
        for (Object item : items) ids.add(((RecordItem) item).customerId);
        return ids;
    }

    private JSONObject customer(String cid) {
        // get() throws if no customer has this cid, so a wrong id fails loudly.
        return server.customers.stream().filter(c -> c.optString("cid").equals(cid)).findFirst().get();
    }

    @Test
    public void poolListCountsStatesFiltersByGradeAndDatesAndOpensTheSharedCustomer() throws Exception {
        CustomerPoolFragment pool = tab(3);
        waitUntil(() -> ids(pool.customers).equals(Set.of("301", "302")));
        assertEquals("待共享(2)", text(pool, R.id.rbtn_state_share));
        assertEquals("待申请(1)", text(pool, R.id.rbtn_state_apply));
        assertEquals("待认领(1)", text(pool, R.id.rbtn_state_claim));

        // The grade-B image toggles: the first tap keeps only 302, and the second clears the
        // filter so both return.
        pool.getView().findViewById(R.id.img_grade_type_b).performClick();
        waitUntil(() -> ids(pool.customers).equals(Set.of("302")));
        pool.getView().findViewById(R.id.img_grade_type_b).performClick();
        waitUntil(() -> pool.customers.size() == 2);

        // Share times are rewritten so this month's filter splits them. Sixty days back is always
        // before the first of the current month, since no month is longer than 31 days.
        customer("301").put("stime", LocalDate.now().withDayOfMonth(1) + " 09:00:00");
        customer("302").put("stime", LocalDate.now().minusDays(60) + " 09:00:00");
        pool.getView().findViewById(R.id.btn_calendar).performClick();
        pickThisMonthInCalendar();
        waitUntil(() -> ids(pool.customers).equals(Set.of("301")));

        ((RadioButton) pool.getView().findViewById(R.id.rbtn_state_apply)).setChecked(true);
        // Checking the apply state reloads the list with only 303.
        waitUntil(() -> ids(pool.customers).equals(Set.of("303")));
        // List position 1 is the first customer, because of a header row.
        pool.customerListView.performItemClick(null, 1, 0);
        Intent intent = nextStarted();
        assertEquals(ShareCustomerSmActivity.class.getName(), intent.getComponent().getClassName());
        RecordItem brief = intent.getParcelableExtra("extra_customer_brief");
        assertEquals("303", brief.customerId);
        assertFalse(brief.applyTime.isEmpty()); // applied: the screen opens in the applied mode
    }

    @Test
    public void loadMoreAsksForTheNextPageAndSearchFindsByKeyword() throws Exception {
        // Clones 301 nine times as 311 to 319, for eleven pool customers; each phone ends in cid
        // mod 100, so 311 gets 13900000311.
        for (int cid = 311; cid <= 319; cid++)
            server.customers.add(new JSONObject(customer("301").toString()).put("cid", String.valueOf(cid))
                    .put("cname", "池客户" + cid).put("phone", "139000003" + cid % 100));
        CustomerPoolFragment pool = tab(3);
        // The first page holds ten, so the eleventh needs the footer load.
        waitUntil(() -> pool.customers.size() == 10);
        pool.customerListView.startFooterRefresh();
        waitUntil(() -> pool.customers.size() == 11);
        // Eleven distinct ids show that page 2 added new rows rather than repeating old ones.
        assertEquals(11, ids(pool.customers).size());

        pool.getView().findViewById(R.id.btn_search).performClick();
        EditText edit = pool.getView().findViewById(R.id.edt_search);
        // Empty text starts no search task and shows the prompt.
        edit.setText("");
        idle();
        assertNull(pool.searchTask);
        assertEquals(View.VISIBLE, pool.searchPromptLayout.getVisibility());
        edit.setText("吴");
        // The clones were renamed, so only 301 still matches.
        waitUntil(() -> ids(pool.searchCustomers).equals(Set.of("301")));
        pool.searchListView.performItemClick(null, 1, 0);
        assertEquals("301", ((RecordItem) nextStarted().getParcelableExtra("extra_customer_brief")).customerId);

        // Back first closes the search view and leaves the activity running.
        activity.onBackPressed();
        assertEquals(View.GONE, pool.getView().findViewById(R.id.view_search).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
