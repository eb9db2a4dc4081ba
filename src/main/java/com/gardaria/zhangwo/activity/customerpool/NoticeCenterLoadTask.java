/*
 * Fetches the notice center's list of notice types. doInBackground runs off the UI thread and
 * sends one request carrying the activity's user token. onPostExecute runs back on the UI thread.
 * It ends the pull-to-refresh header, and on code "1" it replaces the activity's notices with the
 * returned types and refreshes the adapter. Any other code shows the response's desc in a short
 * toast. onCancelled only ends the header refresh, so the spinner does not stay up after a cancel.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.model.NewsType;
import com.gardaria.zhangwo.model.NewsTypeListResponse;
import com.gardaria.zhangwo.request.NoticeCenterRequest;

final class NoticeCenterLoadTask extends AsyncTask {

    @Override
    protected final Object doInBackground(Object aobj[]) {

        NoticeCenterRequest noticecenterrequest = new NoticeCenterRequest();
        noticecenterrequest.userId = activity.userToken;
        return (NewsTypeListResponse) noticecenterrequest.execute();
    }

    @Override
    protected final void onCancelled() {
        activity.noticeListView.finishHeaderRefresh();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        NewsTypeListResponse newstypelistresponse = (NewsTypeListResponse) obj;
        // A cancelled task leaves the list alone, so a newer refresh owns it.
        if (!isCancelled()) {
            activity.noticeListView.finishHeaderRefresh();
            if (newstypelistresponse.getCode().equals("1")) {
                // Clearing before adding makes each successful load a full replace rather than an
                // append.
                activity.notices.clear();
                for (int i = 0; i < newstypelistresponse.types.size(); i++) {
                    NewsType newstype = (NewsType) newstypelistresponse.types.get(i);
                    activity.notices.add(newstype);
                }

                activity.adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(activity, newstypelistresponse.desc, Toast.LENGTH_SHORT).show();
            }
        }
    }

    final NoticeCenterSmActivity activity;

    private NoticeCenterLoadTask(NoticeCenterSmActivity noticeCenterSmActivity) {
        activity = noticeCenterSmActivity;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    NoticeCenterLoadTask(NoticeCenterSmActivity noticeCenterSmActivity, byte byte0) {
        this(noticeCenterSmActivity);
    }
}
