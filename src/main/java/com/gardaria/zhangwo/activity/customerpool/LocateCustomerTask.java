/*
 * Fills the residence address of the new-customer form with a located province and city; no
 * progress dialog is shown for it. It first asks the server for a position by user id. On success
 * it writes province and city into the activity and the residence text, unless the user has
 * already typed an address. On failure it falls back to a location cached in the default shared
 * preferences. A usable cache starts a LocatedRegionLoadTask through the activity's pendingTask
 * field, while a missing or stale one either requests location permission or starts
 * LocationService.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.gardaria.zhangwo.model.LocationResponse;
import com.gardaria.zhangwo.request.CustomerBusPosRequest;
import com.gardaria.zhangwo.service.LocationInfo;
import com.gardaria.zhangwo.service.LocationService;
import com.gardaria.zhangwo.util.DateUtil;

// 定位客户。
final class LocateCustomerTask extends AsyncTask {
    LocateCustomerTask(final NewCustomerSmActivity activity) {
        this.activity = activity;
    }

    final NewCustomerSmActivity activity;

    @Override
    protected final Object doInBackground(final Object[] params) {
        final CustomerBusPosRequest locationRequest = new CustomerBusPosRequest();
        locationRequest.userId = activity.userId;
        return locationRequest.fetch();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final LocationResponse locationResponse = (LocationResponse) result;
        if (!isCancelled()) {
            if (locationResponse.getCode().equals("1")) {  // 定位客户成功。
                // The text is trimmed first, so an address made only of spaces counts as empty and
                // is overwritten.
                if (!activity.residenceText.getText().toString().trim().equals("")) {  // 居住地址已填写，不再自动显示地址。
                    return;
                }
                // The district is cleared so the residence text joins province and city alone, and
                // NewCustomerTask later sends that empty district.
                activity.province = locationResponse.province;
                activity.city = locationResponse.city;
                activity.district = "";  // 清空区县文本。
                activity.residenceText.setText(
                    activity.province + activity.city + activity.district
                );  // 居住地址。
            } else {  // 定位客户失败。
                // 读取上次保存的定位信息。
                final LocationInfo locationInfo = new LocationInfo();
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                // Missing keys fall back to 0 or the empty string; an empty time, province or city
                // then marks the cache unusable in the check below.
                locationInfo.latitude = preferences.getFloat("location_latitude", 0.0F);
                locationInfo.longitude = preferences.getFloat("location_longitude", 0.0F);
                locationInfo.province = preferences.getString("location_province", "");
                locationInfo.city = preferences.getString("location_city", "");
                locationInfo.district = preferences.getString("location_district", "");
                locationInfo.address = preferences.getString("location_address", "");
                locationInfo.time = preferences.getString("location_time", "");
                // The cache is used only with a time, province and city present and a
                // DateUtil.secondsBetween below 1200; otherwise a new fix is sought.
                if (locationInfo.time.equals("") || locationInfo.province.equals("") || locationInfo.city.equals("")
                        || DateUtil.secondsBetween(locationInfo.time, DateUtil.currentDateTime()).intValue() >= 1200) {  // 上次定位信息无效或过期，自动定位。
                    // 动态请求定位权限。
                    final int coarseLocation = ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    );
                    final int fineLocation = ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    );
                    // Either permission being granted is enough to start the service. Only when
                    // both are missing are both requested, under request code 1, and nothing else
                    // is started here.
                    if (coarseLocation != PackageManager.PERMISSION_GRANTED && fineLocation != PackageManager.PERMISSION_GRANTED) {  // 没有定位权限。
                        ActivityCompat.requestPermissions(
                            activity,
                            new String[]{
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            },
                            1
                        );
                    }

                    else {
                        final Intent intent = new Intent(activity, LocationService.class);
                        // After the service starts, this task does nothing more.
                        activity.startService(intent);
                    }
                }

                else {
                    // A cached fix is used when it is younger than 1200 seconds: one saved 600
                    // seconds ago is loaded here, one saved 1200 seconds ago is not. Any region
                    // load still running is cancelled, so only the newest one updates the form.
                    if (activity.pendingTask != null && activity.pendingTask.getStatus() == AsyncTask.Status.RUNNING) activity.pendingTask.cancel(true);
                    activity.pendingTask = new LocatedRegionLoadTask(activity);
                    activity.pendingTask.execute(locationInfo.province, locationInfo.city);
                }
            }
        }
    }
}
