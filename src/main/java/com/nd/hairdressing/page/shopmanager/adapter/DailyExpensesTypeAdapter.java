/*
 * Feeds a list view with daily expense types, where each row shows a type's description with that
 * type's icon placed above the text. setTypeList keeps the whole list object and copies its
 * entries into a local list. The local list backs the count, item and row lookups. The kept object
 * is asked for each row's drawable by type id. Rows reuse recycled views through a holder stored
 * in the view's tag.
 */
package com.nd.hairdressing.page.shopmanager.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JSDailyExpensesType;
import com.nd.hairdressing.dao.net.model.JSDailyExpensesTypeList;

import java.util.ArrayList;
import java.util.List;

public class DailyExpensesTypeAdapter extends BaseAdapter {
    private JSDailyExpensesTypeList typeList = new JSDailyExpensesTypeList();
    private List<JSDailyExpensesType> typeItems = new ArrayList<>();

    /**
     * Replaces both the kept list object and the local entries, then refreshes the view, so the
     * rows always match the last list passed in.
     */
    public void setTypeList(JSDailyExpensesTypeList typeList) {
        this.typeList = typeList;
        typeItems.clear();
        // The entries are copied into the adapter's own ArrayList, so the row count stays as set
        // until the next call even if the source list later changes.
        typeItems.addAll(this.typeList.getList());
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return typeItems.size();
    }

    @Override
    public Object getItem(int position) {
        return typeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across calls to setTypeList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_daily_expenses_type, null);
            holder = new ViewHolder();
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.typeTv.setText(typeItems.get(position).getDesc());
        // The drawable goes in the top slot, and setCompoundDrawables draws it with the bounds it
        // already has rather than its intrinsic size.
        holder.typeTv.setCompoundDrawables(null, typeList.getDailyTypeDrawable(typeItems.get(position).getId()), null, null);
        return convertView;
    }

    /**
     * Holds the row's text view, kept in the row's tag between binds.
     */
    class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.type_tv)
        TextView typeTv;
    }
}
