/*
 * Adapter for the list screen of one notice type. It reads straight from the list passed in and
 * inflates rows with the activity's inflater. Each row's views are kept in a NoticeListItemHolder
 * stored as the row's tag. getView shows a red dot for unread items and picks a tag icon for tags
 * "0" to "5". It also sets the title, the content and the first ten characters of the time.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.NewsItem;
import com.gardaria.zhangwo.util.StringUtil;

import java.util.List;

final class NoticeListAdapter extends BaseAdapter {


    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, since no other id is used here.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        NoticeListItemHolder noticelistitemholder;
        // Inflation and view lookups happen only for new rows; recycled rows reuse the holder
        // stored as their tag.
        if (view == null) {
            view = activity.inflater.inflate(layoutId, viewgroup, false);
            noticelistitemholder = new NoticeListItemHolder(activity, (byte) 0);
            noticelistitemholder.redDot = (ImageView) view.findViewById(R.id.img_red_point);
            noticelistitemholder.tagIcon = (ImageView) view.findViewById(R.id.img_notice_tag);
            noticelistitemholder.titleText = (TextView) view.findViewById(R.id.txt_notice_title);
            noticelistitemholder.contentText = (TextView) view.findViewById(R.id.txt_notice_content);
            noticelistitemholder.timeText = (TextView) view.findViewById(R.id.txt_notice_time);
            view.setTag(noticelistitemholder);
        } else {
            noticelistitemholder = (NoticeListItemHolder) view.getTag();
        }
        NewsItem newsitem = (NewsItem) items.get(i);
        // INVISIBLE keeps the dot's space, so the row layout does not shift when an item becomes
        // read.
        if (newsitem.read)
            noticelistitemholder.redDot.setVisibility(View.INVISIBLE);
        else
            noticelistitemholder.redDot.setVisibility(View.VISIBLE);
        // Tags outside "0" to "5" set no icon, so a recycled row keeps its previous one.
        switch (newsitem.tag){
            case "0":
                noticelistitemholder.tagIcon.setImageResource(R.drawable.ic_sm_notice_list_tag_message);
                break;
            case "1":
                noticelistitemholder.tagIcon.setImageResource(R.drawable.ic_sm_notice_list_tag_notification);
                break;
            case "2":
                noticelistitemholder.tagIcon.setImageResource(R.drawable.ic_sm_notice_list_tag_administration);
                break;
            case "3":
                noticelistitemholder.tagIcon.setImageResource(R.drawable.ic_sm_notice_list_tag_finance);
                break;
            case "4":
                noticelistitemholder.tagIcon.setImageResource(R.drawable.ic_sm_notice_list_tag_activity);
                break;
            case "5":
                noticelistitemholder.tagIcon.setImageResource(R.drawable.ic_sm_notice_list_tag_other);
                break;

        }
        noticelistitemholder.titleText.setText(newsitem.title);
        noticelistitemholder.contentText.setText(newsitem.content);
        // Characters 0 to 10 are kept; for a time shaped like yyyy-MM-dd HH:mm:ss, that leaves the
        // date part yyyy-MM-dd.
        noticelistitemholder.timeText.setText(StringUtil.safeSubstring(newsitem.time, 0, 10));
        return view;
    }

    final NoticeListSmActivity activity;
    private List items;
    private int layoutId;

    public NoticeListAdapter(NoticeListSmActivity noticelistsmactivity, List list) {

        activity = noticelistsmactivity;
        items = list;
        layoutId = R.layout.activity_sm_notice_list_listview_item_info;
    }
}
