/*
 * Expandable list adapter for picking products: each group is a JsProductList shown by name, and
 * each child is a product row with a checkbox, price, quantity field and worker button. Selection
 * toggles and quantity edits are written straight into the JsProduct objects held in groups, so
 * results live in the same arrays passed to setData. Picking a worker takes two steps:
 * selectWorker stores the row indices and opens the picker for a result, and assignWorker later
 * writes the chosen worker into that stored row. All quantity fields share one text watcher and
 * one focus listener.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.dao.net.model.JsProductList;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.shopoperation.WorkerSelectActivity;
import com.nd.hairdressing.theme.ThemeFactory;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.Utils;

public class ProductListAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
    /**
     * Must be an Activity, since selectWorker casts it to start the picker for a result.
     */
    Context context;
    /**
     * Starts empty, so every count is 0 before setData; setData replaces the array by reference
     * and does not copy it.
     */
    JsProductList[] groups = {};
    /**
     * Row of the pending worker pick, set by selectWorker and read by assignWorker; both indices
     * start at 0.
     */
    private int groupIndex;
    private int childIndex;
    private View anchorView;
    ProductListAdapter$EdtNumTextWatcher numWatcher = new ProductListAdapter$EdtNumTextWatcher(this);
    /**
     * A single toast is reused for every quantity warning, so repeated warnings replace its text
     * instead of creating new toasts.
     */
    Toast toast;
    private final int maxCount = 11;
    private View.OnFocusChangeListener focusListener = new ProductListAdapter$3(this);

    // Remembers the product and opens the worker picker; the picked worker is set via assignWorker
    final void selectWorker(int gIndex, int cIndex) {
        groupIndex = gIndex;
        childIndex = cIndex;

        Intent intent = new Intent(context, WorkerSelectActivity.class);
        intent.putExtra("ID", -1000);
        intent.putExtra("NAME", context.getResources().getString(R.string.pleaseSelect));
        ((Activity) context).startActivityForResult(intent, 1202);
    }

    /**
     * Writes into whichever row the last selectWorker call stored; if setData replaced groups in
     * the meantime, the same indices address the new arrays. Example: selectWorker(1, 3) followed
     * by assignWorker(w) sets groups[1].get(3) to w's id and name.
     */
    public void assignWorker(JsWorker worker) {
        groups[groupIndex].get(childIndex).setWorkerId(worker.getId());
        groups[groupIndex].get(childIndex).setWorkerName(worker.obtainName());
        notifyDataSetChanged();
    }

    public void setData(JsProductList[] arrayData) {
        // A null array is only logged, and the previous groups stay shown.
        if (arrayData == null) {
            LogUtil.logWarn("parameter arrayData is null");
        } else {
            groups = arrayData;
            notifyDataSetChanged();
        }
    }

    public ProductListAdapter(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        toast = Toast.makeText(this.context, "", Toast.LENGTH_LONG);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups[groupPosition].get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ProductListAdapter$Holder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.wgt_product_list_item, null);
            holder = new ProductListAdapter$Holder(this);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.selectLayout = (LinearLayout) convertView.findViewById(R.id.select_layout);
            holder.numEt = (EditText) convertView.findViewById(R.id.num_et);
            holder.workerBtn = (Button) convertView.findViewById(R.id.worker_btn);
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.row_layout);
            convertView.setTag(holder);
        } else {
            holder = (ProductListAdapter$Holder) convertView.getTag();
        }
        holder.workerBtn.setBackgroundResource(ThemeFactory.getInstance().getButtonBackground());
        holder.workerBtn.setTextColor(context.getResources().getColor(ThemeFactory.getInstance().getButtonTextColor()));
        // Detaching the shared watcher before setText stops this row's text reset from being
        // written into whatever product the watcher last pointed at, and from raising the quantity
        // toast.
        holder.numEt.removeTextChangedListener(numWatcher);
        final JsProduct p = groups[groupPosition].get(childPosition);
        holder.checkBox.setButtonDrawable(ThemeFactory.getInstance().getCheckBoxDrawable());
        holder.checkBox.setChecked(p.isSelected());

        holder.nameTv.setText(p.getName());
        holder.priceTv.setText("￥ " + Utils.formatMoney(p.getPrice()));
        holder.numEt.setText(p.getNum() + "");
        // The product is kept on the field's tag so the focus listener can point the watcher at
        // it.
        holder.numEt.setTag(p);

        holder.numEt.setSelectAllOnFocus(true);
        holder.numEt.setOnFocusChangeListener(focusListener);
        // Click listeners are created on each bind with the current indices, so a recycled row
        // acts on the product it now shows.
        holder.rowLayout.setOnClickListener(new ProductListAdapter$1(this, groupPosition, childPosition));
        holder.workerBtn.setText(p.getWorkerName());
        // For role type "3", a product without a worker gets the current user's worker. The worker
        // is set directly on this row's product.
        if ("3".equals(ApiManager.getInstance().getNoviceStatus2()) && TextUtils.isEmpty(p.getWorkerId())) {
            JsWorker worker = ApiManager.getInstance().getCurrentUser().getWorker();
            p.setWorkerId(worker.getId());
            p.setWorkerName(worker.obtainName());
            holder.workerBtn.setText(p.getWorkerName());
        }
        holder.workerBtn.setOnClickListener(new ProductListAdapter$2(this, groupPosition, childPosition));
        // The select layout's visibility follows the product's selected flag, matching what the
        // row click listener sets.
        if (p.isSelected()) {
            holder.selectLayout.setVisibility(View.VISIBLE);
        } else {
            holder.selectLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups[groupPosition].size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return (groupPosition < groups.length) ? groups[groupPosition] : null;
    }

    @Override
    public int getGroupCount() {
        return groups.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new group view is inflated on each call, and convertView is not reused.
        convertView = View.inflate(context, R.layout.wgt_product_list_item_group, null);
        TextView textTv = (TextView) convertView.findViewById(R.id.name_tv);
        textTv.setText(groups[groupPosition].getName());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which do not follow items when the data changes, so the adapter
        // reports that its ids are not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Expects the clicked child's tag to be its holder, as set by getChildView.
        ProductListAdapter$Holder holder = (ProductListAdapter$Holder) v.getTag();
        holder.checkBox.toggle();
        LogUtil.logDebug("childViewID " + v.getId());
        JsProduct product = groups[groupPosition].get(childPosition);
        if (null != product) {
            product.setSelected(holder.checkBox.isChecked());
            if (product.isSelected()) {
                holder.selectLayout.setVisibility(View.VISIBLE);
            } else {
                holder.selectLayout.setVisibility(View.GONE);
            }
        }
        // Returning false tells the ExpandableListView that the click was not handled here.
        return false;
    }

    PopupWindow.OnDismissListener dismissListener = new ProductListAdapter$4(this);

}
