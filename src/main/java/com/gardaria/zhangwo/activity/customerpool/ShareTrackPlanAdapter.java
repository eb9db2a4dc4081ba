/*
 * Draws TrackPlan rows for ShareCustomerSmActivity's track plan list. getCount and getItem read
 * the list passed in directly. getView inflates or recycles a row, caches its TextViews in a
 * TrackPlanViewHolder and fills them from the plan at that position. Type and track time text
 * depend on the plan's type code, while customer, salesman and creation time are set on every row.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.TrackPlan;
import com.gardaria.zhangwo.util.StringUtil;

import java.util.List;

/**
 * Row adapter over the given list. It keeps the list reference, so changes made to that list
 * appear after notifyDataSetChanged.
 */
final class ShareTrackPlanAdapter extends BaseAdapter {
	final ShareCustomerSmActivity activity;
    /**
     * The list given by the activity, kept without copying. It must be non-null, because getCount
     * calls size on it.
     */
    private List items;
    /**
     * Row layout resource, fixed in the constructor.
     */
    private int itemLayout;

    public ShareTrackPlanAdapter(ShareCustomerSmActivity activity, List items) {
        this.activity = activity;
        this.items = items;
        this.itemLayout = R.layout.activity_sm_my_customer_listview_item_track_plan;
    }

    public final int getCount() {
        return items.size();
    }

    /**
     * Does no bounds check of its own; the list view asks only for positions below getCount.
     */
    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        TrackPlanViewHolder viewHolder;
        // A holder is created once per inflated row and kept in the view tag. Recycled rows reuse
        // it and skip the findViewById calls.
        if (view == null) {
            view = activity.inflater.inflate(this.itemLayout, parent, false);
            viewHolder = new TrackPlanViewHolder(activity, (byte) 0);
            viewHolder.trackType = (TextView) view.findViewById(R.id.txt_track_type);
            viewHolder.customerName = (TextView) view.findViewById(R.id.txt_customer_name);
            viewHolder.salesManName = (TextView) view.findViewById(R.id.txt_sales_man_name);
            viewHolder.trackTime = (TextView) view.findViewById(R.id.txt_track_time);
            viewHolder.createTime = (TextView) view.findViewById(R.id.txt_create_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (TrackPlanViewHolder) view.getTag();
        }

        // The plan is read again on every bind, so a recycled row always shows the current entry
        // at its position.
        TrackPlan trackPlan = (TrackPlan) items.get(position);
        // Track type "2" shows as an outcall and "1" as a visit. Any other value empties type and
        // time, so a recycled row shows nothing of an earlier plan.
        if (trackPlan.type.equals("2")) {
            viewHolder.trackType.setText(activity.getString(R.string.sm_my_customer_listview_item_track_plan_track_type_outcall));
            // Only characters 0 to 10 of trackTime are put into the format.
            String trackDetail = String.format(activity.getString(R.string.sm_my_customer_listview_item_track_plan_track_type_outcall_format), StringUtil.safeSubstring(trackPlan.trackTime, 0, 10));
            viewHolder.trackTime.setText(trackDetail);
        } else if (trackPlan.type.equals("1")) {
            viewHolder.trackType.setText(activity.getString(R.string.sm_my_customer_listview_item_track_plan_track_type_visit));
            // The visit branch cuts trackTime to the same first 10 characters but uses its own
            // format string.
            String trackDetail = String.format(activity.getString(R.string.sm_my_customer_listview_item_track_plan_track_type_visit_format), StringUtil.safeSubstring(trackPlan.trackTime, 0, 10));
            viewHolder.trackTime.setText(trackDetail);
        } else {
            viewHolder.trackType.setText("");
            viewHolder.trackTime.setText("");
        }

        // The name fields are set on every row, so a recycled row never keeps an earlier plan's
        // names.
        viewHolder.customerName.setText(trackPlan.customerName);
        viewHolder.salesManName.setText(trackPlan.salesManName);
        // createTime goes into the format whole, without shortening.
        String createTime = String.format(activity.getString(R.string.sm_my_customer_listview_item_track_plan_create_time), trackPlan.createTime);
        viewHolder.createTime.setText(createTime);
        // The same view, new or recycled, is returned, carrying its holder tag for the next reuse.
        return view;
    }
}
