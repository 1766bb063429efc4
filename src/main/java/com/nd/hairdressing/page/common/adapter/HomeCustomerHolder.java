/*
 * Holder for one customer search row; ViewInject fills the name, the mobile number and the nested
 * card list from the ids given.
 */
package com.nd.hairdressing.page.common.adapter;

import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.view.LinearListView;

class HomeCustomerHolder implements UnMixable
{
    @ViewComponent(id = R.id.tv_worker_name)
    TextView nameTv;

    @ViewComponent(id = R.id.tv_mobile)
    TextView mobileTv;

    @ViewComponent(id = R.id.ll_customer_search_list)
    LinearListView searchLlv;
}
