package com.gardaria.zhangwo.activity.customerpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gardaria.zhangwo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddTrackPlanSmActivityTest extends NcServerTest {

	@Test
	public void addTrackPlanStoresTheRecordAndTheNextPlan() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTrackPlanSmActivity.class)
				.putExtra("extra_customer_id", "102");
		AddTrackPlanSmActivity activity = Robolectric.buildActivity(AddTrackPlanSmActivity.class, intent).setup().get();
		int records = server.records.size(), plans = server.plans.size();

		activity.findViewById(R.id.btn_save).performClick();
		assertEquals(activity.getString(R.string.sm_add_track_plan_next_time_empty_prompt), shownMessage());
		confirmDialog();
		assertFalse(activity.isFinishing());

		((RadioButton) activity.findViewById(R.id.rbtn_this_visit)).setChecked(true);
		((EditText) activity.findViewById(R.id.edt_focus)).setText("关注车位");
		((EditText) activity.findViewById(R.id.edt_noduc)).setText("价格");
		((RadioButton) activity.findViewById(R.id.rbtn_next_outcall)).setChecked(true);
		TextView nextTime = (TextView) activity.findViewById(R.id.txt_next_time);
		nextTime.performClick();
		((DatePicker) latestDialog().findViewById(R.id.date_picker)).updateDate(2030, 4, 6);
		latestDialog().findViewById(R.id.btn_confirm).performClick();
		assertEquals("2030-05-06", nextTime.getText().toString());

		activity.findViewById(R.id.btn_save).performClick();
		String success = activity.getString(R.string.sm_add_track_plan_track_plan_add_task_succ);
		waitFor(() -> shownMessage().equals(success));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(records + 1, server.records.size());
		JSONObject record = server.records.get(records);
		assertEquals("102", record.optString("cid"));
		assertEquals("4", record.optString("tag"));
		assertEquals("关注车位", record.optString("focus"));
		assertEquals("价格", record.optString("nodus"));
		JSONObject plan = server.plans.get(plans);
		assertEquals("102", plan.optString("cid"));
		assertEquals("2", plan.optString("ttype"));
		assertEquals("2030-05-06", plan.optString("ttime"));

		confirmDialog();
		assertTrue(activity.isFinishing());
	}
}
