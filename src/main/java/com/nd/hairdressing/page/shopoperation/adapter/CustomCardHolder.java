/*
 * Holds the views of a custom card row: the row container, balance, type count, invalid text, due
 * debt and given amount, each tied to its view through its @ViewComponent id.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class CustomCardHolder implements UnMixable {

	@ViewComponent(id = 2131165963)
	public LinearLayout itemLl;

	@ViewComponent(id = 2131165773)
	public TextView balanceTv;

	@ViewComponent(id = 2131165911)
	public TextView typeNumTv;

	@ViewComponent(id = 2131165964)
	public TextView invalidTv;

	@ViewComponent(id = 2131165772)
	public TextView dueDebtTv;

	@ViewComponent(id = 2131165774)
	public TextView giveTv;
}
