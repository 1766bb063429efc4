/*
 * Holds the views SettingVipActivity touches; ViewInject.inject fills the annotated fields by id
 * from onContentChanged, so they stay null until setContentView has run.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

// Referenced classes of package com.nd.hairdressing.page.shopsetting:
//            SettingVipActivity

class SettingVipActivity$ViewHolder
    implements UnMixable
{

    SettingVipActivity$ViewHolder(SettingVipActivity settingvipactivity)
    {
        super();
        activity = settingvipactivity;
    }

    /**
     * Check boxes for the three settings; their listeners are swapped out in refreshCheckStates.
     */
    @ViewComponent(id=2131166498)
    CheckBox giveCb;
    @ViewComponent(id=2131165783)
    LinearLayout giveLl;
    @ViewComponent(id=2131166495)
    CheckBox passwordCb;
    /**
     * Row containers that hideUnpermittedRows hides when the user lacks the matching permission.
     */
    @ViewComponent(id=2131166496)
    LinearLayout spaceDeptLl;
    @ViewComponent(id=2131166494)
    LinearLayout spacePasswordRequireLl;
    final SettingVipActivity activity;
    @ViewComponent(id=2131166497)
    CheckBox debtCb;
}
