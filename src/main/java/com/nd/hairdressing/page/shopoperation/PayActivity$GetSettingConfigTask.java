package com.nd.hairdressing.page.shopoperation;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

/**
 * Loads the setting config through ApiManager, then calls applyPayPermissions. runTask returns
 * null on success and the NdException on failure.
 */
class PayActivity$GetSettingConfigTask extends NdTask
{

    @Override
    protected Object runTask(Object params[])
    {
        try
        {
            ApiManager.getInstance(context).refreshSystemConfig();
            return null;
        }
        catch (NdException error)
        {
            error.printStackTrace();
            return error;
        }
    }

    @Override
    protected void onResult(Object resultData)
    {
        activity.applyPayPermissions();
    }

    final PayActivity activity;

    public PayActivity$GetSettingConfigTask(PayActivity this$0, Context context, int dialogResId)
    {
        super(context, dialogResId);
        activity = this$0;
    }
}
