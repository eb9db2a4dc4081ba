/*
 * Handles the add-project input dialog. Action 3 stores the entered text as projectCode and then
 * either starts an AddProjectTask or, for null or empty text, shows an empty-code prompt. The
 * dialog is dismissed in both cases. Action 3 returns false, and every other action returns true.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Dialog;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.widget.OnDialogActionListener;

final class ProjectCodeInputListener implements OnDialogActionListener
{
    final ProjectManageSmActivity activity;

    ProjectCodeInputListener(ProjectManageSmActivity var1) {
        this.activity = var1;
    }

    @Override
    public final boolean onAction(Dialog var1, int var2, String var3) {
        boolean var4 = false;
        if(var2 == 3) {
            this.activity.projectCode = var3;
            // The text is not trimmed, so a code made only of spaces passes this check.
            if(this.activity.projectCode != null && this.activity.projectCode.length() > 0) {
                this.activity.addProjectDialog.dismiss();
                // projectCode is set before execute because AddProjectTask reads it from the
                // activity on its worker thread.
                this.activity.addProjectTask = new AddProjectTask(this.activity, (byte)0);
                this.activity.addProjectTask.execute();
            } else {
                this.activity.addProjectDialog.dismiss();
                this.activity.messageDialog.setMessage(R.string.sm_project_manage_project_code_empty_prompt);
                this.activity.messageDialog.show();
            }
        } else {
            var4 = true;
        }

        return var4;
    }
}
