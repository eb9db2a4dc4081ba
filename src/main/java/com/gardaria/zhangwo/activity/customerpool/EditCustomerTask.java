/*
 * Collects the activity's edited values into an EditSaveRequest on a worker thread and reports the
 * outcome in messageDialog. On code "1" it also shows the new and birthday tags when customerBrief
 * calls for them. On failure the server's desc is shown. The shared helper prompt covers the
 * request.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.EditSaveResponse;
import com.gardaria.zhangwo.request.EditSaveRequest;

// For saving Edit customer data
final class EditCustomerTask extends AsyncTask {
	/**
	 * Sends the activity's current field values as the customer edit. On success it sets
	 * profileSaved, so dismissing the message dialog reloads the details.
	 */
	final MyCustomerSmActivity activity;

	EditCustomerTask(MyCustomerSmActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		EditSaveRequest request = new EditSaveRequest();
		// Every value is read from the activity on the worker thread, so the UI handlers must have
		// stored them before execute().
		request.customerId = activity.customerBrief.customerId;
		request.gradeType = activity.gradeValue;
		request.customerName = activity.customerName;
		request.sex = activity.sexValue;
		request.channel = activity.getWayValue;
		request.houseType = activity.houseTypeValue;
		request.age = activity.ageValue;
		request.intention = activity.intentionValue;
		request.birthday = activity.birthday;
		// When province equals city, district is sent as city
		// and district is not set. For example, "X", "X", "Y" sends province "X" and city "Y".
		if (activity.province.equals(activity.city)) {
			request.province = activity.province;
			request.city = activity.district;
		}
		else {
			request.province = activity.province;
			request.city = activity.city;
			request.district = activity.district;
		}
		request.zyNum = activity.purchaseNumberValue;
		request.family = activity.familyValue;
		request.purpose = activity.purchaseAimValue;
		request.occupation = activity.occupationValue;
		request.traffic = activity.trafficValue;
		request.hdArea = activity.activeRegion;
		request.remark = activity.detail;
		EditSaveResponse response = (EditSaveResponse) request.execute();
		return response;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		EditSaveResponse data = (EditSaveResponse)result;
		if (!isCancelled()) {
			activity.helper.dismiss();
			
			if (data.getCode().equals("1")) {
				// profileSaved is set before show(), so it is already true when the dialog is
				// later dismissed.
				activity.profileSaved = true;
				activity.messageDialog.setMessage(R.string.sm_my_customer_edit_customer_succ_prompt);
				activity.messageDialog.show();
				// These tags follow customerBrief, which this task does not change, so the saved
				// edit does not affect them. They are only made visible here, never hidden.
				if (activity.customerBrief.tagText.equals("1")) {
					activity.newTag.setVisibility(View.VISIBLE);
				}
				// birthdayTag is looked up again from the layout before it is used.
				activity.birthdayTag = (ImageView) activity.findViewById(R.id.img_birthday);
				if (activity.customerBrief.isBirthday) {
					activity.birthdayTag.setVisibility(View.VISIBLE);
				}
			}
			else {
				activity.messageDialog.setMessage(data.desc);
				activity.messageDialog.show();
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		if (!isCancelled()) {
			activity.helper.setMessage(activity.getString(R.string.sm_my_customer_edit_customer_task_prompt));
			activity.helper.show();
		}
	}
	
	@Override
	protected final void onCancelled() {
		activity.helper.dismiss();
	}
}
