/*
 * Runs in the background for the owning ContactGroupSmActivity. It shows the activity's loading
 * dialog before the request and closes it when the task finishes or is cancelled. A result code of
 * "1" counts as success; any other code shows the response's desc text in the message dialog. On
 * success the group reload is started before the success message is shown.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.ConfirmResponse;
import com.gardaria.zhangwo.request.DeleteGroupRequest;

/**
 * Deletes the group given by the activity's selectedGroupId. On success it reloads the group list.
 */
final class GroupDeleteTask extends AsyncTask
{
  final ContactGroupSmActivity activity;

  GroupDeleteTask(ContactGroupSmActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    // selectedGroupId is read when the background work runs, so a change to it before then takes effect.
    DeleteGroupRequest request = new DeleteGroupRequest();
    request.userId = this.activity.userId;
    request.groupId = this.activity.selectedGroupId;
    return (ConfirmResponse)request.fetch();
  }

  @Override
  protected final void onCancelled()
  {
    // Android skips onPostExecute for a cancelled task, so the dialog opened in onPreExecute is
    // closed here.
    this.activity.loadingDialog.dismiss();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    ConfirmResponse response = (ConfirmResponse)result;
    if (!isCancelled())
    {
      this.activity.loadingDialog.dismiss();
      if (response.getCode().equals("1"))
      {
        // Cancelling a load still in progress stops its stale list from arriving after the fresh
        // one. Storing the new task in loadTask lets the activity or the next task cancel it.
        if ((this.activity.loadTask != null) && (this.activity.loadTask.getStatus() == Status.RUNNING))
          this.activity.loadTask.cancel(true);
        this.activity.loadTask = new GroupLoadTask(this.activity, (byte)0);
        this.activity.loadTask.execute(new Object[0]);
        this.activity.messageDialog.setMessage(R.string.sm_contact_group_contact_group_delete_succ_prompt);
        this.activity.messageDialog.show();
      }
      else
      {
        this.activity.messageDialog.setMessage(response.desc);
        this.activity.messageDialog.show();
      }
    }
  }

  @Override
  protected final void onPreExecute()
  {
    if (!isCancelled())
    {
      // Skipped when the task was cancelled before it started, so no dialog is left open.
      this.activity.loadingDialog.setMessage(R.string.sm_contact_group_contact_group_delete_task_prompt);
      this.activity.loadingDialog.show();
    }
  }
}
