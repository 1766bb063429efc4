package com.nd.hairdressing.page.shopsetting;

import android.view.View;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;

/**
 * Views filled in by CouponKindInfoActivity.bindData and initViews.
 */
class CouponKindInfoViewHolder implements UnMixable {

	final CouponKindInfoActivity activity;
	CouponKindInfoViewHolder(CouponKindInfoActivity activity) {
		this.activity = activity;
	}

	TextView tv_head_name;
	TextView status;
	TextView services;
	TextView period;
	TextView minConsume;
	TextView desc;

	View ll_services;
	View ll_period;
	View ll_minConsume;
	TextView tv_services_title;
}
