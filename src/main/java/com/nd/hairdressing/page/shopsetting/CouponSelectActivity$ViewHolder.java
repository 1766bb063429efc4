/*
 * Holder that CouponSelectActivity returns from getViewInjectTarget; its couponLv field carries
 * the lv_coupons view id and is read in initView.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class CouponSelectActivity$ViewHolder
        implements UnMixable {

    CouponSelectActivity$ViewHolder(CouponSelectActivity activity) {
        this.activity = activity;
    }

    final CouponSelectActivity activity;

    @ViewComponent(R.id.lv_coupons)
	ListView couponLv;
}
