/*
 * Shows service kinds as expandable groups, with each kind's services as children. setKinds copies
 * a kind list in and refreshes. Group rows show the kind name; child rows show a service's name,
 * its price with a currency sign, and an on-shelf or off-shelf label from its status. Children are
 * counted from each kind's item list, so a kind with a null list expands to nothing.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JsService;
import com.nd.hairdressing.dao.net.model.JsServiceKind;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ServiceKindWithItemListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<JsServiceKind> kinds = new ArrayList<JsServiceKind>();

    public ServiceKindWithItemListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public JsService getChild(int groupPosition, int childPosition) {
        JsServiceKind group = this.kinds.get(groupPosition);

        // Assumes the kind has a non-null item list; getChildrenCount reports 0 for a null list,
        // so no child is requested then.
        return group.getItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        Holder holder;
        // Recycles child rows: a new view stores its holder as the tag and a reused view reads it
        // back, so findViewById runs once per view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_service_kind, null);
            holder = new Holder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.priceTv = (TextView) convertView.findViewById(R.id.tv_price);
            holder.statusTv = (TextView) convertView.findViewById(R.id.tv_status);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        JsService item = getChild(groupPosition, childPosition);
        holder.nameTv.setText(item.getName());
        holder.priceTv.setText("￥" + Utils.formatMoney(item.getPrice()));
        // Status 1 gets the on-shelf label; any other value gets the off-shelf label.
        holder.statusTv.setText(item.getStatus() == 1 ? "上架" : "下架");

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<JsService> items = this.kinds.get(groupPosition).getItems();
        return items == null ? 0 : items.size();
    }

    @Override
    public JsServiceKind getGroup(int groupPosition) {
        return this.kinds.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.kinds.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Group rows ignore convertView and inflate a fresh layout on every call.
        convertView = View.inflate(context, R.layout.item_service_kind_group, null);
        TextView nameTv = (TextView) convertView.findViewById(R.id.tv_name);
        nameTv.setText(kinds.get(groupPosition).getName());
        return convertView;
    }

    /**
     * Ids are plain positions, so they are reported as unstable across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * A null argument is only logged and the current kinds stay shown. Otherwise the list is
     * copied, so later changes to the caller's list are not seen until setKinds is called again.
     */
    public void setKinds(List<JsServiceKind> arrayData) {
        if (arrayData == null) {
            LogUtil.d("parameter arrayData is null");
        } else {
            kinds.clear();
            kinds.addAll(arrayData);
            notifyDataSetChanged();
        }
    }

    class Holder {
        TextView nameTv;
        TextView priceTv;
        TextView statusTv;
    }
}
