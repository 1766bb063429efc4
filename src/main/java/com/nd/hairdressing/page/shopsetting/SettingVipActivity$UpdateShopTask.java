/*
 * Sends a salon change for SettingVipActivity: runTask hands the JSON object given to execute to
 * ApiManager.uploadJson with the salon id of the user's selected job, and returns null or the
 * caught NdException. onResult caches the activity's salon in ApiManager and redraws the check
 * boxes.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

import org.json.JSONObject;

// Referenced classes of package com.nd.hairdressing.page.shopsetting:
//            SettingVipActivity

class SettingVipActivity$UpdateShopTask extends NdTask
{

    public SettingVipActivity$UpdateShopTask(SettingVipActivity settingvipactivity, Context context, int i)
    {
        super(context, i);
        activity = settingvipactivity;
    }

    @Override
    protected Object runTask(Object... aobj)
    {
        NdException ndexception = null;
        try
        {
            // aobj[0] must be a JSONObject; the debt and give listeners each pass exactly one.
            ApiManager.getInstance(context).uploadJson(ApiManager.getInstance(activity).getUserInfo().getJobSelected().getSalonID(), (JSONObject)aobj[0]);
        }
        catch(NdException ndexception1)
        {
            ndexception = ndexception1;
        }
        return ndexception;
    }

    @Override
    protected void onResult(Object obj)
    {
        // The listeners changed the salon before starting this task, so the toggled value is what
        // gets cached.
        ApiManager.getInstance(activity).setSalon(activity.salon);
        activity.refreshCheckStates();
    }

    final SettingVipActivity activity;
}
