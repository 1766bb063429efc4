/*
 * Lists service kinds by name, relying on AbstractItemAdapter for the row layout and ItemHolder
 * and setting only each row's name view from the kind.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.content.Context;

import com.nd.hairdressing.dao.net.model.JsServiceKind;

public class ServiceTypeAdapter extends AbstractItemAdapter<JsServiceKind> {
    public ServiceTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(ItemHolder holder, JsServiceKind item, int position) {
        holder.nameTv.setText(item.getName());
    }
}
