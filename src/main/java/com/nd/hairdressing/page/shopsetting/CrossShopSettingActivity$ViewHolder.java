/*
 * Holds the title bar buttons, the title text and the shop list of the cross-shop rights screen,
 * all bound from one root view when the holder is built.
 */
package com.nd.hairdressing.page.shopsetting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.BaseType;

class CrossShopSettingActivity$ViewHolder
		implements BaseType {

	CrossShopSettingActivity$ViewHolder(View view) {
		// Binding happens in the constructor, so the view passed in must already contain the
		// inflated layout.
		ButterKnife.bind(this, view);
	}

	@Bind(R.id.btn_left)
	ImageButton btnLeft;
	@Bind(R.id.txt_title)
	TextView txtTitle;
	@Bind(R.id.btn_right)
	ImageButton btnRight;
	@Bind(R.id.shop_list)
	ListView shopList;
}
