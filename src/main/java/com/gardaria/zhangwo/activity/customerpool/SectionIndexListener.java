/*
 * Scrolls the pinned contact list to the section whose label matches the touched letter.
 */
package com.gardaria.zhangwo.activity.customerpool;

final class SectionIndexListener
  implements com.gardaria.zhangwo.widget.OnLetterTouchListener
{
  final ContactListSmActivity activity;

  SectionIndexListener(ContactListSmActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onLetterTouched(String letter)
  {
    if (letter != null)
    {
      int section = -1;
      // The loop does not stop at a match, so with duplicate labels the last one wins; no match
      // leaves section at -1.
      for (int j = 0; j < this.activity.sectionLabels.length; j++)
        if (this.activity.sectionLabels[j].equals(letter))
          section = j;
      int position = this.activity.sectionIndexer.getPositionForSection(section);
      // A position of -1 from the indexer leaves the list where it is.
      if (position != -1)
        this.activity.pinnedListView.setSelection(position);
    }
  }
}
