/*
 * Handles actions from the activity's group-selection dialog for moving contacts. For action 9 it
 * puts the ids of the checked groups into the activity's moveGroupIds. It then either warns that
 * no group was chosen or starts MoveContactsTask, cancelling one that is still running.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Dialog;
import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.GroupItem;
import com.gardaria.zhangwo.widget.GroupSelectDialog;

import java.util.ArrayList;
import java.util.List;

final class MoveGroupDialogListener
  implements com.gardaria.zhangwo.widget.OnDialogActionListener
{
  final ContactListSmActivity activity;

  MoveGroupDialogListener(ContactListSmActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onAction(Dialog dialog, int action, String text)
  {
    boolean result = false;
    if (action == 9)
    {
      ContactListSmActivity listActivity = this.activity;
      GroupSelectDialog selectDialog = this.activity.moveDialog;
      List selectedIds;
      // checkedStates and items are matched by index; a null or empty array gives an empty id
      // list.
      if (selectDialog.checkedStates != null && selectDialog.checkedStates.length > 0)
      {
        selectedIds = new ArrayList();
        for (int j = 0; j < selectDialog.checkedStates.length; j++)
          if (selectDialog.checkedStates[j])
            selectedIds.add(((GroupItem)selectDialog.items.get(j)).groupId);
      }
      else
      {
        selectedIds = new ArrayList();
      }
      listActivity.moveGroupIds = selectedIds;
      // With no group checked, no task is started and only the toast dialog is shown.
      if (this.activity.moveGroupIds.size() <= 0)
      {
        this.activity.toastDialog.setMessage(R.string.sm_contact_list_contact_move_group_empty_prompt);
        this.activity.toastDialog.show();
      }
      else
      {
        // Cancelling a move still in progress keeps its result from arriving after the new one;
        // the new task is stored for later cancellation.
        if ((this.activity.moveContactsTask != null) && (this.activity.moveContactsTask.getStatus() == AsyncTask.Status.RUNNING))
          this.activity.moveContactsTask.cancel(true);
        this.activity.moveContactsTask = new MoveContactsTask(this.activity, (byte)0);
        this.activity.moveContactsTask.execute();
      }
    }
    else
    {
      // Any other action returns true, while action 9 returns false.
      result = true;
    }
    return result;
  }
}
