/*
 * Backs an expandable list of product groups: each JsProductList is a group with a name header,
 * and its JsProduct entries are the children, each showing name and price. setGroups swaps in the
 * caller's array and redraws. The child and group methods then index into that array by position.
 */
package com.nd.hairdressing.page.businesspromoting.adapter;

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

/**
 * 单品分组商品列表适配器
 */
public class SingleProductListAdapter extends BaseExpandableListAdapter {

    /**
     * Starts as an empty array so all counts are zero before setGroups; later it holds the
     * caller's array itself, not a copy.
     */
    private JsProductList[] groups = new JsProductList[0];
    private Context context;

    /**
     * 构造函数
     *
     * @param context
     *            {@link Context}上下文
     */
    public SingleProductListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置列表项的分组，该方法会刷新列表
     *
     * @param arrayData
     *            {@link JsProductList}[] 数组类型
     */
    public void setGroups(JsProductList[] arrayData) {
        // Null is logged and ignored, so the groups already shown stay in place.
        if (arrayData == null) {
            LogUtil.d("parameter arrayData is null");
        } else {
            groups = arrayData;
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the array directly, so an out-of-range group position throws.
        return groups[groupPosition].get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
                             ViewGroup parent) {
        SingleProductListAdapter$Holder holder;
        if (view == null) {
            // Only a new row is inflated and looked up by id; a reused row takes its holder from
            // the tag.
            view = View.inflate(context, 2130903220, null);
            holder = new SingleProductListAdapter$Holder(this);
            holder.nameTv = (TextView) view.findViewById(R.id.tv_name);
            holder.priceTv = (TextView) view.findViewById(R.id.tv_price);
            view.setTag(holder);
        } else {
            holder = (SingleProductListAdapter$Holder) view.getTag();
        }

        JsProduct product = groups[groupPosition].get(childPosition);
        holder.nameTv.setText(product.getName());
        // The price goes through Utils.formatMoney and gets a currency sign and a space in front.
        holder.priceTv.setText("￥ " + Utils.formatMoney(product.getPrice()));
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups[groupPosition].size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null instead of throwing for a position at or past the end, e.g. position 3 with
        // two groups.
        return groupPosition < groups.length ? groups[groupPosition] : null;
    }

    @Override
    public int getGroupCount() {
        return groups.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Group headers are inflated anew on every call; convertView is not reused.
        View view = View.inflate(context, 2130903319, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_name);
        textView.setText(groups[groupPosition].getName());
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they shift when the groups change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
