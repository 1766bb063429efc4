/*
 * Shows the count cards available on the pay screen. setItems keeps only items whose card kind
 * type is 3. Each row shows the kind name, either the tail debt or the remaining count, the serial
 * number, and a marker for items that are not usable. A delete control appears only when a delete
 * listener is set and the adapter was built deletable. The item is stored as the control's tag so
 * the shared listener can tell which row was tapped.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.view.View;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsVipItem;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用次数列表
 */
public class NumberCardAdapterOnPayAct extends AbstractAdapter {

    /**
     * Fixed at construction. When false, it overrides the listener check and always hides the
     * delete control.
     */
    private boolean deletable = true;

    public NumberCardAdapterOnPayAct(Context context, boolean deletable) {
        super(context);
        this.deletable = deletable;
    }

    public void setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void bindItem(NumberCardHolder holder, JsVipItem item, int position) {
        holder.cardNameTv.setText(item.getCard().getKind().getKindName());
        // Visibility first follows whether a listener exists. The deletable check at the end of
        // the method can still hide it.
        holder.deleteItemView.setVisibility(deleteListener == null ? View.GONE : View.VISIBLE);
        holder.deleteItemView.setOnClickListener(deleteListener);
        // The tag is how the single shared delete listener finds the row's item.
        holder.deleteItemView.setTag(item);
        int remaindCount = item.getCard().getServiceRemaindCount();
        // 是否有欠尾款
        if (item.getCard().getDebtTotal() > 0) {
            // A positive debt replaces the count. The raw debt value is printed without
            // formatMoney.
            holder.remaindCountTv.setText("欠尾款" + item.getCard().getDebtTotal() + "元");
        } else {
            holder.remaindCountTv.setText(remaindCount + "次");
        }
        holder.cardNoTv.setText(item.getCard().getSerialNum());
        // Usable 1 hides the marker, and any other value shows it.
        holder.usableView.setVisibility(item.getUsable() == 1 ? View.GONE : View.VISIBLE);

        if (!deletable) {
            holder.deleteItemView.setVisibility(View.GONE);
        }
    }

    /**
     * 只保留次数卡
     * @param items
     */
    @Override
    public void setItems(List items) {
        // The filter builds a new list. An input of types 3, 5, 3 becomes two rows, and a
        // non-JsVipItem element throws ClassCastException.
        List<JsVipItem> newItems = new ArrayList<JsVipItem>();
        for (JsVipItem item : (List<JsVipItem>) items) {
            if (item.getCard().getKind().getKindType() == 3) {
                newItems.add(item);
            }
        }
        super.setItems(newItems);
    }

    @Override
    protected UnMixable createHolder() {
        return createNumberCardHolder();
    }

    @Override
    protected int getLayoutId() {
        return 2130903301;
    }

    protected NumberCardHolder createNumberCardHolder() {
        return new NumberCardHolder();
    }

    @Override
    public void bindViewHolder(UnMixable holder, Object data, int index) {
        bindItem((NumberCardHolder) holder, (JsVipItem) data, index);
    }

    /**
     * Null until setDeleteListener is called, which keeps every delete control hidden.
     */
    private View.OnClickListener deleteListener;


}
