/*
 * Handles a pick from ShareCustomerSmActivity's option dialog in one of two ways, chosen by
 * activity.optionType. In SMS mode it saves the phone and template on the activity, then either
 * opens a messaging app with the template text if SEND_SMS is granted or requests that permission
 * with request code 1. Every other pick is passed to ShareCustomerSmActivity.setSelectedOption
 * with the two picked strings.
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

final class ShareOptionPickListener implements OnItemPickedListener
{
    final ShareCustomerSmActivity activity;

    ShareOptionPickListener(ShareCustomerSmActivity var1) {
        this.activity = var1;
    }

    @Override
    public final void onPicked(Object var1, String var2, String var3) {
        // optionType 1 sends an SMS with the picked template; any other type goes to setSelectedOption
        // with the picked strings.
        if(this.activity.optionType == 1) {
            // Phone and template are saved on the activity before the permission check, so they
            // outlive this call when permission must be requested.
            this.activity.smsPhone = this.activity.customer.phone;
            // In SMS mode the picked object is cast to SmsTemplate without a check, so this mode
            // needs the dialog to hold templates.
            this.activity.smsTemplate = (SmsTemplate)var1;
            if(ContextCompat.checkSelfPermission(this.activity, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
                try {
                    // SENDTO with an smsto: URI opens a messaging app with the recipient filled
                    // in, and sms_body prefills the text.
                    Uri var4 = Uri.parse("smsto:" + this.activity.smsPhone);
                    Intent var5 = new Intent(Intent.ACTION_SENDTO, var4);
                    var5.putExtra("sms_body", this.activity.smsTemplate.content);
                    this.activity.startActivity(var5);
                } catch (Exception var6) {
                    // An exception from building or starting the intent is printed and otherwise
                    // ignored, so the pick ends quietly.
                    var6.printStackTrace();
                }
            } else {
                // Request code 1 identifies this request in the activity's permission result; this
                // branch sends nothing itself.
                ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.SEND_SMS}, 1);
            }
        } else {
            ShareCustomerSmActivity.setSelectedOption(this.activity, var2, var3);
        }

    }
}
