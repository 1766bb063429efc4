package com.nd.hairdressing.page.shopoperation;

import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.dao.net.model.JsCouponItem;

import java.util.List;

/**
 * Receives the pay data's coupon lists: each method gets the data object's own list just after it
 * has been refilled.
 */
public interface PayActivityData$CouponChangedListener {
	public abstract void onUsingCouponsChanged(List<JsCouponItem> usingCoupons);

	public abstract void onCanUseCouponsChanged(List<JsCoupon> canUseCoupons);
}
