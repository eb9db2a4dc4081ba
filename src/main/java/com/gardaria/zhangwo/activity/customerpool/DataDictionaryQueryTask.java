/*
 * Loads the option list for the dictionary code held in activity.optionCode and opens the
 * activity's spinner dialog with it. A failed load shows a short toast instead. The loading dialog
 * is shown before the request and closed when it ends or is cancelled.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.OptionListResponse;
import com.gardaria.zhangwo.request.BookItemsRequest;

final class DataDictionaryQueryTask extends AsyncTask {
	final ShareCustomerSmActivity activity;

	private DataDictionaryQueryTask(ShareCustomerSmActivity activity) {
		this.activity = activity;
	}

	DataDictionaryQueryTask(ShareCustomerSmActivity activity, byte unused) {
		this(activity);
	}

	protected final Object doInBackground(Object[] parameters) {
        BookItemsRequest request = new BookItemsRequest();
        request.userId = activity.userId;
        // optionCode is read here on the worker thread, so the activity must set it before calling
        // execute.
        request.code = activity.optionCode;
        OptionListResponse response = (OptionListResponse) request.fetch();
        return response;
	}

	protected final void onCancelled() {
        activity.loadingDialog.dismiss();
	}

	protected final void onPostExecute(Object result) {
        OptionListResponse response = (OptionListResponse) result;
        if (!this.isCancelled()) {
            activity.loadingDialog.dismiss();
            if (response.getCode().equals("1")) {
                // The options are handed to the activity before showSpinnerDialog is called, so
                // the dialog opens only after the new list is stored.
                ShareCustomerSmActivity.setOptionList(activity, response.options);
                activity.showSpinnerDialog();
            } else {
                Toast.makeText(
                        activity,
                        activity.getString(R.string.sm_my_customer_get_data_dictionary_fail_prompt),
                        Toast.LENGTH_SHORT).show();
            }
        }
	}

	protected final void onPreExecute() {
        if (!this.isCancelled()) {
            activity.loadingDialog.setMessage(activity
                    .getString(R.string.sm_my_customer_get_data_dictionary_task_prompt));
            activity.loadingDialog.show();
        }
	}

}
