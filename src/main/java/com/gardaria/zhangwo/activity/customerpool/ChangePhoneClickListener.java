/*
 * Handles the submit button on the change-phone screen. It trims both text fields into the
 * activity's newPhone and remark, and rejects an empty or non-mobile number with one error prompt.
 * Otherwise it starts a ChangePhoneApplyTask, cancelling any earlier one still running, so
 * saveTask refers to the newest attempt.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.StringUtil;

final class ChangePhoneClickListener implements View.OnClickListener
{
    final ApplyChangePhoneSmActivity activity;

    ChangePhoneClickListener(ApplyChangePhoneSmActivity var1) {
        this.activity = var1;
    }

    public final void onClick(View var1) {
        // The trimmed values are stored on the activity so the launched task can read them from
        // there.
        this.activity.newPhone = this.activity.newPhoneEdit.getText().toString().trim();
        this.activity.remark = this.activity.remarkEdit.getText().toString().trim();
        // The empty check runs before the mobile-number check, and both failures show the same
        // prompt.
        if(this.activity.newPhone.equals("")) {
            this.activity.messageDialog.setMessage(R.string.sm_apply_change_phone_new_phone_error_prompt);
            this.activity.messageDialog.show();
        } else if(!StringUtil.isMobileNumber(this.activity.newPhone)) {
            this.activity.messageDialog.setMessage(R.string.sm_apply_change_phone_new_phone_error_prompt);
            this.activity.messageDialog.show();
        } else {
            if(this.activity.saveTask != null && this.activity.saveTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.activity.saveTask.cancel(true);
            }

            this.activity.saveTask = new ChangePhoneApplyTask(this.activity);
            this.activity.saveTask.execute(new Object[0]);
        }

    }
}
