package com.gardaria.zhangwo.activity.main;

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

public final class FindPasswordStepThreeFragment extends android.support.v4.app.p {
    EditText passwordEdit;
    EditText confirmPasswordEdit;
    private Button submitButton;

    SetPasswordTask setPasswordTask;
    ProgressDialog loadingDialog;

    MessageDialog promptDialog;
    String phone;
    String uid;
    String password;
    String confirmPassword;
    InputMethodManager inputMethodManager;

    private View rootView;

    @Override
    public final View a(LayoutInflater inflater,
            ViewGroup container) {
        if (rootView == null) {
            rootView =
                    inflater.inflate(R.layout.fragment_find_password_step_three, container, false);

            ((TextView) rootView.findViewById(R.id.txt_phone)).setText(phone);
            passwordEdit = (EditText) rootView.findViewById(R.id.edt_password);
            confirmPasswordEdit =
                    (EditText) rootView.findViewById(R.id.edt_confirm_password);
            submitButton = (Button) rootView.findViewById(R.id.btn_sumbit);

            inputMethodManager = (InputMethodManager) a().getSystemService(Context.INPUT_METHOD_SERVICE);
            promptDialog = new MessageDialog(a());
            loadingDialog = ProgressDialog.create(a());

            submitButton.setOnClickListener(new SubmitClickListener(this));
        }

        return rootView;
    }
    
    @Override
    public final void b(Bundle savedInstanceState) {
    	super.b(savedInstanceState);

    	Bundle bundle = i;
    	if (bundle != null) {
    		phone = bundle.getString("extra_phone");
            uid = bundle.getString("extra_uid");
    	}
    }

    @Override
    public final void m() {
        if (setPasswordTask != null && setPasswordTask.getStatus() == AsyncTask.Status.RUNNING) {
            setPasswordTask.cancel(true);
        }

        super.m();
    }
}
