/*
 * Holds the two row text views that SearchResultAdapter binds through ViewInject.inject; its
 * getView writes the customer's name into rechargeNumTv and the mobile number into rechargeSendTv.
 */
package com.nd.hairdressing.page.businesspromoting.adapter;

import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class SearchResultAdapter$ViewHolder implements UnMixable {
    final SearchResultAdapter adapter;
    /** 昵称 */
    @ViewComponent(id= R.id.userNameTextView) public TextView rechargeNumTv;
    /** 手机号码 */
    @ViewComponent(id= R.id.orderStatusTextView) public TextView rechargeSendTv;

    SearchResultAdapter$ViewHolder(SearchResultAdapter adapter) {
        this.adapter = adapter;
    }
}
