/*
 * Lists a shop's activities with a name, a status line and optional coupon and score counts.
 * setItems replaces the list and redraws. getView reuses a row's holder from its tag, sets colors
 * and a status text from the item's status, and shows or hides the count blocks from the item's
 * flags.
 */
package com.nd.hairdressing.page.businesspromoting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.manager.model.JsActivityItem;

import java.util.ArrayList;

/**
 * 商家活动列表项适配器类
 */
public class UpdateActivityListAdapter extends BaseAdapter {

    ArrayList<JsActivityItem> items = new ArrayList<JsActivityItem>();

    public void setItems(ArrayList<JsActivityItem> items) {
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
        // The result of initImageLoader is used here as the Context for colors and strings.
        Context ctx = HairApp.initImageLoader();
        UpdateActivityListAdapter$ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(parent.getContext(), 2130903208, null);
            holder = new UpdateActivityListAdapter$ViewHolder(this);
            ViewInject.inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (UpdateActivityListAdapter$ViewHolder) view.getTag();
        }
        JsActivityItem item = (JsActivityItem) getItem(position);
        holder.activityNameTv.setText(item.getName());
        // Stays empty for any status other than 0, 1 or 2; such rows also keep whatever text
        // colors the reused view had.
        String desc = "";
        // Status 1 uses its own pair of colors and a format string filled with the duration as a
        // Long.
        if (item.getStatus() == 1) {
            holder.activityNameTv.setTextColor(ctx.getResources().getColor(2131034112));
            holder.activityStatusTv.setTextColor(ctx.getResources().getColor(2131034115));
            desc = ctx.getString(2131296286, Long.valueOf(item.getDuration()));
        } else if (item.getStatus() == 0) {
            holder.activityNameTv.setTextColor(ctx.getResources().getColor(2131034114));
            holder.activityStatusTv.setTextColor(ctx.getResources().getColor(2131034117));
            desc = ctx.getString(2131296287, Long.valueOf(item.getDuration()));
        } else if (item.getStatus() == 2) {
            holder.activityNameTv.setTextColor(ctx.getResources().getColor(2131034114));
            holder.activityStatusTv.setTextColor(ctx.getResources().getColor(2131034117));
            desc = ctx.getString(2131296285);
        }
        holder.activityStatusTv.setText(desc);
        // The coupon flag shows or hides both coupon blocks together; their counts are written
        // only when shown.
        if (item.isShowCoupon()) {
            holder.sendCouponView.setVisibility(View.VISIBLE);
            holder.sendCouponTv.setText(String.valueOf(item.getTotalCoupon()));
            holder.usedCouponView.setVisibility(View.VISIBLE);
            holder.usedCouponTv.setText(String.valueOf(item.getUsedCoupon()));
        } else {
            holder.sendCouponView.setVisibility(View.GONE);
            holder.usedCouponView.setVisibility(View.GONE);
        }
        // The score block follows its own flag, independent of the coupon one.
        if (item.isShowScore()) {
            holder.sendScoreView.setVisibility(View.VISIBLE);
            holder.sendScoreTv.setText(String.valueOf(item.getScore()));
        } else {
            holder.sendScoreView.setVisibility(View.GONE);
        }
        return view;
    }

}
