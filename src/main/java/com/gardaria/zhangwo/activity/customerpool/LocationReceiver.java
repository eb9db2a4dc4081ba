/*
 * Turns a location broadcast into a region load for the new-customer form, started through the
 * same pendingTask field that LocateCustomerTask uses.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.gardaria.zhangwo.service.LocationInfo;

// 接收定位信息。
final class LocationReceiver extends BroadcastReceiver {
    LocationReceiver(final NewCustomerSmActivity activity) {
        this.activity = activity;
    }

    final NewCustomerSmActivity activity;

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final LocationInfo locationInfo = intent.getParcelableExtra(
            "extra_location_ifno"
        );
        // A broadcast without the extra, or with an empty province or city, is ignored. Otherwise
        // any running region load is cancelled and replaced, so the last fix received wins.
        if (locationInfo != null && !locationInfo.province.equals("") && !locationInfo.city.equals("")) {
            if (activity.pendingTask != null && activity.pendingTask.getStatus() == AsyncTask.Status.RUNNING) activity.pendingTask.cancel(true);
            activity.pendingTask = new LocatedRegionLoadTask(activity);
            activity.pendingTask.execute(locationInfo.province, locationInfo.city);
        }
    }
}
