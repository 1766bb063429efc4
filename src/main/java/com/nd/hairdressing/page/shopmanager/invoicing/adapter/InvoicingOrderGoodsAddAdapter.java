/*
 * Shows goods kinds as expandable groups and their goods as child rows with count controls. Taps
 * go to GoodsClickListener, GoodsNumClickListener and GoodsNumWatcher. These change the JSGoods
 * records and selectedGoods, then call updateSelection, which notifies and rebuilds the rows from
 * the records. getSelectedGoodsList hands the picked goods to the caller.
 */
package com.nd.hairdressing.page.shopmanager.invoicing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewInject;
import com.nd.hairdressing.common.utils.CollectionUtils;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JSGoods;
import com.nd.hairdressing.dao.net.model.JSGoodsKind;
import com.nd.hairdressing.dao.net.model.JSGoodsSimple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单据的商品列表
 */
public class InvoicingOrderGoodsAddAdapter extends BaseExpandableListAdapter {
    /**
     * The group list; each kind's getItems supplies that group's children. setKinds replaces it
     * whole.
     */
    private List<JSGoodsKind> kinds = new ArrayList<>();
    /**
     * Package-visible so the listeners can open dialogs with it.
     */
    Context context;
    // 为0时不显示库存
    private int stockMode;
    //任何添加移除的商品在此维护
    Map<String, JSGoodsSimple> selectedGoods = new HashMap<>();


    /**
     * stockMode 0 hides every row's stock label; any other value shows it.
     */
    public InvoicingOrderGoodsAddAdapter(Context context, int stockMode) {
        super();
        this.context = context;
        this.stockMode = stockMode;
    }

    /**
     * Returns null, and the ids are 0. Child data is read straight from kinds in bindChildView
     * instead.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // A new view and holder are made on every call, and convertView is ignored. Each numTv
        // therefore carries only the one watcher added in bindChildView.
        View v = View.inflate(context, 2130903181, null);
        GoodsViewHolder holder = new GoodsViewHolder(this);
        ViewInject.inject(holder, v);
        bindChildView(holder, groupPosition, childPosition, isLastChild);
        return v;
    }

    /**
     * The count text is set before the watcher is attached, so binding a row does not fire
     * GoodsNumWatcher or touch selectedGoods.
     */
    private void bindChildView(final GoodsViewHolder holder, final int groupPosition, int childPosition, boolean isLastChild) {

        if (stockMode == 0) {
            holder.stockTv.setVisibility(View.GONE);
        } else {
            holder.stockTv.setVisibility(View.VISIBLE);
        }
        final JSGoods goods = kinds.get(groupPosition).getItems().get(childPosition);
        // Example: stock 12 with unit "瓶" shows "余12瓶".
        holder.stockTv.setText(String.format("余%d%s", goods.getStockNum(), goods.getUnit()));

        //用于点击监听事件的实现类
        final GoodsClickListener listener = new GoodsClickListener(this,holder, goods);

        holder.numTv.setOnClickListener(new GoodsNumClickListener(this,holder));

        holder.nameTv.setText(goods.getName());
        holder.priceTv.setText("￥" + goods.getPurchasePrice());
        holder.editIbtn.setOnClickListener(listener);
        holder.reduceBtn.setOnClickListener(listener);
        holder.addBtn.setOnClickListener(listener);
        holder.numTv.setText(String.valueOf(goods.getSelectNum()));
        holder.numTv.addTextChangedListener(new GoodsNumWatcher(this,goods));

        // Restores the shown or hidden controls from the record, since notifyDataSetChanged
        // rebuilds every row.
        if (goods.isSelected()) {
            holder.editView.setVisibility(View.VISIBLE);
            holder.editIbtn.setVisibility(View.GONE);
        } else {
            holder.editView.setVisibility(View.GONE);
            holder.editIbtn.setVisibility(View.VISIBLE);
        }

    }



    /**
     * Stores a snapshot of id, count, purchase price and name, keyed by id. A later call for the
     * same goods replaces the entry, so counts 2 then 3 leave one entry with num 3.
     */
    final void addSelectedGoods(int changeNum,JSGoods goods){
        JSGoodsSimple simple = new JSGoodsSimple();
        simple.setId(goods.getId());
        simple.setNum(changeNum);
        simple.setPrice(goods.getPurchasePrice());
        simple.setName(goods.getName());
        selectedGoods.put(goods.getId(), simple);
    }

    /**
     * Scans every kind and sets the flag and count on each item whose id matches, so goods listed
     * under several kinds all change. It notifies only when kinds is non-empty.
     */
    final void updateSelection(String goodsId, boolean isSelected, int num) {
        List<JSGoodsKind> kinds = getKinds();
        if (!CollectionUtils.isEmpty(kinds)) {
            for (JSGoodsKind kind : kinds) {
                if (!CollectionUtils.isEmpty(kind.getItems())) {
                    for (JSGoods goods : kind.getItems()) {
                        if (StringUtil.isEqual(goodsId, goods.getId())) {
                            goods.setSelected(isSelected);
                            goods.setSelectNum(num);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A kind with null items counts as an empty group.
        return kinds.get(groupPosition).getItems() == null ? 0 :
                kinds.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return kinds.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Example: a kind with 5 goods shows its name and "(5)".
        View v = View.inflate(context, 2130903414, null);
        JSGoodsKind kind = kinds.get(groupPosition);
        TextView nameTv = (TextView) v.findViewById(2131165513);
        TextView countTv = (TextView) v.findViewById(R.id.count_tv);
        nameTv.setText(kind.getName());
        countTv.setText(String.format("(%d)",getChildrenCount(groupPosition)));
        return v;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Child rows take no list item clicks; their buttons handle input.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public List<JSGoodsKind> getKinds() {
        return kinds;
    }

    /**
     * Keeps the given list itself and redraws; selectedGoods is not cleared, so picks survive a
     * new list.
     */
    public void setKinds(List<JSGoodsKind> kinds) {
        this.kinds = kinds;
        notifyDataSetChanged();
    }

    /**
     * Copies the map values into a new list; the order follows HashMap iteration, not the display
     * order.
     */
    public List<JSGoodsSimple> getSelectedGoodsList(){
        List<JSGoodsSimple> list = new ArrayList<JSGoodsSimple>();
        for(JSGoodsSimple value:selectedGoods.values()){
            list.add(value);
        }
        return list;
    }
}
