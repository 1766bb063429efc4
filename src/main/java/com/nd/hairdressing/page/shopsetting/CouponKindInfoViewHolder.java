/*
 * Holds the views of the coupon-kind detail screen, each tied to a layout id by @ViewComponent.
 * CouponKindInfoActivity returns it from getViewInjectTarget and fills its text views in bindData.
 * The ll_* views wrap whole rows, so hiding one hides that section.
 */
package com.nd.hairdressing.page.shopsetting;

import android.view.View;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class CouponKindInfoViewHolder implements UnMixable {

	final CouponKindInfoActivity activity;
	CouponKindInfoViewHolder(CouponKindInfoActivity activity) {
		this.activity = activity;
	}

	@ViewComponent(id = R.id.coupon_info_name_tv)
	TextView tv_head_name;
	@ViewComponent(id = R.id.coupon_info_status_tv)
	TextView status;
	@ViewComponent(id = R.id.coupon_info_services_tv)
	TextView services;
	@ViewComponent(id = R.id.coupon_info_period_tv)
	TextView period;
	@ViewComponent(id = R.id.coupon_info_min_consume_tv)
	TextView minConsume;
	@ViewComponent(id = R.id.coupon_info_desc_tv)
	TextView desc;

	@ViewComponent(id = R.id.coupon_info_services_ll)
	View ll_services;
	@ViewComponent(id = R.id.coupon_info_period_ll)
	View ll_period;
	@ViewComponent(id = R.id.coupon_info_min_consume_ll)
	View ll_minConsume;
	/**
	 * Switched between "适用项目" and "适用产品" by the kind's consumeType.
	 */
	@ViewComponent(id = R.id.coupon_info_services_title_tv)
	TextView tv_services_title;
}
