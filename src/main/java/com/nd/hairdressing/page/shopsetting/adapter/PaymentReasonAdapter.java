/*
 * Lists payment reasons, showing each JsReason's name in its row. bindViewHolder casts the generic
 * holder and data to PaymentReasonHolder and JsReason and delegates to bindReason.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.content.Context;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsReason;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;

public class PaymentReasonAdapter extends AbstractAdapter {
    public PaymentReasonAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_payment_reason;
    }

    @Override
    protected PaymentReasonHolder createHolder() {
        return new PaymentReasonHolder();
    }

    @Override
    public void bindViewHolder(UnMixable holderObj, Object data, int position) {
        bindReason((PaymentReasonHolder) holderObj, (JsReason) data, position);
    }

    public void bindReason(PaymentReasonHolder holder, JsReason reason, int position) {
        holder.nameTv.setText(reason.getName());
    }
}
