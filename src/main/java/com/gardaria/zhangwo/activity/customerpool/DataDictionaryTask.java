/*
 * Fetches the option list for activity.optionCode and userId in the background, stores it with
 * setOptionList and opens the option dialog. On failure it shows a short toast rather than the
 * message dialog. The shared helper prompt is shown before the request and dismissed after it or
 * on cancel.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.OptionListResponse;
import com.gardaria.zhangwo.request.BookItemsRequest;

// get data dictionary 
final class DataDictionaryTask extends AsyncTask {
	final MyCustomerSmActivity activity;

	DataDictionaryTask(MyCustomerSmActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		BookItemsRequest request = new BookItemsRequest();
		request.userId = activity.userId;
		// optionCode must be set before execute(), because it is read on the worker thread to
		// choose which list to fetch.
		request.code = activity.optionCode;
		OptionListResponse response = (OptionListResponse) request.execute();
		return response;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		OptionListResponse data = (OptionListResponse)result;
		if (!isCancelled()) {
			activity.helper.dismiss();
			
			if (data.getCode().equals("1")) {
				MyCustomerSmActivity.setOptionList(activity, data.options);
				activity.showOptionDialog();
			}
			else {
				Toast.makeText(activity, activity.getString(R.string.sm_my_customer_get_data_dictionary_fail_prompt), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		if (!isCancelled()) {
			activity.helper.setMessage(activity.getString(R.string.sm_my_customer_get_data_dictionary_task_prompt));
			activity.helper.show();
		}
	}
	
	@Override
	protected final void onCancelled() {
		activity.helper.dismiss();
	}
}
