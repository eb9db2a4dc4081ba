/*
 * Turns a list of ProjectInfo into list rows that show each project's name. Rows are inflated from
 * one layout with the activity's inflater. A ProjectViewHolder stored as the view's tag keeps the
 * name TextView, so a recycled row is refilled without calling findViewById again.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.ProjectInfo;

import java.util.List;

final class ProjectListAdapter extends BaseAdapter
{
    final ProjectManageSmActivity activity;
    /**
     * The list passed in is kept by reference, so its later changes show up after
     * notifyDataSetChanged.
     */
    private List items;
    private int layoutId;

    public ProjectListAdapter(ProjectManageSmActivity var1, List var2) {
        this.activity = var1;
        this.items = var2;
        this.layoutId = R.layout.activity_sm_project_manager_listview_item_project;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int var1) {
        return this.items.get(var1);
    }

    public final long getItemId(int var1) {
        // The row position doubles as the id, so an id names a position rather than a particular
        // project.
        return (long)var1;
    }

    public final View getView(int var1, View var2, ViewGroup var3) {
        ProjectViewHolder var4;
        if(var2 == null) {
            // attachToRoot is false because the ListView adds the row itself.
            var2 = this.activity.inflater.inflate(this.layoutId, var3, false);
            var4 = new ProjectViewHolder(this.activity, (byte)0);
            var4.nameView = (TextView)var2.findViewById(R.id.txt_name);
            var2.setTag(var4);
        } else {
            var4 = (ProjectViewHolder)var2.getTag();
        }

        ProjectInfo var5 = (ProjectInfo)this.items.get(var1);
        var4.nameView.setText(var5.name);
        return var2;
    }
}
