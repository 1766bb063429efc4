/*
 * Lists accumulation services as rows of name, total price and count. While the adapter is
 * editable, tapping the price or the count posts ChangeCardPrice or ChangeCardNum on the default
 * EventBus with the service id and its current value. A subscriber can write new values back
 * through updatePrice or updateCount. The adapter owns its services list: setServices replaces its
 * contents, mergeServices reorders it to follow a new list while keeping existing objects, and
 * getTotalPrice sums the price totals with BigDecimal.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hairdressing.EventType;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JsAccumulationService;
import com.nd.hairdressing.util.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class TreatmentCardAdapter extends BaseAdapter {

    public static class TreatmentCardHolder implements UnMixable {
        @ViewComponent(id = R.id.tv_order_service_name)
        TextView nameTv;
        @ViewComponent(id = R.id.tv_order_service_price)
        TextView moneyTv;
        @ViewComponent(id = R.id.tv_order_service_count)
        TextView countTv;
    }

    /**
     * The cardName field of each event is filled with the service id, not its name.
     */
    public void bindHolder(TreatmentCardHolder holder, JsAccumulationService item, int pos) {
        final JsAccumulationService service = item;
        holder.countTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventType.ChangeCardNum changeCardNum = new EventType.ChangeCardNum();
                changeCardNum.cardName = service.getId();
                changeCardNum.cardNum = service.getNum();
                EventBus.getDefault().post(changeCardNum);
            }
        });
        holder.moneyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventType.ChangeCardPrice changeCardPrice = new EventType.ChangeCardPrice();
                changeCardPrice.cardName = service.getId();
                changeCardPrice.cardPrice = service.getPriceTotal();
                EventBus.getDefault().post(changeCardPrice);
            }
        });

        holder.nameTv.setText(item.getName());
        // One flag applies to every row; a disabled TextView gets no click callbacks, so the
        // listeners above only fire while editable.
        holder.moneyTv.setEnabled(editable);
        holder.moneyTv.setText(Utils.formatMoney(item.getPriceTotal()));
        holder.countTv.setEnabled(editable);
        holder.countTv.setText(String.valueOf(item.getNum()));
    }

    protected List<JsAccumulationService> services;
    protected Context context;
    /**
     * Rows start out editable until setEditable(false) is called.
     */
    private boolean editable = true;

    public TreatmentCardAdapter(Context context) {
        this.services = new ArrayList<>();
        this.context = context;
    }

    /**
     * Returns null for any position that get rejects, because the exception is swallowed; getItem
     * and getView pass that null on.
     */
    public JsAccumulationService getService(int pos) {
        JsAccumulationService service = null;
        try {
            service = services.get(pos);
        } catch (Exception e) {

        }
        return service;
    }

    /**
     * Returns the live list, so edits made through it skip notifyDataSetChanged.
     */
    public List<JsAccumulationService> getServices() {
        return services;
    }

    /**
     * Sets the count on every entry whose id matches, then refreshes whether or not anything
     * changed.
     */
    public void updateCount(String id, int serviceCount) {
        for (JsAccumulationService service : services) {
            if (service.getId().equals(id)) {
                service.setNum(serviceCount);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Despite its name, the BigDecimal argument is the new price total, stored through doubleValue
     * on every matching entry.
     */
    public void updatePrice(String id, BigDecimal serviceCount) {
        for (JsAccumulationService service : services) {
            if (service.getId().equals(id)) {
                service.setPriceTotal(serviceCount.doubleValue());
            }
        }
        notifyDataSetChanged();
    }

    public void setServices(List<JsAccumulationService> services) {
        // Clearing comes first, so a null argument leaves the list empty.
        this.services.clear();
        if (services != null) {
            this.services.addAll(services);
        }
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public double getTotalPrice() {
        // Each double goes through its string form, so 0.1 plus 0.2 sums to exactly 0.3 instead of
        // the 0.30000000000000004 that double addition gives.
        BigDecimal totalPay = new BigDecimal("0");
        for (JsAccumulationService service : services) {
            totalPay = totalPay.add(new BigDecimal(String.valueOf(service.getPriceTotal())));
        }
        return totalPay.doubleValue();
    }

    // takes the order of the given list, keeping existing entries for ids already present
    public void mergeServices(List<JsAccumulationService> services) {
        // Example: current [A with num 3, B] merged with [C, A with num 1] gives [C, A with num
        // 3], and B is dropped. If current ids repeat, the last one wins in the map.
        Map<String, JsAccumulationService> serviceMap = new HashMap<>();
        for (JsAccumulationService srvService : this.services) {
            serviceMap.put(srvService.getId(), srvService);
        }
        this.services.clear();

        for (JsAccumulationService service : services) {
            if (!serviceMap.containsKey(service.getId())) {
                this.services.add(service);
            } else {
                this.services.add(serviceMap.get(service.getId()));
            }
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return services == null ? 0 : services.size();
    }

    @Override
    public Object getItem(int position) {
        return getService(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row and a new holder on every call, with no view recycling, and lets
        // ViewInject connect the holder to that view before binding.
        View view = View.inflate(context, 2130903277, null);
        TreatmentCardHolder holder = new TreatmentCardHolder();
        ViewInject.inject(holder, view);
        bindHolder(holder, getService(position), position);
        return view;
    }

}
