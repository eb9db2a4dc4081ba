/*
 * Exercises the new-customer form end to end against the stub server. The first test fills in
 * every field, uploads a picked photo and saves. It then checks the saved customer, the uploaded
 * image bytes and the follow-up plan on the server, and finally finds the customer through a
 * not-dealt search. The other tests cover the camera permission and in-place crop, and the order
 * of the form's validation prompts. MediaScan stands in for the media provider's scan call, so the
 * camera output path comes back unchanged.
 */
package com.gardaria.zhangwo.activity.customerpool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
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
import com.gardaria.zhangwo.widget.RoundImageView;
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
		// The residence text is filled in after the screen opens. Waiting for it keeps any check
		// from running before the form is ready.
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
	public void newCustomerIsRegisteredWithOptionsResidenceAndPhoto() throws Exception {
		NewCustomerSmActivity activity = open();
		assertEquals("浙江省杭州市", activity.residenceText.getText().toString());

		activity.findViewById(R.id.img_customer_head).performClick();
		latestDialog().findViewById(R.id.btn_local_photo).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		// The photo is written to the file the pick intent names as EXTRA_OUTPUT. The result
		// carries no data, so the activity must read its own output file.
		File photo = new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		byte[] jpeg = Files.readAllBytes(photo.toPath());
		// The JPEG bytes were read before the result is delivered, so the later upload can be
		// compared byte for byte with what was written.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);

		activity.findViewById(R.id.ly_get_way).performClick();
		// The get-way options come from the server. The dialog is opened only once they have
		// loaded, and it is a SpinnerDialog.
		waitFor(() -> latestDialog() instanceof SpinnerDialog && latestDialog().isShowing());
		((ListView) latestDialog().findViewById(R.id.lv_keyValue)).performItemClick(null, 1, 1);
		assertEquals("网络广告", ((TextView) activity.findViewById(R.id.txt_get_way)).getText().toString());

		activity.findViewById(R.id.ly_residence).performClick();
		// Cancelling the picker applies its current selection. The district is added, and the text
		// grows from province and city to all three.
		latestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("浙江省杭州市西湖区", activity.residenceText.getText().toString());
		// Turned to 北京市 (province = city), the district goes out as the city.
		activity.findViewById(R.id.ly_residence).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		activity.residenceDialog.setProvince("北京市");
		latestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("北京市北京市东城区", activity.residenceText.getText().toString());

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
		// dj_type and grade_type are never set by this test, so these values show what the form
		// sends when they are left untouched.
		assertEquals("3", customer.optString("dj_type"));
		assertEquals("A", customer.optString("grade_type"));
		assertEquals("北京市", customer.optString("province"));
		assertEquals("东城区", customer.optString("city"));
		assertEquals("", customer.optString("district"));
		assertEquals("周末看房", customer.optString("bz"));
		String image = customer.optString("headimg");
		// The image key is the last path segment of headimg, and the server stored exactly the
		// bytes of the photo file.
		assertArrayEquals(jpeg, server.images.get(image.substring(image.lastIndexOf('/') + 1)));
		// Saving also creates a plan for the picked next time; it is the last one the server
		// holds, tied to the new cid.
		JSONObject plan = server.plans.get(server.plans.size() - 1);
		assertEquals(customer.optString("cid"), plan.optString("cid"));
		assertEquals("2030-01-15", plan.optString("ttime"));

		// Confirming the success message is what finishes the form.
		confirmDialog();
		assertTrue(activity.isFinishing());
		CustomerNoDealRequest list = new CustomerNoDealRequest();
		list.userId = "1";
		list.keyword = "钱多多";
		// The not-dealt search by name must return the new customer first, so the save shows up in
		// the list screens as well.
		CustomerWarningResponse response = (CustomerWarningResponse) list.execute();
		assertEquals("钱多多", ((RecordItem) response.customers.get(0)).name);
	}

	/** Android 11+ hands a file:// camera output to the media provider's scan; this one gives the file back as it is. */
	public static class MediaScan extends ContentProvider {
		@Override public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			// Hands back the same path as a file URI under EXTRA_STREAM, so the activity keeps
			// using the file it asked the camera to write.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void cameraPhotoAsksForThePermissionAndIsCroppedInPlace() throws Exception {
		// Registered under the media authority before the activity opens, so the activity's scan
		// call reaches MediaScan.
		Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
		NewCustomerSmActivity activity = open();
		activity.findViewById(R.id.img_customer_head).performClick();
		latestDialog().findViewById(R.id.btn_take_photo).performClick();
		assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// Request code 0 is the camera request. Granting it makes the activity start the capture
		// intent.
		activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop reads and writes the same URI as the camera output, so the cropped image
		// replaces the photo in place.
		assertEquals(photo, crop.getData());
		assertEquals(photo, crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		assertEquals(192, crop.getIntExtra("outputX", 0));
		// A 192-pixel square is written where the crop would put its output, matching outputX.
		try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
			Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
		// The head view shows the file's bitmap at its own size, which confirms the crop output
		// was read back after RESULT_OK.
		assertEquals(192, ((RoundImageView) activity.findViewById(R.id.img_customer_head)).getDrawable().getIntrinsicWidth());
	}

	@Test
	public void newCustomerChecksRunInOrder() throws Exception {
		NewCustomerSmActivity activity = open();
		int customers = server.customers.size();
		// Each step fixes the field that failed before it and exposes the next check. The last
		// step leaves the next time unpicked, so the form stops there.
		String[][] steps = {
				{"edt_name", "", "sm_new_customer_name_empty_prompt"},
				{"edt_name", "钱多多", "sm_new_customer_phone_empty_prompt"},
				{"edt_phone", "12345", "sm_new_customer_phone_error_prompt"},
				{"edt_phone", "13712345678", "sm_new_customer_next_time_empty_prompt"}};
		for (String[] step : steps) {
			// Field ids and prompt strings are found by resource name, so one table covers all
			// four steps.
			type(activity, activity.getResources().getIdentifier(step[0], "id", activity.getPackageName()), step[1]);
			activity.findViewById(R.id.btn_save).performClick();
			assertEquals(activity.getString(activity.getResources().getIdentifier(step[2], "string", activity.getPackageName())),
					shownMessage());
			confirmDialog();
			// No validation failure may finish the form.
			assertFalse(activity.isFinishing());
		}
		// Gives any request that was sent by mistake time to reach the server before the customer
		// count is checked.
		Thread.sleep(200);
		assertEquals(customers, server.customers.size());
	}
}
