/*
 * Second registration page, where an SMS code is requested and then verified for the phone passed
 * in the arguments. SendSmsClickListener runs SendSmsCodeTask, which on success stores sendTime
 * and starts a one-second Timer of CountdownTask. That task computes elapsed on the timer thread
 * and posts to countdownHandler, which updates the send button on the main thread. Entering a code
 * enables Next, which runs CheckSmsCodeTask, and onDestroy tears the timer, handler and tasks
 * down.
 */
package com.gardaria.zhangwo.activity.main;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.widget.ProgressDialog;

import java.util.Timer;

public final class RegisterStepTwoFragment extends Fragment
{
	private View rootView;

	EditText codeEdit;
	Button sendCodeButton;
	Button nextButton;

	InputMethodManager inputMethodManager;

	SendSmsCodeTask sendCodeTask;
	CheckSmsCodeTask checkCodeTask;

	ProgressDialog loadingDialog;

	String phone;
	String smsCode;

	Timer countdownTimer;
	CountdownHandler countdownHandler;

	String sendTime;
	/**
	 * Seconds since sendTime, written by CountdownTask on the timer thread and read by
	 * CountdownHandler on the main thread.
	 */
	int elapsed;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_register_step_two, container, false);

			final TextView promptText = (TextView) rootView.findViewById(R.id.txt_sms_code_prompt);
			// phone was read in onCreate, which runs before onCreateView, so the prompt can show
			// the number.
			promptText.setText(String.format(getString(R.string.register_sms_code_prompt), phone));

			codeEdit = (EditText) rootView.findViewById(R.id.edt_sms_code);
			sendCodeButton = (Button) rootView.findViewById(R.id.btn_get_sms_code);
			nextButton = (Button) rootView.findViewById(R.id.btn_next);
			nextButton.setEnabled(false);

			inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

			loadingDialog = ProgressDialog.create(getActivity());

			// Created here on the main thread, so messages posted from the timer thread are
			// handled on the main thread.
			countdownHandler = new CountdownHandler(this);

			codeEdit.addTextChangedListener(new SmsCodeTextWatcher(this));
			sendCodeButton.setOnClickListener(new SendSmsClickListener(this));
			nextButton.setOnClickListener(new CheckSmsClickListener(this));
		}

		return rootView;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (getArguments() != null) phone = getArguments().getString("extra_phone");
	}

	@Override
	public final void onDestroy()
	{
		if (countdownTimer != null)
		{
			countdownTimer.cancel();
			countdownTimer = null;
		}

		if (countdownHandler != null)
		{
			// Queued updates are dropped so no pending message changes the send button after
			// super.onDestroy().
			countdownHandler.removeMessages(CountdownHandler.WHAT_UPDATE);
			countdownHandler.removeMessages(CountdownHandler.WHAT_FINISH);
			// Nulling the field also makes CountdownHandler ignore messages already posted and
			// makes CountdownTask skip posting.
			countdownHandler = null;
		}

		if (sendCodeTask != null && sendCodeTask.getStatus() == AsyncTask.Status.RUNNING) sendCodeTask.cancel(true);
		if (checkCodeTask != null && checkCodeTask.getStatus() == AsyncTask.Status.RUNNING) checkCodeTask.cancel(true);

		super.onDestroy();
	}
}
