/*
 * ListView adapter for the notice center's type rows. It reads straight from the list passed in,
 * so changes to that list appear after notifyDataSetChanged. Rows are inflated with the activity's
 * inflater, and their views are cached in a NoticeCenterTypeHolder kept as the row's tag. getView
 * picks an icon from the type id and formats the latest title through a string resource. It shows
 * the time and unread count only when the time text is non-empty.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.NewsType;

import java.util.List;

final class NoticeCenterTypeAdapter extends BaseAdapter {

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
        // The position doubles as the id, since items here carry no id of their own.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        NoticeCenterTypeHolder noticecentertypeholder;
        // A null view means there is no row to recycle. Otherwise the holder saved as the tag is
        // reused, which skips the findViewById lookups.
        if (view == null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent here.
            view = activity.inflater.inflate(layoutId, viewgroup, false);
            noticecentertypeholder = new NoticeCenterTypeHolder(activity, (byte) 0);
            noticecentertypeholder.typeIcon = (ImageView) view.findViewById(R.id.img_type);
            noticecentertypeholder.typeName = (TextView) view.findViewById(R.id.txt_type_name);
            noticecentertypeholder.newsTitle = (TextView) view.findViewById(R.id.type_news_title);
            noticecentertypeholder.timeText = (TextView) view.findViewById(R.id.txt_news_time);
            noticecentertypeholder.unreadCount = (TextView) view.findViewById(R.id.txt_no_read_number);
            view.setTag(noticecentertypeholder);
        } else {
            noticecentertypeholder = (NoticeCenterTypeHolder) view.getTag();
        }
        NewsType newstype = (NewsType) items.get(i);
        // Type ids other than "1" and "2" set no icon, so a recycled row keeps the icon it last
        // showed.
        if (newstype.typeId.equals("1"))
            noticecentertypeholder.typeIcon.setImageResource(R.drawable.ic_sm_notice_center_type_announcement);
        else if (newstype.typeId.equals("2"))
            noticecentertypeholder.typeIcon.setImageResource(R.drawable.ic_sm_notice_center_type_audit);
        noticecentertypeholder.typeName.setText(newstype.typeName);
        String s = String.format(activity.getString(R.string.sm_notice_center_listview_item_type_news_title_format), new Object[] {
                newstype.newsTitle
        });
        noticecentertypeholder.newsTitle.setText(s);
        // With no time text, both the time and unread count are cleared and set GONE, so they take
        // no space. The next branch restores VISIBLE, because rows are recycled.
        if (newstype.timeText.equals("")) {
            noticecentertypeholder.timeText.setText("");
            noticecentertypeholder.timeText.setVisibility(View.GONE);
            noticecentertypeholder.unreadCount.setText("");
            noticecentertypeholder.unreadCount.setVisibility(View.GONE);
        } else {
            noticecentertypeholder.timeText.setText(newstype.timeText);
            noticecentertypeholder.timeText.setVisibility(View.VISIBLE);
            noticecentertypeholder.unreadCount.setText(newstype.unreadCount);
            noticecentertypeholder.unreadCount.setVisibility(View.VISIBLE);
        }

        return view;
    }

    final NoticeCenterSmActivity activity;
    private List items;
    private int layoutId;

    public NoticeCenterTypeAdapter(NoticeCenterSmActivity noticeCenterSmActivity1, List list) {

        activity = noticeCenterSmActivity1;
        items = list;
        // The row layout is fixed here rather than passed in.
        layoutId = R.layout.activity_sm_notice_center_listview_item_type;
    }
}
