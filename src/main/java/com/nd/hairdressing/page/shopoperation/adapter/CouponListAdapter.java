/*
 * Shows a read-only list of coupons with their kind name and count, using one holder type and a
 * single row layout.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.dao.net.model.JsCouponKind;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;

public class CouponListAdapter extends AbstractAdapter {

    public CouponListAdapter(Context context){
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 2130903153;
    }

    @Override
    public void bindViewHolder(UnMixable holder, Object item, int position) {
        bindHolder((CouponListAdapter$ViewHolder)holder, (JsCoupon)item, position);
    }

    public void bindHolder(CouponListAdapter$ViewHolder holder, JsCoupon item, int position) {
        JsCouponKind kind = item.getKind();
        // Only kind types 8 and 2 are bound; rows of other types get no text set.
        if (kind.getType() == 8
                || kind.getType() == 2){
            holder.nameTv.setText(kind.getName());
            // The count is prefixed with an asterisk, so a count of 3 shows as *3.
            holder.countTv.setText("*" + String.valueOf(item.getCount()));
        }
    }

    @Override
    protected UnMixable createHolder() {
        return newHolder();
    }

    protected CouponListAdapter$ViewHolder newHolder(){
        return new CouponListAdapter$ViewHolder(this);
    }
}
