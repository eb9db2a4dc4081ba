/*
 * Enables step two's Next button while the code field has any text, spaces included, and disables
 * it when the field is emptied. CheckSmsClickListener still ignores a code that trims to nothing.
 */
package com.gardaria.zhangwo.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

final class SmsCodeTextWatcher implements TextWatcher
{
	final RegisterStepTwoFragment fragment;

	SmsCodeTextWatcher(final RegisterStepTwoFragment _fragment)
	{
		fragment = _fragment;
	}

	@Override
	public final void afterTextChanged(final Editable editable)
	{
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
	{
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
	{
		if (s.length() > 0)
		{
			fragment.nextButton.setEnabled(true);
		}
		else
		{
			fragment.nextButton.setEnabled(false);
		}
	}
}
