/*
 * Closes the search box when the watched view is touched outside edit mode while the box is
 * visible. It hides the soft keyboard, then empties the box, hides it and clears its focus.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchTouchListener
  implements View.OnTouchListener
{
  final ContactListSmActivity activity;

  SearchTouchListener(ContactListSmActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    if (!this.activity.editMode && this.activity.searchEditText.getVisibility() == View.VISIBLE)
    {
      // getCurrentFocus can be null when no view has focus, so the keyboard is hidden only when
      // one does.
      if (this.activity.getCurrentFocus() != null)
        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      this.activity.searchEditText.setText("");
      this.activity.searchEditText.setVisibility(View.GONE);
      this.activity.searchEditText.clearFocus();
    }
    // Returning false leaves the touch to the view's own handling.
    return false;
  }
}
