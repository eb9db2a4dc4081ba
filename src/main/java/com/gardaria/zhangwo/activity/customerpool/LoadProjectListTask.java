/*
 * Fetches the user's project list. When the reply code is "1" and the reply holds more than one
 * project, it shows the arrow image, replaces the activity's projects with the reply's items and
 * tells the adapter to redraw. With zero or one project, the existing list and arrow are left as
 * they were.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;

import com.gardaria.zhangwo.model.ProjectInfo;
import com.gardaria.zhangwo.model.ProjectListResponse;
import com.gardaria.zhangwo.request.UserProListRequest;

final class LoadProjectListTask extends AsyncTask
{
    final ProjectManageSmActivity activity;

    private LoadProjectListTask(ProjectManageSmActivity var1) {
        this.activity = var1;
    }

    LoadProjectListTask(ProjectManageSmActivity var1, byte var2) {
        this(var1);
    }

    protected final Object doInBackground(Object[] var1) {
        UserProListRequest var2 = new UserProListRequest();
        var2.userId = this.activity.userToken;
        return (ProjectListResponse)var2.fetch();
    }

    protected final void onPostExecute(Object var1) {
        ProjectListResponse var2 = (ProjectListResponse)var1;
        // The project switcher is only offered when there is more than one project.
        if(!this.isCancelled() && var2.getCode().equals("1") && var2.projects.size() > 1) {
            this.activity.arrowImage.setVisibility(View.VISIBLE);
            // Clearing first keeps a reload from duplicating rows; items are then copied in reply
            // order.
            this.activity.projects.clear();

            for(int var3 = 0; var3 < var2.projects.size(); ++var3) {
                ProjectInfo var4 = (ProjectInfo)var2.projects.get(var3);
                this.activity.projects.add(var4);
            }

            // The adapter is notified only after the whole list has been refilled.
            this.activity.adapter.notifyDataSetChanged();
        }

    }
}
