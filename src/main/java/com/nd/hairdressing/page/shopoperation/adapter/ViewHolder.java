/*
 * Holds the name, price and discount text views and a point container layout for one row.
 * ViewInject fills these through the ids in the ViewComponent annotations.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class ViewHolder
    implements UnMixable {
    public ViewHolder() {

    }

    @ViewComponent(id = 2131165296)
    TextView nameTv;
    @ViewComponent(id = 2131165830)
    TextView priceTv;
    @ViewComponent(id = 2131165831)
    TextView discountTv;
    @ViewComponent(id = 2131166402)
    LinearLayout pointContainerLl;
}
