/*
 * Keeps NoDealFragment's keyword search in step with the search box. After each edit in search
 * mode it cancels any running NoDealSearchTask, stores the trimmed keyword on the fragment, and
 * either shows the prompt with an empty list or starts a new reload search. The task is kept in
 * fragment.searchTask so the next edit can find and cancel it.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Runs a search on every edit while the fragment is in search mode.
 */
final class NoDealSearchTextWatcher
        implements TextWatcher
{
    /**
     * Fragment whose searching flag, keyword, views and task this watcher reads and replaces.
     */
    final NoDealFragment fragment;

    NoDealSearchTextWatcher(NoDealFragment paramNoDealFragment)
    {
        fragment = paramNoDealFragment;
    }

    @Override
    public final void afterTextChanged(Editable paramEditable) {
        // Changes made while not searching, such as the reset on close, are ignored.
        if (fragment.searching) {
            if ((fragment.searchTask != null) &&
                    (fragment.searchTask.getStatus() == AsyncTask.Status.RUNNING)) {
                // Each edit cancels the running search so only results for the newest keyword
                // land.
                fragment.searchTask.cancel(true);
            }
            // Stored before any task starts, because NoDealSearchTask reads searchKeyword from the
            // fragment in its background step.
            fragment.searchKeyword = paramEditable.toString().trim();
            // Whitespace-only input counts as empty: the prompt returns and results are cleared
            // without a request. Otherwise a first-page search starts.
            if (fragment.searchKeyword.equals(""))
            {
                fragment.searchPrompt.setVisibility(View.VISIBLE);
                // Rows from the previous keyword are removed and the adapter is told before the
                // list is hidden, so the list is empty when it next shows.
                fragment.searchItems.clear();
                fragment.searchAdapter.notifyDataSetChanged();
                fragment.searchList.setVisibility(View.GONE);
            } else {
                fragment.searchPrompt.setVisibility(View.GONE);
                fragment.searchList.setVisibility(View.VISIBLE);
                // A new task is made for every search because an AsyncTask instance can be
                // executed only once. The false argument makes it a reload that starts at page 1.
                fragment.searchTask = new NoDealSearchTask(fragment);
                fragment.searchTask.execute(new Boolean[] { Boolean.valueOf(false) });
            }
        }
    }

    /**
     * Only the finished text in afterTextChanged is used, so this callback and onTextChanged do
     * nothing.
     */
    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    @Override
    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }
}
