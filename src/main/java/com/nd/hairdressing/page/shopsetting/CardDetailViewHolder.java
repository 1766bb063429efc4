/*
 * Holds the views of the card detail screen. ViewInject.inject fills each @ViewComponent field
 * from the layout id in its annotation, so every field is null until the activity's
 * onContentChanged has run.
 */
package com.nd.hairdressing.page.shopsetting;

import android.view.View;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class CardDetailViewHolder implements UnMixable {

	CardDetailViewHolder(CardDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * numberCardView and storeCardView are alternative sections; the activity shows one and hides
	 * the other according to card kind.
	 */
	@ViewComponent(id = R.id.numberCardView)
	View numberCardView;

	@ViewComponent(id = R.id.storeCardView)
	View storeCardView;

	@ViewComponent(id = R.id.text_card_name)
	TextView numberCardNameTv;

	@ViewComponent(id = R.id.text_card_type)
	TextView cardTypeTv;

	@ViewComponent(id = R.id.text_card_count)
	TextView numberCardCountTv;

	@ViewComponent(id = R.id.text_debt)
	TextView debtTv;

	final CardDetailActivity activity;
	@ViewComponent(id = R.id.text_service_name)
	TextView serviceNameTv;

	@ViewComponent(id = R.id.text_card_no)
	TextView numberCardNoTv;

}
