/*
 * Loads the option list of one data dictionary category for the new-customer form and shows it.
 * The category comes from the activity's currentCategory field, so it must be set before
 * execute(). On success the options are handed to the activity through setOptions and then
 * showOptions is called. A failure only shows a short toast. The progress dialog is shown before
 * the request and dismissed after it or on cancel.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.OptionListResponse;
import com.gardaria.zhangwo.request.BookItemsRequest;

// 查询数据字典。
final class GetDataDictionaryTask extends AsyncTask {
    GetDataDictionaryTask(final NewCustomerSmActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor behaves exactly like the single-argument one.
     */
    GetDataDictionaryTask(final NewCustomerSmActivity activity, byte marker) {
        this(activity);
    }

    final NewCustomerSmActivity activity;

    @Override
    protected final void onPreExecute() {
        if (!isCancelled()) {
            activity.progressDialog.setMessage(
                activity.getString(R.string.sm_new_customer_get_data_dictionary_task_prompt)
            );
            activity.progressDialog.show();
        }
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        final BookItemsRequest bookItemsRequest = new BookItemsRequest();
        // The request carries the user id and, as its code, currentCategory.
        bookItemsRequest.userId = activity.userId;
        bookItemsRequest.code = activity.currentCategory;
        return bookItemsRequest.fetch();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final OptionListResponse optionListResponse = (OptionListResponse) result;
        if (!isCancelled()) {
            activity.progressDialog.dismiss();
            if (optionListResponse.getCode().equals("1")) {  // 查询数据字典成功，加载。
                // The options are stored before showOptions runs, so the list it shows is built
                // from this response.
                NewCustomerSmActivity.setOptions(activity, optionListResponse.options);

                activity.showOptions();
            } else {  // 查询数据字典失败，显示提示文本。
                Toast.makeText(
                    activity,
                    activity.getString(R.string.sm_new_customer_get_data_dictionary_fail_prompt),
                    Toast.LENGTH_SHORT
                ).show();
            }
        }
    }

    @Override
    protected final void onCancelled() {
        // Cancellation skips onPostExecute, so the progress dialog is dismissed here.
        activity.progressDialog.dismiss();
    }
}
