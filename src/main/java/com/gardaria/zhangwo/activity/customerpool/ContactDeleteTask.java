/*
 * Deletes the contacts whose ids are in the activity's deleteIds with one server request, and
 * shows a loading dialog while it runs. On success it restarts the contact list load so the
 * deleted rows disappear, then shows a success message in the activity's confirm dialog. A failed
 * response shows the server's description in that dialog instead. Every callback reads and writes
 * fields of the owning ContactListSmActivity.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.LogoutResponse;
import com.gardaria.zhangwo.request.DeleteContactsRequest;

final class ContactDeleteTask extends AsyncTask
{
  final ContactListSmActivity activity;

  private ContactDeleteTask(ContactListSmActivity activity)
  {
    this.activity = activity;
  }

  ContactDeleteTask(ContactListSmActivity activity, byte marker)
  {
    this(activity);
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // All ids go into a single request; an empty deleteIds still sends a request, with no contact
    // ids.
    DeleteContactsRequest request = new DeleteContactsRequest();
    request.userId = this.activity.userId;
    for (int i = 0; i < this.activity.deleteIds.size(); i++)
    {
      String contactId = (String)this.activity.deleteIds.get(i);
      request.contactIds.add(contactId);
    }
    return (LogoutResponse)request.fetch();
  }

  @Override
  protected final void onCancelled()
  {
    // Android calls onCancelled instead of onPostExecute once the task is cancelled, so the
    // loading dialog opened in onPreExecute is closed here as well.
    this.activity.loadingDialog.dismiss();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    LogoutResponse response = (LogoutResponse)result;
    if (!isCancelled())
    {
      this.activity.loadingDialog.dismiss();
      if (response.getCode().equals("1"))
      {
        // A load already running is cancelled first, because cancelled tasks skip onPostExecute
        // and so its older result cannot reach the list after this one. The new task is stored
        // back in the activity so later code can cancel it.
        if ((this.activity.loadContactsTask != null) && (this.activity.loadContactsTask.getStatus() == Status.RUNNING))
          this.activity.loadContactsTask.cancel(true);
        this.activity.loadContactsTask = new ContactLoadTask(this.activity, (byte)0);
        this.activity.loadContactsTask.execute(new Object[0]);
        this.activity.confirmDialog.setMessage(R.string.sm_contact_list_contact_delete_succ_prompt);
        this.activity.confirmDialog.show();
      }
      else
      {
        this.activity.confirmDialog.setMessage(response.desc);
        this.activity.confirmDialog.show();
      }
    }
  }

  @Override
  protected final void onPreExecute()
  {
    if (!isCancelled())
    {
      // Skipped when the task was cancelled before it started, so no dialog is left open with
      // nothing to close it.
      this.activity.loadingDialog.setMessage(R.string.sm_contact_list_contact_delete_task_prompt);
      this.activity.loadingDialog.show();
    }
  }
}
