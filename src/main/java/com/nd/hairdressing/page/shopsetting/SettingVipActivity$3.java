/*
 * Listener bound to giveCb in SettingVipActivity: a toggle stores 1 or 0 as the salon's
 * enable_given value, then passes a JSON object with only that key to UpdateShopTask for upload to
 * the selected job's salon.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.CompoundButton;

import org.json.JSONException;
import org.json.JSONObject;

// Referenced classes of package com.nd.hairdressing.page.shopsetting:
//            SettingVipActivity, SettingVipActivity$UpdateShopTask

class SettingVipActivity$3
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // A null salon skips the local change and the upload.
        if(activity.salon != null)
        {
            activity.salon.setGivenEnable(flag ? 1 : 0);
            JSONObject jsonobject = new JSONObject();
            try
            {
                // The value is read back from the salon, so the payload matches what was just set.
                jsonobject.put("enable_given", activity.salon.getGivenEnable());
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
            (new SettingVipActivity$UpdateShopTask(activity, activity, 2131296570)).execute(new Object[] {
                jsonobject
            });
        }
    }

    final SettingVipActivity activity;

    SettingVipActivity$3(SettingVipActivity activity)
    {
        super();
        this.activity = activity;
    }
}
