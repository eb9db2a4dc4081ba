/*
 * Loads one customer's profile on a worker thread and copies it into the activity. Each raw code
 * goes into a value field, which EditCustomerTask later sends back, and each label goes into the
 * matching view. onPreExecute shows the shared helper prompt and doInBackground fetches the
 * profile by customerBrief.customerId. onPostExecute dismisses the prompt, then fills the screen
 * on code "1" or shows the response's desc in messageDialog. EditDialogDismissListener starts a
 * new instance after a save and cancels a running one first.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.CustomerDetail;
import com.gardaria.zhangwo.model.ProfileResponse;
import com.gardaria.zhangwo.request.CustomerInfoRequest;

// For get customer details
final class CustomerDetailTask extends AsyncTask  {
	/**
	 * doInBackground reads only customerBrief.customerId from the activity; views are touched only
	 * in the main-thread callbacks.
	 */
	final MyCustomerSmActivity activity;

	CustomerDetailTask(MyCustomerSmActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		CustomerInfoRequest request = new CustomerInfoRequest();
		request.customerId = activity.customerBrief.customerId;
		// The value returned by the request is cast to ProfileResponse and handed to onPostExecute
		// as its result.
		ProfileResponse response = (ProfileResponse) request.execute();
		return response;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		ProfileResponse data = (ProfileResponse)result;
		// A cancelled task leaves the screen untouched, and onCancelled dismisses the prompt
		// instead.
		if (!isCancelled()) {
			activity.helper.dismiss();
			
			if (data.getCode().equals("1")) {
				CustomerDetail customerInfo = data.profile;
				
				// The name goes to both the read-only text and the edit field, so the editor
				// starts with the current name.
				activity.customerName = customerInfo.name;
				activity.customerNameText.setText(activity.customerName);
				
				activity.customerNameEdit.setText(activity.customerName);
				
				activity.phone2Text.setText(customerInfo.phone);
				
				activity.sexValue = customerInfo.sex;
				activity.sexText.setText(customerInfo.sexLabel);
				
				activity.birthday = customerInfo.birthday;
				activity.birthdayText.setText(activity.birthday);
				
				// Only "0" and "1" change the button text. Any other pstate leaves the
				// current text.
				if (customerInfo.pstate.equals("0")) {
					activity.applyChangeButton.setText(activity.getString(R.string.sm_my_customer_add_info_btn_apply_change));
				}
				else if (customerInfo.pstate.equals("1")) {
					activity.applyChangeButton.setText(activity.getString(R.string.sm_my_customer_add_info_btn_apply_change_audit));
				}
				
				activity.counselorText.setText(customerInfo.workPost);
				
				activity.gradeValue = customerInfo.gradeType;
				// The grade radio whose tag string equals gradeType is checked. If none of the
				// four matches, no radio is changed, so an earlier check stays.
				if (activity.gradeValue.equals(activity.gradeARadio.getTag().toString())) activity.gradeARadio.setChecked(true);
				else if (activity.gradeValue.equals(activity.gradeBRadio.getTag().toString())) activity.gradeBRadio.setChecked(true);
				else if (activity.gradeValue.equals(activity.gradeCRadio.getTag().toString())) activity.gradeCRadio.setChecked(true);
				else if (activity.gradeValue.equals(activity.gradeDRadio.getTag().toString())) activity.gradeDRadio.setChecked(true);
				
				activity.intentionValue = customerInfo.intention;
				// An empty intention gives rating 0. Otherwise the string is parsed, so "3" calls
				// setRating(3).
				if (activity.intentionValue.equals("")) activity.intentionRating.setRating(0);
				else activity.intentionRating.setRating(Integer.parseInt(activity.intentionValue));
				
				activity.getWayValue = customerInfo.getway;
				activity.getWayText.setText(customerInfo.getwayName);
				
				activity.houseTypeValue = customerInfo.houseType;
				activity.houseTypeText.setText(customerInfo.houseTypeLabel);
				
				activity.ageValue = customerInfo.age;
				activity.ageText.setText(customerInfo.ageLabel);
				
				// Province, city and district are kept apart so AddressDialogShowListener can
				// preset the picker and EditCustomerTask can send them.
				activity.province = customerInfo.province;
				activity.city = customerInfo.city;
				activity.district = customerInfo.district;
				activity.residenceText.setText(activity.province + activity.city + activity.district);
				
				activity.purchaseNumberValue = customerInfo.zyNum;
				activity.purchaseNumberText.setText(customerInfo.zyNumName);
				
				activity.familyValue = customerInfo.family;
				activity.familyText.setText(customerInfo.familyLabel);
				
				activity.trafficValue = customerInfo.traffic;
				activity.trafficText.setText(customerInfo.trafficLabel);
				
				activity.purchaseAimValue = customerInfo.zyaim;
				activity.purchaseAimText.setText(customerInfo.zyaimText);
				
				activity.occupationValue = customerInfo.occupation;
				activity.occupationText.setText(customerInfo.occupationLabel);
				
				activity.activeRegion = customerInfo.hdDq;
				activity.activeRegionEdit.setText(activity.activeRegion);
				
				activity.detail = customerInfo.remark;
				activity.detailEdit.setText(activity.detail);
				
				activity.progressBar.setProgress(customerInfo.progress);
			}
			else {
				// Any code other than "1" leaves all fields as they were and shows the server's
				// desc.
				activity.messageDialog.setMessage(data.desc);
				activity.messageDialog.show();
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		if (!isCancelled()) {
			activity.helper.setMessage(activity.getString(R.string.sm_my_customer_customer_detail_query_task_prompt));
			activity.helper.show();
		}
	}
	
	@Override
	protected final void onCancelled() {
		activity.helper.dismiss();
	}
}
