package com.gardaria.zhangwo.activity.customerpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.HouseListResponse;
import com.gardaria.zhangwo.request.CjListRequest;
import com.gardaria.zhangwo.stub.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplyTradeInfoSmActivityTest extends NcServerTest {

	private ApplyTradeInfoSmActivity openApply() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyTradeInfoSmActivity.class)
				.putExtra("extra_customer_id", "102").putExtra("extra_user_id", "1");
		return Robolectric.buildActivity(ApplyTradeInfoSmActivity.class, intent).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void applyTradeIsStoredAndClosesTheScreen() throws Exception {
		ApplyTradeInfoSmActivity activity = openApply();
		type(activity, R.id.edt_acreage, "96");
		type(activity, R.id.edt_hid, "7-0601");
		type(activity, R.id.edt_money, "150");
		type(activity, R.id.edt_remark, "一次性付款");
		activity.findViewById(R.id.btn_save).performClick();
		String success = activity.getString(R.string.sm_apply_trade_info_trade_apply_succ_prompt);
		waitFor(() -> shownMessage().equals(success));

		JSONObject trade = StubServer.find(server.trades, "hid", "7-0601");
		assertEquals("102", trade.optString("cid"));
		assertEquals("96", trade.optString("acreage"));
		assertEquals("150", trade.optString("money"));
		assertEquals("一次性付款", trade.optString("bz"));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		confirmDialog();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void applyTradeChecksRunInOrder() throws Exception {
		ApplyTradeInfoSmActivity activity = openApply();
		int trades = server.trades.size();
		String[][] steps = {
				{"edt_acreage", "", "sm_apply_trade_info_acreage_empty_prompt"},
				{"edt_acreage", "0", "sm_apply_trade_info_acreage_error_prompt"},
				{"edt_acreage", "96", "sm_apply_trade_info_hid_empty_prompt"},
				{"edt_hid", "7-0601", "sm_apply_trade_info_money_empty_prompt"},
				{"edt_money", "0", "sm_apply_trade_info_money_error_prompt"},
				{"edt_money", "99999999999", "sm_apply_trade_info_money_error_prompt"}};
		for (String[] step : steps) {
			type(activity, activity.getResources().getIdentifier(step[0], "id", activity.getPackageName()), step[1]);
			activity.findViewById(R.id.btn_save).performClick();
			assertEquals(activity.getString(activity.getResources().getIdentifier(step[2], "string", activity.getPackageName())),
					shownMessage());
			confirmDialog();
		}
		Thread.sleep(200);
		assertEquals(trades, server.trades.size());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void viewTradeShowsItsValuesReadOnly() throws Exception {
		CjListRequest request = new CjListRequest();
		request.customerId = "201";
		HouseListResponse list = (HouseListResponse) request.fetch();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyTradeInfoSmActivity.class)
				.putExtra("extra_customer_id", "201").putExtra("extra_user_id", "1")
				.putExtra("extra_trade_info", list.items.get(0));
		ApplyTradeInfoSmActivity activity = Robolectric.buildActivity(ApplyTradeInfoSmActivity.class, intent).setup().get();

		assertEquals(activity.getString(R.string.sm_apply_trade_info_title_detail), ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("89.5" + activity.getString(R.string.sm_apply_trade_info_acreage_unit), activity.acreageEdit.getText().toString());
		assertEquals("120" + activity.getString(R.string.sm_apply_trade_info_money_unit), activity.moneyEdit.getText().toString());
		assertEquals("3-1201", activity.hidEdit.getText().toString());
		assertEquals("首付三成", ((TextView) activity.findViewById(R.id.txt_remark)).getText().toString());
		assertFalse(activity.acreageEdit.isEnabled() || activity.hidEdit.isEnabled() || activity.moneyEdit.isEnabled());
		assertEquals(View.GONE, activity.findViewById(R.id.btn_save).getVisibility());
		assertNull(latestDialog());
	}
}
