/*
 * Lists service packages using the same row layout as service kinds. Each row shows the package's
 * name, its price with a currency sign, and an on-shelf or off-shelf label. bindViewHolder casts
 * the generic holder and data to their concrete types and hands them to bindPackage.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.content.Context;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsServicePackage;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.util.Utils;

public class ServicePackageAdapter extends AbstractAdapter {
    public ServicePackageAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_service_kind;
    }

    @Override
    protected ServicePackageHolder createHolder() {
        return new ServicePackageHolder();
    }

    @Override
    public void bindViewHolder(UnMixable holderObj, Object data, int position) {
        bindPackage((ServicePackageHolder) holderObj, (JsServicePackage) data, position);
    }

    public void bindPackage(ServicePackageHolder holder, JsServicePackage item, int position) {
        holder.nameTv.setText(item.getName());
        holder.priceTv.setText("￥" + Utils.formatMoney(item.getPrice()));
        // A status of 1 gets the on-shelf label; every other value gets the off-shelf one.
        holder.statusTv.setText(item.getStatus() == 1 ? "上架" : "下架");
    }
}
