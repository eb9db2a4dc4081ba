/*
 * Uploads the photo in the activity's cameraFile as the customer's new head image and shows the
 * result on screen. onPreExecute shows the loading dialog, doInBackground Base64-encodes the file
 * into an EditHeadImgRequest for customerBrief.customerId, and onPostExecute dismisses the dialog.
 * On code "1" it shows the returned avatarUrl in headImage and sets RESULT_OK with that url under
 * extra_head_img; otherwise it toasts the server's desc.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.AvatarResponse;
import com.gardaria.zhangwo.request.EditHeadImgRequest;
import com.gardaria.zhangwo.util.FileEncoder;

/**
 * The async task for uploading customer head image. An {@link AvatarResponse} instance will be
 * returned.
 * 
 */
final class UploadCustomerHeadTask extends AsyncTask<Object, Void, Object> {

	final CustomerDetailSmActicity activity;

	private UploadCustomerHeadTask(CustomerDetailSmActicity activity) {
		this.activity = activity;
	}

	UploadCustomerHeadTask(CustomerDetailSmActicity activity, byte unused) {
		this(activity);
	}

	@Override
	protected Object doInBackground(Object... params) {
		EditHeadImgRequest task = new EditHeadImgRequest();
		task.customerId = activity.customerBrief.customerId;
		// The whole file is encoded in memory on the worker thread, so cameraFile must point at
		// the captured image before execute is called.
		task.photo = FileEncoder.encodeFileToBase64(activity.cameraFile);
		return task.fetch();
	}

	@Override
	protected void onCancelled() {
		// A cancelled task skips onPostExecute, so the dialog is closed here.
		activity.loadingDialog.dismiss();
	}

	@Override
	protected void onPostExecute(Object result) {
		AvatarResponse response = (AvatarResponse) result;
		if (!isCancelled()) {
			activity.loadingDialog.dismiss();
			if (response.getCode().equals("1")) {
				DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
				imageOptionsBuilder.showImageOnLoading(R.drawable.ic_default_customer_head);
				imageOptionsBuilder.showImageForEmptyUri(R.drawable.ic_default_customer_head);
				imageOptionsBuilder.showImageOnFail(R.drawable.ic_default_customer_head);
				imageOptionsBuilder.cacheInMemory(true);
				imageOptionsBuilder.cacheOnDisk(true);
				imageOptionsBuilder.considerExifParams(true);
				DisplayImageOptions imageOptions = imageOptionsBuilder.build();
				ImageLoader.getInstance().displayImage(response.avatarUrl, activity.headImage, imageOptions);
				// Pass the new head image url back to the caller
				Intent data = new Intent();
				data.putExtra("extra_head_img", response.avatarUrl);
				// setResult only records the result; the caller receives it when this activity
				// finishes.
				activity.setResult(Activity.RESULT_OK, data);
				Toast.makeText(activity, R.string.sm_customer_detail_edit_customer_head_succ_prompt,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, response.desc, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		if (!isCancelled()) {
			activity.loadingDialog.setMessage(activity.getString(R.string.sm_customer_detail_edit_customer_head_task_prompt));
			activity.loadingDialog.show();
		}
	}
}
