/*
 * Feeds an expandable list with subject groups, where each JsSubjectList is a group and each of
 * its JsSubject entries is a child row. Headers show the group name. Child rows show the subject
 * name and a yuan-prefixed price formatted by Utils.formatMoney. setSubjectLists copies the given
 * groups into a list the adapter owns, and every accessor indexes that list by position.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JsSubject;
import com.nd.hairdressing.dao.net.model.JsSubjectList;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SingleSubjectListAdapter extends BaseExpandableListAdapter {
    static class Holder {
        final SingleSubjectListAdapter adapter;
        TextView nameView;
        TextView priceView;

        Holder(SingleSubjectListAdapter adapter) {
            this.adapter = adapter;
        }
    }

    private Context context;
    /**
     * Owned by the adapter; it starts empty so there are no groups before data is set.
     */
    private List<JsSubjectList> subjectLists = new ArrayList<>();

    public SingleSubjectListAdapter(Context context) {
        this.context = context;
    }

    public void setSubjectLists(List<JsSubjectList> arrayData) {
        // A null argument leaves the current groups in place and does not refresh.
        if (arrayData == null) {
            LogUtil.d("parameter arrayData is null");
            return;
        }
        // Clears, then copies the elements, so later changes to the caller's list do not reach
        // this adapter.
        subjectLists.clear();
        subjectLists.addAll(arrayData);
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return subjectLists.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, matching the false from hasStableIds.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Holder holder;
        // On first inflation the holder goes into the view tag; recycled views fetch it back
        // instead of looking the views up again.
        if (convertView == null) {
            convertView = View.inflate(context, 2130903221, null);
            holder = new Holder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        JsSubject subject = subjectLists.get(groupPosition).get(childPosition);
        holder.nameView.setText(subject.getName());
        holder.priceView.setText("￥ " + Utils.formatMoney(subject.getPrice()));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return subjectLists.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No bounds check: an out-of-range position throws from List.get.
        return subjectLists.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return subjectLists.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Ignores convertView and inflates a new header view on every call.
        View contentView = View.inflate(context, 2130903319, null);
        TextView nameView = (TextView) contentView.findViewById(R.id.tv_name);
        nameView.setText(subjectLists.get(groupPosition).getName());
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
