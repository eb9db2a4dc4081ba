package com.gardaria.zhangwo.activity.customerpool;

import android.widget.TextView;

/**
 * Holds the row views for ShareTrackPlanAdapter, so each inflated row looks them up only once.
 */
final class TrackPlanViewHolder {
	final ShareCustomerSmActivity activity;
    TextView trackType;
    TextView customerName;
    TextView salesManName;
    TextView trackTime;
    TextView createTime;

    private TrackPlanViewHolder(ShareCustomerSmActivity activity) {
        this.activity = activity;
    }

    TrackPlanViewHolder(ShareCustomerSmActivity activity, byte unused) {
        this(activity);
    }
}
