/*
 * Background request that submits the completed registration. doInBackground copies phone, name,
 * password, sex and email from RegisterStepThreeFragment into a UserRegisterRequest. The pre and
 * post steps show and dismiss the loading dialog. On code "1" the hosting activity finishes with
 * RESULT_OK and returns the phone under "extra_phone" to the activity that started it. Any other
 * code toasts the response's desc and leaves the form open.
 */
package com.gardaria.zhangwo.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.model.UserRegisterResponse;
import com.gardaria.zhangwo.request.UserRegisterRequest;

final class RegisterTask extends AsyncTask<Object, Void, Object>
{
	final RegisterStepThreeFragment fragment;

	RegisterTask(final RegisterStepThreeFragment _fragment)
	{
		fragment = _fragment;
	}

	@Override
	protected final Object doInBackground(final Object[] params)
	{
		final UserRegisterRequest request = new UserRegisterRequest();
		request.phone = fragment.phone;
		request.userName = fragment.name;
		// tag is always "1".
		request.password = fragment.password;
		request.tag = "1";
		request.sex = fragment.sex;
		request.email = fragment.email;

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

			// Only an exact "1" counts as success.
			if (((UserRegisterResponse) response).getCode().equals("1"))
			{
				Toast.makeText(fragment.getActivity(), fragment.getString(R.string.register_register_succ_prompt), Toast.LENGTH_SHORT).show();

				final Intent intent = new Intent();
				intent.putExtra("extra_phone", fragment.phone);
				// The result is set before finish() so that it reaches the calling activity.
				fragment.getActivity().setResult(Activity.RESULT_OK, intent);
				fragment.getActivity().finish();
			}
			else
			{
				Toast.makeText(fragment.getActivity(), ((UserRegisterResponse) response).desc, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected final void onPreExecute()
	{
		if (!isCancelled())
		{
			fragment.loadingDialog.setMessage(fragment.getString(R.string.register_register_task_prompt));

			fragment.loadingDialog.show();
		}
	}
}
