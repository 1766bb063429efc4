/*
 * Feeds an expandable list with product groups, where each JsProductList is a group and each of
 * its JsProduct entries is a child. Group headers show the list's name. Child rows show the
 * product name and its price, prefixed with a yuan sign and formatted by Utils.formatMoney. Group
 * and child positions index straight into the array given to setProductLists and into each list's
 * get and size.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.dao.net.model.JsProductList;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.Utils;

public class SingleProductListAdapter extends BaseExpandableListAdapter {
    static class Holder {
        final SingleProductListAdapter adapter;
        TextView nameView;
        TextView priceView;

        Holder(SingleProductListAdapter adapter) {
            this.adapter = adapter;
        }
    }

    private Context context;
    /**
     * Starts as an empty array so the group count is zero before any data arrives.
     */
    private JsProductList[] productLists = new JsProductList[0];

    public SingleProductListAdapter(Context context) {
        this.context = context;
    }

    public void setProductLists(JsProductList[] arrayData) {
        // A null argument keeps the previous data and triggers no refresh.
        if (arrayData == null) {
            LogUtil.d("parameter arrayData is null");
            return;
        }
        // Keeps the caller's array itself, so later writes to it show up here without a refresh.
        productLists = arrayData;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return productLists[groupPosition].get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Holder holder;
        // Reuses recycled rows: the holder is stored in the view tag on first inflation and
        // fetched back afterwards, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = View.inflate(context, 2130903220, null);
            holder = new Holder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        JsProduct product = productLists[groupPosition].get(childPosition);
        holder.nameView.setText(product.getName());
        holder.priceView.setText("￥ " + Utils.formatMoney(product.getPrice()));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return productLists[groupPosition].size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Only this accessor checks the upper bound, so a position past the end gives null instead
        // of an exception.
        return groupPosition < productLists.length ? productLists[groupPosition] : null;
    }

    @Override
    public int getGroupCount() {
        return productLists.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Ignores convertView and inflates a fresh header on every call.
        View contentView = View.inflate(context, 2130903319, null);
        TextView nameView = (TextView) contentView.findViewById(R.id.tv_name);
        nameView.setText(productLists[groupPosition].getName());
        return contentView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
