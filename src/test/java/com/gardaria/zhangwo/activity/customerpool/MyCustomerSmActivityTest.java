/*
 * Drives the customer detail screen under Robolectric against the StubServer, with one test for
 * each tab or action. Each test opens the screen with an intent built from a list entry. It then
 * waits on the screen's own task fields or dialogs while the server answers, and checks the views.
 * Server data is used both ways. Some tests add a row to server.records or server.trades before a
 * reload and expect one more row; others read server.customers after a save. Screens that this one
 * starts are checked by their intent and request code, and their results are fed back through
 * receiveResult.
 */
package com.gardaria.zhangwo.activity.customerpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.CustomerStatsResponse;
import com.gardaria.zhangwo.model.TrackRecord;
import com.gardaria.zhangwo.model.RecordItem;
import com.gardaria.zhangwo.model.TradeInfo;
import com.gardaria.zhangwo.request.CustomerHaveDealRequest;
import com.gardaria.zhangwo.stub.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MyCustomerSmActivityTest extends CustomerStandIn {

    /** Opens the screen as the not-dealt list does and waits for the track records it loads. */
    static MyCustomerSmActivity open(Intent intent) {
        // setup() runs the lifecycle through resume, which already starts the track record load,
        // so the returned activity still has trackRecordTask in flight.
        MyCustomerSmActivity a = Robolectric.buildActivity(MyCustomerSmActivity.class, intent).setup().get();
        // Every test starts on the track records tab, so waiting for its task here means the list
        // and empty view are settled before any assertion or tab switch.
        await(() -> done(a.trackRecordTask));
        return a;
    }

    @Test
    public void openFromListShowsHeader() {
        MyCustomerSmActivity a = open(fromNoDealList(MyCustomerSmActivity.class, "101"));
        assertEquals("王小明", text(a, R.id.txt_customer_name));
        assertEquals("13900000101", text(a, R.id.txt_customer_phone));
        // Customer 101's seeded data makes both badges show, so these checks fail if the header
        // stops reading those flags.
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_new).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_birthday).getVisibility());
        ImageView type = a.findViewById(R.id.img_type);
        // getCreatedFromResId proves the image came from the normal-type drawable resource rather
        // than some other icon set on the view.
        assertEquals(R.drawable.ic_customer_type_normal, shadowOf(type.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void trackRecordsTabShowsListOrEmptyView() {
        MyCustomerSmActivity a = open(fromNoDealList(MyCustomerSmActivity.class, "101"));
        assertEquals(2, a.trackRecordAdapter.getCount());
        assertEquals(View.VISIBLE, a.trackRecordList.getVisibility());
        // getView with a null convertView inflates a fresh row, so the row's binding can be
        // checked without laying out the ListView.
        View row = a.trackRecordAdapter.getView(0, null, a.trackRecordList);
        assertFalse(((TextView) row.findViewById(R.id.txt_focus)).getText().toString().isEmpty());

        // Customer 105 has no track records on the server, which exercises the other branch: the
        // list is hidden and the empty view shown.
        MyCustomerSmActivity empty = open(fromNoDealList(MyCustomerSmActivity.class, "105"));
        assertEquals(View.GONE, empty.trackRecordList.getVisibility());
        assertEquals(View.VISIBLE, empty.trackRecordEmptyView.getVisibility());
    }

    @Test
    public void trackRecordsFailureShowsServerMessage() {
        MyCustomerSmActivity a = open(fromNoDealList(MyCustomerSmActivity.class, "101"));
        // Stopping the server here makes the next loads fail. The plan tab is visited first so
        // that the records tab reloads when it is selected again.
        server.stop();
        a.findViewById(R.id.rbtn_track_plan).performClick();
        await(() -> !a.helper.isShowing());
        // The plan tab's own failure message is closed first, so the message checked at the end
        // can only come from the records reload.
        dismiss(a.messageDialog);
        a.findViewById(R.id.rbtn_track_record).performClick();
        await(() -> done(a.trackRecordTask));
        // A failed reload clears the adapter rather than keeping the old two rows, and it shows
        // the empty view.
        assertEquals(0, a.trackRecordAdapter.getCount());
        assertEquals(View.VISIBLE, a.trackRecordEmptyView.getVisibility());
        assertTrue(a.messageDialog.isShowing());
        assertFalse(message().isEmpty());
    }

    @Test
    public void appendToTodaysTrackRecord() {
        MyCustomerSmActivity a = open(fromNoDealList(MyCustomerSmActivity.class, "101"));
        // Only one of the first two records is today's; the index is chosen from record 0's
        // isToday flag and then confirmed for the other case.
        int today = ((TrackRecord) a.trackRecords.get(0)).isToday ? 0 : 1;
        assertTrue(((TrackRecord) a.trackRecords.get(today)).isToday);
        // The position passed is the record index, so no header row sits before the records in
        // this list.
        a.trackRecordList.performItemClick(null, today, today);
        Dialog input = latestDialog();
        assertTrue(input.isShowing());

        click(input, R.id.btn_confirm);
        // Confirming with nothing typed only shows a prompt; the input dialog must stay open so
        // the user can type, which the next check confirms.
        assertEquals(a.getString(R.string.sm_my_customer_track_record_append_content_empty), message());
        dismiss(latestDialog());
        assertTrue(input.isShowing());

        LinearLayout box = input.findViewById(R.id.ly_input);
        ((EditText) box.getChildAt(box.getChildCount() - 1)).setText("约了周六复看");
        click(input, R.id.btn_confirm);
        // Both conditions are needed: the success message and the reload that follows the append
        // can finish in either order.
        await(() -> done(a.trackRecordTask) && a.messageDialog.isShowing());
        assertEquals(a.getString(R.string.sm_my_customer_track_record_append_succ_prompt), message());
        // The server row keeps its old text with the new words at the end, so the entry is
        // appended to and not overwritten.
        assertTrue(StubServer.find(server.records, "rid", "2").optString("txt").endsWith("约了周六复看"));
        assertTrue(((TrackRecord) a.trackRecords.get(today)).content.endsWith("约了周六复看"));
    }

    @Test
    public void addTrackPlanOpensFormAndReloadsRecords() throws Exception {
        MyCustomerSmActivity a = open(fromNoDealList(MyCustomerSmActivity.class, "102"));
        // Customer 102 starts with one record. The copy added below gives two, which is the count
        // the reload must reach.
        assertEquals(1, a.trackRecordAdapter.getCount());
        a.findViewById(R.id.img_add).performClick();
        ShadowActivity.IntentForResult plan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AddTrackPlanSmActivity.class.getName(), plan.intent.getComponent().getClassName());
        assertEquals(0, plan.requestCode);
        assertEquals("102", plan.intent.getStringExtra("extra_customer_id"));
        // Copies the server record with rid 3 under rid 9, simulating a record created by the plan
        // form, so the list grows only if the screen really reloads on RESULT_OK.
        server.records.add(new JSONObject(StubServer.find(server.records, "rid", "3").toString()).put("rid", "9"));
        // The screen reloads from any RESULT_OK with request code 0; the returned intent carries
        // nothing.
        shadowOf(a).receiveResult(plan.intent, Activity.RESULT_OK, new Intent());
        await(() -> done(a.trackRecordTask) && a.trackRecordAdapter.getCount() == 2);
    }

    @Test
    public void trackPlansTabShowsPlans() {
        MyCustomerSmActivity a = open(fromNoDealList(MyCustomerSmActivity.class, "101"));
        a.findViewById(R.id.rbtn_track_plan).performClick();
        // The plan list loads over HTTP, and its end is seen when a.helper stops showing.
        await(() -> !a.helper.isShowing());
        assertEquals(1, a.trackPlanAdapter.getCount());
        View row = a.trackPlanAdapter.getView(0, null, a.trackPlanList);
        assertEquals("拜访", ((TextView) row.findViewById(R.id.txt_track_type)).getText().toString());
        // The plan row repeats the customer's name, taken from the screen's customer and not from
        // the plan.
        assertEquals("王小明", ((TextView) row.findViewById(R.id.txt_customer_name)).getText().toString());
    }

    @Test
    public void profileTabShowsTheProfile() {
        MyCustomerSmActivity a = open(fromNoDealList(MyCustomerSmActivity.class, "101"));
        a.findViewById(R.id.rbtn_add_info).performClick();
        await(() -> done(a.addInfoTask));
        assertEquals("王小明", a.customerNameEdit.getText().toString());
        assertEquals("男", a.sexText.getText().toString());
        assertEquals("13900000101", a.phone2Text.getText().toString());
        assertTrue(a.gradeARadio.isChecked());
        assertEquals(3, a.intentionRating.getRating());
        assertEquals("朋友介绍", a.getWayText.getText().toString());
        assertEquals("浙江省杭州市西湖区", a.residenceText.getText().toString());
        // The progress bar shows and holds a nonzero value once the profile has loaded.
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        assertTrue(a.progressBar.getProgress() > 0);
    }

    @Test
    public void profilePickAndSave() {
        MyCustomerSmActivity a = open(fromNoDealList(MyCustomerSmActivity.class, "101"));
        a.findViewById(R.id.rbtn_add_info).performClick();
        await(() -> done(a.addInfoTask));

        a.sexText.performClick();
        // pick chooses by position in the option list, so 1 is the second entry for both sex and
        // the way the customer was found.
        pick(1);
        assertEquals("女", a.sexText.getText().toString());
        a.findViewById(R.id.ly_get_way).performClick();
        // The get-way options come from the server, so the picker opens only after a.helper hides.
        await(() -> !a.helper.isShowing());
        pick(1);
        assertEquals("网络广告", a.getWayText.getText().toString());
        a.birthdayText.performClick();
        Dialog date = latestDialog();
        ((DatePicker) date.findViewById(R.id.date_picker)).updateDate(1990, 4, 6);
        click(date, R.id.btn_confirm);
        assertEquals("1990-05-06", a.birthdayText.getText().toString());
        a.findViewById(R.id.ly_residence).performClick();
        // Cancelling the residence picker still applies its current selection; here that equals
        // the stored residence, so the text is unchanged.
        a.residencePicker.cancel();
        idle();
        assertEquals("浙江省杭州市西湖区", a.residenceText.getText().toString());
        a.gradeBRadio.performClick();

        // A name of only spaces counts as empty, so the check trims before testing.
        a.customerNameEdit.setText(" ");
        a.findViewById(R.id.rl_save).performClick();
        assertEquals(a.getString(R.string.sm_my_customer_add_info_cumstomer_name_empty_prompt), message());
        dismiss(a.messageDialog);

        a.customerNameEdit.setText("王晓明");
        a.findViewById(R.id.rl_save).performClick();
        await(() -> a.messageDialog.isShowing());
        assertEquals(a.getString(R.string.sm_my_customer_edit_customer_succ_prompt), message());
        JSONObject saved = StubServer.find(server.customers, "cid", "101");
        assertEquals("王晓明", saved.optString("cname"));
        // Option positions become one-based codes on the server: the second sex and the second
        // get-way option are both saved as "2".
        assertEquals("2", saved.optString("sex"));
        assertEquals("2", saved.optString("getway"));
        assertEquals("1990-05-06", saved.optString("birthday"));
        assertEquals("B", saved.optString("grade_type"));
        // The residence text is split back into province, city and district fields when it is
        // saved.
        assertEquals("浙江省", saved.optString("province"));
        assertEquals("杭州市", saved.optString("city"));
        assertEquals("西湖区", saved.optString("district"));

        // The name is cleared before the success message is dismissed. Dismissing reloads the
        // profile, and the saved name must come back from the server.
        a.customerNameEdit.setText("");
        dismiss(a.messageDialog);
        await(() -> done(a.addInfoTask));
        assertEquals("王晓明", a.customerNameEdit.getText().toString());
        // The reload also refreshes the header name, not only the edit field.
        assertEquals("王晓明", a.customerNameText.getText().toString());
        assertEquals("网络广告", a.getWayText.getText().toString());
    }

    @Test
    public void tradeTabListsTradesAndOpensTradeForm() throws Exception {
        // The dealt-customer list is fetched directly from the server, and the brief for customer
        // 201 is taken from it, so the screen opens with the same brief that list would supply.
        CustomerHaveDealRequest list = new CustomerHaveDealRequest();
        list.userId = "1";
        list.pageNo = "1";
        MyCustomerSmActivity a = open(brief(MyCustomerSmActivity.class,
                ((CustomerStatsResponse) list.execute()).customers, "201"));
        a.findViewById(R.id.rbtn_trade_info).performClick();
        await(() -> !a.helper.isShowing());
        assertEquals(1, a.tradeInfoAdapter.getCount());
        View row = a.tradeInfoAdapter.getView(0, null, a.tradeInfoList);
        // The trade row joins area, amount and remark into one line with the units added.
        assertEquals("面积：89.5㎡ 金额：120万元 备注：首付三成", ((TextView) row.findViewById(R.id.txt_info)).getText().toString());

        ShadowActivity shadow = shadowOf(a);
        // Tapping a trade opens the trade form with that trade as a parcelable extra, so it can be
        // edited.
        a.tradeInfoList.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(ApplyTradeInfoSmActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("3-1201", ((TradeInfo) edit.intent.getParcelableExtra("extra_trade_info")).hid);

        a.findViewById(R.id.img_add).performClick();
        ShadowActivity.IntentForResult add = shadow.getNextStartedActivityForResult();
        assertEquals(ApplyTradeInfoSmActivity.class.getName(), add.intent.getComponent().getClassName());
        // The add form uses request code 1; the user id is sent along with the customer id.
        assertEquals(1, add.requestCode);
        assertEquals("201", add.intent.getStringExtra("extra_customer_id"));
        assertEquals("1", add.intent.getStringExtra("extra_user_id"));
        // Copies trade 3-1201 under a new hid, so the count rises from 1 to 2 only if RESULT_OK
        // triggers a reload.
        server.trades.add(new JSONObject(StubServer.find(server.trades, "hid", "3-1201").toString()).put("hid", "3-1202"));
        // A null result intent must still trigger the reload, because only the result code is
        // used.
        shadow.receiveResult(add.intent, Activity.RESULT_OK, null);
        await(() -> !a.helper.isShowing() && a.tradeInfoAdapter.getCount() == 2);
    }

    @Test
    public void callAndSmsFromTemplate() {
        MyCustomerSmActivity a = open(fromNoDealList(MyCustomerSmActivity.class, "101"));
        // Both permissions are granted first, so the call and the SMS start straight away instead
        // of opening a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
        a.findViewById(R.id.btn_call_phone).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000101", call.getDataString());

        a.findViewById(R.id.btn_send_sms).performClick();
        // The SMS templates load from the server, and the picker can be used only once
        // smsTemplates is set.
        await(() -> a.smsTemplates != null);
        pick(1);
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000101", sms.getDataString());
        // The SMS body is the content of the server template whose title matches the one picked,
        // so the body is looked up by title.
        assertEquals(StubServer.find(server.templates, "t", a.smsInfo.getTitle()).optString("c"), sms.getStringExtra("sms_body"));
    }

    @Test
    public void smsRefusedForGoodShowsPrompt() {
        MyCustomerSmActivity a = open(fromNoDealList(MyCustomerSmActivity.class, "101"));
        a.findViewById(R.id.btn_send_sms).performClick();
        await(() -> a.smsTemplates != null);
        // With no permission granted, picking a template asks for SEND_SMS instead of sending.
        pick(0);
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 1 is the SMS request. A denial shows the denied prompt in the message
        // dialog.
        a.onRequestPermissionsResult(1, new String[] { Manifest.permission.SEND_SMS }, new int[] { PackageManager.PERMISSION_DENIED });
        assertEquals(a.getString(R.string.app_permission_send_sms_denied_prompt), message());
    }

    @Test
    public void moveCustomerToPool() {
        MyCustomerSmActivity a = open(fromNoDealList(MyCustomerSmActivity.class, "105"));
        a.findViewById(R.id.btn_move).performClick();
        // The move needs a second tap on the confirmation dialog's own move button.
        click(latestDialog(), R.id.btn_move);
        await(() -> a.messageDialog.isShowing());
        assertEquals(a.getString(R.string.sm_my_customer_move_to_pool_succ_prompt), message());
        // The server marks the customer with pool "1", and closing the success message finishes
        // the screen.
        assertEquals("1", StubServer.find(server.customers, "cid", "105").optString("pool"));
        dismiss(a.messageDialog);
        assertTrue(a.isFinishing());

        // After the move, the customer no longer appears in the not-dealt search by its phone but
        // does appear in the pool list.
        assertEquals(null, listed(noDealList("13900000105"), "105"));
        assertTrue(listed(poolList("0"), "105") != null);
    }

    @Test
    public void applyPhoneChangeShowsAuditText() {
        MyCustomerSmActivity a = open(fromNoDealList(MyCustomerSmActivity.class, "101"));
        a.applyChangeButton.performClick();
        ShadowActivity.IntentForResult apply = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ApplyChangePhoneSmActivity.class.getName(), apply.intent.getComponent().getClassName());
        // Request code 3 carries the phone change. The customer id and current phone are passed so
        // the form can show them.
        assertEquals(3, apply.requestCode);
        assertEquals("101", apply.intent.getStringExtra("extra_customer_id"));
        assertEquals("13900000101", apply.intent.getStringExtra("extra_customer_phone"));
        shadowOf(a).receiveResult(apply.intent, Activity.RESULT_OK, new Intent());
        // On RESULT_OK the apply button switches to the audit text, so a second request cannot be
        // sent while the change waits for approval.
        assertEquals(a.getString(R.string.sm_my_customer_add_info_btn_apply_change_audit), a.applyChangeButton.getText().toString());
    }

    @Test
    public void headTapOpensDetailAndRedrawsReturnedHead() {
        MyCustomerSmActivity a = open(fromNoDealList(MyCustomerSmActivity.class, "101"));
        a.findViewById(R.id.img_customer_head).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CustomerDetailSmActicity.class.getName(), detail.intent.getComponent().getClassName());
        // Request code 2 opens the customer detail screen with the whole brief as a parcelable.
        assertEquals(2, detail.requestCode);
        assertEquals("101", ((RecordItem) detail.intent.getParcelableExtra("extra_customer_brief")).customerId);
        shadowOf(a).receiveResult(detail.intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_head_img", server.baseUrl() + "/img/c101"));
        // The returned extra_head_img replaces the brief's head image, so the header and any later
        // screen use the new URL.
        assertEquals(server.baseUrl() + "/img/c101", a.customerBrief.headImage);
    }
}
