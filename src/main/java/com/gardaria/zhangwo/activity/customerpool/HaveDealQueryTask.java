/*
 * Builds a CustomerHaveDealRequest from the fragment's userId, dealState, startDate, endDate and
 * pageNo, runs it off the UI thread, and merges the page into fragment.customers. onPreExecute
 * shows loadingDialog. Both onPostExecute and onCancelled dismiss it and stop the header or footer
 * refresh that matches loadMore. The fragment fields are read when doInBackground runs, so later
 * changes to them still reach a request that has not been built yet. On success the totals go to
 * showSums and the server's page values replace the fragment's.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.CustomerStatsResponse;
import com.gardaria.zhangwo.model.RecordItem;
import com.gardaria.zhangwo.request.CustomerHaveDealRequest;

import java.util.List;

/**
 * Fetches one page of closed-deal customers for the fragment's state filter and date range. Param
 * true appends; false or null replaces.
 */
final class HaveDealQueryTask extends AsyncTask
{
    /**
     * Set in doInBackground, then read by onCancelled and onPostExecute on the UI thread.
     */
    private boolean loadMore;
    final SmHaveDealFragment fragment;

    private HaveDealQueryTask(SmHaveDealFragment smhavedealfragment)
    {
        super();
        loadMore = false;
        fragment = smhavedealfragment;
    }

    /**
     * The byte value is ignored. It only gives this package-visible constructor, which delegates
     * to the private one.
     */
    HaveDealQueryTask(SmHaveDealFragment smhavedealfragment, byte unused)
    {
        this(smhavedealfragment);
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // Callers must execute with a Boolean[] of at least one element, or the cast or index
        // fails.
        Boolean aboolean[] = (Boolean[])aobj;
        // A null parameter leaves loadMore false.
        if(aboolean[0] != null)
            loadMore = aboolean[0].booleanValue();
        CustomerHaveDealRequest customerhavedealrequest = new CustomerHaveDealRequest();
        customerhavedealrequest.userId = fragment.userId;
        customerhavedealrequest.dealState = fragment.dealState;
        customerhavedealrequest.startTime = fragment.startDate;
        customerhavedealrequest.endTime = fragment.endDate;
        // pageNo was already moved by loadCustomers, so this task does not change it before
        // sending.
        customerhavedealrequest.pageNo = String.valueOf(fragment.pageNo);
        // The result must be non-null, because onPostExecute calls getCode on it.
        return (CustomerStatsResponse)customerhavedealrequest.execute();
    }

    @Override
    protected final void onCancelled()
    {
        // Closes the dialog and whichever refresh indicator this load started.
        fragment.loadingDialog.dismiss();
        if(loadMore)
            fragment.customerListView.finishFooterRefresh();
        else
            fragment.customerListView.finishHeaderRefresh();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        CustomerStatsResponse customerstatsresponse = (CustomerStatsResponse)obj;
        if(!isCancelled())
        {
            int k;
            fragment.loadingDialog.dismiss();
            if(loadMore)
            {
                fragment.customerListView.finishFooterRefresh();
            } else
            {
                fragment.customerListView.finishHeaderRefresh();
                // Clearing happens before the code check, so a failed reload leaves the list
                // empty.
                fragment.customers.clear();
            }
            // Only code "1" counts as success. The server's page values then replace the local
            // ones.
            if(customerstatsresponse.getCode().equals("1"))
            {
                // days and acreage are turned into strings here, and money is passed as it comes.
                fragment.showSums(customerstatsresponse.money, String.valueOf(customerstatsresponse.days), String.valueOf(customerstatsresponse.acreage));
                List list = customerstatsresponse.customers;
                for(int j = 0; j < list.size(); j++)
                {
                    RecordItem recorditem = (RecordItem)list.get(j);
                    fragment.customers.add(recorditem);
                }
                fragment.pageNo = customerstatsresponse.pageNo;
                fragment.pageCount = customerstatsresponse.pageCount;
            } else
            {
                // Failure undoes the load-more step, e.g. page 4 back to 3. It then shows the
                // server's desc briefly and zeroes the totals.
                if(loadMore)
                    fragment.pageNo--;
                // desc is shown unchanged, so the server's wording is what the user reads.
                Toast.makeText(fragment.getActivity(), customerstatsresponse.desc, Toast.LENGTH_SHORT).show();
                fragment.showSums("0", "0", "0");
            }
            fragment.customerAdapter.notifyDataSetChanged();
            // The count is taken after a possible clear and append, so it reflects the rows now in
            // the adapter.
            k = fragment.customers.size();
            // The footer offers more only while rows exist and pageNo is below pageCount: page 2
            // of 5 shows it, 5 of 5 hides it.
            if(k <= 0 || fragment.pageNo >= fragment.pageCount)
                fragment.customerListView.hideFooter();
            else
                fragment.customerListView.showFooter();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        // The dialog is skipped if the task was cancelled before starting.
        if(!isCancelled())
        {
            fragment.loadingDialog.setMessage(fragment.getString(R.string.sm_have_deal_have_deal_customer_query_task_prompt));
            fragment.loadingDialog.show();
        }
    }
}
