/*
 * Binds a stored-value card row, the holder used for any kind type other than 3 or 7. It shows the
 * balance, the kind name, the owner name with the keyword highlighted, the given amount and, only
 * when there is debt, the due text.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.view.View;
import android.widget.TextView;

import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.util.Utils;

class CardListAdapter$STORE_Holder extends CardListAdapter$ViewHolder {

	@ViewComponent(id = 2131166339)
	TextView banlanceTv;
	@ViewComponent(id = 2131166557)
	TextView cardNameTv;
	@ViewComponent(id = 2131165758)
	TextView debtTv;
	@ViewComponent(id = 2131165774)
	TextView giveTv;

	CardListAdapter$STORE_Holder(CardListAdapter adapter) {
		super(adapter);
	}

	@Override
	public void bindData(JsCard card, int position) {
		super.bindData(card, position);
		this.banlanceTv.setText(card.getAccountWithColor());
		this.cardNameTv.setText(card.getKind().getKindName());
		CharSequence ownerName;
		if(card.getOwner().getOwnerName() == null) {
			ownerName = "";
		} else {
			ownerName = Utils.highlightKeyword(card.getOwner().getOwnerName(), this.adapter.keyword, this.adapter.getContext());
		}

		this.nameTv.setText(ownerName);
		this.giveTv.setText(this.adapter.context.getString(2131296396, Utils.formatMoney(card.getAccount().getGiven())));
		// The debt view is shown only for a debt total above zero. Otherwise it is set to GONE, so
		// a recycled row does not keep the previous card's debt.
		if(card.getDebtTotal() > 0.0) {
			this.debtTv.setVisibility(View.VISIBLE);
			this.debtTv.setText(card.getDueStr());
		} else {
			this.debtTv.setVisibility(View.GONE);
		}

	}
}
