/*
 * Background request that checks the SMS code against the phone number held by
 * RegisterStepTwoFragment. Both values are read from the fragment when the task runs, so the click
 * listener must set smsCode before execute. The loading dialog is shown before the call and
 * dismissed after it or on cancel. Code "1" advances the registration activity to page 2; anything
 * else toasts the response's desc.
 */
package com.gardaria.zhangwo.activity.main;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.SubmitResponse;
import com.gardaria.zhangwo.request.CheckSmsCodeRequest;

final class CheckSmsCodeTask extends AsyncTask<Object, Void, Object>
{
	final RegisterStepTwoFragment fragment;

	CheckSmsCodeTask(final RegisterStepTwoFragment _fragment)
	{
		fragment = _fragment;
	}

	@Override
	protected final Object doInBackground(final Object[] params)
	{
		final CheckSmsCodeRequest request = new CheckSmsCodeRequest();
		request.phone = fragment.phone;
		request.code = fragment.smsCode;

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
		// A cancelled task leaves the UI alone, because onCancelled has already dismissed the
		// dialog.
		if (!isCancelled())
		{
			fragment.loadingDialog.dismiss();

			if (((SubmitResponse) response).getCode().equals("1"))
			{
				Toast.makeText(fragment.getActivity(), fragment.getString(R.string.register_check_sms_code_succ_prompt), Toast.LENGTH_SHORT).show();
				((RegisterActivity) fragment.getActivity()).showPage(2, fragment.phone);
			}
			else
			{
				Toast.makeText(fragment.getActivity(), ((SubmitResponse) response).desc, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected final void onPreExecute()
	{
		if (!isCancelled())
		{
			fragment.loadingDialog.setMessage(fragment.getString(R.string.register_check_sms_code_task_prompt));

			fragment.loadingDialog.show();
		}
	}
}
