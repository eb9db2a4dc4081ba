/*
 * Searches the pool for host.currentUserId and host.searchKeyword on a worker thread, then merges
 * the page into host.searchCustomers on the UI thread. doInBackground sets host.searchPageNo
 * before the request. onPostExecute either clears the list or appends to it, adopts the server's
 * page values, and shows or hides the footer. loadMore is kept across these phases so that
 * onCancelled and onPostExecute stop the same indicator this run started.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.model.RecordItem;
import com.gardaria.zhangwo.model.RecordPageResponse;
import com.gardaria.zhangwo.request.PoolsRequest;

import java.util.List;

/**
 * Loads one page of pool records into the host's search list. Passing true appends the next page;
 * false or null restarts at page 1.
 */
final class CustomerPoolSearchTask extends AsyncTask
{
    final CustomerPoolFragment host;
    /**
     * Stays false unless the first parameter is non-null. Both UI-thread callbacks read it.
     */
    private boolean loadMore = false;

    CustomerPoolSearchTask(CustomerPoolFragment host)
    {
        super();
        this.host = host;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // Callers must execute with a Boolean[] of at least one element, or the cast or the index
        // fails.
        Boolean aboolean[] = (Boolean[])aobj;
        if(aboolean[0] != null)
            loadMore = aboolean[0].booleanValue();
        // The page counter moves here on the worker thread. A failed load-more steps it back in
        // onPostExecute.
        if(loadMore)
            host.searchPageNo++;
        else
            host.searchPageNo = 1;
        PoolsRequest poolsrequest = new PoolsRequest();
        poolsrequest.userId = host.currentUserId;
        poolsrequest.keyword = host.searchKeyword;
        poolsrequest.pageNo = String.valueOf(host.searchPageNo);
        // onPostExecute calls getCode on this result without a null check, so fetch must not
        // return null.
        return (RecordPageResponse)poolsrequest.fetch();
    }

    @Override
    protected final void onCancelled()
    {
        // Only load-more shows a footer spinner, so nothing needs stopping otherwise.
        if(loadMore)
            host.searchListView.finishFooterRefresh();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        RecordPageResponse recordpageresponse = (RecordPageResponse)obj;
        if(!isCancelled())
        {
            if(loadMore)
            {
                host.searchListView.finishFooterRefresh();
            } else
            {
                // A fresh search clears the list before the code is checked, so a failed first
                // page leaves the list empty.
                host.searchCustomers.clear();
            }
            if(recordpageresponse.getCode().equals("1"))
            {
                List list = recordpageresponse.items;
                for(int j = 0; j < list.size(); j++)
                {
                    RecordItem recorditem = (RecordItem)list.get(j);
                    host.searchCustomers.add(recorditem);
                }
                // The server's page values replace the local ones. For example, pageNo 3 of
                // pageCount 3 hides the footer below.
                host.searchPageNo = recordpageresponse.pageNo;
                host.searchPageCount = recordpageresponse.pageCount;
            } else
            if(loadMore)
                host.searchPageNo--;
            host.searchAdapter.notifyDataSetChanged();
            int size = host.searchCustomers.size();
            // An empty list hides the footer even when pageCount is larger than searchPageNo.
            if(size <= 0 || host.searchPageNo >= host.searchPageCount)
                host.searchListView.hideFooter();
            else
                host.searchListView.showFooter();
        }
    }
}
