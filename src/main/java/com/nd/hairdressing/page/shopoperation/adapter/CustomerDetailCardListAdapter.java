/*
 * Lists a customer's cards on the detail screen, one row per JsCard, using CustomCardHolder rows.
 * bindCard attaches a click listener that posts the card as an event, shows a status badge from
 * the card status, and fills the balance and debt lines by kind type. Kind types 3, 5 and 7 each
 * get their own balance text. Any other type hides both lines.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.view.View;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.util.Utils;

/**
 * 会员卡列表
 */
public class CustomerDetailCardListAdapter extends AbstractAdapter {


    public CustomerDetailCardListAdapter(Context context) {
        super(context);
    }

    public void bindCard(CustomCardHolder holder, JsCard info, int position) {
        // A new listener is attached on every bind, so a reused row posts the card it currently
        // shows.
        holder.itemLl.setOnClickListener(new CustomerDetailCardListAdapter$CardItemClickListener(this, info));
        // The kind name and serial number are joined through a string resource.
        holder.typeNumTv.setText(context.getString(2131296361, info.getKind().getKindName(),
                info.getSerialNum()));
        holder.giveTv.setVisibility(View.VISIBLE);

        // 卡状态
        switch (info.getStatus()) {
            // Status 0 shows 未使用, 1 hides the badge, -1 shows 未激活, and -2 shows 已注销. Any other
            // status hides the badge.
            case 0:
                holder.invalidTv.setText("未使用");
                holder.invalidTv.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.invalidTv.setVisibility(View.GONE);
                break;
            case -1:
                holder.invalidTv.setText("未激活");
                holder.invalidTv.setVisibility(View.VISIBLE);
                break;
            case -2:
                holder.invalidTv.setText("已注销");
                holder.invalidTv.setVisibility(View.VISIBLE);
                break;
            default:
                holder.invalidTv.setVisibility(View.GONE);
                break;
        }

        // For type 3 the balance line shows the card's remaining service count, with the tail debt
        // shown only when it is positive.
        switch (info.getKind().getKindType()) {
            case 3:
                holder.giveTv.setVisibility(View.GONE);
                if (info.getDebtTotal() > 0) {
                    // 有欠款，显示欠尾款
                    holder.dueDebtTv.setText("欠尾款 " + Utils.formatMoney(info.getDebtTotal()) + "元");
                    holder.dueDebtTv.setVisibility(View.VISIBLE);
                    holder.balanceTv.setText("剩余次数 " + info.getServiceRemaindCount() + "次");
                    holder.balanceTv.setVisibility(View.VISIBLE);
                } else {
                    // 无欠款，无需显示view
                    holder.balanceTv.setText("剩余次数 " + info.getServiceRemaindCount() + "次");
                    holder.balanceTv.setVisibility(View.VISIBLE);
                    holder.dueDebtTv.setVisibility(View.GONE);
                }
                break;
            case 5:
                // For type 5 the gift amount comes through a string resource and the balance line
                // shows the account due string.
                holder.giveTv.setVisibility(View.VISIBLE);
                holder.giveTv.setText(context.getString(2131296396, Utils.formatMoney(info.getAccount().getGiven())));
                if (info.getDebtTotal() > 0) {
                    // 有欠款，显示欠尾款
                    holder.dueDebtTv.setText("欠尾款 " + Utils.formatMoney(info.getDebtTotal()) + "元");
                    holder.dueDebtTv.setVisibility(View.VISIBLE);
                } else {
                    // 无欠款，无需显示view
                    holder.dueDebtTv.setVisibility(View.GONE);
                }
                holder.balanceTv.setText(info.getAccountDue());
                holder.balanceTv.setVisibility(View.VISIBLE);
                break;

            case 7:
                holder.giveTv.setVisibility(View.GONE);
                if (info.getDebtTotal() > 0) {
                    // 有欠款，显示欠尾款
                    holder.dueDebtTv.setText("欠尾款 " + Utils.formatMoney(info.getDebtTotal()) + "元");
                    holder.dueDebtTv.setVisibility(View.VISIBLE);
                    // For type 7 the balance line shows the card's treatment remaining string
                    // after "剩余次数 : ".
                    holder.balanceTv.setText("剩余次数 : " + info.getTreatmentServiceRemaindStr());
                    holder.balanceTv.setVisibility(View.VISIBLE);
                } else {
                    // 无欠款，无需显示view
                    holder.balanceTv.setText("剩余次数 : " + info.getTreatmentServiceRemaindStr());
                    holder.balanceTv.setVisibility(View.VISIBLE);
                    holder.dueDebtTv.setVisibility(View.GONE);
                }
                break;
            default:
                // Unknown kind types hide the balance and debt lines. The gift line stays visible
                // from the reset above.
                holder.balanceTv.setVisibility(View.GONE);
                holder.dueDebtTv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void bindViewHolder(UnMixable holder, Object data, int index) {
        bindCard((CustomCardHolder) holder, (JsCard) data, index);
    }

    @Override
    protected UnMixable createHolder() {
        return createCardHolder();
    }

    @Override
    protected int getLayoutId() {
        // A raw layout resource id, inflated for every row of this list.
        return 2130903167;
    }

    protected CustomCardHolder createCardHolder() {
        return new CustomCardHolder();
    }

}
