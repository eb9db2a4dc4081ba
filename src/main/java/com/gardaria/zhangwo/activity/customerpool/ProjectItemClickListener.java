package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.ProjectInfo;

final class ProjectItemClickListener implements AdapterView.OnItemClickListener
{
    final ProjectManageSmActivity activity;

    ProjectItemClickListener(ProjectManageSmActivity var1) {
        this.activity = var1;
    }

    /**
     * Fields named userName and projectId are used as they stand: userName holds the tapped
     * project's id.
     */
    public final void onItemClick(AdapterView var1, View var2, int var3, long var4) {
        if(this.activity.projects.size() > 0) {
            synchronized(this.activity.projects) {
                this.activity.arrowImage.setImageResource(R.drawable.ic_sm_project_manage_arrow_down);
                this.activity.projectLayout.setVisibility(8);
                this.activity.userName = ((ProjectInfo)this.activity.projects.get(var3)).id;
                // Tapping the current project sends no request.
                if(!this.activity.userName.equals(this.activity.projectId)) {
                    // A still-running earlier switch is cancelled so only the latest selection is
                    // applied.
                    if(this.activity.saveTask != null && this.activity.saveTask.getStatus() == AsyncTask.Status.RUNNING) {
                        this.activity.saveTask.cancel(true);
                    }

                    this.activity.saveTask = new SelectProjectTask(this.activity, (byte)0);
                    this.activity.saveTask.execute(new Object[0]);
                }
            }
        }

    }
}
