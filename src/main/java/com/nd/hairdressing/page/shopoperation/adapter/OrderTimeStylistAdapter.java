/*
 * Shows each worker on the appointment order screen as one row with the name and the reservation
 * count in brackets. bindViewHolder casts the generic holder and item to StylistViewHolder and
 * JsWorker and passes them to bindStylist, which sets the single name field.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;

/** 所有员工（出现在下单预约）  */
public class OrderTimeStylistAdapter extends AbstractAdapter {
    public OrderTimeStylistAdapter(Context context) {
        super(context);
    }

    public static class StylistViewHolder implements UnMixable {
        final OrderTimeStylistAdapter adapter;
        @ViewComponent(id = R.id.name_tv)
        TextView nameTv;
        protected StylistViewHolder(OrderTimeStylistAdapter adapter) {
            this.adapter = adapter;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_stylist_item;
    }

    public void bindStylist(StylistViewHolder holder, JsWorker item, int position) {
        // For a worker named Lee with a reservation total of 3, the row reads "Lee(3)".
        holder.nameTv.setText(item.obtainName() + "(" + item.getReservationTotal() + ")");
    }

    protected StylistViewHolder createViewHolder() {
        return new StylistViewHolder(this);
    }

    @Override
    public void bindViewHolder(UnMixable holder, Object item, int position) {
        // The casts throw ClassCastException if the list holds anything other than JsWorker items.
        bindStylist((StylistViewHolder) holder, (JsWorker) item, position);
    }

    @Override
    protected UnMixable createHolder() {
        return createViewHolder();
    }

}
