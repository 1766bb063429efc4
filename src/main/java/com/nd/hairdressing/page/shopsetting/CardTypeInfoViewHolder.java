/*
 * Holds the views of the card type info screen, bound from their @ViewComponent layout ids when
 * the activity hands this holder over as its injection target. setupViews shows or hides the
 * value, number-value and minimum-payment containers by card type. showCardTypeInfo refills the
 * text fields whenever cardType changes.
 */
package com.nd.hairdressing.page.shopsetting;

import android.view.View;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class CardTypeInfoViewHolder implements UnMixable {

	CardTypeInfoViewHolder(CardTypeInfoActivity activity) {
		this.activity = activity;
	}

	final CardTypeInfoActivity activity;

	// 卡类型名称
	@ViewComponent(id = R.id.text_type_name)
	TextView typeNameTv;

	// 适用项目
	@ViewComponent(id = R.id.text_projects)
	TextView projectsTv;

	// 储值卡面值
	@ViewComponent(id = R.id.text_value)
	TextView valueTv;

	// 次数卡面值
	@ViewComponent(id = R.id.text_number_value)
	TextView numberValueTv;

	// 起付金额
	@ViewComponent(id = R.id.text_min_pay)
	TextView minPayTv;

	// 销售提成
	@ViewComponent(id = R.id.text_sale_royalty)
	TextView saleRoyaltyTv;

	// 卡状态
	@ViewComponent(id = R.id.text_status)
	TextView statusTv;

	// 卡折扣
	@ViewComponent(id = R.id.text_discount)
	TextView discountTv;

	// 有效期
	@ViewComponent(id = R.id.text_life_time)
	TextView lifeTimeTv;

	// 储值卡面值
	@ViewComponent(id = R.id.view_store_card_value)
	View storeCardValueView;

	// 次数卡面值
	@ViewComponent(id = R.id.view_number_card_value)
	View numberCardValueView;

	// 起付金额分割线
	@ViewComponent(id = R.id.view_divider_min_pay)
	View dividerMinPayView;

	// 起付金额
	@ViewComponent(id = R.id.view_min_pay)
	View minPayView;

}
