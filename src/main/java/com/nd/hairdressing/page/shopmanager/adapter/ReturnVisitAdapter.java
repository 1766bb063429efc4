/*
 * Lists return-visit records. Each row shows the customer's name, the record's creation date as
 * yy-MM-dd, the mobile number, and an image that marks lost customers. setVisits replaces the
 * backing list and refreshes the view. findVisitById scans the same list by id. getView calls
 * HairApp.initImageLoader each time a row is bound, before anything else.
 */
package com.nd.hairdressing.page.shopmanager.adapter;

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
import com.nd.hairdressing.dao.net.model.btoc.JSReturnVisit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReturnVisitAdapter extends BaseAdapter {
    /**
     * Backs every lookup, including findVisitById, and is only refilled through setVisits.
     */
    ArrayList<JSReturnVisit.Data> visits = new ArrayList<>();

    private boolean loading = false;

    /**
     * Runs a linear scan that returns the first visit whose id equals the argument, so with
     * duplicate ids the earliest wins, and it returns null when nothing matches.
     */
    public JSReturnVisit.Data findVisitById(String id) {
        for (JSReturnVisit.Data visit : visits) {
            if (visit.getId().equals(id))
                return visit;
        }
        return null;
    }

    /**
     * Clears the adapter's list and copies in the new entries, so the caller's list can change
     * afterwards without affecting the rows.
     */
    public void setVisits(ArrayList<JSReturnVisit.Data> visits) {
        this.visits.clear();
        this.visits.addAll(visits);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visits.size();
    }

    @Override
    public Object getItem(int position) {
        return visits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Runs on every bind, recycled or not.
        HairApp.initImageLoader();
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_return_visit, null);
            holder = new ViewHolder();
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JSReturnVisit.Data data = (JSReturnVisit.Data) this.getItem(position);
        holder.userNameTv.setText(data.getCustomer().getName());

        // createTime is in seconds. The long literal makes the product long, so 1500000000 seconds
        // becomes 1500000000000 ms without int overflow.
        Date date = new Date(data.getCreateTime() * 1000L);
        // A new formatter is built per row and uses the device's default time zone and locale. The
        // year shows as two digits.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd");
        holder.dateTv.setText(simpleDateFormat.format(date));

        holder.telTv.setText(data.getCustomer().getMobile());
        // Status 1 shows the lost-customer image and 0 hides it. Any other value leaves the
        // visibility unchanged, so a recycled row keeps whatever the previous row set.
        if (data.getLost().getStatus() == 1) {  //流失客户
            holder.statusTv.setVisibility(View.VISIBLE);
        } else if (data.getLost().getStatus() == 0) {
            holder.statusTv.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class ViewHolder implements UnMixable {
        @ViewComponent(id = R.id.username_tv)                //用户名
        public TextView userNameTv;

        @ViewComponent(id = R.id.date_tv)                    //日期
        public TextView dateTv;

        @ViewComponent(id = R.id.tel_tv)                     //电话
        public TextView telTv;

        @ViewComponent(id = R.id.status_tv)
        public ImageView statusTv;
    }
}
