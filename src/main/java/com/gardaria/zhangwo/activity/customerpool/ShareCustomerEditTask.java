/*
 * Sends the edited customer profile for ShareCustomerSmActivity and reports the outcome.
 * onPreExecute shows the loading dialog, doInBackground copies the activity's codes and values
 * into an EditSaveRequest and fetches it, and onPostExecute closes the dialog and shows the
 * success text or the server's message. On success it also sets profileSaved and updates the new
 * and birthday markers from activity.customer. If the task is cancelled, onCancelled only closes
 * the loading dialog.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.EditSaveResponse;
import com.gardaria.zhangwo.request.EditSaveRequest;

/**
 * Saves the edited profile from the activity's value fields, which CustomerDetailQueryTask fills.
 * Those fields are read on the worker thread.
 */
final class ShareCustomerEditTask extends AsyncTask {
	final ShareCustomerSmActivity activity;

	private ShareCustomerEditTask(ShareCustomerSmActivity activity) {
        this.activity = activity;
    }

	/**
	 * The byte argument is ignored; this constructor only passes the activity on to the private
	 * one.
	 */
	ShareCustomerEditTask(ShareCustomerSmActivity activity, byte unused) {
        this(activity);
    }

	protected final Object doInBackground(Object[] parameters) {
        EditSaveRequest request = new EditSaveRequest();
        // customerId comes from the loaded customer object, and every other field comes from the
        // activity's edit state.
        request.customerId = activity.customer.customerId;
        request.gradeType = activity.gradeCode;
        request.customerName = activity.customerName;
        request.sex = activity.sexCode;
        request.channel = activity.getWayCode;
        request.houseType = activity.houseTypeCode;
        request.age = activity.ageCode;
        request.intention = activity.intentionValue;
        request.birthday = activity.birthday;
        // When province and city are the same, the district is sent as the city
        if (activity.province.equals(activity.city)) {
            request.province = activity.province;
            // District stays unset in this branch. For example, province "A", city "A" and
            // district "B" send province "A" and city "B".
            request.city = activity.district;
        } else {
            // When province and city differ, all three levels are sent unchanged.
            request.province = activity.province;
            request.city = activity.city;
            request.district = activity.district;
        }
        request.zyNum = activity.purchaseNumberCode;
        request.family = activity.familyCode;
        request.purpose = activity.purchaseAimCode;
        request.occupation = activity.occupationCode;
        request.traffic = activity.trafficCode;
        request.hdArea = activity.activeRegion;
        request.remark = activity.detail;
        // The result reaches onPostExecute unless the task was cancelled, in which case
        // onCancelled runs instead.
        EditSaveResponse response = (EditSaveResponse) request.fetch();
        return response;
	}

	/**
	 * No message is shown on cancel; only the loading dialog is closed.
	 */
	protected final void onCancelled() {
        activity.loadingDialog.dismiss();
	}

	protected final void onPostExecute(Object result) {
        EditSaveResponse response = (EditSaveResponse) result;
        if (!this.isCancelled()) {
            activity.loadingDialog.dismiss();
            // Code "1" counts as success. Any other code shows the server's desc text instead.
            if (response.getCode().equals("1")) {
                // Set before the message is shown, so DismissHandler reloads the detail when this
                // dialog is dismissed.
                activity.profileSaved = true;
                activity.messageDialog
                        .setMessage(R.string.sm_my_customer_edit_customer_succ_prompt);
                activity.messageDialog.show();

                // Only a tagText of "1" shows the marker. Other values leave its visibility as it
                // was.
                if (activity.customer.tagText.equals("1")) {
                    activity.newImage.setVisibility(View.VISIBLE);
                }

                // The birthday view is looked up again and stored on the activity before its
                // visibility is set.
                activity.birthdayImage = (ImageView) activity.findViewById(R.id.img_birthday);

                // The birthday marker is only ever made visible here, never hidden.
                if (activity.customer.isBirthday) {

                    activity.birthdayImage.setVisibility(View.VISIBLE);
                }

            } else {
                // On failure, profileSaved stays as it was, so closing this message does not
                // trigger a reload from this task.
                activity.messageDialog.setMessage(response.desc);
                activity.messageDialog.show();
            }
        }
	}

	protected final void onPreExecute() {
        // If cancel was already called, the dialog is not shown.
        if (!this.isCancelled()) {
            activity.loadingDialog.setMessage(activity
                    .getString(R.string.sm_my_customer_edit_customer_task_prompt));
            activity.loadingDialog.show();
        }
	}

}
