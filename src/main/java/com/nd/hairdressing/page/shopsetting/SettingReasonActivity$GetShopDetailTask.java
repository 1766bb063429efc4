/*
 * Fetches the salon record off the UI thread through the shop manager and, when the task delivers
 * it, stores it on the owning SettingReasonActivity, caches it in ApiManager and redraws the
 * discount checkboxes. runTask returns either the salon or the NdException it caught, and onResult
 * acts only on a non-null value.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsSalon;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

/**
 * 获取店铺详情
 */
class SettingReasonActivity$GetShopDetailTask extends NdTask
{
    final SettingReasonActivity activity;

    public SettingReasonActivity$GetShopDetailTask(SettingReasonActivity activity, Context context, int messageId)
    {
    	super(context, messageId);
    	this.activity = activity;
    }

    @Override
    protected Object runTask(Object ... parameter)
    {
    	Object result = null;

    	try
    	{
    		result = ManagerFactory.getShopManager().getSalon();
    	}
    	catch (NdException e)
    	{
    		e.printStackTrace();
    		// The exception is returned as the task result instead of being thrown out of the
    		// worker.
    		result = e;
    	}

    	return result;
    }

    @Override
    protected void onResult(Object result)
    {
    	if (result != null)
    	{
    		this.activity.salon = (JsSalon)result;
    		ApiManager.getInstance(this.context).setSalon(this.activity.salon);
    		this.activity.refreshViews();
    	}
    }
}
