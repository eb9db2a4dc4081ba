/*
 * Binds a customer's track records to list rows in the customer detail activity. It reads the list
 * it was given by index and uses the row position as the item id. That list must hold only
 * TrackRecord objects, since getView casts each item. getView inflates a row once, caches its
 * views in a TrackRecordViewHolder stored as the view tag, and reuses recycled rows through that
 * tag. Each row shows a split date, a tag icon, the formatted track text, focus, nodus and the
 * director's advice.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.TrackRecord;
import com.gardaria.zhangwo.util.StringUtil;

import java.util.List;

// << 客户详情页面跟踪记录ListView adapter
final class TrackRecordAdapter extends BaseAdapter {
    public TrackRecordAdapter(final MyCustomerSmActivity activity, final List items) {
        this.activity = activity;
        // The list is kept by reference, not copied, and is read again on every adapter call.
        this.items = items;
        itemLayoutId = R.layout.activity_sm_my_customer_listview_item_track_record;
    }

    final MyCustomerSmActivity activity;

    private List items;
    private int itemLayoutId;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(final int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(final int i) {
        // The position doubles as the id, so an id names a slot, not a record, and changes when
        // the list is reordered or refilled.
        return i;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // ViewHolder技术。
        TrackRecordViewHolder trackRecordViewHolder;

        // 获取视图。
        View view;

        // 初始化holder。
        if (convertView == null) {
            // The row is inflated against the parent with attachToRoot false: the parent's layout
            // params apply, and the ListView adds the row itself.
            view = activity.layoutInflater.inflate(itemLayoutId, parent, false);

            trackRecordViewHolder = new TrackRecordViewHolder(activity);
            trackRecordViewHolder.monthDayText = (TextView) view.findViewById(R.id.txt_month_day);
            trackRecordViewHolder.yearText = (TextView) view.findViewById(R.id.txt_year);
            trackRecordViewHolder.tagImage = (ImageView) view.findViewById(R.id.img_tag);
            trackRecordViewHolder.trackText = (TextView) view.findViewById(R.id.txt_track_text);
            trackRecordViewHolder.focusText = (TextView) view.findViewById(R.id.txt_focus);
            trackRecordViewHolder.nodusText = (TextView) view.findViewById(R.id.txt_nodus);
            trackRecordViewHolder.farthersText = (TextView) view.findViewById(R.id.txt_farthers);

            view.setTag(trackRecordViewHolder);
        } else {
            view = convertView;
            // A recycled row carries the holder that was set as its tag when it was first
            // inflated, so no view lookups run on this path.
            trackRecordViewHolder = (TrackRecordViewHolder) view.getTag();
        }

        // 从集合中获取需要显示的项。
        final TrackRecord item = (TrackRecord) items.get(position);

        // 显示数据。
        final String monthDay = String.format(
            activity.getString(R.string.sm_my_customer_listview_item_track_record_month_day),
            StringUtil.safeSubstring(item.trackDate, 5, 7),
            StringUtil.dropFirstEight(item.trackDate)
        );
        // With a date laid out as yyyy-MM-dd, indexes 5 to 7 give MM and dropping the first eight
        // characters leaves dd; indexes 0 to 4 below give yyyy.
        trackRecordViewHolder.monthDayText.setText(monthDay);  // MM月dd日
        final String year = StringUtil.safeSubstring(item.trackDate, 0, 4);
        trackRecordViewHolder.yearText.setText(year);  // yyyy

        // A tag other than "1" to "4" sets no image, so a recycled row keeps the icon of the item
        // it showed before.
        switch (item.tag) {
            case "1":
                trackRecordViewHolder.tagImage.setImageResource(
                    R.drawable.ic_sm_my_customer_listview_item_track_record_tag_incall  // 来电标签。
                );
                break;
            case "2":
                trackRecordViewHolder.tagImage.setImageResource(
                    R.drawable.ic_sm_my_customer_listview_item_track_record_tag_outcall  // 去电标签。
                );
                break;
            case "3":
                trackRecordViewHolder.tagImage.setImageResource(
                    R.drawable.ic_sm_my_customer_listview_item_track_record_tag_register  // 登记标签。
                );
                break;
            case "4":
                trackRecordViewHolder.tagImage.setImageResource(
                    R.drawable.ic_sm_my_customer_listview_item_track_record_tag_visit  // 拜访标签。
                );
                break;
        }

        // content and userName fill the two placeholders of the track text format, in that order.
        final String trackText = String.format(
            activity.getString(R.string.sm_my_customer_listview_item_track_record_track_text),
            item.content,
            item.userName
        );
        trackRecordViewHolder.trackText.setText(trackText);
        trackRecordViewHolder.focusText.setText(item.focus);  // 重点
        trackRecordViewHolder.nodusText.setText(item.nodus);  // 突破点
        // directorAdvice must be non-null, since equals is called on it. An empty value shows the
        // fixed empty-advice text instead of a blank line.
        if (item.directorAdvice.equals("")) {
            trackRecordViewHolder.farthersText.setText(
                activity.getString(R.string.sm_my_customer_listview_item_track_record_farthers_empty)
            );  // 总监建议：无。
        } else {
            trackRecordViewHolder.farthersText.setText(item.directorAdvice);  // 总监建议。
        }

        return view;
    }
}
