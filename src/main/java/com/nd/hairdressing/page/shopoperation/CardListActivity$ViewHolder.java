/*
 * Holds the list view and the empty-card message view of CardListActivity, each tagged with a view
 * id; the activity passes this holder to ViewInject.inject from its onContentChanged.
 */
package com.nd.hairdressing.page.shopoperation;

import android.widget.ListView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class CardListActivity$ViewHolder implements UnMixable {

	@ViewComponent(id = 2131165282)
	ListView listLv;
	@ViewComponent(id = R.id.text_txt)
	TextView txtMsgTv;

	final com.nd.hairdressing.page.shopoperation.CardListActivity activity;

	CardListActivity$ViewHolder(com.nd.hairdressing.page.shopoperation.CardListActivity activity) {
		this.activity = activity;
	}
}
