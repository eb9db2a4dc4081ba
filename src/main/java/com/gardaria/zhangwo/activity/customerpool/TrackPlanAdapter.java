/*
 * Binds TrackPlan objects to rows of the track-plan layout for a list view. It keeps the list it
 * is given, not a copy, so changes made by the owner show after notifyDataSetChanged. getView
 * inflates a row only when none is recycled and caches its text views in a CustomerInfoViewHolder
 * stored as the view's tag.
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

// Adapter for the customer's track plans
final class TrackPlanAdapter extends BaseAdapter {
	final MyCustomerSmActivity activity;
	private List items;
	private int layoutId;
	
	public TrackPlanAdapter(MyCustomerSmActivity activity, List items) {
		this.activity = activity;
		this.items = items;
		layoutId = R.layout.activity_sm_my_customer_listview_item_track_plan;
	}
	
	@Override
	public final int getCount() { return items.size(); }

	@Override
	public final Object getItem(int i) { return items.get(i); }

	/**
	 * The position doubles as the id, so ids are not stable when the list changes.
	 */
	@Override
	public final long getItemId(int i) { return i; }

	@Override
	public final View getView(int position, View convertView, ViewGroup viewGroup) {
		CustomerInfoViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflating with attachToRoot false lets the list view add the row itself.
			convertView = activity.layoutInflater.inflate(layoutId, viewGroup, false);
			viewHolder = new CustomerInfoViewHolder(activity);
			// The holder's fields carry other content than their names suggest: labelText shows
			// the track type, valueText the customer name, dateText the salesman, remarkText the
			// track time and statusText the create time.
			viewHolder.labelText = (TextView) convertView.findViewById(R.id.txt_track_type);
			viewHolder.valueText = (TextView) convertView.findViewById(R.id.txt_customer_name);
			viewHolder.dateText = (TextView) convertView.findViewById(R.id.txt_sales_man_name);
			viewHolder.remarkText = (TextView) convertView.findViewById(R.id.txt_track_time);
			viewHolder.statusText = (TextView) convertView.findViewById(R.id.txt_create_time);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (CustomerInfoViewHolder) convertView.getTag();				
		}
		
		TrackPlan planItem = (TrackPlan) items.get(position);
		// Only types "2" and "1" fill the label and track time. Any other type empties those two
		// views, so a recycled row shows nothing of an earlier plan.
		if (planItem.type.equals("2")) {
			viewHolder.labelText.setText(activity.getString(R.string.sm_my_customer_listview_item_track_plan_track_type_outcall));
			// safeSubstring(trackTime, 0, 10) keeps characters 0 to 10 of trackTime before they
			// are formatted into the outcall text.
			String trackTime = String.format(activity.getString(R.string.sm_my_customer_listview_item_track_plan_track_type_outcall_format), StringUtil.safeSubstring(planItem.trackTime, 0, 10));
			viewHolder.remarkText.setText(trackTime);
		}
		else if (planItem.type.equals("1")) {
			viewHolder.labelText.setText(activity.getString(R.string.sm_my_customer_listview_item_track_plan_track_type_visit));
			String trackTime = String.format(activity.getString(R.string.sm_my_customer_listview_item_track_plan_track_type_visit_format), StringUtil.safeSubstring(planItem.trackTime, 0, 10));
			viewHolder.remarkText.setText(trackTime);
		}
		else {
			viewHolder.labelText.setText("");
			viewHolder.remarkText.setText("");
		}
		
		viewHolder.valueText.setText(planItem.customerName);
		viewHolder.dateText.setText(planItem.salesManName);
		
		// The create time is formatted whole, without the ten-character cut used for trackTime.
		String createTime = String.format(activity.getString(R.string.sm_my_customer_listview_item_track_plan_create_time), planItem.createTime);
		viewHolder.statusText.setText(createTime);
		
		return convertView;
	}
}
