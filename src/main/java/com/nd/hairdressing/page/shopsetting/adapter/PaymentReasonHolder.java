/*
 * Holds the single name view of a payment reason row, located through its ViewComponent id.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class PaymentReasonHolder implements UnMixable {

    @ViewComponent(id = R.id.tv_name)
    public TextView nameTv;

}
