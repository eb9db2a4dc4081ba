/*
 * Background request that asks for a code to be texted to the phone held by
 * RegisterStepTwoFragment. On code "1" it records the send time, greys out and disables the send
 * button, and starts the resend countdown; otherwise it toasts the response's desc. The loading
 * dialog is shown before the request and dismissed after it or on cancel.
 */
package com.gardaria.zhangwo.activity.main;

import android.support.v4.content.ContextCompat;
import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.SendSmsCodeResponse;
import com.gardaria.zhangwo.request.UserSendSmsCodeRequest;
import com.gardaria.zhangwo.util.DateUtil;

import java.util.Timer;

final class SendSmsCodeTask extends AsyncTask<Object, Void, Object>
{
	final RegisterStepTwoFragment fragment;

	SendSmsCodeTask(final RegisterStepTwoFragment _fragment)
	{
		fragment = _fragment;
	}

	@Override
	protected final Object doInBackground(final Object[] params)
	{
		final UserSendSmsCodeRequest request = new UserSendSmsCodeRequest();
		request.phone = fragment.phone;

		return request.fetch();
	}

	@Override
	protected final void onCancelled()
	{
		fragment.loadingDialog.dismiss();
	}

	@Override
	protected final void onPostExecute(final Object response)
	{
		if (!isCancelled())
		{
			fragment.loadingDialog.dismiss();

			if (((SendSmsCodeResponse) response).getCode().equals("1"))
			{
				Toast.makeText(fragment.getActivity(), fragment.getString(R.string.register_send_sms_code_succ_prompt), Toast.LENGTH_SHORT).show();

				// CountdownTask measures elapsed seconds from this time, so it is set before the
				// timer starts.
				fragment.sendTime = DateUtil.currentDateTime();

				fragment.sendCodeButton.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.gray_activity_text));
				fragment.sendCodeButton.setEnabled(false);

				// The timer starts only when none exists. Its first tick runs at once and then
				// every 1000 ms, and CountdownHandler clears the field when time runs out so a
				// later send starts afresh.
				if (fragment.countdownTimer == null)
				{
					fragment.countdownTimer = new Timer();
					fragment.countdownTimer.schedule(new CountdownTask(fragment), 0, 1000);
				}
			}
			else
			{
				Toast.makeText(fragment.getActivity(), ((SendSmsCodeResponse) response).desc, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected final void onPreExecute()
	{
		if (!isCancelled())
		{
			fragment.loadingDialog.setMessage(fragment.getString(R.string.register_send_sms_code_task_prompt));

			fragment.loadingDialog.show();
		}
	}
}
