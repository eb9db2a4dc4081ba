/*
 * Holds the activity it was built with and, on each click, calls that activity's onBackPressed, so
 * any back handling the activity defines also runs.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;

/**
 * Makes the on-screen back button behave like the system back key.
 */
final class AboutProductBackClickListener
  implements View.OnClickListener
{
  final AboutProductSmActivity activity;

  AboutProductBackClickListener(AboutProductSmActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
