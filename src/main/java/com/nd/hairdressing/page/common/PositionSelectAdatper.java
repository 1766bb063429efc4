/*
 * List adapter for the staff position popup. It holds the list built in
 * WebActivity.initPositionData, and row i maps to list index i. Each row shows the item's name,
 * and getPositionId supplies the id string sent to the page.
 */
package com.nd.hairdressing.page.common;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JsSystemConfig;

import java.util.ArrayList;
import java.util.List;

class PositionSelectAdatper extends BaseAdapter {
    final WebActivity activity;

    private List<JsSystemConfig.JsExecutePosition> items = new ArrayList<>();

    PositionSelectAdatper(WebActivity activity) {
        this.activity = activity;
    }

    public JsSystemConfig.JsExecutePosition getPositionItem(int position) {
        return items.get(position);
    }

    /**
     * Keeps the given list by reference and notifies no observers, so the list must be set before
     * the ListView lays out. WebActivity does this before showing the popup.
     */
    public void setItems(List<JsSystemConfig.JsExecutePosition> items) {
        this.items = items;
    }

    public String getPositionId(int position) {
        String result = "";
        // A null or empty id becomes "". The all-staff row therefore yields an empty id for
        // setPosition.
        result += TextUtils.isEmpty(getPositionItem(position).getId()) ? "" : getPositionItem(position).getId();

        return result;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPositionItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(activity, R.layout.item_header_spinner, null);
        TextView textView = (TextView) view.findViewById(R.id.txt_name);
        textView.setText(items.get(position).getName());
        return view;
    }
}
