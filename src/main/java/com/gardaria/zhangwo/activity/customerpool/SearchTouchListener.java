package com.gardaria.zhangwo.activity.customerpool;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the list outside edit mode closes a visible search box.
 */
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
    if (!this.activity.editMode && this.activity.searchEditText.getVisibility() == 0)
    {
      // Without a focused view there is no window token, so the keyboard is hidden only when
      // something has focus.
      if (this.activity.getCurrentFocus() != null)
        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 2);
      this.activity.searchEditText.setText("");
      this.activity.searchEditText.setVisibility(8);
      this.activity.searchEditText.clearFocus();
    }
    // Returning false lets the touch still reach the view's normal handling.
    return false;
  }
}
