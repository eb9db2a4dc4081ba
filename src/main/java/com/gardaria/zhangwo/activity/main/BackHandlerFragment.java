package com.gardaria.zhangwo.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BackHandlerFragment extends Fragment {
	
	private ResultCallback backHandlerHost;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host is kept only if it implements ResultCallback. Otherwise onStart() registers nothing
		// and the host never sees this fragment.
		if (getActivity() instanceof ResultCallback) {
			backHandlerHost = (ResultCallback) getActivity();
		}
	}

	// Registers this fragment with the host activity as its back handler.
	@Override
	public final void onStart() {
		super.onStart();
		if (backHandlerHost != null) {
			backHandlerHost.onResult(this);
		}
	}
	
	protected abstract boolean handleBackPressed();
	
}
