/*
 * Reloads the contact list after every edit of the search text, using the trimmed text as the
 * keyword.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher
  implements TextWatcher
{
  final ContactListSmActivity activity;

  SearchTextWatcher(ContactListSmActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    // The previous search is cancelled so that only the newest keyword's result reaches the list,
    // since cancelled tasks skip onPostExecute.
    if ((this.activity.loadContactsTask != null) && (this.activity.loadContactsTask.getStatus() == AsyncTask.Status.RUNNING))
      this.activity.loadContactsTask.cancel(true);
    // Set before the task is created, because the task reads searchKeyword in its background work.
    this.activity.searchKeyword = editable.toString().trim();
    this.activity.loadContactsTask = new ContactLoadTask(this.activity, (byte)0);
    this.activity.loadContactsTask.execute(new Object[0]);
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
