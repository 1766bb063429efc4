/*
 * Holds CouponAddActivity's coupon list view, tagged with its view id; the activity returns this
 * holder from getViewInjectTarget.
 */
package com.nd.hairdressing.page.shopoperation;

import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class CouponAddActivity$ViewHolder implements UnMixable {

	@ViewComponent(id = R.id.list_lv)
	ListView couponLv;

	final com.nd.hairdressing.page.shopoperation.CouponAddActivity activity;

	CouponAddActivity$ViewHolder(com.nd.hairdressing.page.shopoperation.CouponAddActivity activity) {
		this.activity = activity;
	}
}
