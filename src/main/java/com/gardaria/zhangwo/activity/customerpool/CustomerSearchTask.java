/*
 * Runs one page of the deal keyword search off the main thread and merges it into the fragment's
 * search results. doInBackground picks the page from the load-more flag, builds the request from
 * the fragment's user id and keyword, and returns the response. onPostExecute runs back on the
 * main thread: it clears or appends results, takes the server's page numbers and shows or hides
 * the footer. The task reads and writes the fragment's searchPageNo, searchPageCount and
 * searchResults directly.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.model.CustomerStatsResponse;
import com.gardaria.zhangwo.model.RecordItem;
import com.gardaria.zhangwo.request.CustomerHaveDealRequest;

import java.util.List;

final class CustomerSearchTask extends AsyncTask
{
    private boolean loadMore;
    final SmHaveDealFragment fragment;

    private CustomerSearchTask(SmHaveDealFragment smhavedealfragment)
    {
        super();
        loadMore = false;
        fragment = smhavedealfragment;
    }

    /**
     * The byte argument is ignored; this constructor only makes the private one reachable from the
     * fragment.
     */
    CustomerSearchTask(SmHaveDealFragment smhavedealfragment, byte unused)
    {
        this(smhavedealfragment);
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        Boolean aboolean[] = (Boolean[])aobj;
        // A null first argument leaves loadMore false, so the run is treated as a fresh search.
        if(aboolean[0] != null)
            loadMore = aboolean[0].booleanValue();
        // Load-more bumps the page here, and a failed response undoes the bump in onPostExecute; a
        // fresh search resets to page 1.
        if(loadMore)
            fragment.searchPageNo++;
        else
            fragment.searchPageNo = 1;
        CustomerHaveDealRequest customerhavedealrequest = new CustomerHaveDealRequest();
        customerhavedealrequest.userId = fragment.userId;
        customerhavedealrequest.keyword = fragment.searchKeyword;
        customerhavedealrequest.pageNo = String.valueOf(fragment.searchPageNo);
        return (CustomerStatsResponse)customerhavedealrequest.execute();
    }

    @Override
    protected final void onCancelled()
    {
        // A cancelled load-more must still end the footer's loading state.
        if(loadMore)
            fragment.searchListView.finishFooterRefresh();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        CustomerStatsResponse customerstatsresponse = (CustomerStatsResponse)obj;
        if(!isCancelled())
        {
            if(loadMore)
            {
                fragment.searchListView.finishFooterRefresh();
            } else
            {
                // A fresh search replaces the results; load-more appends to them.
                fragment.searchResults.clear();
            }
            if(customerstatsresponse.getCode().equals("1"))
            {
                List list = customerstatsresponse.customers;
                for(int j = 0; j < list.size(); j++)
                {
                    RecordItem recorditem = (RecordItem)list.get(j);
                    fragment.searchResults.add(recorditem);
                }
                // On success, the server's page number and page count overwrite the local ones.
                fragment.searchPageNo = customerstatsresponse.pageNo;
                fragment.searchPageCount = customerstatsresponse.pageCount;
            } else
            if(loadMore)
                fragment.searchPageNo--;
            fragment.searchAdapter.notifyDataSetChanged();
            int size = fragment.searchResults.size();
            // The footer stays only while there are results and more pages. For example, page 2 of
            // 3 shows it, while page 3 of 3 or an empty list hides it.
            if(size <= 0 || fragment.searchPageNo >= fragment.searchPageCount)
                fragment.searchListView.hideFooter();
            else
                fragment.searchListView.showFooter();
        }
    }
}
