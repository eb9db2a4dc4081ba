/*
 * Validates step three's form and, if every check passes, starts the registration request. Trimmed
 * field values are stored on the fragment, where RegisterTask reads them. The first check that
 * fails shows its own message in the fragment's message dialog and stops the click.
 */
package com.gardaria.zhangwo.activity.main;

import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.util.StringUtil;

final class RegisterClickListener implements View.OnClickListener
{
	final RegisterStepThreeFragment fragment;

	RegisterClickListener(final RegisterStepThreeFragment _fragment)
	{
		fragment = _fragment;
	}

	@Override
	public final void onClick(final View view)
	{
		fragment.name = fragment.nameEdit.getText().toString().trim();
		fragment.email = fragment.emailEdit.getText().toString().trim();
		fragment.password = fragment.passwordEdit.getText().toString().trim();
		fragment.confirmPassword = fragment.confirmPasswordEdit.getText().toString().trim();
		// Sex is encoded as "1" for the man radio and "2" for the woman radio; with neither
		// checked, the click ends here.
		if (fragment.manRadio.isChecked())
		{
			fragment.sex = "1";
		}
		else if (fragment.womanRadio.isChecked())
		{
			fragment.sex = "2";
		}
		else
		{
			fragment.messageDialog.setMessage(fragment.getString(R.string.register_sex_error_prompt));
			fragment.messageDialog.show();
			return;
		}

		if (!StringUtil.isEmail(fragment.email))
		{
			fragment.messageDialog.setMessage(fragment.getString(R.string.register_email_error_prompt));
			fragment.messageDialog.show();
		}
		else if (fragment.password.length() < 6 || !StringUtil.containsUppercase(fragment.password))
		{
			fragment.messageDialog.setMessage(fragment.getString(R.string.register_password_error_prompt));
			fragment.messageDialog.show();
		}
		else if (!fragment.confirmPassword.equals(fragment.password))
		{
			fragment.messageDialog.setMessage(fragment.getString(R.string.register_confirm_password_error_prompt));
			fragment.messageDialog.show();
		}
		else
		{
			if (fragment.getActivity().getCurrentFocus() != null)
			{
				fragment.inputMethodManager.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}

			// Any registration still running is cancelled, so only the newest request reports
			// back.
			if (fragment.registerTask != null && fragment.registerTask.getStatus() == AsyncTask.Status.RUNNING) fragment.registerTask.cancel(true);

			fragment.registerTask = new RegisterTask(fragment);

			fragment.registerTask.execute();
		}
	}
}
