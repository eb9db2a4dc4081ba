/*
 * Validates the trade application form and starts a TradeInfoApplyTask when every check passes.
 * The four fields are trimmed into ApplyTradeInfoSmActivity before checking, and the task reads
 * them from there.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.os.AsyncTask;
import android.view.View;

import com.gardaria.zhangwo.R;

final class TradeInfoSubmitClickListener implements View.OnClickListener {
    final ApplyTradeInfoSmActivity activity;

    TradeInfoSubmitClickListener(ApplyTradeInfoSmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The trimmed text is what gets checked and sent, so " 25 " becomes "25".
        activity.acreageText = activity.acreageEdit.getText().toString().trim();
        activity.hidText = activity.hidEdit.getText().toString().trim();
        activity.moneyText = activity.moneyEdit.getText().toString().trim();
        activity.remarkText = activity.remarkEdit.getText().toString().trim();

        // Checks run in order and stop at the first failure. Each number is parsed only after its
        // empty check; text that is no whole number in int range fails as not positive. Remark may
        // be empty.
        if (activity.acreageText.length() <= 0) {
                activity.messageDialog.setMessage(R.string.sm_apply_trade_info_acreage_empty_prompt);
                activity.messageDialog.show();
        } else if (!isPositive(activity.acreageText)) {
            activity.messageDialog.setMessage(R.string.sm_apply_trade_info_acreage_error_prompt);
            activity.messageDialog.show();
        } else if (activity.hidText.length() <= 0) {
            activity.messageDialog.setMessage(R.string.sm_apply_trade_info_hid_empty_prompt);
            activity.messageDialog.show();
        } else if (activity.moneyText.length() <= 0) {
            activity.messageDialog.setMessage(R.string.sm_apply_trade_info_money_empty_prompt);
            activity.messageDialog.show();
        } else if (!isPositive(activity.moneyText)) {
            activity.messageDialog.setMessage(R.string.sm_apply_trade_info_money_error_prompt);
            activity.messageDialog.show();
        } else {
            // A running earlier task is cancelled before the new one replaces it.
            if (activity.saveTask != null && activity.saveTask.getStatus() == AsyncTask.Status.RUNNING) {
                activity.saveTask.cancel(true);
            }

            activity.saveTask = new TradeInfoApplyTask(activity, (byte)0);
            activity.saveTask.execute();
        }
    }

    /**
     * Parses base 10 with Integer.parseInt. "12" gives true, and "0" or "-3" give false. "1.5",
     * "12 m" and "3000000000" (above int range) also give false, through NumberFormatException.
     */
    private static boolean isPositive(String number) {
        try {
            return Integer.parseInt(number) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
