/*
 * Loads the settings for SettingVipActivity: runTask fetches the brand and then the salon from the
 * shop manager, writing the brand straight into the activity, and returns either the salon or the
 * caught NdException. onResult stores the salon on the activity, caches salon and brand in
 * ApiManager and calls refreshCheckStates so the three check boxes show the loaded values.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsSalon;
import com.nd.hairdressing.manager.ManagerFactory;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

// Referenced classes of package com.nd.hairdressing.page.shopsetting:
//            SettingVipActivity

class SettingVipActivity$GetShopDetailTask extends NdTask
{

    public SettingVipActivity$GetShopDetailTask(SettingVipActivity settingvipactivity, Context context, int i)
    {
        super(context, i);
        activity = settingvipactivity;
    }

    @Override
    protected Object runTask(Object... aobj)
    {
        Object obj;
        try
        {
            // The brand is assigned before the salon call, so if getSalon throws, the activity
            // already holds the fetched brand.
            activity.brand = ManagerFactory.getShopManager().getBrand();
            obj = ManagerFactory.getShopManager().getSalon();
        }
        catch(NdException ndexception1)
        {
            obj = ndexception1;
            ndexception1.printStackTrace();
        }
        return obj;
    }

    @Override
    protected void onResult(Object obj)
    {
        // A null result leaves the activity's salon and the ApiManager cache untouched.
        if(obj != null)
        {
            activity.salon = (JsSalon)obj;
            ApiManager.getInstance(context).setSalon(activity.salon);
            ApiManager.getInstance(context).setBrand(activity.brand);
            activity.refreshCheckStates();
        }
    }

    final SettingVipActivity activity;
}
