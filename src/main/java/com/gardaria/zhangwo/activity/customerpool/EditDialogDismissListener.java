package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;
import android.os.AsyncTask;

// When the dialog is dismissed, reload the details or close the activity
final class EditDialogDismissListener implements DialogInterface.OnDismissListener {
	final MyCustomerSmActivity activity;

	EditDialogDismissListener(MyCustomerSmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// when details saved
		if (activity.profileSaved) {
			// Each flag is reset before it is acted on, so a later dismiss does not repeat the
			// reload or the finish.
			activity.profileSaved = false;
			if (activity.addInfoTask != null) {
				// A running detail load is cancelled so its result cannot overwrite the new one.
				// If both flags are set, the reload starts and then the activity finishes.
				if (activity.addInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
					activity.addInfoTask.cancel(true);
				}
			}
			activity.addInfoTask = new CustomerDetailTask(activity);
			activity.addInfoTask.execute();
		}
		//when customer moved to customer pool
		if (activity.movedToPool) {
			activity.movedToPool = false;
			activity.finish();
		}
	}
}
