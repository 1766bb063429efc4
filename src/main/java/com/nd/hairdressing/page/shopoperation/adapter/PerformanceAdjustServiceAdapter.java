/*
 * List adapter for editing per-worker amounts: setWorkers loads the rows, and getView shows each
 * worker's name and formatted money in a reusable row. Focus in the money fields is tracked
 * through focusedPosition. The touch listener writes that field and getView reads it on every
 * bind, so focus follows the row the user last touched even as views are recycled.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsServiceWorker;
import com.nd.hairdressing.dao.net.model.JsServiceWorkerList;

public class PerformanceAdjustServiceAdapter extends BaseAdapter
{
    /**
     * The adapter owns this list; setWorkers copies the caller's entries into it instead of
     * keeping the caller's list.
     */
    private JsServiceWorkerList workerList = new JsServiceWorkerList();
    // Row whose money field was touched last; it gets the focus back on rebinding
    int focusedPosition = -1;

    public JsServiceWorker getWorkerAt(int position)
    {
        return workerList.get(position);
    }

    public void setWorkers(JsServiceWorkerList lists)
    {
        workerList.clear();
        workerList.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return workerList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getWorkerAt(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PerformanceAdjustServiceAdapter$ViewHolder holder;
        if (convertView == null)
        {
            convertView = View.inflate(parent.getContext(), R.layout.wgt_performance_adjust_workers_list_item, null);
            holder = new PerformanceAdjustServiceAdapter$ViewHolder(this);
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        }
        else
            holder = (PerformanceAdjustServiceAdapter$ViewHolder) convertView.getTag();
        holder.nameTv.setText(getWorkerAt(position).getWorker().obtainName());
        holder.moneyEt.setText(StringUtil.formatMoney(getWorkerAt(position).getMoney()));
        // Listeners are rebuilt on each bind with the current position and holder, so a recycled
        // row never acts for the position it showed before.
        holder.moneyEt.setOnTouchListener(new PerformanceAdjustServiceAdapter$OnMoneyTouched(this, position));
        holder.moneyLl.setOnClickListener(new PerformanceAdjustServiceAdapter$OnMoneyLayoutClicked(this, holder));
        // A recycled field can still hold focus from another row, so focus is cleared first and
        // given back only to the row at focusedPosition.
        holder.moneyEt.clearFocus();
        if (focusedPosition == position) holder.moneyEt.requestFocus();
        return convertView;
    }
}
