/*
 * Holds the discount-setting widgets of SettingReasonActivity. Nothing here assigns the annotated
 * fields, so they stay null until the activity calls ViewInject.inject on this holder, which takes
 * place once its content view is set.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class SettingReasonActivity$ViewHolder implements UnMixable
{
    SettingReasonActivity$ViewHolder(SettingReasonActivity activity)
    {
    	super();
    	this.activity = activity;
    }

    @ViewComponent(
            id = 2131166493
    )
    CheckBox univalenceCb;
    @ViewComponent(
            id = 2131166490
    )
    CheckBox totalCb;
    @ViewComponent(
            id = 2131165461
    )
    LinearLayout paymentReasonLl;
    @ViewComponent(
            id = 2131166491
    )
    LinearLayout spaceUnivalenceLl;
    @ViewComponent(
            id = 2131166488
    )
    LinearLayout spaceTotalLl;
    final SettingReasonActivity activity;
}
