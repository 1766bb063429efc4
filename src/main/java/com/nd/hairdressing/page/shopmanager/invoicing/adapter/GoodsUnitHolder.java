package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;

/**
 * Row holder for a goods unit; only the name is shown.
 */
class GoodsUnitHolder implements UnMixable {
    public TextView txtName;

}
