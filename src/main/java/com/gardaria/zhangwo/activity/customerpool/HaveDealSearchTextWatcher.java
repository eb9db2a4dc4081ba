/*
 * Acts only in afterTextChanged. While fragment.searching is true, it cancels a running
 * customerSearchTask and stores the trimmed keyword. It then either shows the prompt with an
 * emptied result list, or hides the prompt and starts a fresh CustomerSearchTask at page 1. The
 * new task is kept in fragment.customerSearchTask, so the next edit can cancel it.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Runs a new search on each edit while the search panel is open.
 */
final class HaveDealSearchTextWatcher
    implements TextWatcher
{
    final SmHaveDealFragment fragment;

    HaveDealSearchTextWatcher(SmHaveDealFragment smhavedealfragment)
    {
        super();
        fragment = smhavedealfragment;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Ignored when searching is false, so resets done on close don't start a query.
        if(fragment.searching)
        {
            // Cancelling first keeps results for an older keyword from replacing newer ones.
            if(fragment.customerSearchTask != null && fragment.customerSearchTask.getStatus() == android.os.AsyncTask.Status.RUNNING)
                fragment.customerSearchTask.cancel(true);
            fragment.searchKeyword = editable.toString().trim();
            // Spaces are trimmed first, so whitespace alone counts as empty and shows the prompt.
            if(fragment.searchKeyword.equals(""))
            {
                fragment.searchPromptLayout.setVisibility(View.VISIBLE);
                // The adapter is notified so the hidden list holds no stale rows when it is shown
                // again.
                fragment.searchResults.clear();
                fragment.searchAdapter.notifyDataSetChanged();
                fragment.searchListView.setVisibility(View.GONE);
            } else
            {
                fragment.searchPromptLayout.setVisibility(View.GONE);
                fragment.searchListView.setVisibility(View.VISIBLE);
                // A new keyword always starts at page 1.
                fragment.customerSearchTask = new CustomerSearchTask(fragment, (byte) 0);
                fragment.customerSearchTask.execute(new Boolean[] {
                    Boolean.valueOf(false)
                });
            }
        }
    }

    /**
     * The other two TextWatcher callbacks do nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
