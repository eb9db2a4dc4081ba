/*
 * Applies a pick from the shared filter popup to whichever filter the fragment's filterType names,
 * then reloads customers from page 1.
 */
package com.gardaria.zhangwo.activity.customerpool;

import com.gardaria.zhangwo.widget.OnItemPickedListener;

final class FilterSelectListener
        implements OnItemPickedListener
{
    final NoDealFragment fragment;

    FilterSelectListener(NoDealFragment paramNoDealFragment)
    {
        fragment = paramNoDealFragment;
    }

    /**
     * The second argument becomes the filter id and the third becomes the header text.
     */
    @Override
    public final void onPicked(Object paramObject, String paramString1, String paramString2)
    {
        // For a filterType other than 1 to 3, nothing is stored but the reload below still
        // happens.
        if  (fragment.filterType == 1)
        {
            fragment.gradeTypeText.setText(paramString2);
            fragment.gradeTypeId = paramString1;
        }else{
            if ( fragment.filterType == 2)
            {
                fragment.taskTypeText.setText(paramString2);
                fragment.taskTypeId = paramString1;
            }else{
                if ( fragment.filterType == 3)
                {
                    fragment.taskTimeText.setText(paramString2);
                    fragment.taskTimeId = paramString1;
                }
            }
        }
        fragment.loadCustomers(false);
    }
}
