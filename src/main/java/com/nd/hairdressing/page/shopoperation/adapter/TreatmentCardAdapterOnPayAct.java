/*
 * Lists a member's treatment cards on the payment screen, keeping only items whose card kind type
 * is 7. Each row shows the kind name, and either the outstanding debt or the remaining service
 * count. It also shows the serial number and an overlay when the item is not usable. The delete
 * button appears only when a delete listener is set and deleteEnabled is true. The button's tag
 * carries the row's JsVipItem, so one shared listener can tell which card was clicked.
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
 * 疗程卡
 *
 */
public class TreatmentCardAdapterOnPayAct
    extends AbstractAdapter {
    /**
     * The constructor always overwrites this default.
     */
    private boolean deleteEnabled = true;

    private View.OnClickListener deleteListener;

    public TreatmentCardAdapterOnPayAct(Context context, boolean deleteEnabled) {
        super(context);
        this.deleteEnabled = deleteEnabled;
    }

    public void setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void bindViewHolder(UnMixable holder, Object item, int position) {
        bindCard((TreatmentCardHolder) holder, (JsVipItem) item, position);
    }

    public void bindCard(TreatmentCardHolder holder, JsVipItem vipItem, int position) {
        holder.cardNameTv.setText(vipItem.getCard().getKind().getKindName());
        // Hidden when no listener is set. The deleteEnabled check at the end of the method can
        // still hide it when a listener exists.
        holder.deleteItemView.setVisibility(deleteListener == null ? View.GONE : View.VISIBLE);
        holder.deleteItemView.setOnClickListener(deleteListener);
        holder.deleteItemView.setTag(vipItem);
        int remaind = vipItem.getCard().getServiceRemaindCount();
        // A debt of 50 shows "欠尾款50元". With no debt, a remaining count of 3 shows "3次".
        if (vipItem.getCard().getDebtTotal() > 0) {
            holder.remaindCountTv.setText("欠尾款" + vipItem.getCard().getDebtTotal() + "元");
        } else {
            holder.remaindCountTv.setText(remaind + "次");
        }

        holder.cardNoTv.setText(vipItem.getCard().getSerialNum());
        // A usable value of 1 hides the overlay, and any other value shows it.
        holder.usableView.setVisibility(vipItem.getUsable() == 1 ? View.GONE : View.VISIBLE);
        if (!deleteEnabled) {
            holder.deleteItemView.setVisibility(View.GONE);
        }
    }

    /**
     * Filters before handing the list to the base class. For example, five items of which two have
     * kind type 7 leave two rows. Every element must be a JsVipItem, or the loop's cast fails.
     */
    @Override
    public void setItems(List items) {
        List<JsVipItem> datas = new ArrayList<>();
        for (JsVipItem card : (List<JsVipItem>) items) {
            if (card.getCard().getKind().getKindType() == 7) {
                datas.add(card);
            }
        }
        super.setItems(datas);
    }

    @Override
    protected UnMixable createHolder() {
        return newCardHolder();
    }

    @Override
    protected int getLayoutId() {
        return 2130903301;
    }

    /**
     * Subclasses can override this to supply their own holder for the same layout.
     */
    protected TreatmentCardHolder newCardHolder() {
        return new TreatmentCardHolder();
    }
}
