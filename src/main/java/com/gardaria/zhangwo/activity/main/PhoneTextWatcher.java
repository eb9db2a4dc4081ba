/*
 * Keeps step one's Next button enabled only while the phone field holds at least one character.
 * Spaces count here, though the click listener trims them away.
 */
package com.gardaria.zhangwo.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTextWatcher implements TextWatcher
{
	final RegisterStepOneFragment fragment;

	PhoneTextWatcher(final RegisterStepOneFragment _fragment)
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
		// Checked on every edit, so clearing the field disables the button again.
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
