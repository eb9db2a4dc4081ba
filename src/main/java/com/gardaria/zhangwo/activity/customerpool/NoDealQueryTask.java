/*
 * Gathers the fragment's filters and its page number into a CustomerNoDealRequest and runs it off
 * the UI thread. The filters are grade type, task time, customer filter, task type and the
 * calendar range. onPreExecute shows progressDialog. onPostExecute and onCancelled both dismiss it
 * and stop the header or footer refresh that matches loadMore. Success updates the three counts
 * and takes the server's page values. Failure rolls back a load-more page, shows the server's desc
 * and zeroes the counts. Filters are read inside doInBackground, so a change made after execute
 * but before the request is built still reaches it.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.CustomerWarningResponse;
import com.gardaria.zhangwo.model.RecordItem;
import com.gardaria.zhangwo.request.CustomerNoDealRequest;

import java.util.List;

/**
 * Loads one page of no-deal customers off the UI thread into owner.customerItems. The single
 * Boolean parameter chooses between appending a page and reloading the list.
 */
final class NoDealQueryTask extends AsyncTask {

    @Override
    protected final Object doInBackground(Object aobj[]) {
        // Callers must pass at least one element. A null first element keeps the current mode,
        // which is reload unless an earlier run set it.
        Boolean aboolean[] = (Boolean[]) aobj;
        if (aboolean[0] != null)
            loadMore = aboolean[0].booleanValue();
        CustomerNoDealRequest customernodealrequest = new CustomerNoDealRequest();
        customernodealrequest.userId = owner.userCode;
        customernodealrequest.gType = owner.gradeTypeId;
        customernodealrequest.ttime = owner.taskTimeId;
        customernodealrequest.sType = owner.customerFilter;
        customernodealrequest.tType = owner.taskTypeId;
        customernodealrequest.startTime = owner.calendarStartDate;
        customernodealrequest.endTime = owner.calendarEndDate;
        // The page number is sent as owner.customerPage stands. This task does not advance it
        // before the request.
        customernodealrequest.pageNo = String.valueOf(owner.customerPage);
        // onPostExecute calls getCode on this without a check, so execute must return a non-null
        // response.
        return (CustomerWarningResponse) customernodealrequest.execute();
    }

    @Override
    protected final void onCancelled() {
        // Cancelling still ends the spinner and the matching refresh indicator, so the list is not
        // left refreshing.
        owner.progressDialog.dismiss();
        if (loadMore)
            owner.customerList.finishFooterRefresh();
        else
            owner.customerList.finishHeaderRefresh();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        CustomerWarningResponse customerwarningresponse = (CustomerWarningResponse) obj;
        if (!isCancelled()) {
            owner.progressDialog.dismiss();
            if (loadMore)
                owner.customerList.finishFooterRefresh();
            else {
                owner.customerList.finishHeaderRefresh();
                // A reload clears the list before the result is checked, so a failed reload leaves
                // the list empty.
                owner.customerItems.clear();
            }
            // Only code "1" counts as success. Any other code shows the server's description and
            // zeroes the counts.
            if (customerwarningresponse.getCode().equals("1")) {
                // The counts are passed in the order sum, safe, warn.
                owner.setCustomerCounts(customerwarningresponse.sumCount,
                        customerwarningresponse.safeCount, customerwarningresponse.warnCount);
                List list = customerwarningresponse.customers;
                for (int i = 0; i < list.size(); i++) {
                    RecordItem recorditem = (RecordItem) list.get(i);
                    owner.customerItems.add(recorditem);
                }

                // The server's page number and page count replace the local ones, and the footer
                // check below depends on both.
                owner.customerPage = customerwarningresponse.pageNo;
                owner.customerPageCount = customerwarningresponse.pageCount;
            } else {
                if (loadMore)
                    owner.customerPage = -1 + owner.customerPage;
                Toast.makeText(owner.getActivity(), customerwarningresponse.desc, Toast.LENGTH_SHORT).show();
                owner.setCustomerCounts(0, 0, 0);
            }
            // The adapter is notified after any clear and append, so the list matches
            // customerItems before the footer is decided.
            owner.customerAdapter.notifyDataSetChanged();
            // The footer appears only when rows exist and more pages remain. Page 2 of 5 shows it;
            // page 5 of 5 hides it.
            if (owner.customerItems.size() > 0 && owner.customerPage < owner.customerPageCount)
                owner.customerList.showFooter();
            else
                owner.customerList.hideFooter();
        }
    }

    @Override
    protected final void onPreExecute() {
        // Stops the dialog from appearing for a task cancelled before it started.
        if (!isCancelled()) {
            owner.progressDialog.setMessage(owner.getString(R.string.sm_no_deal_no_deal_customer_query_task_prompt));
            owner.progressDialog.show();
        }
    }

    /**
     * Serves both as the source of the request fields and as the target for rows, counts, page
     * values and UI indicators.
     */
    final NoDealFragment owner;
    // true when the next page is appended instead of reloading the list
    private boolean loadMore;

    /**
     * Private, so code in this package builds the task through the two-argument constructor.
     */
    private NoDealQueryTask(NoDealFragment noDealFragment) {
        loadMore = false;
        owner = noDealFragment;
    }

    /**
     * The byte value is ignored, and the call only delegates to the private constructor.
     */
    NoDealQueryTask(NoDealFragment noDealFragment, byte byte0) {
        this(noDealFragment);
    }
}
