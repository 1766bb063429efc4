/*
 * Holds the views of the stock-in form. ViewInject.inject fills each annotated field from its
 * resource id, so every field is null until the activity's initViews runs. The activity reads and
 * writes these fields directly, and the clickable "reel" views share the activity as their click
 * listener.
 */
package com.nd.hairdressing.page.shopmanager.invoicing;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class InvoicingStorageAddViewHolder implements UnMixable {

    /**
     * Set once in the constructor and never read within this class.
     */
    final InvoicingStorageAddActivity activity;

    @ViewComponent(id = R.id.createUserTv)
    TextView userNameTv;

    @ViewComponent(id = R.id.trans_date_reel)
    View dateView;

    @ViewComponent(id = R.id.orderDateTv)
    TextView dateTv;

    @ViewComponent(id = R.id.orderNumEt)
    EditText numEt;

    @ViewComponent(id = R.id.order_type_reel)
    View wayView;

    @ViewComponent(id = R.id.orderWayTv)
    TextView wayTv;

    @ViewComponent(id = R.id.supplier_reel)
    View supplierView;

    @ViewComponent(id = R.id.supplierTv)
    TextView supplierTv;

    @ViewComponent(id = R.id.goodsContentLl)
    LinearLayout goodsContentLl;

    @ViewComponent(id = R.id.goods_reel)
    View goodsAddView;

    @ViewComponent(id = R.id.goodsCountTv)
    TextView goodsCountTv;

    @ViewComponent(id = R.id.sum_reel)
    View sumView;

    @ViewComponent(id = R.id.sumEt)
    EditText sumEt;

    @ViewComponent(id = R.id.remarkEt)
    EditText remarkEt;

    InvoicingStorageAddViewHolder(InvoicingStorageAddActivity activity) {
        this.activity = activity;
    }

}
