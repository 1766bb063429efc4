/*
 * Shows one row per execute position given to the constructor, each with the worker assigned to it
 * if there is one. setAssignedWorkers replaces a map from position id to worker and refreshes the
 * rows. getView looks each position's id up in that map. When the worker found there is appointed,
 * a string resource is appended to the position name.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.dao.net.model.JsServiceWorker;
import com.nd.hairdressing.dao.net.model.JsSystemConfig.JsExecutePosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 工单分配员工适配
 */
public class TaskWorkerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Filled once from the constructor argument, and a null argument leaves the adapter empty.
     * Nothing in this adapter changes the list later, so the row count stays fixed.
     */
    private ArrayList<JsExecutePosition> positions = new ArrayList<JsExecutePosition>();
    /**
     * Keyed by execute-position id, the same key getView looks up for each row.
     */
    private HashMap<String, JsServiceWorker> assignedWorkers = new HashMap<String, JsServiceWorker>();

    public TaskWorkerAdapter(Context context, List<JsExecutePosition> dataList) {
        this.context = context;
        if (dataList != null) {
            positions.addAll(dataList);
        }
    }

    /**
     * The map is cleared before putAll, so a null argument throws after the old assignments are
     * already dropped.
     */
    public void setAssignedWorkers(HashMap<String, JsServiceWorker> workers) {
        this.assignedWorkers.clear();
        this.assignedWorkers.putAll(workers);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return positions.size();
    }

    @Override
    public Object getItem(int position) {
        return positions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(context, 2130903228, null);
        JsExecutePosition order = (JsExecutePosition) getItem(position);
        AssignHolder holder = new AssignHolder();
        ViewInject.inject(holder, convertView);
        // Example: a position with an assigned worker whose appointed value is 1 shows that
        // worker's name, and its position text is the name followed by the appended resource
        // string. An unassigned position shows only its name, and nameTv keeps whatever the
        // freshly inflated layout holds.
        String content = order.getName();
        if (assignedWorkers.containsKey(order.getId())) {
            holder.nameTv.setText(assignedWorkers.get(order.getId()).getWorker().obtainName());
            if (assignedWorkers.get(order.getId()).getAppointed() != 0) {
                content += context.getResources().getString(2131296574);
            }
        }
        holder.positionTv.setText(content);

        return convertView;
    }

    static class AssignHolder
        implements UnMixable {
        @ViewComponent(id = 2131166114)
        TextView nameTv;
        @ViewComponent(id = 2131166115)
        TextView positionTv;

        private AssignHolder() {
        }
    }
}
