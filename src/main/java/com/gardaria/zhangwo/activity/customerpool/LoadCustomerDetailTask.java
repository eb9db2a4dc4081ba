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

	private LoadCustomerDetailTask(CustomerDetailSmActicity activity) {
		this.activity = activity;
	}

	LoadCustomerDetailTask(CustomerDetailSmActicity activity, byte unused) {
		this(activity);
	}

	@Override
	protected Object doInBackground(Object... params) {
		CustomerInfoRequest task = new CustomerInfoRequest();
		// customerBrief must be set before execute; its id selects the customer to fetch.
		task.customerId = activity.customerBrief.customerId;
		return task.fetch();
	}

	@Override
	protected void onCancelled() {
		activity.loadingDialog.dismiss();
	}

	@Override
	protected void onPostExecute(Object result) {
		ProfileResponse response = (ProfileResponse) result;
		if (!isCancelled()) {
			// The loading dialog is dismissed for every result that was not cancelled, success or
			// failure.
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
				// The head image comes from customerBrief.headUrl, not from the fetched profile.
				ImageLoader.getInstance().displayImage(activity.customerBrief.headImage, activity.headImage, imageOptions);
				activity.nameText.setText(detail.name);
				// Only users allowed to edit the head image see the full phone number; everyone
				// else gets the masked form.
				if (!activity.allowEditHeadImg) {
					// Mask the phone number
					activity.phoneText.setText(StringUtil.maskPhone(detail.phone));
				} else {
					activity.phoneText.setText(detail.phone);
				}
				// Any statusFlag other than "1" shows the exception icon.
				if (detail.statusFlag.equals("1")) {
					activity.typeImage.setImageResource(R.drawable.ic_sm_customer_detail_type_normal);
				} else {
					activity.typeImage.setImageResource(R.drawable.ic_sm_customer_detail_type_exception);
				}
				activity.companyText.setText(detail.company);
				activity.jobText.setText(detail.job);
				activity.emailText.setText(detail.email);
				activity.addressText.setText(detail.address);
				String rating = detail.rating;
				// An empty rating shows zero stars; any other value must parse as an integer.
				if (rating.equals("")) {
					activity.ratingBar.setRating(0);
				} else {
					activity.ratingBar.setRating(Integer.parseInt(rating));
				}
				activity.remarkText.setText(detail.remark);
				activity.sourceText.setText(detail.source);
				activity.regionText.setText(detail.region);
				activity.industryText.setText(detail.industry);
				// Province, city and district are joined with no separator.
				activity.areaText.setText(detail.province + detail.city + detail.district);
				activity.lastContactText.setText(detail.lastContact);
				activity.createTimeText.setText(detail.createTime);
				activity.ownerText.setText(detail.owner);
				activity.creatorText.setText(detail.creator);
				// Execute the task for sub listview content loading
				if (activity.customerTask != null && activity.customerTask.getStatus() == Status.RUNNING) {
					activity.customerTask.cancel(true);
				}
				activity.customerTask = new LoadTradeInfoTask(activity, (byte) 0);
				activity.customerTask.execute();
			} else {
				Toast.makeText(activity, response.desc, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		if (!isCancelled()) {
			activity.loadingDialog.setMessage(activity.getString(R.string.sm_customer_detail_customer_detail_query_task_prompt));
			activity.loadingDialog.show();
		}
	}
}
