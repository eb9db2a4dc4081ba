/*
 * Creates a group, named by the activity's inputName, for the current user and shows a loading
 * dialog meanwhile. On a success code it reloads the group list, cancelling any load still
 * running, and shows a success message. Otherwise it shows the server's description in the message
 * dialog.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.SaveResponse;
import com.gardaria.zhangwo.request.AddGroupRequest;

final class GroupAddTask extends AsyncTask
{
  final ContactGroupSmActivity activity;

  GroupAddTask(ContactGroupSmActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    AddGroupRequest request = new AddGroupRequest();
    request.userId = this.activity.userId;
    request.name = this.activity.inputName;
    // inputName is read when the background work starts, so its value at that moment is what gets
    // sent.
    return (SaveResponse)request.fetch();
  }

  @Override
  protected final void onCancelled()
  {
    // Cancellation skips onPostExecute, so the loading dialog is dismissed here.
    this.activity.loadingDialog.dismiss();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    SaveResponse response = (SaveResponse)result;
    if (!isCancelled())
    {
      this.activity.loadingDialog.dismiss();
      if (response.getCode().equals("1"))
      {
        // The running load is cancelled so its older result cannot arrive after the new one. The
        // replacement is stored in loadTask so it can be cancelled later.
        if ((this.activity.loadTask != null) && (this.activity.loadTask.getStatus() == Status.RUNNING))
          this.activity.loadTask.cancel(true);
        this.activity.loadTask = new GroupLoadTask(this.activity, (byte)0);
        this.activity.loadTask.execute(new Object[0]);
        this.activity.messageDialog.setMessage(R.string.sm_contact_group_contact_group_add_succ_prompt);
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
      this.activity.loadingDialog.setMessage(R.string.sm_contact_group_contact_group_add_task_prompt);
      this.activity.loadingDialog.show();
    }
  }
}
