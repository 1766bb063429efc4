/*
 * Holder for one card row; ViewInject fills the type label and serial number views from the ids
 * given.
 */
package com.nd.hairdressing.page.common.adapter;

import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class CustomerSelectCardAdapter$CustomSelectCardHolder implements UnMixable
{
    CustomerSelectCardAdapter$CustomSelectCardHolder(final CustomerSelectCardAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    final CustomerSelectCardAdapter adapter;

    @ViewComponent(id=R.id.tv_card_type)
    public TextView cardTypeTv;
    @ViewComponent(id=R.id.tv_card_num)
    public TextView typeNumTv;
}
