/*
 * Registers a new customer from the fields of the new-customer form and reports the result in the
 * activity's message dialog. The progress dialog is shown before the request and dismissed after
 * it or on cancel. doInBackground copies the form state into a CustomerRegisterRequest, encoding
 * the photo file as Base64 when it exists, and returns what fetch() gives. On success the activity
 * is marked saved before the message appears; that flag is what FinishOnDismissListener checks
 * before finishing the activity.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.CustomerIdResponse;
import com.gardaria.zhangwo.request.CustomerRegisterRequest;
import com.gardaria.zhangwo.util.FileEncoder;

// 个客新增。
final class NewCustomerTask extends AsyncTask {
    NewCustomerTask(final NewCustomerSmActivity activity) {
        this.activity = activity;
    }

    final NewCustomerSmActivity activity;

    @Override
    protected final void onPreExecute() {
        if (!isCancelled()) {
            activity.progressDialog.setMessage(
                activity.getString(R.string.sm_new_customer_new_customer_task_prompt)
            );
            activity.progressDialog.show();
        }
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        final CustomerRegisterRequest customerRegisterRequest = new CustomerRegisterRequest();
        customerRegisterRequest.userId = activity.userId;
        // 客户头像图片。
        if (activity.photoFile != null && activity.photoFile.exists()) {
            // The image is sent only when a photo file is set and still exists on disk; otherwise
            // headImage stays unset.
            customerRegisterRequest.headImage = FileEncoder.encodeFileToBase64(
                activity.photoFile
            );
        }

        // 用户登记类型。
        customerRegisterRequest.djType = activity.registerType;
        // 用户等级分类。
        customerRegisterRequest.gradeType = activity.gradeType;
        // 客户名字。
        customerRegisterRequest.customerName = activity.customerName;
        // 客户性别。
        customerRegisterRequest.sex = activity.sexType;
        // 客户手机号码。
        customerRegisterRequest.phone = activity.phoneNumber;
        // 获客方式。
        customerRegisterRequest.getWay = activity.wayCode;
        // 客户居住类型。
        customerRegisterRequest.houseType = activity.houseTypeCode;
        // 客户年龄。
        customerRegisterRequest.age = activity.ageCode;

        // 省/直辖市，省与城市相同时只传城市一级。
        if (activity.province.equals(activity.city)) {
            // The province must not be null, since equals is called on it. With province "X", city
            // "X" and district "Y", the request gets province X and city Y and no district. With
            // differing province and city, all three levels are sent as they are.
            customerRegisterRequest.province = activity.province;
            customerRegisterRequest.city = activity.district;  // 区县。
        } else {
            customerRegisterRequest.province = activity.province;
            customerRegisterRequest.city = activity.city;
            customerRegisterRequest.district = activity.district;
        }

        // 购买面积。
        customerRegisterRequest.zyNum = activity.purchaseNumberCode;
        // 购买家庭构成。
        customerRegisterRequest.family = activity.familyCode;
        // 购买目的。
        customerRegisterRequest.purpose = activity.purchaseAimCode;
        // 客户职业。
        customerRegisterRequest.occupation = activity.occupationCode;
        // 交通方式。
        customerRegisterRequest.traffic = activity.trafficCode;
        // 活动区域。
        customerRegisterRequest.hdArea = activity.activeRegion;
        // 客户重点。
        customerRegisterRequest.focus = activity.focus;
        // 客户突破点。
        customerRegisterRequest.nodus = activity.nodeal;
        // 客户备注。
        customerRegisterRequest.remark = activity.detail;
        // 下次回访类型。
        customerRegisterRequest.nextType = activity.nextType;
        // 下次回访时间。
        customerRegisterRequest.nextTime = activity.nextTime;
        // This method does no validation of its own, so any checks on the form must run before
        // execute().
        return customerRegisterRequest.fetch();
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final CustomerIdResponse customerIdResponse = (CustomerIdResponse) result;
        if (!isCancelled()) {
            activity.progressDialog.dismiss();
            if (customerIdResponse.getCode().equals("1")) {  // 个客新增客户成功。
                // The flag is set only on success, so dismissing a failure message keeps the
                // input for another try.
                NewCustomerSmActivity.setSaved(activity);
                activity.messageDialog.setMessage(
                    R.string.sm_new_customer_new_customer_succ_prompt
                );
                activity.messageDialog.show();
            } else {
                // The server's desc text is shown as the failure message.
                activity.messageDialog.setMessage(customerIdResponse.desc);
                activity.messageDialog.show();
            }
        }
    }

    @Override
    protected final void onCancelled() {
        // Cancellation skips onPostExecute, so the progress dialog is dismissed here.
        activity.progressDialog.dismiss();
    }
}
