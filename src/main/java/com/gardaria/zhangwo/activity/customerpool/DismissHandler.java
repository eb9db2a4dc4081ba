package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Runs when a dialog it is attached to closes. The flags set by tasks decide whether to reload the
 * customer detail and whether to finish.
 */
final class DismissHandler implements DialogInterface.OnDismissListener {
	final ShareCustomerSmActivity activity;

	DismissHandler(ShareCustomerSmActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) {
		// Reload the customer detail once the edit success message is closed
		if (activity.profileSaved) {
			activity.profileSaved = false;
			// A detail query that is still running is cancelled before the new task replaces it in
			// loadAddInfoTask.
			if ((activity.loadAddInfoTask != null)
					&& (activity.loadAddInfoTask.getStatus() == AsyncTask.Status.RUNNING)) {
					activity.loadAddInfoTask.cancel(true);
			}
			activity.loadAddInfoTask = new CustomerDetailQueryTask(
					activity, (byte) 0);
			activity.loadAddInfoTask
					.execute(new Void[0]);
		}
		if (!activity.submitting)
			return;
		ShareCustomerSmActivity.clearSubmitting(activity);
		activity.finish();
	}
}
