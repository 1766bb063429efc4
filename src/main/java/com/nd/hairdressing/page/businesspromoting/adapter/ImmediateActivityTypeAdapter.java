/*
 * Feeds a plain list of activity types into rows that each show the type's name and an icon.
 * setItems copies the given types into the adapter's own list and refreshes it. getView reuses
 * rows through a holder and looks up the icon with ActivityInfo.fromCode on the type's code.
 */
package com.nd.hairdressing.page.businesspromoting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.manager.model.JsActivityTypes.JsActivityType;
import com.nd.hairdressing.page.businesspromoting.ActivityInfo;

import java.util.ArrayList;

public class ImmediateActivityTypeAdapter extends BaseAdapter {

    /**
     * Owned list filled by setItems; it is cleared before new items are added, so each call
     * replaces the previous types.
     */
    ArrayList<JsActivityType> items = new ArrayList<>();

    public void setItems(ArrayList<JsActivityType> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // The row position doubles as the item id.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Application context, used here only to resolve the text color resource.
        Context context = HairApp.getInstance();
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.activity_type_item, null);
            holder = new ViewHolder();
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JsActivityType JsActivityType = (JsActivityType) getItem(position);
        // The icon comes from the ActivityInfo matching this type's code, while the title is the
        // type's own name; the color is set on every bind, so all recycled rows use the same
        // black.
        ActivityInfo activityInfo = ActivityInfo.fromCode(JsActivityType.getType());
        holder.titleTv.setText(JsActivityType.getName());
        holder.titleTv.setTextColor(context.getResources().getColor(R.color.common_black_color));
        holder.typeIconIv.setImageResource(activityInfo.getIconResId());
        return convertView;
    }

    class ViewHolder implements UnMixable {

        @ViewComponent(id = R.id.type_icon_iv)
        public ImageView typeIconIv;

        @ViewComponent(id = R.id.type_title_tv)
        public TextView titleTv;

    }

}
