/*
 * Reloads the SMS settings through the default ApiManager off the UI thread, then stores them on
 * SettingSmsActivity, copies them into its editable modify object and redraws the checkboxes.
 * runTask returns the settings or the caught NdException, and this task passes no message ID to
 * NdTask.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JSSmsSetting;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class SettingSmsActivity$GetSmsSettingDetailTask extends NdTask
{
    final SettingSmsActivity activity;

    public SettingSmsActivity$GetSmsSettingDetailTask(SettingSmsActivity activity, Context context)
    {
    	super(context);
    	this.activity = activity;
    }

    @Override
    protected Object runTask(Object ... parameter)
    {
    	Object result;

    	try
    	{
    		result = ApiManager.getDefaultInstance().fetchSmsSetting();
    	}
    	catch (NdException e)
    	{
    		result = e;
    	}

    	return result;
    }

    @Override
    protected void onResult(Object result)
    {
    	this.activity.setting = (JSSmsSetting)result;
    	// refreshViews reads modifySetting, so the copy has to come before it.
    	this.activity.copySettingToModify();
    	this.activity.refreshViews();
    }
}
