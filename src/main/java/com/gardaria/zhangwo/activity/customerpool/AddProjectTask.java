/*
 * Runs on the project management screen after a project code is entered. The request reads
 * userToken and projectCode from the activity when doInBackground runs, so both must be set before
 * execute is called. The loading dialog opened in onPreExecute is closed both when the task
 * completes and when it is cancelled. A reply code of "1" also restarts the project list load, and
 * any list load still running is cancelled first so only one list task writes the activity's
 * projects.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.ProjectAddResponse;
import com.gardaria.zhangwo.request.UserProAddRequest;

/**
 * Submits the entered projectCode and shows the server's desc in a message dialog.
 */
final class AddProjectTask extends AsyncTask
{
    final ProjectManageSmActivity activity;

    private AddProjectTask(ProjectManageSmActivity var1) {
        this.activity = var1;
    }

    /**
     * The byte argument is unused; this constructor only delegates to the private one.
     */
    AddProjectTask(ProjectManageSmActivity var1, byte var2) {
        this(var1);
    }

    protected final Object doInBackground(Object[] var1) {
        UserProAddRequest var2 = new UserProAddRequest();
        var2.userId = this.activity.userToken;
        var2.code = this.activity.projectCode;
        // fetch runs on the worker thread, and its result is handed unchanged to onPostExecute on
        // the UI thread.
        return (ProjectAddResponse)var2.fetch();
    }

    protected final void onCancelled() {
        this.activity.loadingDialog.dismiss();
    }

    protected final void onPostExecute(Object var1) {
        ProjectAddResponse var2 = (ProjectAddResponse)var1;
        // A cancelled task leaves the dialogs alone, because onCancelled has already dismissed the
        // loading dialog.
        if(!this.isCancelled()) {
            this.activity.loadingDialog.dismiss();
            if(var2.getCode().equals("1")) {
                // The list is reloaded so the new project can be picked at once.
                if(this.activity.loadListTask != null && this.activity.loadListTask.getStatus() == AsyncTask.Status.RUNNING) {
                    this.activity.loadListTask.cancel(true);
                }

                this.activity.loadListTask = new LoadProjectListTask(this.activity, (byte)0);
                this.activity.loadListTask.execute(new Object[0]);
            }

            // desc is shown for every reply code, so both success and failure text come from the
            // server.
            this.activity.messageDialog.setMessage(var2.desc);
            this.activity.messageDialog.show();
        }
    }

    protected final void onPreExecute() {
        if(!this.isCancelled()) {
            // The loading dialog is skipped if the task was cancelled before it started.
            this.activity.loadingDialog.setMessage(this.activity.getString(R.string.sm_project_manage_project_add_task_prompt));
            this.activity.loadingDialog.show();
        }
    }
}
