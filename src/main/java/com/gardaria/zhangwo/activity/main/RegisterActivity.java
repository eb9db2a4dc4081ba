package com.gardaria.zhangwo.activity.main;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.gardaria.zhangwo.R;

public class RegisterActivity extends FragmentActivity {
	
	private FragmentManager fragmentManager;
	
	private ImageButton backButton;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_register);
		
		fragmentManager = getSupportFragmentManager();
		
		// The first step needs no phone, so null is passed. A recreated activity keeps the restored
		// step.
		if (savedInstanceState == null) showPage(0, null);
		
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new RegisterBackListener(this));
	}
	
	/**
	 * step 0, 1 or 2 picks the page, and other values show nothing. Steps two and three receive
	 * phone as extra_phone, and their chain adds an addToBackStack() call that step one lacks.
	 */
	public final void showPage(final int step, final String phone) {
		if (step == 0) {
			RegisterStepOneFragment stepOneFragment = new RegisterStepOneFragment();
			fragmentManager.beginTransaction().replace(R.id.fragment_container, stepOneFragment).commit();
		} else if (step == 1) {
			RegisterStepTwoFragment stepTwoFragment = new RegisterStepTwoFragment();
			Bundle args = new Bundle();
			args.putString("extra_phone", phone);
			stepTwoFragment.setArguments(args);
			fragmentManager.beginTransaction().replace(R.id.fragment_container, stepTwoFragment).addToBackStack(null).commit();
		} else if (step == 2) {
			RegisterStepThreeFragment stepThreeFragment = new RegisterStepThreeFragment();
			Bundle args = new Bundle();
			args.putString("extra_phone", phone);
			stepThreeFragment.setArguments(args);
			fragmentManager.beginTransaction().replace(R.id.fragment_container, stepThreeFragment).addToBackStack(null).commit();
		}
	}

}
