/*
 * Shows goods in an expandable list grouped by kind: each group is a JSGoodsKind, and its children
 * are that kind's items, cast to JSGoods for display. A group header shows an arrow for its
 * expanded state, the kind name and the child count. A child row shows the name, the formatted
 * price and a status string built from status and sale type. The adapter is also the child click
 * listener; a click logs a statistics event and opens the goods detail screen with the tapped
 * product's id.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JSGoods;
import com.nd.hairdressing.dao.net.model.JSGoodsKind;
import com.nd.hairdressing.page.shopmanager.invoicing.InvoicingGoodsDetailActivity;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.statistics.CountStatistics;

import java.util.ArrayList;
import java.util.List;

public class InvoicingGoodsListAdapter extends BaseExpandableListAdapter implements
        ExpandableListView.OnChildClickListener {

    private List<JSGoodsKind> kinds;
    private Context context;

    public InvoicingGoodsListAdapter(Context context) {
        this.context = context;
        kinds = new ArrayList<JSGoodsKind>();
    }

    /**
     * The given kinds are copied into the adapter's own list and the view is notified. A later
     * change to the caller's list is not seen until setKinds runs again.
     */
    public void setKinds(List<JSGoodsKind> kinds) {
        this.kinds.clear();
        this.kinds.addAll(kinds);
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return kinds.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        Holder itemHolder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.invoicing_goods_list_item, null);
            itemHolder = new Holder(this);
            ViewInject.inject(itemHolder, convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (Holder) convertView.getTag();
        }

        // The cast assumes every item in a kind is a JSGoods; any other type throws here and in
        // onChildClick.
        JSGoods product = (JSGoods) kinds.get(groupPosition).getItems().get(childPosition);
        itemHolder.nameTv.setText(product.getName());
        itemHolder.priceTv.setText("￥ " + Utils.formatMoney(product.getPrice()));
        itemHolder.statusTv.setText(JSGoods.getStatusStr(product.getStatus(),
                product.getSaleType()));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A kind whose items are null reports no children, so the list does not ask getChildView
        // for rows under it.
        return kinds.get(groupPosition).getItems() == null ? 0 : kinds.get(groupPosition).getItems()
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // A position past the end returns null instead of throwing.
        if (groupPosition < kinds.size()) {
            return kinds.get(groupPosition);
        } else {
            return null;
        }
    }

    @Override
    public int getGroupCount() {
        return kinds.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // A new header is inflated on every call and convertView is ignored, so the arrow and the
        // count always come from the current state.
        View v = View.inflate(context, R.layout.invoicing_goods_list_group, null);
        ImageView indicatorIv = (ImageView) v.findViewById(R.id.mivIndicator);
        TextView kindTv = (TextView) v.findViewById(R.id.name);
        TextView countTv = (TextView) v.findViewById(R.id.mtvCount);
        indicatorIv.setImageResource(isExpanded ? R.drawable.ic_arrow_down
                : R.drawable.ic_arrow_right);

        // Group contents
        kindTv.setText(kinds.get(groupPosition).getName());
        countTv.setText(String.valueOf(getChildrenCount(groupPosition)));
        return v;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true is what lets ExpandableListView deliver child clicks to onChildClick.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        CountStatistics.getInstance(context).onEvent(context, "dwgl_jxc_splb", "dwgl_jxc_splb_spxq", "0",
                null, false);
        JSGoods product = (JSGoods) kinds.get(groupPosition).getItems().get(childPosition);

        Intent intent = new Intent(context, InvoicingGoodsDetailActivity.class);
        // The detail screen receives only the product's id, under the PRODUCT key, not the product
        // object.
        intent.putExtra("PRODUCT", product.getId());
        context.startActivity(intent);
        // Returning false reports the click as unhandled, so the list still runs its default click
        // handling.
        return false;
    }

    static class Holder implements UnMixable {
        @ViewComponent(id = R.id.name)
        TextView nameTv;

        @ViewComponent(id = R.id.status)
        TextView statusTv;

        @ViewComponent(id = R.id.price)
        TextView priceTv;

        final InvoicingGoodsListAdapter adapter;

        Holder(InvoicingGoodsListAdapter adapter) {
            this.adapter = adapter;
        }
    }

}
