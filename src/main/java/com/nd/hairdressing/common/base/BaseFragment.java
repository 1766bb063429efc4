/*
 * Gives each fragment its own cancellation source, created in onCreate and cancelled in onDestroy.
 * runAction passes getActivity(), which is null while the fragment is detached.
 */
package com.nd.hairdressing.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import bolts.CancellationTokenSource;

import com.nd.hairdressing.common.mvc.Action;

/**
 * 公用fragment
 */
public class BaseFragment extends Fragment{
	CancellationTokenSource cancellationSource= null;

	protected <T> void runAction(Action<T> action) {
		Action.startWithContext(getActivity(),cancellationSource, action);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		cancellationSource= new CancellationTokenSource();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		cancellationSource.cancel();
		super.onDestroy();
	}
}
