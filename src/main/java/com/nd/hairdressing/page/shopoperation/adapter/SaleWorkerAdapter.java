/*
 * Lists workers so the user can pick up to four sales staff, and numbers each picked row by pick
 * order. Rows come from workers, and picks live in two structures kept in step: selectedWorkers
 * holds them in pick order and workerById finds a row's pick by worker id. setWorkers loads rows
 * and earlier picks, then toggleWorker or a tap on a name adds or drops one pick and redraws the
 * list. getSelectedWorkers hands back the live pick list.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JsServiceWorker;
import com.nd.hairdressing.dao.net.model.JsWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleWorkerAdapter extends BaseAdapter
{

    private ArrayList<JsWorker> workers = new ArrayList<JsWorker>();
    /**
     * Keyed by worker id; every change to selectedWorkers is mirrored here so a row's lookup
     * matches the list.
     */
    Map<String, JsServiceWorker> workerById = new HashMap<String, JsServiceWorker>();
    /**
     * List order drives the number drawn on each row, so the first pick shows 1.
     */
    ArrayList<JsServiceWorker> selectedWorkers = new ArrayList<JsServiceWorker>();
    Context context;

    public SaleWorkerAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Returns the adapter's own list rather than a copy, so later toggles change what the caller
     * holds.
     */
    public ArrayList<JsServiceWorker> getSelectedWorkers()
    {
        return selectedWorkers;
    }

    /**
     * Removing a pick shifts later numbers down; with picks A, B, C, dropping A makes B show 1 and
     * C show 2.
     */
    public void toggleWorker(int positon)
    {
        JsWorker worker = (JsWorker) getItem(positon);
        JsServiceWorker sw = workerById.get(worker.getId());
        if (sw != null) {
            workerById.remove(worker.getId());
            selectedWorkers.remove(sw);
        } else {
            // A fifth add leaves the state unchanged and only shows a short toast.
            if (selectedWorkers.size() >= 4) {
                Toast.makeText(context, "销售人员不能超过4个！", Toast.LENGTH_SHORT)
                        .show();
            } else {
                JsServiceWorker servicer = new JsServiceWorker();
                servicer.setWorker(worker);
                workerById.put(worker.getId(), servicer);
                selectedWorkers.add(servicer);
            }
        }
        // Redraw so every row's number and color follow the new order.
        notifyDataSetChanged();
    }

    public void setWorkers(List<JsWorker> workers, List<JsServiceWorker> selectedList)
    {
        // Copied first because selectedList may be the list from getSelectedWorkers, which the
        // next lines clear; without the copy the picks would be lost.
        ArrayList<JsServiceWorker> picks = new ArrayList<JsServiceWorker>(selectedList);
        this.workers.clear();
        workerById.clear();
        selectedWorkers.clear();
        this.workers.addAll(workers);
        // No cap is checked here, so more than four picks can be loaded; a repeated worker id
        // keeps only the last entry in the map.
        for (JsServiceWorker worker : picks) {
            workerById.put(worker.getWorker().getId(), worker);
        }
        selectedWorkers.addAll(picks);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return workers.size();
    }

    @Override
    public Object getItem(int position)
    {
        return workers.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View reUsedView, ViewGroup parent)
    {
        // Builds a fresh row each call.
        View view = View.inflate(context, R.layout.element_sale_worker, null);
        final JsWorker worker = (JsWorker) getItem(position);
        TextView workerName = (TextView) view.findViewById(R.id.tvName);
        TextView workerCount = (TextView) view
                .findViewById(R.id.tvWorkSettlerCount);
        
        workerName.setText(worker.obtainName());
        // Same toggle and four-pick cap as toggleWorker, bound to this row's worker.
        workerName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JsServiceWorker sw = workerById.get(worker.getId());
                if (sw != null) {
                    workerById.remove(worker.getId());
                    selectedWorkers.remove(sw);
                } else {
                    if (selectedWorkers.size() >= 4) {
                        Toast.makeText(context, "销售人员不能超过4个！", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        JsServiceWorker servicer = new JsServiceWorker();
                        servicer.setWorker(worker);
                        workerById.put(worker.getId(), servicer);
                        selectedWorkers.add(servicer);
                    }
                }
                notifyDataSetChanged();
            }});
        // Picked rows show their 1-based order and the theme color, e.g. indexOf 2 shows "3";
        // other rows get an empty plain label.
        JsServiceWorker sw = workerById.get(worker.getId());
        if (sw != null) {
            workerCount.setBackgroundResource(R.drawable.label_bg_choosed);
            workerCount.setText(String.valueOf(selectedWorkers.indexOf(sw) + 1));
            workerName.setTextColor(context.getResources().getColor(R.color.theam_color));
        } else {
            workerCount.setBackgroundResource(R.drawable.label_bg);
            workerCount.setText("");
            workerName.setTextColor(context.getResources().getColor(R.color.input_text_color));
        }
        return view;
    }
}
