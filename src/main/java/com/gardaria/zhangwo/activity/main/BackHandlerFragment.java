package com.gardaria.zhangwo.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BackHandlerFragment extends Fragment {
	
	private ResultCallback backHandlerHost;

	@Override
	public void b(final Bundle savedInstanceState) {
		super.b(savedInstanceState);
		// The host is kept only if it implements ResultCallback. Otherwise k() registers nothing
		// and the host never sees this fragment.
		if (a() instanceof ResultCallback) {
			backHandlerHost = (ResultCallback) a();
		}
	}

	// Registers this fragment with the host activity as its back handler.
	@Override
	public final void k() {
		super.k();
		if (backHandlerHost != null) {
			backHandlerHost.onResult(this);
		}
	}
	
	public abstract boolean handleBackPressed();
	
}
