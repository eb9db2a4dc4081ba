/*
 * Background request that asks whether a phone number may register. The number is read from the
 * fragment's phone field in doInBackground, and onPreExecute and onPostExecute show and dismiss
 * the fragment's loading dialog. A response code of "1" moves the registration activity on to page
 * 1 with that number; any other code toasts the response's desc text.
 */
package com.gardaria.zhangwo.activity.main;

import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.CheckUserPhoneResponse;
import com.gardaria.zhangwo.request.CheckUserPhoneRequest;

final class CheckPhoneTask extends AsyncTask<Object, Void, Object>
{
	final RegisterStepOneFragment fragment;

	CheckPhoneTask(final RegisterStepOneFragment _fragment)
	{
		fragment = _fragment;
	}

	@Override
	protected final Object doInBackground(final Object[] params)
	{
		final CheckUserPhoneRequest request = new CheckUserPhoneRequest();
		request.phone = fragment.phone;

		// Runs off the UI thread. onPostExecute casts the result to CheckUserPhoneResponse, so fetch()
		// must return that type.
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

			// Only the exact string "1" counts as success; every other code shows the response's
			// own message instead.
			if (((CheckUserPhoneResponse) response).getCode().equals("1"))
			{
				Toast.makeText(fragment.getActivity(), fragment.getString(R.string.register_check_phone_succ_prompt), Toast.LENGTH_SHORT).show();
				((RegisterActivity) fragment.getActivity()).showPage(1, fragment.phone);
			}
			else
			{
				Toast.makeText(fragment.getActivity(), ((CheckUserPhoneResponse) response).desc, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected final void onPreExecute()
	{
		if (!isCancelled())
		{
			fragment.loadingDialog.setMessage(fragment.getString(R.string.register_check_phone_task_prompt));

			fragment.loadingDialog.show();
		}
	}
}
