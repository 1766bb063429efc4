/*
 * Orders JsCoupon values by ascending kind type for CouponSelectActivity.getFilteredCoupons;
 * compare casts raw arguments and delegates to compareByType.
 */
package com.nd.hairdressing.page.shopsetting;

import com.nd.hairdressing.dao.net.model.JsCoupon;

import java.util.Comparator;

class CouponSelectActivity$1
        implements Comparator {

    CouponSelectActivity$1(CouponSelectActivity activity) {
        this.activity = activity;
    }

    public int compareByType(JsCoupon lhs, JsCoupon rhs) {
        // Difference of kind types, e.g. 8 against 2 gives 6, so type 8 sorts after type 2.
        return lhs.getKind().getType() - rhs.getKind().getType();
    }

    @Override
    public int compare(Object left, Object right) {
        return compareByType((JsCoupon) left, (JsCoupon) right);
    }

    final CouponSelectActivity activity;
}
