/*
 * Uploads the edited SMS flags, passed as a JSSmsSettingModify in parameter[0], through ApiManager
 * and takes the JSSmsSetting it returns as the new baseline. A non-null result replaces the
 * activity's setting, is copied back into modifySetting and redrawn, so the screen shows the
 * returned values rather than the local edits.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JSSmsSetting;
import com.nd.hairdressing.dao.net.model.JSSmsSettingModify;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class SettingSmsActivity$ModifySmsSettingDetailTask extends NdTask
{
    final SettingSmsActivity activity;

    public SettingSmsActivity$ModifySmsSettingDetailTask(SettingSmsActivity activity, Context context, int messageId)
    {
    	super(context, messageId);
    	this.activity = activity;
    }

    @Override
    protected Object runTask(Object ... parameter)
    {
    	Object result;

    	try
    	{
    		result = ApiManager.getInstance(this.context).updateSmsSetting((JSSmsSettingModify)parameter[0]);
    	}
    	catch (NdException e)
    	{
    		result = e;
    	}

    	return result;
    }

    @Override
    protected void showError(NdException e)
    {
    	// Only delegates to NdTask's own error display.
    	super.showError(e);
    }

    @Override
    protected void onResult(Object result)
    {
    	// With a null result, the local edits stay in modifySetting and on screen.
    	if (result != null)
    	{
    		this.activity.setting = (JSSmsSetting)result;
    		this.activity.copySettingToModify();
    		this.activity.refreshViews();
    	}
    }
}
