/*
 * First registration page, where the user enters a phone number. It builds its view once and keeps
 * it in rootView. PhoneTextWatcher enables Next, and CheckPhoneClickListener starts
 * CheckPhoneTask. The widgets, keyboard manager, loading dialog, task and phone are package fields
 * that those helpers share.
 */
package com.gardaria.zhangwo.activity.main;

import android.os.Bundle;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.widget.ProgressDialog;

public final class RegisterStepOneFragment extends Fragment
{
	private View rootView;

	EditText phoneEdit;
	Button nextButton;

	InputMethodManager inputMethodManager;

	CheckPhoneTask checkTask;

	ProgressDialog loadingDialog;

	String phone;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		// Inflating only on the first call keeps the same views and listeners when the view is
		// requested again, so listeners are never added twice.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_register_step_one, container, false);

			phoneEdit = (EditText) rootView.findViewById(R.id.edt_phone);
			nextButton = (Button) rootView.findViewById(R.id.btn_next);
			// Next starts disabled until the watcher sees text.
			nextButton.setEnabled(false);

			inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

			loadingDialog = ProgressDialog.create(getActivity());

			phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
			nextButton.setOnClickListener(new CheckPhoneClickListener(this));
		}

		return rootView;
	}

	@Override
	public final void onDestroy()
	{
		// Only a running check is cancelled before super.onDestroy(). A pending or finished task is left
		// as is.
		if (checkTask != null && checkTask.getStatus() == AsyncTask.Status.RUNNING) checkTask.cancel(true);

		super.onDestroy();
	}
}
