/*
 * Uploads a partial salon update to the server for the salon ID of the currently selected job,
 * then re-caches the activity's salon and redraws its views. The caller passes the JSON body in
 * args[0], and runTask returns null on success or the caught NdException.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

import org.json.JSONObject;

/**
 * 打折原因设置
 */
class SettingReasonActivity$UpdateShopTask extends NdTask
{
    final SettingReasonActivity activity;

    public SettingReasonActivity$UpdateShopTask(SettingReasonActivity activity, Context context, int messageId)
    {
    	super(context, messageId);
    	this.activity = activity;
    }

    @Override
    protected Object runTask(Object... args)
    {
    	NdException error = null;

    	try
    	{
    		ApiManager.getInstance(this.context).uploadJson(ApiManager.getInstance(this.activity).getOauthInfo().getJobSelected().getSalonID(), (JSONObject)args[0]);
    	}
    	catch (NdException e)
    	{
    		error = e;
    	}

    	return error;
    }

    @Override
    protected void onResult(Object param)
    {
    	// Caches the activity's salon, which the checkbox listener already edited before starting
    	// the task, not anything returned by runTask.
    	ApiManager.getInstance(this.activity).setSalon(this.activity.salon);
    	this.activity.refreshViews();
    }
}
