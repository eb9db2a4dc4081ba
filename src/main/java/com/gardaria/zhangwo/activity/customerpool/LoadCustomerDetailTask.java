/*
 * Fetches one customer's profile off the UI thread and writes it into the detail screen's views.
 * onPreExecute shows the activity's loading dialog, doInBackground sends a CustomerInfoRequest
 * keyed by customerBrief.customerId, and onPostExecute or onCancelled dismisses the dialog. A
 * response code of "1" fills every field and then starts a LoadTradeInfoTask, so the trade list is
 * only requested after a successful profile load; any other code shows the response's desc text in
 * a toast.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.CustomerDetail;
import com.gardaria.zhangwo.model.ProfileResponse;
import com.gardaria.zhangwo.request.CustomerInfoRequest;
import com.gardaria.zhangwo.util.StringUtil;

/**
 * The async task for loading customer detail information.
 * 
 */
final class LoadCustomerDetailTask extends AsyncTask<Object, Void, Object> {

	final CustomerDetailSmActicity activity;

	LoadCustomerDetailTask(CustomerDetailSmActicity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on a worker thread; the fetched object is handed unchanged to onPostExecute, which
	 * casts it to ProfileResponse.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		CustomerInfoRequest task = new CustomerInfoRequest();
		task.customerId = activity.customerBrief.customerId;
		return task.fetch();
	}

	@Override
	protected void onCancelled() {
		// A cancelled AsyncTask does not reach onPostExecute, so the dialog shown in onPreExecute
		// is closed here instead.
		activity.loadingDialog.dismiss();
	}

	@Override
	protected void onPostExecute(Object result) {
		ProfileResponse response = (ProfileResponse) result;
		// The check keeps a result that arrives after cancellation from touching the views.
		if (!isCancelled()) {
			activity.loadingDialog.dismiss();
			if (response.getCode().equals("1")) {
				// Populate all customer details to UI interfaces
				CustomerDetail detail = response.profile;
				DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
				imageOptionsBuilder.showImageOnLoading(R.drawable.ic_default_customer_head);
				imageOptionsBuilder.showImageForEmptyUri(R.drawable.ic_default_customer_head);
				imageOptionsBuilder.showImageOnFail(R.drawable.ic_default_customer_head);
				imageOptionsBuilder.cacheInMemory(true);
				imageOptionsBuilder.cacheOnDisk(true);
				imageOptionsBuilder.considerExifParams(true);
				DisplayImageOptions imageOptions = imageOptionsBuilder.build();
				// The head image comes from customerBrief.headImage, not from the fetched profile.
				ImageLoader.getInstance().displayImage(activity.customerBrief.headImage, activity.headImage, imageOptions);
				activity.nameText.setText(detail.name);
				if (!activity.allowEditHeadImg) {
					// Mask the phone number
					activity.phoneText.setText(StringUtil.maskPhone(detail.phone));
				} else {
					activity.phoneText.setText(detail.phone);
				}
				// Any dangerType other than "1" shows the exception icon.
				if (detail.dangerType.equals("1")) {
					activity.typeImage.setImageResource(R.drawable.ic_sm_customer_detail_type_normal);
				} else {
					activity.typeImage.setImageResource(R.drawable.ic_sm_customer_detail_type_exception);
				}
				activity.sexText.setText(detail.sexLabel);
				activity.birthdayText.setText(detail.birthday);
				activity.counselorText.setText(detail.workPost);
				activity.gradeTypeText.setText(detail.gradeTypeName);
				String rating = detail.intention;
				// An empty intention shows zero stars; any other value must parse as an integer.
				if (rating.equals("")) {
					activity.intentionRatingBar.setRating(0);
				} else {
					activity.intentionRatingBar.setRating(Integer.parseInt(rating));
				}
				activity.registerTypeText.setText(detail.djTypeName);
				activity.getWayText.setText(detail.getwayName);
				activity.houseTypeText.setText(detail.houseTypeLabel);
				activity.ageText.setText(detail.ageLabel);
				// The parts are joined with no separator, so province "A", city "B" and district
				// "C" read "ABC".
				activity.residenceText.setText(detail.province + detail.city + detail.district);
				activity.purchaseNumberText.setText(detail.zyNumName);
				activity.familyText.setText(detail.familyLabel);
				activity.activeRegionText.setText(detail.hdDq);
				activity.detailText.setText(detail.remark);
				// Execute the task for sub listview content loading
				if (activity.tradeInfoTask != null && activity.tradeInfoTask.getStatus() == Status.RUNNING) {
					// A trade task still running from an earlier load is cancelled before the
					// field is replaced; LoadTradeInfoTask checks isCancelled, so the old one then
					// leaves tradeInfos alone.
					activity.tradeInfoTask.cancel(true);
				}
				activity.tradeInfoTask = new LoadTradeInfoTask(activity);
				activity.tradeInfoTask.execute();
			} else {
				Toast.makeText(activity, response.desc, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		if (!isCancelled()) {
			// UploadCustomerHeadTask uses the same loadingDialog, so the message is set again on
			// every run.
			activity.loadingDialog.setMessage(activity.getString(R.string.sm_customer_detail_customer_detail_query_task_prompt));
			activity.loadingDialog.show();
		}
	}
}
