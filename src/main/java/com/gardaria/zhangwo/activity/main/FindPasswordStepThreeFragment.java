/*
 * Hosts the last password-recovery step, where the user enters and confirms a new password for the
 * phone shown at the top. Phone and uid arrive as fragment arguments. SubmitClickListener
 * validates the input into this fragment's fields and starts SetPasswordTask, which reads phone,
 * uid and password back from them. onDestroy cancels a task that is still running.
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
import com.gardaria.zhangwo.widget.MessageDialog;
import com.gardaria.zhangwo.widget.ProgressDialog;

public final class FindPasswordStepThreeFragment extends Fragment {
    EditText passwordEdit;
    EditText confirmPasswordEdit;
    private Button submitButton;

    SetPasswordTask setPasswordTask;
    ProgressDialog loadingDialog;

    MessageDialog promptDialog;
    String phone;
    String uid;
    /**
     * Trimmed inputs written by SubmitClickListener; password is the value SetPasswordTask sends.
     */
    String password;
    String confirmPassword;
    InputMethodManager inputMethodManager;

    private View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, final Bundle savedInstanceState) {
        // Inflated once and cached, so repeated calls reuse the same tree and its single click
        // listener.
        if (rootView == null) {
            rootView =
                    inflater.inflate(R.layout.fragment_find_password_step_three, container, false);

            ((TextView) rootView.findViewById(R.id.txt_phone)).setText(phone);
            passwordEdit = (EditText) rootView.findViewById(R.id.edt_password);
            confirmPasswordEdit =
                    (EditText) rootView.findViewById(R.id.edt_confirm_password);
            submitButton = (Button) rootView.findViewById(R.id.btn_sumbit);

            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            promptDialog = new MessageDialog(getActivity());
            loadingDialog = ProgressDialog.create(getActivity());

            submitButton.setOnClickListener(new SubmitClickListener(this));
        }

        return rootView;
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	// onCreate runs before onCreateView, so phone is already set when txt_phone is filled.
    	// Without arguments, phone and uid stay null and the text view shows nothing.
    	Bundle bundle = getArguments();
    	if (bundle != null) {
    		phone = bundle.getString("extra_phone");
            uid = bundle.getString("extra_uid");
    	}
    }

    @Override
    public final void onDestroy() {
        // Cancelling makes AsyncTask call onCancelled, which dismisses the loading dialog, instead
        // of onPostExecute.
        if (setPasswordTask != null && setPasswordTask.getStatus() == AsyncTask.Status.RUNNING) {
            setPasswordTask.cancel(true);
        }

        super.onDestroy();
    }
}
