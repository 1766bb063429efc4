/*
 * Holds the coupon-kind ListView that CouponKindListActivity returns from getViewInjectTarget and
 * sets up in initViews, and that CouponKindLoadAction fills through the adapter.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class CouponKindListViewHolder implements UnMixable {

    final CouponKindListActivity activity;
    CouponKindListViewHolder(CouponKindListActivity activity) {
        this.activity = activity;
    }//构造器

    @ViewComponent(id = R.id.coupon_list)//找到Id为coupon_list的一个ListView
    ListView couponLv;
}
