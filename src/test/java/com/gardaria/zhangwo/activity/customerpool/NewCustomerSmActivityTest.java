package com.gardaria.zhangwo.activity.customerpool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.CustomerWarningResponse;
import com.gardaria.zhangwo.model.RecordItem;
import com.gardaria.zhangwo.request.CustomerNoDealRequest;
import com.gardaria.zhangwo.stub.StubServer;
import com.gardaria.zhangwo.widget.SpinnerDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NewCustomerSmActivityTest extends NcServerTest {

	private NewCustomerSmActivity open() throws Exception {
		NewCustomerSmActivity activity = Robolectric.buildActivity(NewCustomerSmActivity.class).setup().get();
		waitFor(() -> activity.residenceText.getText().length() > 0);
		return activity;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void pickNextTime(Activity activity) {
		activity.findViewById(R.id.ly_next_time).performClick();
		((DatePicker) latestDialog().findViewById(R.id.date_picker)).updateDate(2030, 0, 15);
		latestDialog().findViewById(R.id.btn_confirm).performClick();
	}

	@Test
	public void newCustomerIsRegisteredWithItsOptionsAndPhoto() throws Exception {
		NewCustomerSmActivity activity = open();
		assertEquals("浙江省杭州市", activity.residenceText.getText().toString());

		activity.findViewById(R.id.img_customer_head).performClick();
		latestDialog().findViewById(R.id.btn_local_photo).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		byte[] jpeg = Files.readAllBytes(photo.toPath());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);

		activity.findViewById(R.id.ly_get_way).performClick();
		waitFor(() -> latestDialog() instanceof SpinnerDialog && latestDialog().isShowing());
		((ListView) latestDialog().findViewById(R.id.lv_keyValue)).performItemClick(null, 1, 1);
		assertEquals("网络广告", ((TextView) activity.findViewById(R.id.txt_get_way)).getText().toString());

		type(activity, R.id.edt_name, "钱多多");
		type(activity, R.id.edt_phone, "13712345678");
		type(activity, R.id.edt_detail, "周末看房");
		activity.findViewById(R.id.rbtn_sex_woman).performClick();
		pickNextTime(activity);
		activity.findViewById(R.id.btn_save).performClick();
		String success = activity.getString(R.string.sm_new_customer_new_customer_succ_prompt);
		waitFor(() -> shownMessage().equals(success));

		JSONObject customer = StubServer.find(server.customers, "phone", "13712345678");
		assertEquals("钱多多", customer.optString("cname"));
		assertEquals("2", customer.optString("sex"));
		assertEquals("2", customer.optString("getway"));
		assertEquals("3", customer.optString("dj_type"));
		assertEquals("A", customer.optString("grade_type"));
		assertEquals("浙江省", customer.optString("province"));
		assertEquals("杭州市", customer.optString("city"));
		assertEquals("周末看房", customer.optString("bz"));
		String image = customer.optString("headimg");
		assertArrayEquals(jpeg, server.images.get(image.substring(image.lastIndexOf('/') + 1)));
		JSONObject plan = server.plans.get(server.plans.size() - 1);
		assertEquals(customer.optString("cid"), plan.optString("cid"));
		assertEquals("2030-01-15", plan.optString("ttime"));

		confirmDialog();
		assertTrue(activity.isFinishing());
		CustomerNoDealRequest list = new CustomerNoDealRequest();
		list.userId = "1";
		list.clikeType = "钱多多";
		CustomerWarningResponse response = (CustomerWarningResponse) list.execute();
		assertEquals("钱多多", ((RecordItem) response.customers.get(0)).name);
	}

	@Test
	public void newCustomerChecksRunInOrder() throws Exception {
		NewCustomerSmActivity activity = open();
		int customers = server.customers.size();
		String[][] steps = {
				{"edt_name", "", "sm_new_customer_name_empty_prompt"},
				{"edt_name", "钱多多", "sm_new_customer_phone_empty_prompt"},
				{"edt_phone", "12345", "sm_new_customer_phone_error_prompt"},
				{"edt_phone", "13712345678", "sm_new_customer_next_time_empty_prompt"}};
		for (String[] step : steps) {
			type(activity, activity.getResources().getIdentifier(step[0], "id", activity.getPackageName()), step[1]);
			activity.findViewById(R.id.btn_save).performClick();
			assertEquals(activity.getString(activity.getResources().getIdentifier(step[2], "string", activity.getPackageName())),
					shownMessage());
			confirmDialog();
			assertFalse(activity.isFinishing());
		}
		Thread.sleep(200);
		assertEquals(customers, server.customers.size());
	}
}
