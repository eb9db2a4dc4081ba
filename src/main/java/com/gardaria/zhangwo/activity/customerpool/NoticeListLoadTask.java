/*
 * Fetches one page of notices of the activity's current type for the list screen. execute takes
 * one Boolean: true appends to the list, while false or null reloads it. The page requested is the
 * activity's pageIndex at run time. On success, the response's page number and page count replace
 * the activity's values. On failure, a load-more steps pageIndex back by one. Both outcomes end
 * the matching header or footer spinner and refresh the adapter.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.model.NewsItem;
import com.gardaria.zhangwo.model.NewsListResponse;
import com.gardaria.zhangwo.request.NoticeRecNosRequest;

final class NoticeListLoadTask extends AsyncTask {

    @Override
    protected final Object doInBackground(Object aobj[]) {
        // The cast needs a Boolean array; calling execute with one Boolean builds such an array
        // through varargs.
        Boolean aboolean[] = (Boolean[]) aobj;
        // A null first element leaves loadMore at its default of false.
        if (aboolean[0] != null)
            loadMore = aboolean[0].booleanValue();
        NoticeRecNosRequest noticerecnosrequest = new NoticeRecNosRequest();
        noticerecnosrequest.userId = activity.userToken;
        noticerecnosrequest.type = activity.noticeType;
        noticerecnosrequest.pageNo = String.valueOf(activity.pageIndex);
        return (NewsListResponse) noticerecnosrequest.execute();
    }

    @Override
    protected final void onCancelled() {
        // The spinner to stop follows the mode that doInBackground recorded.
        if (loadMore)
            activity.listView.finishFooterRefresh();
        else
            activity.listView.finishHeaderRefresh();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        NewsListResponse newslistresponse = (NewsListResponse) obj;
        if (!isCancelled()) {
            if (loadMore)
                activity.listView.finishFooterRefresh();
            else {
                activity.listView.finishHeaderRefresh();
                // A reload clears the rows only when the result arrives, so old rows stay visible
                // meanwhile. The clear also happens when the code is not "1".
                activity.notices.clear();
            }
            if (newslistresponse.getCode().equals("1")) {
                for (int i = 0; i < newslistresponse.news.size(); i++) {
                    NewsItem newsitem = (NewsItem) newslistresponse.news.get(i);
                    activity.notices.add(newsitem);
                }

                // The page number comes from the response, so the next load starts from the
                // server's page.
                activity.pageIndex = newslistresponse.pageNo;
                activity.pageCount = newslistresponse.pageCount;
            } else {
                // On a failed load-more, pageIndex steps back by one, for example from 3 to 2.
                if (loadMore)
                    activity.pageIndex = -1 + activity.pageIndex;
                Toast.makeText(activity, newslistresponse.desc, Toast.LENGTH_SHORT).show();
            }
            activity.adapter.notifyDataSetChanged();
            // The footer shows only when rows exist and pageIndex is below pageCount. For example,
            // 3 of 3 hides it.
            if (activity.notices.size() > 0 && activity.pageIndex < activity.pageCount)
                activity.listView.showFooter();
            else
                activity.listView.hideFooter();
        }
    }

    final NoticeListSmActivity activity;
    // true when the next page is appended instead of reloading the list
    private boolean loadMore;

    private NoticeListLoadTask(NoticeListSmActivity noticelistsmactivity) {
        loadMore = false;
        activity = noticelistsmactivity;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    NoticeListLoadTask(NoticeListSmActivity noticelistsmactivity, byte byte0) {
        this(noticelistsmactivity);
    }
}
