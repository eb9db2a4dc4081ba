/*
 * Handles a tap in the project list. It closes the list panel, resets the arrow to its down image
 * and records the tapped project's id as selectedProjectId. A SelectProjectTask starts only when
 * that id differs from projectId, so tapping the current project just closes the panel. Any
 * selection task still running is cancelled first.
 */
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
     * selectedProjectId takes the tapped project's id; projectId holds the current project's.
     */
    public final void onItemClick(AdapterView var1, View var2, int var3, long var4) {
        // With an empty list nothing happens, and the panel is not closed either.
        if(this.activity.projects.size() > 0) {
            synchronized(this.activity.projects) {
                this.activity.arrowImage.setImageResource(R.drawable.ic_sm_project_manage_arrow_down);
                this.activity.projectLayout.setVisibility(View.GONE);
                // The tapped position is used directly as an index into the activity's projects.
                this.activity.selectedProjectId = ((ProjectInfo)this.activity.projects.get(var3)).id;
                if(!this.activity.selectedProjectId.equals(this.activity.projectId)) {
                    if(this.activity.selectTask != null && this.activity.selectTask.getStatus() == AsyncTask.Status.RUNNING) {
                        this.activity.selectTask.cancel(true);
                    }

                    this.activity.selectTask = new SelectProjectTask(this.activity, (byte)0);
                    this.activity.selectTask.execute(new Object[0]);
                }
            }
        }

    }
}
