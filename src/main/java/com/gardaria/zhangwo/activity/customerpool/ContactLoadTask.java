/*
 * Fetches the first page of contacts for the activity's current group and search keyword. It then
 * replaces the activity's contacts list with the result and refreshes the adapter. In edit mode it
 * also resets the selection array and the checked-count label so they match the new list.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.Contact;
import com.gardaria.zhangwo.model.PersonListResponse;
import com.gardaria.zhangwo.request.ContactListRequest;

final class ContactLoadTask extends AsyncTask
{
  final ContactListSmActivity activity;

  private ContactLoadTask(ContactListSmActivity activity)
  {
    this.activity = activity;
  }

  ContactLoadTask(ContactListSmActivity activity, byte marker)
  {
    this(activity);
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    ContactListRequest request = new ContactListRequest();
    request.userId = this.activity.userId;
    request.groupId = this.activity.groupId;
    // Only page "1" is ever requested.
    request.pageNo = "1";
    request.keyword = this.activity.searchKeyword;
    return (PersonListResponse)request.fetch();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    PersonListResponse response = (PersonListResponse)result;
    if (!isCancelled())
    {
      // The list is cleared before the code check, so a failed response leaves it empty and shows
      // the server's description as a toast.
      this.activity.contacts.clear();
      if (response.getCode().equals("1"))
      {
        for (int i = 0; i < response.items.size(); i++)
        {
          Contact contact = (Contact)response.items.get(i);
          this.activity.contacts.add(contact);
        }
      }
      else
      {
        Toast.makeText(this.activity, response.desc, Toast.LENGTH_SHORT).show();
      }
      if (this.activity.editMode)
      {
        // A fresh all-false array sized to the new list, so the adapter never indexes past its end
        // and no earlier selection carries over.
        this.activity.checkedStates = new boolean[this.activity.contacts.size()];
        ContactListSmActivity.updateCheckedCount(this.activity);
        this.activity.checkedCountText.setText(String.format(this.activity.getString(R.string.sm_contact_list_edit_checked_count_format), new Object[] { Integer.valueOf(this.activity.checkedCount) }));
      }
      this.activity.contactAdapter.notifyDataSetChanged();
    }
  }
}
