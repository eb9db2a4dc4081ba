/*
 * Listens to the state RadioGroup. For the three known button ids it sets fragment.dealState and
 * calls fragment.loadCustomers(false), and HaveDealQueryTask sends dealState with its request.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.RadioGroup;

import com.gardaria.zhangwo.R;

/**
 * Maps the state radio buttons to the dealState sent with the query: all "0", unaudited "1",
 * audited "2".
 */
final class HaveDealStateCheckedListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{
    final SmHaveDealFragment fragment;

    HaveDealStateCheckedListener(SmHaveDealFragment smhavedealfragment)
    {
        super();
        fragment = smhavedealfragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        switch(i)
        {
        case R.id.rbtn_state_all:
            fragment.dealState = "0";
            // Each change restarts at page 1.
            fragment.loadCustomers(false);
            break;

        case R.id.rbtn_state_audited:
            // The codes do not follow the case order: audited sends "2" and unaudited sends "1".
            fragment.dealState = "2";
            fragment.loadCustomers(false);
            break;

        case R.id.rbtn_state_unaudit:
            fragment.dealState = "1";
            fragment.loadCustomers(false);
            break;

        // Other ids change nothing.
        default:
            break;
        }
    }
}
