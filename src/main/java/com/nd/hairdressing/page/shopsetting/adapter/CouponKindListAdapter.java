/*
 * Lists coupon kinds with name, status and a type header bar, showing the header only above the
 * first kind of each type. bindViewHolder casts and forwards to bindKind, while createHolder and
 * getLayoutId supply CouponKindViewHolder and its layout.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.content.Context;
import android.view.View;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsCouponKind;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;

/**
 * 优惠券种类列表适配器
 * 
 */
public class CouponKindListAdapter extends AbstractAdapter
{
    public CouponKindListAdapter(Context context)
    {
        super(context);
    }

    @Override
    public void bindViewHolder(UnMixable holder, Object item, int position)
    {
        bindKind((CouponKindViewHolder) holder, (JsCouponKind) item, position);
    }

    public void bindKind(CouponKindViewHolder holder, JsCouponKind data, int position)
    {
        holder.nameTv.setText(data.getName());
        holder.typeBarTv.setText(data.getTypeBarName());
        // Status 1 reads as on shelf; anything else reads as off shelf.
        holder.statusTv.setText(data.getStatus() == 1 ? "上架" : "下架");

        // judge type same
        boolean same = false;
        // Row 0 always keeps its header; e.g. types 1, 1, 2 show headers on rows 0 and 2.
        if (position != 0)
            same = ((JsCouponKind) this.getItem(position-1)).getType() == data.getType() ? true : false;
        holder.typeBarTv.setVisibility(same ? View.GONE : View.VISIBLE);
    }

    @Override
    protected UnMixable createHolder()
    {
        return createKindHolder();
    }

    @Override
    protected int getLayoutId()
    {
        return 2130903151;
    }

    protected CouponKindViewHolder createKindHolder()
    {
        return new CouponKindViewHolder();
    }

}
