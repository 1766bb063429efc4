/*
 * Shows a list of appointment customers, one row per customer with name and mobile number, and
 * hands out a Filter for views that require Filterable. setItems replaces the whole list and
 * triggers a redraw. getView then reads each row's customer by position, reusing the row's holder
 * through the view tag.
 */
package com.nd.hairdressing.page.businesspromoting.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.manager.model.JsAppointCustomerGroup;

import java.util.ArrayList;

public class SearchResultAdapter extends BaseAdapter implements Filterable, ListAdapter {

    /**
     * getItems returns this same list, so outside edits change the rows without any notify call.
     */
    ArrayList<JsAppointCustomerGroup.JsCustomer> items = new ArrayList<JsAppointCustomerGroup.JsCustomer>();

    public ArrayList<JsAppointCustomerGroup.JsCustomer> getItems() {
        return items;
    }

    public void setItems(ArrayList<JsAppointCustomerGroup.JsCustomer> items) {
        // Clearing before addAll makes this a full replace; a null argument throws from addAll
        // after the old rows are already gone.
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Filter getFilter() {
        return new SearchResultAdapter$1(this);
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
        HairApp.initImageLoader();
        SearchResultAdapter$ViewHolder holder = null;
        // Only a new row is inflated and bound; a recycled row already carries its holder in its
        // tag.
        if (view == null) {
            view = View.inflate(parent.getContext(), 2130903212, null);
            holder = new SearchResultAdapter$ViewHolder(this);
            ViewInject.inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (SearchResultAdapter$ViewHolder) view.getTag();
        }

        JsAppointCustomerGroup.JsCustomer customer = (JsAppointCustomerGroup.JsCustomer) getItem(position);
        holder.rechargeNumTv.setText(customer.getName());
        holder.rechargeSendTv.setText(customer.getMobile());
        return view;
    }

}
