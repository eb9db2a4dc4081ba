/*
 * Holds a list row's name TextView so ProjectListAdapter can refill a recycled row without looking
 * the view up again.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.TextView;

final class ProjectViewHolder
{
    TextView nameView;
    final ProjectManageSmActivity activity;

    private ProjectViewHolder(ProjectManageSmActivity var1) {
        this.activity = var1;
    }

    ProjectViewHolder(ProjectManageSmActivity var1, byte var2) {
        this(var1);
    }
}
