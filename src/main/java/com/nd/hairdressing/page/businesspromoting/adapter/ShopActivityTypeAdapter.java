/*
 * Lists shop activity types, one row per type with an icon and a name. setItems replaces the list
 * and redraws. getView maps each type's code to an ActivityInfo, which supplies the icon and title
 * color resources, and the type's status decides which of them apply.
 */
package com.nd.hairdressing.page.businesspromoting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.manager.model.JsActivityTypes;
import com.nd.hairdressing.page.businesspromoting.ActivityInfo;

import java.util.ArrayList;

/**
 * ListViewAdapter，商家活动类型列表
 */
public class ShopActivityTypeAdapter extends BaseAdapter {

    ArrayList<JsActivityTypes.JsActivityType> items = new ArrayList<JsActivityTypes.JsActivityType>();

    public void setItems(ArrayList<JsActivityTypes.JsActivityType> items) {
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The result of initImageLoader serves here as the Context for reading color resources.
        Context ctx = HairApp.initImageLoader();
        ShopActivityTypeAdapter$ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(parent.getContext(), 2130903210, null);
            holder = new ShopActivityTypeAdapter$ViewHolder(this);
            ViewInject.inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ShopActivityTypeAdapter$ViewHolder) view.getTag();
        }

        JsActivityTypes.JsActivityType activityType = (JsActivityTypes.JsActivityType) getItem(position);
        ActivityInfo info = ActivityInfo.fromCode(activityType.getType());

        holder.titleTv.setText(activityType.getName());
        // Status 1 takes both the icon and the title color from ActivityInfo; any other status, 0
        // included, takes its selected icon and a fixed color resource instead. Both branches set
        // both views, so a recycled row never keeps the previous item's look.
        if (activityType.getStatus() == 1) {
            holder.typeIv.setImageResource(info.getIconResId());
            holder.titleTv.setTextColor(ctx.getResources().getColor(info.getTitleResId()));
        } else {
            holder.typeIv.setImageResource(info.getSelectedIconResId());
            holder.titleTv.setTextColor(ctx.getResources().getColor(2131034113));
        }
        return view;
    }

}
