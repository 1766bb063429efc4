package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.BasePageAdapter;
import com.nd.hairdressing.dao.net.model.JSSupplier;

/**
 * 供应商列表(供应商管理、选择供应商)：每行显示名称与第一联系人
 */
public class InvoicingSupplierAdapter extends BasePageAdapter<JSSupplier> {

    public InvoicingSupplierAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        if (contentView == null) {
            contentView = View.inflate(context, R.layout.invoicing_supplier_item, null);
        }
        JSSupplier supplier = items.get(position);
        ((TextView) contentView.findViewById(R.id.name_tv)).setText(supplier.getName());
        ((TextView) contentView.findViewById(R.id.contact1_tv)).setText(supplier.getContactName1());
        return contentView;
    }
}
