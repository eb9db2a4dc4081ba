/*
 * Fetches the user's groups in the background and, on success, refills three activity lists and
 * then notifies the adapter. The list view's header refresh is ended whether the task completes or
 * is cancelled. Items are walked from last to first and each is inserted at index 0, so all three
 * lists keep the server's order.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.GroupItem;
import com.gardaria.zhangwo.model.GroupListResponse;
import com.gardaria.zhangwo.request.GroupsRequest;

/**
 * Rebuilds groups, projectGroups (type "2") and personGroups (type "3") from the server list, then puts a
 * fixed phone entry of type "1" at the top.
 */
final class GroupLoadTask extends AsyncTask
{
  final ContactGroupSmActivity activity;

  private GroupLoadTask(ContactGroupSmActivity activity)
  {
    this.activity = activity;
  }

  GroupLoadTask(ContactGroupSmActivity activity, byte marker)
  {
    this(activity);
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    GroupsRequest request = new GroupsRequest();
    request.userId = this.activity.userId;
    return (GroupListResponse)request.fetch();
  }

  @Override
  protected final void onCancelled()
  {
    // Ends the pull-to-refresh header, since onPostExecute will not run.
    this.activity.groupListView.finishHeaderRefresh();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    GroupListResponse response = (GroupListResponse)result;
    if (!isCancelled())
    {
      this.activity.groupListView.finishHeaderRefresh();
      if (response.getCode().equals("1"))
      {
        this.activity.groups.clear();
        this.activity.projectGroups.clear();
        this.activity.personGroups.clear();
        String lastType = "";
        // Walking backwards means lastType holds the type of the item after the current one. For
        // example, with types 2,2,3, index 2 sets lastType to "3", index 1 differs and gets
        // showDivider, and index 0 matches. So the flag lands on the last item of each run of one
        // type, except the final run.
        for (int i = -1 + response.items.size(); i >= 0; i--)
        {
          GroupItem loadedItem = (GroupItem)response.items.get(i);
          // A divider is drawn where the group type changes
          if (lastType.equals(""))
          {
            lastType = loadedItem.type;
          }
          else if (!lastType.equals(loadedItem.type))
          {
            lastType = loadedItem.type;
            loadedItem.showDivider = true;
          }
          // An item of any type other than "2" or "3" goes only into groups.
          if (loadedItem.type.equals("2"))
            this.activity.projectGroups.add(0, loadedItem);
          else if (loadedItem.type.equals("3"))
            this.activity.personGroups.add(0, loadedItem);
          this.activity.groups.add(0, loadedItem);
        }
        GroupItem phoneItem = new GroupItem();
        phoneItem.type = "1";
        phoneItem.name = this.activity.getString(R.string.sm_contact_group_group_type_phone_name);
        // After the loop, lastType is the type of the first server item. The phone entry therefore
        // gets a divider when the list is non-empty and starts with a type other than "1", as in
        // the 2,2,3 example.
        if ((!lastType.equals("")) && (!lastType.equals(phoneItem.type)))
          phoneItem.showDivider = true;
        this.activity.groups.add(0, phoneItem);
        this.activity.adapter.notifyDataSetChanged();
      }
      else
      {
        // On failure the three lists keep their previous contents.
        Toast.makeText(this.activity, response.desc, Toast.LENGTH_SHORT).show();
      }
    }
  }
}
