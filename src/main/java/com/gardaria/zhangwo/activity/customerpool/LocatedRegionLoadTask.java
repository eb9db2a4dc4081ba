/*
 * Sends the province and city passed in as parameters, together with activity.userId, through
 * UpBusPosRequest on a worker thread. On the UI thread, an uncancelled response with code "1" sets
 * activity.province and activity.city and empties district. It then writes province followed by
 * city into residenceText, but only when that field is blank.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.model.RegionResponse;
import com.gardaria.zhangwo.request.UpBusPosRequest;

/**
 * Loads province and city for the user in the background. It fills the residence field only if
 * the user has left it empty.
 */
final class LocatedRegionLoadTask
        extends AsyncTask {
    final NewCustomerSmActivity activity;

    LocatedRegionLoadTask(NewCustomerSmActivity paramNewCustomerSmActivity) {
        activity = paramNewCustomerSmActivity;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
        // Expects params[0] to be the province and params[1] the city. Both must be non-null
        // because each is converted with toString.
        UpBusPosRequest localUpBusPos = new UpBusPosRequest();
        localUpBusPos.userId = activity.userId;
        localUpBusPos.province = paramArrayOfObject[0].toString();
        localUpBusPos.city = paramArrayOfObject[1].toString();
        // onPostExecute calls getCode on this, so fetch must return a non-null RegionResponse.
        return (RegionResponse) localUpBusPos.fetch();
    }

    @Override
    protected final void onPostExecute(Object paramObject) {
        RegionResponse multiRegion = (RegionResponse) paramObject;
        // A cancelled task leaves the activity untouched.
        if(!isCancelled()){
            // Code "1" is treated as success. The trim check keeps any residence text already
            // typed. district is cleared so the shown text is just province plus city.
            if(multiRegion.getCode().equals("1")){
                if(activity.residenceText.getText().toString().trim().equals("")){
                    activity.province = multiRegion.province;
                    activity.city = multiRegion.city;
                    activity.district = "";
                    // The three parts are joined with no separator, and district is empty here, so
                    // the text is province directly followed by city.
                    activity.residenceText.setText((activity.province + activity.city + activity.district));
                }
            }
        }
    }

}
