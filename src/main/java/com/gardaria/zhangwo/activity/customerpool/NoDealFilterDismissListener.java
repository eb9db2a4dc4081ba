/*
 * Registered to run when the filter popup is dismissed. It uses fragment.filterType to pick which
 * header text and arrow to reset: 1 is grade type, 2 is task type and 3 is task time. Any other
 * value resets nothing. getActivity is called for the color, so the fragment must still be
 * attached when the popup closes, or the call gets a null context.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;

import com.gardaria.zhangwo.R;

/**
 * Undoes the highlight that showFilterPopup applied. filterType still holds the picker just
 * closed, since only the header clicks change it. The text goes back to black_primary and the
 * arrow back to gray pointing down.
 */
final class NoDealFilterDismissListener
        implements DialogInterface.OnDismissListener
{
    final NoDealFragment fragment;

    NoDealFilterDismissListener(NoDealFragment paramNoDealFragment)
    {
        fragment = paramNoDealFragment;
    }

    @Override
    public final void onDismiss(DialogInterface paramDialogInterface)
    {

        if ( fragment.filterType == 1)
        {
            // ContextCompat.getColor resolves the color the same way on all API levels.
            fragment.gradeTypeText.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.black_primary));
            fragment.gradeTypeArrow.setImageResource(R.drawable.ic_sm_no_deal_gray_arrow_down);
        }else{
            if ( fragment.filterType == 2)
            {
                fragment.taskTypeText.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.black_primary));
                fragment.taskTypeArrow.setImageResource(R.drawable.ic_sm_no_deal_gray_arrow_down);
            }else{
                if ( fragment.filterType == 3)
                {
                    fragment.taskTimeText.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.black_primary));
                    fragment.taskTimeArrow.setImageResource(R.drawable.ic_sm_no_deal_gray_arrow_down);
                }
            }
        }
    }
}
