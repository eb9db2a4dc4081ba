/*
 * Sends the activity's selected contacts and target group ids to the server in one
 * MoveContactsRequest and reports the outcome. onPreExecute shows the loading dialog,
 * doInBackground copies selectedContacts and moveGroupIds into the request, and onPostExecute
 * dismisses the dialog and shows toastDialog. Codes "1" and "2" both count as success; "2" shows
 * the server's desc instead of the fixed success text.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.Contact;
import com.gardaria.zhangwo.model.MoveContactsResponse;
import com.gardaria.zhangwo.request.MoveContactsRequest;

/**
 * The async task for moving the selected contacts to the selected groups. A {@link MoveContactsResponse}
 * instance will be returned.
 * 
 */
final class MoveContactsTask extends AsyncTask<Void, Void, Object> {

	final ContactListSmActivity activity;

	private MoveContactsTask(ContactListSmActivity activity) {
		this.activity = activity;
	}

	MoveContactsTask(ContactListSmActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected Object doInBackground(Void... params) {
		MoveContactsRequest task = new MoveContactsRequest();
		task.userId = activity.userId;
		// Both lists are read on the worker thread, so the activity must leave them unchanged
		// until the task ends.
		for (int i = 0; i < activity.selectedContacts.size(); i++) {
			Contact contact = (Contact) activity.selectedContacts.get(i);
			task.contacts.add(contact);
		}
		for (int i = 0; i < activity.moveGroupIds.size(); i++) {
			String groupId = (String) activity.moveGroupIds.get(i);
			task.groupIds.add(groupId);
		}
		return task.fetch();
	}

	@Override
	protected void onCancelled() {
		activity.loadingDialog.dismiss();
	}

	@Override
	protected void onPostExecute(Object result) {
		MoveContactsResponse response = (MoveContactsResponse) result;
		if (!isCancelled()) {
			activity.loadingDialog.dismiss();
			if (response.getCode().equals("1") || response.getCode().equals("2")) {
				// The contact list is reloaded only when editButton is visible; a ContactLoadTask
				// still running is cancelled first, so only one load updates the list.
				if (activity.editButton.getVisibility() == View.VISIBLE) {
					if (activity.loadContactsTask != null && activity.loadContactsTask.getStatus() == Status.RUNNING) {
						activity.loadContactsTask.cancel(true);
					}
					activity.loadContactsTask = new ContactLoadTask(activity, (byte) 0);
					activity.loadContactsTask.execute();
				}
				if (response.getCode().equals("2")) {
					activity.toastDialog.setMessage(response.desc);
				} else {
					activity.toastDialog.setMessage(R.string.sm_contact_list_contact_move_succ_prompt);
				}
				activity.toastDialog.show();
			} else {
				activity.toastDialog.setMessage(response.desc);
				activity.toastDialog.show();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		if (!isCancelled()) {
			activity.loadingDialog.setMessage(R.string.sm_contact_list_contact_move_task_prompt);
			activity.loadingDialog.show();
		}
	}

}
