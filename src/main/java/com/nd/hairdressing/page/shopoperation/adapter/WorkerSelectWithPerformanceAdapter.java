/*
 * Backs a list of workers in which the user picks up to four and gives each a performance amount.
 * Rows come from workers. Picks live in selectedPerformances, matched by worker id, and each
 * entry's place in that list picks its rank label. The listener classes change this shared state
 * and call notifyDataSetChanged, and then getView redraws every row from it.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JSWorkerForPerformance;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.theme.ThemeFactory;

import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class WorkerSelectWithPerformanceAdapter extends BaseAdapter {
    /**
     * Order matters: an entry's index picks its label in getRangeLabel, so removing an entry
     * renumbers the ones after it. setData and getPerformances share this same list object with
     * the caller.
     */
    List<JSWorkerForPerformance> selectedPerformances = new ArrayList<JSWorkerForPerformance>();
    private JsWorkerList workers = new JsWorkerList();
    /**
     * Keyed by each row's EditText, so getView can detach the watcher it attached when the view
     * last showed another position. Weak keys let entries go along with discarded views.
     */
    private final Map<View, TextWatcher> moneyWatchers = new WeakHashMap<View, TextWatcher>();
    /**
     * Position whose amount field should hold focus, set by the touch and click listeners. A value
     * of -1 means no row.
     */
    int selectedPosition = -1;

    double totalMoney;
    Context context;
    int splitMode;

    public WorkerSelectWithPerformanceAdapter(Context context, int splitMode) {
        this.context = context;
        this.splitMode=splitMode;
    }


    /**
     * Linear search by worker id that returns the entry's index, or -1 if there is none. id must
     * not be null.
     */
    private int indexOfWorker(String id) {
        for (int i = 0; i < selectedPerformances.size(); i++) {
            String wokerId = id;
            if (wokerId.equals(selectedPerformances.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Empty text stores 0. Other text goes to Double.parseDouble, which throws
     * NumberFormatException if the text is not a number. Returns the new entry's index, which is
     * the list size minus one after the add.
     */
    int addPerformance(JsWorker worker, String money) {
        JSWorkerForPerformance performance = new JSWorkerForPerformance();
        performance.setId(worker.getId());
        if (TextUtils.isEmpty(money)) {
            performance.setMoney(0);
        } else {
            performance.setMoney(Double.parseDouble(money));
        }
        performance.setNickname(worker.getNickName());
        performance.setRealname(worker.getRealname());
        selectedPerformances.add(performance);
        return selectedPerformances.size() - 1;
    }

    void removePerformance(String workerId) {
        for (int i = 0; i < selectedPerformances.size(); i++) {
            if (selectedPerformances.get(i).getId().equals(workerId)) {
                selectedPerformances.remove(i);
            }
        }
    }

    /**
     * Does nothing when the worker is not selected, so typing in an unselected row changes no
     * entry.
     */
    void updateMoney(String id, double money) {
        int index = indexOfWorker(id);
        if (index > -1) {
            selectedPerformances.get(index).setMoney(money);
        }
    }

    /**
     * Indexes 0 to 3 get the first- to fourth-person labels. Any other value, including -1, yields
     * an empty string.
     */
    String getRangeLabel(int i) {
        String label="";
        switch (i) {
            case 0:
                label = "第一人业绩：";
                break;
            case 1:
                label = "第二人业绩：";
                break;
            case 2:
                label = "第三人业绩：";
                break;
            case 3:
                label = "第四人业绩：";
                break;
        }
        return label;
    }

    public JsWorker getWorker(int i) {
        return workers.get(i);
    }

    public List<JSWorkerForPerformance> getPerformances() {
        return selectedPerformances;
    }

    /**
     * Stores the given list itself, not a copy, so later selection changes show up in the caller's
     * list.
     */
    public void setData(JsWorkerList workers, List<JSWorkerForPerformance> selectedPerformances, double totalMoney) {
        this.workers = workers;
        this.selectedPerformances = selectedPerformances;
        this.totalMoney=totalMoney;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return workers.size();
    }

    @Override
    public Object getItem(int position) {
        return getWorker(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkerSelectWithPerformanceAdapter$ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.shoporder_margin_item, null);
            holder = new WorkerSelectWithPerformanceAdapter$ViewHolder(this);
            ViewInject.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (WorkerSelectWithPerformanceAdapter$ViewHolder) convertView.getTag();
        }
        // Detach the old watcher first. Otherwise setText below would fire the watcher left over
        // from the view's previous position and write this row's amount into that other worker's
        // entry.
        TextWatcher oldWatcher = moneyWatchers.remove(holder.moneyEt);
        if (oldWatcher != null) {
            holder.moneyEt.removeTextChangedListener(oldWatcher);
        }
        holder.workerCb.setVisibility(View.VISIBLE);
        holder.workerCb.setButtonDrawable(ThemeFactory.getInstance().getCheckBoxDrawable());
        holder.workerLl.setOnClickListener(new WorkerSelectWithPerformanceAdapter$OnWorkerClickListener(this, holder, getWorker(position)));
        int index = indexOfWorker(getWorker(position).getId());
        if (index >= 0) {
            holder.workerCb.setChecked(true);
            holder.rangeTextTv.setText(getRangeLabel(index));
            holder.moneyEt.setText(StringUtil.formatMoney(selectedPerformances.get(index).getMoney()));
        } else {
            holder.workerCb.setChecked(false);
        }

        if (holder.workerCb.isChecked()) {
            holder.moneyLl.setVisibility(View.VISIBLE);
            holder.rangeTextTv.setVisibility(View.VISIBLE);
            holder.rangeTextTv.setText(getRangeLabel(index));
        } else {
            holder.moneyLl.setVisibility(View.GONE);
            holder.rangeTextTv.setVisibility(View.GONE);
        }
        holder.rangeNumTv.setText(getWorker(position).getSerialNum());
        holder.nameTv.setText(getWorker(position).obtainName());
        holder.moneyLl.setOnClickListener(new WorkerSelectWithPerformanceAdapter$OnMoneyLayoutClicked(this, holder, position));
        // Added after the setText above, so filling the field from the model does not call
        // updateMoney.
        WorkerSelectWithPerformanceAdapter$MoneyWatcher moneyWatcher = new WorkerSelectWithPerformanceAdapter$MoneyWatcher(this, getWorker(position));
        holder.moneyEt.addTextChangedListener(moneyWatcher);
        moneyWatchers.put(holder.moneyEt, moneyWatcher);
        holder.moneyEt.setOnTouchListener(new WorkerSelectWithPerformanceAdapter$OnMoneyLayoutTouched(this, position));
        // Focus is cleared first so a recycled view does not keep focus meant for another row. It
        // is given back only at selectedPosition, which survives the redraw caused by
        // notifyDataSetChanged.
        holder.moneyEt.clearFocus();

        if (selectedPosition == position) {
            holder.moneyEt.requestFocus();
        }
        return convertView;
    }
}
