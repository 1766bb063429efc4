/*
 * View fields of the privilege screen, bound by layout id when ViewInject fills them after the
 * content view is set.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class SettingPrivilegeActivity$ViewHolder implements UnMixable {

    /**
     * Each space row wraps one checkbox and is hidden when the user lacks its permission.
     */
    @ViewComponent(id = R.id.space_coupon_royalty_ll)
    LinearLayout spaceCouponRoyaltyLl;

    @ViewComponent(id = R.id.coupon_royalty_cb)
    CheckBox couponRoyaltyCb;

    @ViewComponent(id = R.id.space_coupon_vip_ll)
    LinearLayout spaceCouponVipLl;

    @ViewComponent(id = R.id.coupon_vip_cb)
    CheckBox couponVipCb;

    final SettingPrivilegeActivity activity;

    SettingPrivilegeActivity$ViewHolder(SettingPrivilegeActivity activity) {
        super();
        this.activity = activity;
    }
}
