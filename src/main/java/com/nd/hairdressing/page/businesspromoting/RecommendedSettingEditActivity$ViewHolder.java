/*
 * Holds the left and right title buttons and the give-coupons row of the recommended settings edit
 * layout. ViewInject fills them from their @ViewComponent ids in onCreate.
 */
package com.nd.hairdressing.page.businesspromoting;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class RecommendedSettingEditActivity$ViewHolder implements UnMixable {
	@ViewComponent(id = R.id.ib_left)
	ImageButton		leftIbtn;
	@ViewComponent(id = R.id.ibtn_right)
	ImageButton		rightIbtn;
	@ViewComponent(id = R.id.ll_give_coupons)
	LinearLayout	giveCouponsLl;
	final RecommendedSettingEditActivity	activity;

	RecommendedSettingEditActivity$ViewHolder(RecommendedSettingEditActivity activity) {
		super();
		this.activity = activity;
	}

}
