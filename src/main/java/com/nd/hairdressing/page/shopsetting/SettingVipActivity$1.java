/*
 * Listener for the password check box of SettingVipActivity: a toggle writes 1 or 0 into the
 * activity's brand, then sends that one field as a JSON object to UpdateBradnTask, which updates
 * the brand of the user's selected job and redraws the check boxes.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.CompoundButton;

import org.json.JSONException;
import org.json.JSONObject;

// Referenced classes of package com.nd.hairdressing.page.shopsetting:
//            SettingVipActivity, SettingVipActivity$UpdateBradnTask

class SettingVipActivity$1
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // A null brand skips both the local change and the request.
        if(activity.brand != null)
        {
            // Checked maps to 1 and unchecked to 0, the same encoding refreshCheckStates reads
            // back.
            activity.brand.setPayPassword(flag ? 1 : 0);
            JSONObject jsonobject = new JSONObject();
            try
            {
                // The payload holds only the pay_password key, read back from the brand so it
                // matches the value just stored.
                jsonobject.put("pay_password", activity.brand.getPayPassword());
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
            (new SettingVipActivity$UpdateBradnTask(activity, activity, 2131296570)).execute(new Object[] {
                jsonobject
            });
        }
    }

    final SettingVipActivity activity;

    SettingVipActivity$1(SettingVipActivity settingvipactivity)
    {
        super();
        activity = settingvipactivity;
    }
}
