/*
 * Hosts the middle password-recovery step: requesting an SMS code for the phone passed in and
 * verifying what the user types. Separate listeners start FindPasswordSendSmsCodeTask and
 * FindPasswordCheckSmsCodeTask. Each task is kept in a field so that a second click can cancel the
 * first. A Timer and FindPasswordCountdownHandler share this fragment's countdown fields.
 * onDestroy tears down the timer, the handler's queued messages and any running task.
 */
package com.gardaria.zhangwo.activity.main;

import android.support.v4.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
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

public final class FindPasswordStepTwoFragment extends Fragment {
    EditText smsCodeEdit;
    Button getSmsCodeButton;
    Button nextButton;

    InputMethodManager inputMethodManager;

    ProgressDialog loadingDialog;
    Timer countdownTimer;
    FindPasswordCountdownHandler countdownHandler;

    FindPasswordSendSmsCodeTask sendSmsCodeTask;
    FindPasswordCheckSmsCodeTask checkSmsCodeTask;

    String phone;
    String uid;
    /**
     * Countdown and SMS state are kept here for the tasks, timer and handler that are all handed
     * this fragment.
     */
    String smsSentTime;
    String smsCode;
    int elapsedSeconds;

    private View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, final Bundle savedInstanceState) {
        // Cached after the first inflation. The prompt is formatted from phone, which onCreate has
        // already read from the arguments, because the fragment lifecycle calls onCreate first.
        if (rootView == null) {
            rootView =
                    inflater.inflate(R.layout.fragment_find_password_step_two, container, false);

            ((TextView) rootView.findViewById(R.id.txt_sms_code_prompt)).setText(
                    String.format(getString(R.string.find_password_sms_code_prompt), phone));
            smsCodeEdit = (EditText) rootView.findViewById(R.id.edt_sms_code);
            getSmsCodeButton =
                    (Button) rootView.findViewById(R.id.btn_get_sms_code);
            nextButton = (Button) rootView.findViewById(R.id.btn_next);
            // Verification starts disabled; this class never enables it again.
            nextButton.setEnabled(false);

            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            loadingDialog = ProgressDialog.create(getActivity());
            countdownHandler = new FindPasswordCountdownHandler(this);

            smsCodeEdit.addTextChangedListener(new FindPasswordSmsCodeTextWatcher(this));
            getSmsCodeButton.setOnClickListener(new GetSmsCodeClickListener(this));
            nextButton.setOnClickListener(new VerifySmsCodeClickListener(this));
        }

        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            phone = bundle.getString("extra_phone");
            uid = bundle.getString("extra_uid");
        }
    }

    @Override
    public final void onDestroy() {
        // The timer is cancelled first, which discards its scheduled work. Nulling it lets a later
        // check see that no countdown is active.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        // Removing queued WHAT_UPDATE and WHAT_FINISH messages keeps a message posted before the
        // timer stopped from being handled after the fragment is destroyed.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(CountdownHandler.WHAT_UPDATE);
            countdownHandler.removeMessages(CountdownHandler.WHAT_FINISH);
            countdownHandler = null;
        }

        if (sendSmsCodeTask != null && sendSmsCodeTask.getStatus() == AsyncTask.Status.RUNNING) {
            sendSmsCodeTask.cancel(true);
        }

        if (checkSmsCodeTask != null && checkSmsCodeTask.getStatus() == AsyncTask.Status.RUNNING) {
            checkSmsCodeTask.cancel(true);
        }

        super.onDestroy();
    }
}
