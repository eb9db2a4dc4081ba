/*
 * Sends a move-to-pool request for customerBrief.customerId and userId on a worker thread, framed
 * by the shared helper prompt. Success and failure both end in messageDialog, with a fixed success
 * text or the server's desc.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.MoveToPoolResponse;
import com.gardaria.zhangwo.request.CustomerMoveToPoolRequest;

/**
 * Moves the shown customer to the customer pool. On success it sets movedToPool, so
 * EditDialogDismissListener finishes the activity when the message dialog is dismissed.
 */
final class MoveToPoolTask extends AsyncTask  {
	final MyCustomerSmActivity activity;

	MoveToPoolTask(MyCustomerSmActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		CustomerMoveToPoolRequest request = new CustomerMoveToPoolRequest();
		request.userId = activity.userId;
		request.customerId = activity.customerBrief.customerId;
		MoveToPoolResponse response = (MoveToPoolResponse) request.execute();
		return response;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		MoveToPoolResponse data = (MoveToPoolResponse)result;
		if (!isCancelled()) {
			activity.helper.dismiss();
			if (data.getCode().equals("1")) {
				// The flag is set before show(), so it is in place by the time the dialog is
				// dismissed. On failure it stays false and the activity stays open.
				activity.movedToPool = true;
				activity.messageDialog.setMessage(R.string.sm_my_customer_move_to_pool_succ_prompt);
				activity.messageDialog.show();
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
			activity.helper.setMessage(activity.getString(R.string.sm_my_customer_move_to_pool_task_prompt));
			activity.helper.show();
		}
	}
	
	@Override
	protected final void onCancelled() {
		activity.helper.dismiss();
	}
}
