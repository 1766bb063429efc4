/*
 * Adapter for a flat list of customers reached by a campaign, whose rows change with the activity
 * type. setItems copies the given customers and stores the type. getView then shows each
 * customer's name, level and sent score, plus either a creation time (for the QDJF and BJSJF
 * types) or a used/sent coupon count. The level is hidden when it is negative.
 */
package com.nd.hairdressing.page.businesspromoting.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.btoc.JSCustomerEffect.JSCustomer;
import com.nd.hairdressing.page.businesspromoting.ActivityInfo;
import org.apache.commons.lang3.time.FastDateFormat;

import java.util.ArrayList;

/**
 * @description: 活动效果列表适配器
 */

public class CampaignEffectListAdapter extends BaseAdapter {
    /**
     * Owned by the adapter, because setItems copies into it instead of keeping the caller's list.
     */
    ArrayList<JSCustomer> items = new ArrayList<JSCustomer>();
    /**
     * Decides whether each row shows the time or the coupon count.
     */
    private int activityType;
    // time 为秒
    private String formatTime(Long time) {
        // The value is in seconds and the formatter takes milliseconds, so 1 becomes 1000 ms. The
        // time must not be null, because it is unboxed for the multiply.
        String text = FastDateFormat.getInstance("yy-MM-dd HH:mm").format(time * 1000);
        return text;
    }
    
    /**
     * Clears the list and then copies into it, so later changes to the caller's list do not affect
     * the rows until setItems is called again.
     */
    public void setItems(ArrayList<JSCustomer> list, int activityType) {
        items.clear();
        items.addAll(list);
        this.activityType= activityType;
        notifyDataSetChanged();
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HairApp.initImageLoader();
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.pb_campaign_effect_list_item, null);
            holder = new ViewHolder();
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSCustomer customer = (JSCustomer) getItem(position);
        
        // Only the two listed types show a time; every other type shows the coupon count.
        if (activityType == ActivityInfo.QDJF.getCode() || activityType == ActivityInfo.BJSJF.getCode()) {
            holder.customerCouponTv.setVisibility(View.GONE);
            holder.customerTimeTv.setVisibility(View.VISIBLE);
        } else {
            holder.customerCouponTv.setVisibility(View.VISIBLE);
            holder.customerTimeTv.setVisibility(View.GONE);
        }
        
        holder.customerNameTv.setText(customer.getName());
        // Both the time and the coupon text are filled for every row, and visibility alone decides
        // which one shows.
        holder.customerTimeTv.setText(formatTime(customer.getCreateTime()));
        holder.customerLevelTv.setText("V" + customer.getLevel());
        holder.customerScoreTv.setText(String.valueOf(customer.getSendScore()));
        

        
        // Shown as used over sent; for example, 2 used of 5 sent reads "2/5".
        holder.customerCouponTv.setText(customer.getUsedCouponNum() + "/" + customer.getSendCouponNum());
        // Both branches set visibility, because a recycled row keeps whatever state it had before.
        if (customer.getLevel() < 0) {
            holder.customerLevelTv.setVisibility(View.GONE);
        } else {
            holder.customerLevelTv.setVisibility(View.VISIBLE);
        }
        
        
        
        return convertView;
    }
    
    /**
     * ViewInject fills these fields from their ViewComponent ids when a row is first inflated.
     */
    class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.pb_cus_campaign_effect_customer_name_tv)
        public TextView customerNameTv;
        
        @ViewComponent(id = R.id.pb_cus_campaign_effect_customer_time_tv)
        public TextView customerTimeTv;
        
        @ViewComponent(id = R.id.pb_cus_campaign_effect_customer_level_tv)
        public TextView customerLevelTv;
        
        @ViewComponent(id = R.id.pb_cus_campaign_effect_customer_score_tv)
        public TextView customerScoreTv;
        
        @ViewComponent(id = R.id.pb_cus_campaign_effect_coupon_count_tv)
        public TextView customerCouponTv;
    }
}
