/*
 * Task that sends a new novice-guide status to the common manager and then tells a listener.
 * runTask returns the NdException it caught, or null on success, and onResult notifies the
 * listener whatever that result is.
 */
package com.nd.hairdressing.util.noviceguide;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.util.NdTask;

public class ModifyNoviceTask extends NdTask
{
    public static interface INoviceChangeListener
    {

        public abstract void onNoviceChanged();
    }


	private INoviceChangeListener listener;
	
	public ModifyNoviceTask(Context context, INoviceChangeListener listener) {
		super(context);
		this.listener = listener;
	}
	@Override
	protected Object runTask(Object... params) {
		NdException ex = null;
		try {
			// params[0] must be an Integer; any other type throws a ClassCastException, which this
			// catch does not handle.
			Integer status = (Integer) params[0];
			ManagerFactory.getCommonManager().setNoviceStatus(status);
		} catch (NdException e) {
			ex = e;
		}
		return ex;
	}
	@Override
	protected void onResult(Object result) {
		if (listener != null) {
			listener.onNoviceChanged();
		}
	}
}
