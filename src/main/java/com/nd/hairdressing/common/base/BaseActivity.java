/*
 * Gives each activity its own cancellation source, created in onCreate and cancelled in onDestroy,
 * and runAction passes it to every action started from this screen.
 */
package com.nd.hairdressing.common.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import bolts.CancellationTokenSource;

import com.nd.hairdressing.common.mvc.Action;

/**
 * 公用activity
 */
public class BaseActivity extends FragmentActivity{
	CancellationTokenSource cancellationSource= null;

	/**
	 * Called before onCreate, this passes a null cancellation source.
	 */
	public <T> void runAction(Action<T> action) {
		Action.startWithContext(BaseActivity.this,cancellationSource, action);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		cancellationSource= new CancellationTokenSource();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		cancellationSource.cancel();
		super.onDestroy();
	}
}
