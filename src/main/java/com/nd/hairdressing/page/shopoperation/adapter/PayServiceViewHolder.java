/*
 * Holds the four views of a main_service_list_item row, which both pay adapters share: the name,
 * the unit price, the discounted payable price and a container for worker dots.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class PayServiceViewHolder implements UnMixable {
	@ViewComponent(id = R.id.name_tv)
	TextView nameTv; // 套餐名称

	@ViewComponent(id = R.id.price_tv)
	TextView priceTv;

	@ViewComponent(id = R.id.discount_tv)
	TextView discountTv; // 折后价

	@ViewComponent(id = R.id.point_container_ll)
	LinearLayout pointContainerLl;

}
