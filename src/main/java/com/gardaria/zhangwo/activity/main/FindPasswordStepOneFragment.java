/*
 * Hosts the first password-recovery step, with a phone field and a next button. The fragment owns
 * the views, the loading dialog, the keyboard service and the phone-check task.
 * FindPasswordPhoneTextWatcher and NextClickListener receive the fragment itself and work on its
 * package-visible fields. onDestroy stops a check that is still running.
 */
package com.gardaria.zhangwo.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.widget.ProgressDialog;

public final class FindPasswordStepOneFragment extends Fragment {
    EditText phoneEdit;
    Button nextButton;

    ExistPhoneTask checkPhoneTask;
    ProgressDialog loadingDialog;

    /**
     * Trimmed phone text, written by NextClickListener just before the check task is executed.
     */
    String phone;
    InputMethodManager inputMethodManager;

    private View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, final Bundle savedInstanceState) {
        // The inflated view is cached, so later calls return the same tree without inflating again
        // or attaching a second pair of listeners.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_find_password_step_one, container, false);

            phoneEdit = (EditText) rootView.findViewById(R.id.edt_phone);
            nextButton = (Button) rootView.findViewById(R.id.btn_next);
            nextButton.setEnabled(false);

            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            loadingDialog = ProgressDialog.create(getActivity());

            phoneEdit.addTextChangedListener(new FindPasswordPhoneTextWatcher(this));
            nextButton.setOnClickListener(new NextClickListener(this));
        }

        return rootView;
    }

    @Override
    public final void onDestroy() {
        // Only a task in the RUNNING state is cancelled, and cancelling makes AsyncTask call
        // onCancelled instead of onPostExecute.
        if (checkPhoneTask != null && checkPhoneTask.getStatus() == AsyncTask.Status.RUNNING) {
            checkPhoneTask.cancel(true);
        }

        super.onDestroy();
    }
}
