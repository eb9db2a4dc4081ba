/*
 * Sends userToken together with selectedProjectId, which ProjectItemClickListener sets before
 * execute. A reply code of "1" cancels any running detail load and starts a new
 * LoadProjectDetailTask. A cancelled task or any other reply code changes nothing, and this task
 * shows no dialog.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.model.ChangeProjectResponse;
import com.gardaria.zhangwo.request.ChangeProjectRequest;

/**
 * Asks the server to switch to the project selectedProjectId and, on success, reloads the project
 * detail.
 */
final class SelectProjectTask extends AsyncTask
{
    final ProjectManageSmActivity activity;

    private SelectProjectTask(ProjectManageSmActivity var1) {
        this.activity = var1;
    }

    SelectProjectTask(ProjectManageSmActivity var1, byte var2) {
        this(var1);
    }

    protected final Object doInBackground(Object[] var1) {
        ChangeProjectRequest var2 = new ChangeProjectRequest();
        var2.userId = this.activity.userToken;
        var2.projectId = this.activity.selectedProjectId;
        return (ChangeProjectResponse)var2.fetch();
    }

    protected final void onPostExecute(Object var1) {
        ChangeProjectResponse var2 = (ChangeProjectResponse)var1;
        if(!this.isCancelled() && var2.getCode().equals("1")) {
            if(this.activity.loadTask != null && this.activity.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.activity.loadTask.cancel(true);
            }

            this.activity.loadTask = new LoadProjectDetailTask(this.activity, (byte)0);
            // Passing false refreshes the detail views and projectId without reloading the project
            // list.
            this.activity.loadTask.execute(new Object[]{Boolean.valueOf(false)});
        }

    }
}
