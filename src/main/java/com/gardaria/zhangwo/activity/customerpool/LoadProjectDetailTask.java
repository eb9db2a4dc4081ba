/*
 * Fetches the current project for userToken and copies its fields into the activity's text views,
 * and its id into projectId. The first execute argument is read as a flag: when it is true, a
 * successful load also restarts the project list. SelectProjectTask passes false after a switch.
 * Cancelled tasks and replies whose code is not "1" leave the screen unchanged, and this task
 * shows no loading dialog.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.model.ProjectDetailResponse;
import com.gardaria.zhangwo.request.CustomerProInfoRequest;

final class LoadProjectDetailTask extends AsyncTask
{
    /**
     * Set on the worker thread from the execute argument and read later in onPostExecute.
     */
    private boolean reloadList;
    final ProjectManageSmActivity activity;

    private LoadProjectDetailTask(ProjectManageSmActivity var1) {
        this.activity = var1;
    }

    LoadProjectDetailTask(ProjectManageSmActivity var1, byte var2) {
        this(var1);
    }

    protected final Object doInBackground(Object[] var1) {
        // toString lets either a Boolean or the text "true" work; any other text parses as false.
        // execute must receive at least one argument, because index 0 is read.
        this.reloadList = Boolean.parseBoolean(var1[0].toString());
        CustomerProInfoRequest var2 = new CustomerProInfoRequest();
        var2.userId = this.activity.userToken;
        return (ProjectDetailResponse)var2.fetch();
    }

    protected final void onPostExecute(Object var1) {
        ProjectDetailResponse var2 = (ProjectDetailResponse)var1;
        if(!this.isCancelled() && var2.getCode().equals("1")) {
            // The project name fills both the title and the name field.
            this.activity.titleText.setText(var2.project.name);
            this.activity.projectNameText.setText(var2.project.name);
            this.activity.projectAreaText.setText(var2.project.area);
            this.activity.openTimeText.setText(var2.project.openTime);
            this.activity.managerText.setText(var2.project.manager);
            this.activity.proportionText.setText(var2.project.proportion);
            this.activity.descText.setText(var2.project.description);
            // ProjectItemClickListener compares a tapped project's id against projectId to decide
            // whether to switch.
            this.activity.projectId = var2.project.id;
            if(this.reloadList) {
                if(this.activity.loadListTask != null && this.activity.loadListTask.getStatus() == AsyncTask.Status.RUNNING) {
                    this.activity.loadListTask.cancel(true);
                }

                this.activity.loadListTask = new LoadProjectListTask(this.activity, (byte)0);
                this.activity.loadListTask.execute(new Object[0]);
            }
        }

    }
}
