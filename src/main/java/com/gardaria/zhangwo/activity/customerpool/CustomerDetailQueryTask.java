/*
 * Fetches the full profile of the activity's current customer and, on a code of "1", fills the
 * edit form. Besides text, this sets the grade radios, the intention rating bar, the apply-change
 * button label and the completion progress bar. onPreExecute shows the loading dialog,
 * doInBackground runs the request, and onPostExecute writes the results on the UI thread.
 * onCancelled only closes the dialog. Any other code shows the response's desc in the message
 * dialog and leaves the form as it was.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.CustomerDetail;
import com.gardaria.zhangwo.model.ProfileResponse;
import com.gardaria.zhangwo.request.CustomerInfoRequest;

/**
 * Loads the full profile. Each field goes into the activity's value fields, which
 * ShareCustomerEditTask later sends, and also into the matching views.
 */
final class CustomerDetailQueryTask extends AsyncTask {
	final ShareCustomerSmActivity activity;

	private CustomerDetailQueryTask(ShareCustomerSmActivity activity) {
        this.activity = activity;
    }

	/**
	 * The byte argument is never read; this constructor only forwards to the private one.
	 */
	CustomerDetailQueryTask(ShareCustomerSmActivity activity, byte unused) {
        this(activity);
    }

	protected final Object doInBackground(Object[] parameters) {
        CustomerInfoRequest request = new CustomerInfoRequest();
        // The customer id is read on the worker thread, so customer must be set on the activity
        // before execute.
        request.customerId = activity.customer.customerId;
        ProfileResponse response = (ProfileResponse) request.fetch();
        return response;
	}

	protected final void onCancelled() {
        activity.loadingDialog.dismiss();
	}

	protected final void onPostExecute(Object result) {
        ProfileResponse response = (ProfileResponse) result;
        if (!this.isCancelled()) {
            activity.loadingDialog.dismiss();
            if (response.getCode().equals("1")) {
                CustomerDetail customerDetail = response.profile;
                // The name is stored once and then shown in both the read-only text and the
                // editable field, so both start from the same value.
                activity.customerName = customerDetail.name;
                activity.customerNameText.setText(activity.customerName);
                activity.customerNameEdit.setText(activity.customerName);
                activity.phone2Text.setText(customerDetail.phone);

                // sexCode keeps the code while sexText shows the separate label. The same pairing
                // of a stored code and a shown label holds below for getway, house type, age,
                // purchase number, family, traffic, purchase aim and occupation.
                activity.sexCode = customerDetail.sex;
                activity.sexText.setText(customerDetail.sexLabel);
                activity.birthday = customerDetail.birthday;

                activity.birthdayText.setText(activity.birthday);
                // A pstate of "0" or "1" picks the button label. Any other value keeps the
                // current text.
                if (customerDetail.pstate.equals("0")) {
                    activity.applyChangeButton.setText(activity
                            .getString(R.string.sm_my_customer_add_info_btn_apply_change));
                } else if (customerDetail.pstate.equals("1")) {
                    activity.applyChangeButton.setText(activity
                            .getString(R.string.sm_my_customer_add_info_btn_apply_change_audit));
                }

                activity.purchaseCounselorText
                        .setText(customerDetail.workPost);

                // Each radio's tag holds the grade code it stands for, and the first tag equal to
                // gradeCode is checked. A code that matches no tag leaves the radios as they were.
                activity.gradeCode = customerDetail.gradeType;
                if (activity.gradeCode.equals(activity.gradeARadio.getTag()
                        .toString())) {
                    activity.gradeARadio.setChecked(true);
                } else if (activity.gradeCode.equals(activity.gradeBRadio
                        .getTag().toString())) {
                    activity.gradeBRadio.setChecked(true);
                } else if (activity.gradeCode.equals(activity.gradeCRadio
                        .getTag().toString())) {
                    activity.gradeCRadio.setChecked(true);
                } else if (activity.gradeCode.equals(activity.gradeDRadio
                        .getTag().toString())) {
                    activity.gradeDRadio.setChecked(true);
                }
                activity.intentionValue = customerDetail.intention;
                // An empty intention gives rating 0. Otherwise the string is parsed as an integer,
                // so "3" gives a rating of 3, and a non-numeric value throws NumberFormatException
                // on the UI thread.
                if (activity.intentionValue.equals("")) {
                    activity.tradeIntentionBar.setRating(0);
                } else {
                    activity.tradeIntentionBar.setRating(Integer
                            .parseInt(activity.intentionValue));
                }
                activity.getWayCode = customerDetail.getway;
                activity.getWayText.setText(customerDetail.getwayName);

                activity.houseTypeCode = customerDetail.houseType;
                activity.houseTypeText.setText(customerDetail.houseTypeLabel);

                activity.ageCode = customerDetail.age;
                activity.ageText.setText(customerDetail.ageLabel);

                activity.province = customerDetail.province;
                activity.city = customerDetail.city;
                activity.district = customerDetail.district;
                // The three parts are joined with no separator, so a province, city and district
                // of "A", "B" and "C" show as "ABC".
                activity.residenceText.setText(activity.province
                        + activity.city + activity.district);

                activity.purchaseNumberCode = customerDetail.zyNum;
                activity.purchaseNumberText
                        .setText(customerDetail.zyNumName);

                activity.familyCode = customerDetail.family;
                activity.familyText.setText(customerDetail.familyLabel);

                activity.trafficCode = customerDetail.traffic;
                activity.trafficText.setText(customerDetail.trafficLabel);
                activity.purchaseAimCode = customerDetail.zyaim;
                activity.purchaseAimText
                        .setText(customerDetail.zyaimText);

                activity.occupationCode = customerDetail.occupation;
                activity.occupationText.setText(customerDetail.occupationLabel);

                // activeRegion and detail are free text, so they go into edit fields rather than
                // labels and can be changed before saving.
                activity.activeRegion = customerDetail.hdDq;
                activity.activeRegionEdit.setText(activity.activeRegion);

                activity.detail = customerDetail.remark;
                activity.detailEdit.setText(activity.detail);

                activity.infoProgressBar.setProgress(customerDetail.progress);
            } else {
                activity.messageDialog.setMessage(response.desc);
                activity.messageDialog.show();
            }
        }
	}

	protected final void onPreExecute() {
        if (!this.isCancelled()) {
            activity.loadingDialog.setMessage(activity
                    .getString(R.string.sm_my_customer_customer_detail_query_task_prompt));
            activity.loadingDialog.show();
        }
	}

}
