/*
 * Runs the notice detail request off the UI thread, then fills the info screen's views on the UI
 * thread. On response code "1" it sets the activity result to OK first. It then sets the title,
 * the tag icon, publisher, time, read count and content. Any other code shows the response's desc
 * in a short toast instead. If the task was cancelled, onPostExecute changes nothing.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.NewsDetailResponse;
import com.gardaria.zhangwo.request.NoticeInfoRequest;

/**
 * Loads one notice's detail for the info screen. The notice id is sent in noticeId and the user token
 * in userId.
 */
final class NoticeInfoLoadTask extends AsyncTask {

    /**
     * Both ids are read from the activity when the task runs, so they must be set before execute
     * is called.
     */
    @Override
    protected final Object doInBackground(Object aobj[]) {
        NoticeInfoRequest noticeinforequest = new NoticeInfoRequest();
        noticeinforequest.userId = activity.userToken;
        noticeinforequest.noticeId = activity.noticeId;
        return (NewsDetailResponse) noticeinforequest.execute();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // The cast matches the type doInBackground returns.
        NewsDetailResponse newsdetailresponse = (NewsDetailResponse) obj;
        if (!isCancelled()) {
            if (newsdetailresponse.getCode().equals("1")) {
                // Set only after a successful load, for callers that used startActivityForResult.
                activity.setResult(Activity.RESULT_OK);
                activity.noticeTitleText.setText(newsdetailresponse.news.title);
                // Tags "0" to "5" each map to one icon; any other tag leaves the image as it was.
                switch (newsdetailresponse.news.tag) {
                    case "0":
                        activity.noticeTagImage.setImageResource(R.drawable.ic_sm_notice_list_tag_message);
                        break;
                    case "1":
                        activity.noticeTagImage.setImageResource(R.drawable.ic_sm_notice_list_tag_notification);
                        break;
                    case "2":
                        activity.noticeTagImage.setImageResource(R.drawable.ic_sm_notice_list_tag_administration);
                        break;
                    case "3":
                        activity.noticeTagImage.setImageResource(R.drawable.ic_sm_notice_list_tag_finance);
                        break;
                    case "4":
                        activity.noticeTagImage.setImageResource(R.drawable.ic_sm_notice_list_tag_activity);
                        break;
                    case "5":
                        activity.noticeTagImage.setImageResource(R.drawable.ic_sm_notice_list_tag_other);
                        break;

                }
                // Publisher, time and read count each go through their own format string resource,
                // with exactly one argument passed to each.
                String s = String.format(activity.getString(R.string.sm_notice_info_notice_user_format), new Object[] {
                        newsdetailresponse.news.publisher
                });
                activity.publisherText.setText(s);
                s = String.format(activity.getString(R.string.sm_notice_info_notice_time_format), new Object[] {
                        newsdetailresponse.news.time
                });
                activity.timeText.setText(s);
                s = String.format(activity.getString(R.string.sm_notice_info_read_user_format), new Object[] {
                        newsdetailresponse.news.readCount
                });
                activity.readUserText.setText(s);
                // The content is set as plain text, with no formatting applied.
                activity.contentText.setText(newsdetailresponse.news.content);
            } else {
                Toast.makeText(activity, newsdetailresponse.desc, Toast.LENGTH_SHORT).show();
            }
        }
    }

    final NoticeInfoSmActivity activity;

    private NoticeInfoLoadTask(NoticeInfoSmActivity noticeinfosmactivity) {
        activity = noticeinfosmactivity;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    NoticeInfoLoadTask(NoticeInfoSmActivity noticeinfosmactivity, byte byte0) {
        this(noticeinfosmactivity);
    }
}
