package com.gardaria.zhangwo.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BackHandlerFragment extends Fragment {
	
	private BackHandlerHost backHandlerHost;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host is kept only if it implements BackHandlerHost. Otherwise onStart() registers nothing
		// and the host never sees this fragment.
		if (getActivity() instanceof BackHandlerHost) {
			backHandlerHost = (BackHandlerHost) getActivity();
		}
	}

	// Registers this fragment with the host activity as its back handler.
	@Override
	public final void onStart() {
		super.onStart();
		if (backHandlerHost != null) {
			backHandlerHost.setBackHandler(this);
		}
	}
	
	protected abstract boolean handleBackPressed();
	
}
