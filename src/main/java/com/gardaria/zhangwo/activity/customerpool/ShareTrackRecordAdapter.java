/*
 * Draws track record rows for ShareCustomerSmActivity. getView reuses rows through a
 * ShareTrackRecordViewHolder kept in the view tag, splits trackDate into month, day and year text,
 * picks a tag icon from the record's tag code, and fills in content, user name, focus, nodus and
 * director advice. Counting and item lookup go straight to the list passed in, which is kept as
 * given, not copied.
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

/**
 * 跟进记录适配器
 *
 */
final class ShareTrackRecordAdapter extends BaseAdapter {

	/**
	 * Rows are read from this list on every draw, so it must change only on the UI thread and be
	 * followed by notifyDataSetChanged.
	 */
	private List trackRecords;
	/**
	 * Row layout resource, set once in the constructor.
	 */
	private int layoutRes;
	/**
	 * Supplies the inflater and the string and format resources for every row.
	 */
	final ShareCustomerSmActivity activity;

	public ShareTrackRecordAdapter(ShareCustomerSmActivity activity,List trackRecords) {
		super();
		this.activity = activity;
		this.trackRecords = trackRecords;
		layoutRes = R.layout.activity_sm_my_customer_listview_item_track_record;
	}

	@Override
	public final int getCount() {
		// Reads the shared list on every call, so the count follows changes to it.
		return this.trackRecords.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.trackRecords.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, so they change whenever the list is reloaded.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final ShareTrackRecordViewHolder holder;

		// A row is inflated only when nothing is recycled. The holder saved as its tag spares
		// later findViewById calls.
		if (convertView == null) {
			convertView = activity.inflater.inflate(layoutRes,parent,false);
			// The holder is created only for a newly inflated row. Recycled rows get it back from
			// their tag.
			holder = new ShareTrackRecordViewHolder(activity);
			holder.monthDayView = (TextView) convertView.findViewById(R.id.txt_month_day);
			holder.yearView = (TextView) convertView.findViewById(R.id.txt_year);
			holder.tagView = (ImageView) convertView.findViewById(R.id.img_tag);
			holder.trackTextView = (TextView) convertView.findViewById(R.id.txt_track_text);
			holder.focusView = (TextView) convertView.findViewById(R.id.txt_focus);
			holder.nodusView = (TextView) convertView.findViewById(R.id.txt_nodus);
			holder.farthersView = (TextView) convertView.findViewById(R.id.txt_farthers);
			convertView.setTag(holder);
		} else {
			holder = (ShareTrackRecordViewHolder) convertView.getTag();
		}		

		// The record is read on every bind, so every text field below is rewritten on a recycled
		// row.
		final TrackRecord trackRecord = (TrackRecord) trackRecords.get(position);
		// Characters 5 to 7 of trackDate fill the month and dropFirstEight supplies the day.
		// Characters 0 to 4 give the year below, so trackDate must follow that layout.
		String monthDay = String.format(activity.getString(R.string.sm_my_customer_listview_item_track_record_month_day), StringUtil.safeSubstring(trackRecord.trackDate, 5, 7), StringUtil.dropFirstEight(trackRecord.trackDate));
		holder.monthDayView.setText(monthDay);
		// With a yyyy-MM-dd trackDate, characters 0 to 4 give yyyy and characters 5 to 7 give MM
		// for the month above.
		holder.yearView.setText(StringUtil.safeSubstring(trackRecord.trackDate, 0, 4));
		// Only codes 1 to 4 set an icon. Any other value leaves the image a recycled row last
		// showed.
		switch (trackRecord.tag) {
			case "1":
				holder.tagView.setImageResource(R.drawable.ic_sm_my_customer_listview_item_track_record_tag_incall);
			break;
			case "2":
				holder.tagView.setImageResource(R.drawable.ic_sm_my_customer_listview_item_track_record_tag_outcall);
				break;
			case "3":
				holder.tagView.setImageResource(R.drawable.ic_sm_my_customer_listview_item_track_record_tag_register);
				break;
			case "4":
				holder.tagView.setImageResource(R.drawable.ic_sm_my_customer_listview_item_track_record_tag_visit);
			break;
		}
		// content and userName fill the format's two slots in that order.
		final String trackText = String.format(activity.getString(R.string.sm_my_customer_listview_item_track_record_track_text), trackRecord.content, trackRecord.userName);
		holder.trackTextView.setText(trackText);
		// focus and nodus are shown as given, even when empty, unlike directorAdvice below.
		holder.focusView.setText(trackRecord.focus);
		holder.nodusView.setText(trackRecord.nodus);
		// An empty directorAdvice shows the placeholder string instead of a blank field.
		if(trackRecord.directorAdvice.equals("")){
			holder.farthersView.setText(activity.getString(R.string.sm_my_customer_listview_item_track_record_farthers_empty));
		}else{
			holder.farthersView.setText(trackRecord.directorAdvice);
		}
		// The filled row is returned with its holder tag, so it can be recycled for another
		// position.
		return convertView;
	}

}
