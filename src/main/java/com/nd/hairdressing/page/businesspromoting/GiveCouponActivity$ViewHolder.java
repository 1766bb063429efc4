/*
 * Holds the coupon screen's back and confirm buttons, its title and its expandable coupon list,
 * each tagged with its layout id. GiveCouponActivity injects the holder in onCreate. LoadDataTask
 * later expands groups through couponsElv.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class GiveCouponActivity$ViewHolder implements UnMixable {
	/**
	 * 左侧图标，返回按钮
	 */
	@ViewComponent(id = R.id.ib_left)
	ImageButton leftIbtn;
	/**
	 * 标题文字
	 */
	@ViewComponent(id = R.id.title_tv)
	TextView titleTv;
	/**
	 * 右侧图标，确定按钮
	 */
	@ViewComponent(id = R.id.right_ibtn)
	ImageButton rightIbtn;
	/**
	 * 优惠券列表ListView
	 */
	@ViewComponent(id = R.id.coupons_elv)
	ExpandableListView couponsElv;

	final GiveCouponActivity activity;

	GiveCouponActivity$ViewHolder(GiveCouponActivity activity) {
		this.activity = activity;
	}
	
}
