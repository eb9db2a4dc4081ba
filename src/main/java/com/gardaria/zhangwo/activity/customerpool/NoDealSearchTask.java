/*
 * Runs a paged keyword search for NoDealFragment off the UI thread and merges the result into the
 * fragment's searchItems, adapter and list footer. doInBackground takes reload or load-more from
 * the first Boolean argument, moves owner.searchPage on, and sends userCode, searchKeyword and
 * that page as a CustomerNoDealRequest. onPostExecute, back on the UI thread, clears or appends
 * rows, takes the server's pageNo and pageCount, and decides whether the footer shows. searchPage,
 * searchPageCount and searchItems belong to the fragment and are shared with its text watcher,
 * which cancels a running instance before it starts a new one.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.model.CustomerWarningResponse;
import com.gardaria.zhangwo.model.RecordItem;
import com.gardaria.zhangwo.request.CustomerNoDealRequest;

import java.util.List;

/**
 * Runs the keyword search into owner.searchItems, one page at a time: searchPage is the page
 * number sent as pageNo, and searchPageCount the server's page count.
 */
final class NoDealSearchTask extends AsyncTask {

    @Override
    protected final Object doInBackground(Object aobj[]) {
        // At least one element is required. A null element keeps the current mode.
        Boolean aboolean[] = (Boolean[]) aobj;
        // A null first element leaves loadMore as it is, which for a new task is false, so such a
        // call reloads from page 1.
        if (aboolean[0] != null)
            loadMore = aboolean[0].booleanValue();
        // The page is moved on before the request, so load-more turns 2 into 3 and a reload starts
        // again at 1.
        if (loadMore)
            owner.searchPage = 1 + owner.searchPage;
        else
            owner.searchPage = 1;
        // The request fields come from the fragment and are read here on the worker thread, so
        // they hold the values current when the task actually runs.
        CustomerNoDealRequest customernodealrequest = new CustomerNoDealRequest();
        customernodealrequest.userId = owner.userCode;
        customernodealrequest.keyword = owner.searchKeyword;
        customernodealrequest.pageNo = String.valueOf(owner.searchPage);
        // This response reaches onPostExecute unless the task is cancelled, in which case
        // AsyncTask calls onCancelled instead.
        return (CustomerWarningResponse) customernodealrequest.execute();
    }

    @Override
    protected final void onCancelled() {
        // Only the footer needs finishing here, because a reload from this task shows no header
        // refresh.
        if (loadMore)
            owner.searchList.finishFooterRefresh();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        CustomerWarningResponse customerwarningresponse = (CustomerWarningResponse) obj;
        // A cancelled task leaves the list and footer alone, so a search that a newer keyword
        // replaced cannot write over the newer results.
        if (!isCancelled()) {
            if (loadMore)
                owner.searchList.finishFooterRefresh();
            else
                owner.searchItems.clear();
            // Only code "1" adds rows and takes the server's paging. For example, a load-more that
            // got pageNo 3 and pageCount 5 keeps the footer, because 3 is below 5.
            if (customerwarningresponse.getCode().equals("1")) {
                List list = customerwarningresponse.customers;
                for (int i = 0; i < list.size(); i++) {
                    RecordItem recorditem = (RecordItem) list.get(i);
                    owner.searchItems.add(recorditem);
                }

                // The server's page number replaces the one computed in doInBackground, so the
                // next load-more goes on from the page the server reports.
                owner.searchPage = customerwarningresponse.pageNo;
                owner.searchPageCount = customerwarningresponse.pageCount;
            } else if (loadMore)
                owner.searchPage = -1 + owner.searchPage;
            owner.searchAdapter.notifyDataSetChanged();
            // The footer shows only while rows exist and the page number is below the page count.
            if (owner.searchItems.size() > 0 && owner.searchPage < owner.searchPageCount)
                owner.searchList.showFooter();
            else
                owner.searchList.hideFooter();
        }
    }

    /**
     * Fragment whose search fields and views this task reads and writes. It is set once in the
     * constructor.
     */
    final NoDealFragment owner;
    // true when the next page is appended instead of reloading the list
    private boolean loadMore;

    /**
     * Starts in reload mode, so the first run builds page 1 unless its argument asks for
     * load-more.
     */
    NoDealSearchTask(NoDealFragment noDealFragment) {
        loadMore = false;
        owner = noDealFragment;
    }
}
