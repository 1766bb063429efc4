/*
 * Orders JsCoupon values by ascending kind type for CouponListActivity.showCoupons; compare casts
 * both raw arguments to JsCoupon and delegates to compareByType.
 */
package com.nd.hairdressing.page.shopsetting;

import com.nd.hairdressing.dao.net.model.JsCoupon;

import java.util.Comparator;

class CouponListActivity$1
        implements Comparator {

    CouponListActivity$1(CouponListActivity activity) {
        this.activity = activity;
    }

    public int compareByType(JsCoupon lhs, JsCoupon rhs) {
        // Plain difference of kind types, e.g. type 2 against type 8 gives -6, so type 2 coupons
        // come first.
        return lhs.getKind().getType() - rhs.getKind().getType();
    }

    @Override
    public int compare(Object left, Object right) {
        return compareByType((JsCoupon) left, (JsCoupon) right);
    }

    final CouponListActivity activity;
}
