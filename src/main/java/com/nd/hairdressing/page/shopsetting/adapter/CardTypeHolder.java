/*
 * Holds the name, discount, price and status text views of one card-type row, each field located
 * by its @ViewComponent id.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

/** 卡项种类元素视图持有类 */
class CardTypeHolder implements UnMixable
{
    @ViewComponent(2131165296)
    TextView nameTv;

    @ViewComponent(2131165831)
    TextView discountTv;

    @ViewComponent(2131165830)
    TextView priceTv;

    @ViewComponent(2131165828)
    TextView statusTv;
}
