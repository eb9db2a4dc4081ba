/*
 * Submits a trade application for a customer with CjApplyRequest in the background. It sends the
 * house id, acreage, money and remark text that TradeInfoSubmitClickListener validated into
 * ApplyTradeInfoSmActivity. A loading prompt covers the request and closes on completion or
 * cancellation. On code "1" the submitted flag and RESULT_OK are set before loadingDialog shows
 * the success text. Otherwise loadingDialog shows the server's desc and submitted keeps its value.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.app.Activity;
import android.os.AsyncTask;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.CjApplyResponse;
import com.gardaria.zhangwo.request.CjApplyRequest;

final class TradeInfoApplyTask extends AsyncTask {
    final ApplyTradeInfoSmActivity activity;

    private TradeInfoApplyTask(ApplyTradeInfoSmActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    TradeInfoApplyTask(ApplyTradeInfoSmActivity activity, byte marker) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        CjApplyRequest req = new CjApplyRequest();

        req.customerId = activity.customerId;
        req.userId = activity.userId;
        req.houseId = activity.hidText;
        // amount is fixed at 1 for every application; acreage and money are sent as the trimmed
        // strings.
        req.amount = 1;
        req.acreage = activity.acreageText;
        req.money = activity.moneyText;
        req.remark = activity.remarkText;

        return (CjApplyResponse)req.fetch();
    }

    @Override
    protected final void onCancelled() {
        activity.loadingHelper.dismiss();
    }

    @Override
    protected final void onPostExecute(Object result) {
        CjApplyResponse resp = (CjApplyResponse)result;

        if (isCancelled())
            return;

        activity.loadingHelper.dismiss();

        if (resp.getCode().equals("1")) {
            activity.submitted = true;

            activity.setResult(Activity.RESULT_OK);

            activity.loadingDialog.setMessage(R.string.sm_apply_trade_info_trade_apply_succ_prompt);
            activity.loadingDialog.show();
        } else {
            activity.loadingDialog.setMessage(resp.desc);
            activity.loadingDialog.show();
        }
    }

    @Override
    protected final void onPreExecute() {
        if (isCancelled())
            return;

        activity.loadingHelper.setMessage(activity.getString(R.string.sm_apply_trade_info_trade_apply_task_prompt));
        activity.loadingHelper.show();
    }
}
