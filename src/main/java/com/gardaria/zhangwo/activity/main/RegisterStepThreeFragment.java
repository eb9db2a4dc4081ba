/*
 * Final registration page that collects name, sex, email and password for the phone number passed
 * in its arguments. onCreate reads that number before onCreateView shows it. The view is built
 * once and cached in rootView. The submit button hands control to RegisterClickListener, which
 * fills the name, sex, email and password fields that RegisterTask then sends. Widgets, dialogs,
 * the keyboard manager and the task are package fields so those helpers can reach them.
 */
package com.gardaria.zhangwo.activity.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gardaria.zhangwo.R;
import com.gardaria.zhangwo.widget.MessageDialog;
import com.gardaria.zhangwo.widget.ProgressDialog;

public final class RegisterStepThreeFragment extends Fragment
{
	private View rootView;

	EditText nameEdit;
	RadioButton manRadio;
	RadioButton womanRadio;
	EditText emailEdit;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	private Button submitButton;

	InputMethodManager inputMethodManager;

	/**
	 * These fields are set by RegisterClickListener from trimmed input; sex holds "1" or "2".
	 */
	String name;
	String sex;
	String email;
	String password;
	String confirmPassword;

	/**
	 * Replaced on each valid submit; onDestroy cancels it only while it is running.
	 */
	RegisterTask registerTask;

	String phone;

	ProgressDialog loadingDialog;

	MessageDialog messageDialog;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		// Later calls return the cached view without rebuilding it or re-adding the click
		// listener.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_register_step_three, container, false);

			final TextView phoneText = (TextView) rootView.findViewById(R.id.txt_phone);
			// phone comes from the "extra_phone" value read in onCreate.
			phoneText.setText(phone);

			nameEdit = (EditText) rootView.findViewById(R.id.edt_name);
			manRadio = (RadioButton) rootView.findViewById(R.id.rbtn_sex_man);
			// Index 0 is the left compound drawable, so the layout must give each radio button
			// one. It is resized to the dimension resources and set back, because
			// setCompoundDrawables uses the drawable's bounds as they are.
			final Drawable manDrawable = manRadio.getCompoundDrawables()[0];
			manDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.register_radiobutton_drawable_icon_width), getResources().getDimensionPixelSize(R.dimen.register_radiobutton_drawable_icon_height));
			manRadio.setCompoundDrawables(manDrawable, null, null, null);
			womanRadio = (RadioButton) rootView.findViewById(R.id.rbtn_sex_woman);
			final Drawable womanDrawable = womanRadio.getCompoundDrawables()[0];
			womanDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.register_radiobutton_drawable_icon_width), getResources().getDimensionPixelSize(R.dimen.register_radiobutton_drawable_icon_height));
			womanRadio.setCompoundDrawables(womanDrawable, null, null, null);
			emailEdit = (EditText) rootView.findViewById(R.id.edt_email);
			passwordEdit = (EditText) rootView.findViewById(R.id.edt_password);
			confirmPasswordEdit = (EditText) rootView.findViewById(R.id.edt_confirm_password);
			submitButton = (Button) rootView.findViewById(R.id.btn_sumbit);

			inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

			// The message dialog reports validation errors; the loading dialog covers the
			// registration request.
			messageDialog = new MessageDialog(getActivity());
			loadingDialog = ProgressDialog.create(getActivity());

			submitButton.setOnClickListener(new RegisterClickListener(this));
		}

		return rootView;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// When there are no arguments, phone stays null and is sent that way in the registration request.
		if (getArguments() != null) phone = getArguments().getString("extra_phone");
	}

	@Override
	public final void onDestroy()
	{
		// A registration still in flight is cancelled before super.onDestroy().
		if (registerTask != null && registerTask.getStatus() == AsyncTask.Status.RUNNING) registerTask.cancel(true);

		super.onDestroy();
	}
}
