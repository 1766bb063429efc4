/*
 * Holds the coupon ListView of CouponJFSCActivity, which returns this holder from
 * getViewInjectTarget. The couponLv field is tied to its layout id through @ViewComponent.
 */
package com.nd.hairdressing.page.shopsetting;

import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class CouponJFSCViewHolder implements UnMixable {
	
	final CouponJFSCActivity activity;
	CouponJFSCViewHolder(CouponJFSCActivity activity) {
		this.activity = activity;
	}

	@ViewComponent(id = R.id.coupon_jfsc_list)
	ListView couponLv;
}
