/*
 * Covers the shared-customer screen in the three modes chosen by fromPool's first argument. Mode 0
 * is a pool customer with a masked phone and a claim button. Mode 1 is a claim waiting for
 * approval. Mode 2 is the salesman's own customer, with the full phone, claim info, notes and
 * profile editing. Each test opens the screen with open, switches tabs by clicking radio buttons,
 * and waits for the loading dialog to close after each step. Server effects such as claims,
 * appended notes and saved profiles are checked in the stub server's JSON once the screen reports
 * success.
 */
package com.gardaria.zhangwo.activity.customerpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.TrackRecord;
import com.gardaria.zhangwo.stub.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class ShareCustomerSmActivityTest extends CustomerStandIn {

    /** Opens the screen as the pool tab does and waits for the track records it loads. */
    static ShareCustomerSmActivity open(Intent intent) {
        ShareCustomerSmActivity a = Robolectric.buildActivity(ShareCustomerSmActivity.class, intent).setup().get();
        // The loading dialog is the sync point every test relies on; the same wait follows each
        // tab switch below.
        await(() -> !a.loadingDialog.isShowing());
        return a;
    }

    static int visibility(ShareCustomerSmActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void sharedModeShowsMaskedHeaderAndPoolInfo() {
        ShareCustomerSmActivity a = open(fromPool("0", "301"));
        assertEquals(a.getString(R.string.sm_share_customer_title_share), text(a, R.id.txt_title));
        assertEquals("吴刚", text(a, R.id.txt_customer_name));
        // In shared mode the phone shows only its first five digits, followed by six asterisks.
        // The call button and the plan and claim tabs are hidden.
        assertEquals("13900******", text(a, R.id.txt_customer_phone));
        assertEquals(View.GONE, visibility(a, R.id.btn_call_phone));
        assertEquals(View.GONE, visibility(a, R.id.rbtn_track_plan));
        assertEquals(View.GONE, visibility(a, R.id.rbtn_claim_info));

        a.findViewById(R.id.rbtn_customer_data).performClick();
        await(() -> !a.loadingDialog.isShowing());
        assertEquals("吴刚", text(a, R.id.txt_name));
        assertEquals("男", text(a, R.id.txt_sex2));
        assertEquals("13900******", text(a, R.id.txt_phone));
        assertEquals("王五", text(a, R.id.txt_old_sales_man));
        // Dates are compared with the first ten characters of the server timestamp, its
        // year-month-day part.
        assertEquals(StubServer.find(server.customers, "cid", "301").optString("ctime").substring(0, 10), text(a, R.id.txt_create_date));
        assertEquals(View.VISIBLE, visibility(a, R.id.rl_submit));
    }

    @Test
    public void submitClaimFromSharedMode() {
        ShareCustomerSmActivity a = open(fromPool("0", "302"));
        // Submitting records user 1 as applicant in sq_uid on customer 302. Dismissing the success
        // message finishes the screen. The pool list for state 1 then carries a non-empty apply
        // time for 302.
        a.findViewById(R.id.rl_submit).performClick();
        await(() -> a.messageDialog.isShowing());
        assertEquals(a.getString(R.string.sm_share_customer_customer_claim_apply_succ_prompt), message());
        assertEquals("1", StubServer.find(server.customers, "cid", "302").optString("sq_uid"));
        dismiss(a.messageDialog);
        assertTrue(a.isFinishing());
        assertTrue(!listed(poolList("1"), "302").applyTime.isEmpty());
    }

    @Test
    public void applyModeShowsClaimState() {
        ShareCustomerSmActivity a = open(fromPool("1", "303"));
        assertEquals(a.getString(R.string.sm_share_customer_title_apply), text(a, R.id.txt_title));
        assertEquals("13900******", text(a, R.id.txt_customer_phone));
        a.findViewById(R.id.rbtn_customer_data).performClick();
        await(() -> !a.loadingDialog.isShowing());
        assertEquals("冯军", text(a, R.id.txt_name));
        // In apply mode the data tab shows the approval-pending state and the date taken from the
        // customer's sqtime.
        assertEquals(a.getString(R.string.sm_share_customer_customer_data_state_approval), text(a, R.id.txt_state));
        assertEquals(StubServer.find(server.customers, "cid", "303").optString("sqtime").substring(0, 10), text(a, R.id.txt_apply_date));
    }

    @Test
    public void ownerModeShowsClaimInfo() {
        ShareCustomerSmActivity a = open(fromPool("2", "304"));
        // Owner mode shows the full number, hides the customer data tab and shows the add button
        // instead.
        assertEquals("13900000304", text(a, R.id.txt_customer_phone));
        assertEquals(View.GONE, visibility(a, R.id.rbtn_customer_data));
        assertEquals(View.VISIBLE, visibility(a, R.id.img_add));
        a.findViewById(R.id.rbtn_claim_info).performClick();
        await(() -> !a.loadingDialog.isShowing());
        JSONObject c = StubServer.find(server.customers, "cid", "304");
        assertEquals(c.optString("ctime").substring(0, 10), text(a, R.id.txt_create_date2));
        assertEquals(c.optString("rltime").substring(0, 10), text(a, R.id.txt_approval_date2));
        // Expiry is 90 days after the approval date: an rltime starting 2020-03-01 would show
        // 2020-05-30.
        assertEquals(LocalDate.parse(c.optString("rltime").substring(0, 10)).plusDays(90).toString(), text(a, R.id.txt_expire_date));
    }

    @Test
    public void claimConditionsOpenClaimRequire() {
        ShareCustomerSmActivity a = open(fromPool("0", "301"));
        a.findViewById(R.id.img_claim_require).performClick();
        // The conditions icon starts the claim requirements screen and passes the customer id in
        // extra_customer_id.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ClaimRequireSmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("extra_customer_id"));
    }

    @Test
    public void ownerModeAppendSendsTheTypedNote() throws Exception {
        // Seeds record 9 for customer 304, dated today. The test checks that it loads as row 0
        // with isToday set, then taps it, which opens a dialog with a text input.
        server.records.add(new JSONObject().put("rid", "9").put("cid", "304").put("uid", "1").put("tag", "2")
                .put("focus", "回访").put("nodus", "价格").put("time", LocalDate.now() + " 09:00:00").put("txt", "电话回访").put("farthers", ""));
        ShareCustomerSmActivity a = open(fromPool("2", "304"));
        assertTrue(((TrackRecord) a.trackRecords.get(0)).isToday);
        a.trackRecordList.performItemClick(null, 0, 0);
        LinearLayout box = latestDialog().findViewById(R.id.ly_input);
        ((EditText) box.getChildAt(box.getChildCount() - 1)).setText("下周带家人来看");
        click(latestDialog(), R.id.btn_confirm);
        await(() -> a.messageDialog.isShowing() && !a.loadingDialog.isShowing());
        assertEquals(a.getString(R.string.sm_my_customer_track_record_append_succ_prompt), message());
        // The typed note is appended to the existing text on the server, after a newline.
        assertEquals("电话回访\n下周带家人来看", StubServer.find(server.records, "rid", "9").optString("txt"));
    }

    @Test
    public void ownerModeProfileSaveReloads() {
        ShareCustomerSmActivity a = open(fromPool("2", "304"));
        a.findViewById(R.id.rbtn_add_info).performClick();
        await(() -> !a.loadingDialog.isShowing());
        assertEquals("何静", a.customerNameEdit.getText().toString());
        assertTrue(a.gradeARadio.isChecked());
        // Tapping occupation loads its options into a picker; pick(1) chooses the second entry.
        a.findViewById(R.id.ly_occupation).performClick();
        await(() -> !a.loadingDialog.isShowing());
        pick(1);
        assertEquals("公务员", a.occupationText.getText().toString());
        a.customerNameEdit.setText("何晶");
        a.findViewById(R.id.rl_save).performClick();
        await(() -> a.messageDialog.isShowing());
        assertEquals(a.getString(R.string.sm_my_customer_edit_customer_succ_prompt), message());
        JSONObject saved = StubServer.find(server.customers, "cid", "304");
        assertEquals("何晶", saved.optString("cname"));
        assertEquals("公务员", saved.optString("occupation"));
        // Grade A, checked from the loaded profile, is saved unchanged along with the edited name
        // and occupation.
        assertEquals("A", saved.optString("grade_type"));
        // The name is cleared before the message is dismissed. That shows the dismissal reloads
        // the profile from the server and refills the field, and that owner mode keeps the screen
        // open.
        a.customerNameEdit.setText("");
        dismiss(a.messageDialog);
        await(() -> !a.loadingDialog.isShowing());
        assertEquals("何晶", a.customerNameEdit.getText().toString());
        assertTrue(!a.isFinishing());
    }
}
