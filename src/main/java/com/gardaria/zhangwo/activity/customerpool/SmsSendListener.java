/*
 * Handles an item picked in the shared option dialog, whose meaning depends on
 * activity.selectedType.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.gardaria.zhangwo.model.SmsTemplate;
import com.gardaria.zhangwo.widget.OnItemPickedListener;

/**
 * In SMS mode (selectedType 1) opens the messaging app with the picked template. In every other
 * mode it passes the picked values to applySelectedOption.
 */
final class SmsSendListener implements OnItemPickedListener {
	final MyCustomerSmActivity activity;

	SmsSendListener(MyCustomerSmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPicked(Object item, String leftValue, String rightValue) {
		if (activity.selectedType == 1) {
			// Phone and template are stored on the activity before the permission check, so they
			// are kept when a permission request is made instead of sending.
			activity.smsPhone = activity.customerBrief.phone;
			activity.smsInfo = (SmsTemplate) item;

			int flag = ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS);
			if (flag == PackageManager.PERMISSION_GRANTED) {
				try {
					// An smsto URI with sms_body opens the messaging app with number and text
					// filled in; any failure to start it is only logged.
					Uri smsToUri = Uri.parse("smsto:" + activity.smsPhone);
					Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
					sendIntent.putExtra("sms_body", activity.smsInfo.content);
					activity.startActivity(sendIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				// Request code 1 identifies this request in the permission result; nothing is sent
				// here.
				ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SEND_SMS}, 1);
			}
		}
		else {
			MyCustomerSmActivity.applySelectedOption(activity, leftValue, rightValue);
		}
	}
}
