/*
 * Holds the seven views of one track-record row and the ShareCustomerSmActivity passed at
 * construction. The view fields stay null until whoever inflates the row assigns them.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 跟进记录列表ViewHolder
 *
 */
final class ShareTrackRecordViewHolder {
	
	/**
	 * Views are found once when a row is inflated and reused each time the row is recycled.
	 */
	TextView monthDayView;
	TextView yearView;
	ImageView tagView;
	TextView trackTextView;
	TextView focusView;
	TextView nodusView;
	TextView farthersView;

	final ShareCustomerSmActivity activity;
	
	ShareTrackRecordViewHolder(ShareCustomerSmActivity activity) {
		this.activity = activity;
	}
	
}
