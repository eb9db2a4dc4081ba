package com.gardaria.zhangwo.activity.main;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.gardaria.zhangwo.R;

public class FindPasswordActivity extends FragmentActivity {
	
	private FragmentManager fragmentManager;
	
	private ImageButton backButton;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status flag only exists from KitKat on, so older releases skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_find_password);
		
		fragmentManager = getSupportFragmentManager();
		
		// Step one takes no arguments, so phone and uid are null here. A recreated activity keeps
		// the restored step.
		if (savedInstanceState == null) showPage(0, null, null);
		
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new BackClickListener(this));
	}
	
	/**
	 * step 0, 1 or 2 picks the page, and any other value shows nothing. Steps two and three
	 * receive phone and uid as extra_phone and extra_uid, and their chain adds an addToBackStack() call that
	 * step one does not make.
	 */
	public final void showPage(final int step, final String phone, final String uid) {
		if (step == 0) {
			FindPasswordStepOneFragment stepOneFragment = new FindPasswordStepOneFragment();
			fragmentManager.beginTransaction().replace(R.id.fragment_container, stepOneFragment).commit();
		} else if (step == 1) {
			FindPasswordStepTwoFragment stepTwoFragment = new FindPasswordStepTwoFragment();
			Bundle args = new Bundle();
			args.putString("extra_phone", phone);
			args.putString("extra_uid", uid);
			stepTwoFragment.setArguments(args);
			fragmentManager.beginTransaction().replace(R.id.fragment_container, stepTwoFragment).addToBackStack(null).commit();
		} else if (step == 2) {
			FindPasswordStepThreeFragment stepThreeFragment = new FindPasswordStepThreeFragment();
			Bundle args = new Bundle();
			args.putString("extra_phone", phone);
			args.putString("extra_uid", uid);
			stepThreeFragment.setArguments(args);
			fragmentManager.beginTransaction().replace(R.id.fragment_container, stepThreeFragment).addToBackStack(null).commit();
		}
	}

}
