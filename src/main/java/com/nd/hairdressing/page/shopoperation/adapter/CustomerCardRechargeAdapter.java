/*
 * Lists a customer's cards for recharging, one row per JsCard, and never hides a row.
 * bindViewHolder casts and forwards to bindCard. bindCard first sets the title and gift visibility
 * from the kind type, then a switch on the same type fills the debt and balance lines. Only types
 * 5 and 3 change those lines; for other types they keep whatever a reused row held.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.view.View;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsAccumulationService;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;

/**
 * 充值列表
 */
public class CustomerCardRechargeAdapter extends AbstractAdapter {

    public CustomerCardRechargeAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(UnMixable holder, Object data, int index) {
        bindCard((CustomerCardRechargeAdapter$CustomCardConfirmHolder) holder, (JsCard) data, index);
    }

    public void bindCard(CustomerCardRechargeAdapter$CustomCardConfirmHolder holder, JsCard card, int position) {

        String title = "会员卡";
        // The gift line starts visible for every card, and only kind type 3 hides it.
        holder.giveTv.setVisibility(View.VISIBLE);
        if (card.getKind().getKindType() == 5) {
            title = "储值卡";
        }else if (card.getKind().getKindType() == 3){
            title = "次数卡";
            holder.giveTv.setVisibility(View.GONE);
        }

        holder.cardTypeTv.setText(title);
        holder.typeNumTv.setText(card.getKind().getKindName() + " " + card.getSerialNum());

        switch (card.getKind().getKindType()){
            case 5:
                // For stored-value cards the debt line uses the card's own due string, not a
                // formatted tail-debt amount.
                if(card.getDebtTotal() > 0) {
                    //有欠款
                    holder.dueDebtTv.setText(card.getDueStr());
                    holder.dueDebtTv.setVisibility(View.VISIBLE);
                } else {
                    //无欠款
                    holder.dueDebtTv.setVisibility(View.GONE);
                }
                // The balance text comes from a string resource filled with the account due and
                // the formatted gift amount. The part before the first comma is then highlighted.
                String balance = context.getString(2131296319,
                        card.getAccountDue(), Utils.formatMoney(card.getAccount().getGiven()));
                holder.balanceTv.setText(NoviceGuideUtils.highlightText(balance, 0, balance.indexOf(",")));
                break;
            case 3:
                if (card.getDebtTotal() > 0){
                    holder.dueDebtTv.setText("欠尾款 "+Utils.formatMoney(card.getDebtTotal())+"元");
                    holder.dueDebtTv.setVisibility(View.VISIBLE);
                    // The remaining count comes from the first accumulation service: num minus
                    // numUsed, so 8 and 5 give "剩余次数 3次".
                    if (card.getAccumulationServices().size() > 0) {
                        JsAccumulationService as = (JsAccumulationService)card.getAccumulationServices().get(0);
                        holder.balanceTv.setText("剩余次数 " + (as.getNum() - as.getNumUsed()) + "次");
                        holder.giveTv.setVisibility(View.GONE);
                    }
                }else{
                    //无欠款，无需显示view
                    if (card.getAccumulationServices().size() > 0) {
                        JsAccumulationService as = (JsAccumulationService)card.getAccumulationServices().get(0);
                        holder.balanceTv.setText("剩余次数 " + (as.getNum() - as.getNumUsed()) + "次");
                        holder.balanceTv.setVisibility(View.VISIBLE);
                        holder.giveTv.setVisibility(View.GONE);
                    }
                    holder.dueDebtTv.setVisibility(View.GONE);
                }
                break;
            // Other kind types leave the debt and balance lines as they are.
            default:
                break;
        }
    }

    @Override
    protected UnMixable createHolder() {
        return createRechargeHolder();
    }

    @Override
    protected int getLayoutId() {
        // A raw layout resource id, inflated for every row of this list.
        return 2130903203;
    }

    protected CustomerCardRechargeAdapter$CustomCardConfirmHolder createRechargeHolder() {
        return new CustomerCardRechargeAdapter$CustomCardConfirmHolder(this);
    }

}
