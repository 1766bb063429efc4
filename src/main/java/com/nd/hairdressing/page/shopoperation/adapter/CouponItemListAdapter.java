/*
 * Shows issued coupon items with the kind name, an expiry date or a count, an optional delete
 * control and a notice for items that are not available. showCount switches between the date and
 * count views. A delete listener, when set, shows the delete control and receives the item through
 * the view tag.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.view.View;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsCouponItem;
import com.nd.hairdressing.dao.net.model.JsCouponKind;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.view.DateTimePicker;

public class CouponItemListAdapter extends AbstractAdapter {

    private boolean showCount = false;
    private View.OnClickListener deleteListener;

    public CouponItemListAdapter(Context context){
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 2130903155;
    }

    public void setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void bindViewHolder(UnMixable holder, Object item, int position) {
        bindHolder((CouponItemListAdapter$ViewHolder)holder, (JsCouponItem)item, position);
    }

    public void bindHolder(CouponItemListAdapter$ViewHolder holder, JsCouponItem item, int position) {
        JsCouponKind kind = item.getCoupon().getKind();
        holder.nameTv.setText(kind.getName());

        holder.validateTimeTv.setVisibility(showCount ? View.GONE : View.VISIBLE);
        holder.countTv.setVisibility(showCount ? View.VISIBLE : View.GONE);

        // The kind's end time is in seconds. It is converted to a date, formatted with dashes and
        // suffixed with the text meaning "expires".
        String validateStr = DateTimePicker.dashDateFormat().format(Utils.secondsToDate(kind.getEndTime()));
        holder.validateTimeTv.setText(validateStr + "到期");

        // The count text is always one, whatever the item holds.
        holder.countTv.setText(" *1");

        holder.deleteItemView.setVisibility(deleteListener == null ? View.GONE : View.VISIBLE);
        if (deleteListener != null){
            // The item is put in the tag so the shared delete listener can tell which row was
            // clicked.
            holder.deleteItemView.setTag(item);
            holder.deleteItemView.setOnClickListener(deleteListener);
        }

        boolean used = item.getUsable() == 1;
        boolean waste = item.getWaste() == 1;
        boolean available = used && !waste;
        // This overrides the date visibility set above: the date now needs both availability and
        // showCount off.
        holder.validateTimeTv.setVisibility(available && !showCount ? View.VISIBLE : View.GONE);
        holder.usableTv.setVisibility(available ? View.GONE : View.VISIBLE);
        // For example, usable 1 with waste 1 gives the "not fully used, keep it?" notice, and
        // usable 0 gives the "not used, keep it?" notice.
        if (!available){
            String usableStr = "该券";
            if (used)
                usableStr += "未被完全使用，请确认是否保留";
            else
                usableStr += "未被使用，请确认是否保留";
            holder.usableTv.setText(usableStr);
        }
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    @Override
    protected UnMixable createHolder() {
        return newHolder();
    }

    protected CouponItemListAdapter$ViewHolder newHolder(){
        return new CouponItemListAdapter$ViewHolder(this);
    }

}
