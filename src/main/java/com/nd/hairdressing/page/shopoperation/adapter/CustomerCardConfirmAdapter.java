/*
 * Lists a customer's cards on the confirm screen, one row per JsCard, and can collapse rows that
 * need no attention. bindViewHolder hands each card to bindCard, which fills the texts by kind
 * type and records in hideView whether the row should disappear. onItemBound goes through
 * bindConfirmView, which runs the base binding and then reads that flag. The flag matches a row
 * only when bindCard for the same card ran just before, so the two calls must stay in that order.
 * In bindCard, kind type 7 always hides the row, and type 3 hides it when no tail debt is left.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.content.Context;
import android.view.View;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsAccumulationService;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.util.Utils;

/**
 * 消耗卡列表
 */
public class CustomerCardConfirmAdapter extends AbstractAdapter {
    /**
     * Shared by every row: bindCard sets it for each card and bindConfirmView reads it afterwards,
     * so it holds the value from the most recently bound card. Kind types other than 5, 3 and 7
     * set it to false.
     */
    private boolean hideView = false;

    public CustomerCardConfirmAdapter(Context context) {
        super(context);
    }

    /**
     * Casts straight to the confirm holder and JsCard, so any other holder or item type throws
     * ClassCastException.
     */
    @Override
    public void onItemBound(View itemView, UnMixable holder, Object data, int position) {
        bindConfirmView(itemView, (CustomerCardConfirmAdapter$CustomCardConfirmHolder) holder, (JsCard) data, position);
    }

    /**
     * The base binding runs first. Afterwards the row is set to GONE when hideView is true, and
     * its visibility is left untouched otherwise.
     */
    public void bindConfirmView(View itemView, CustomerCardConfirmAdapter$CustomCardConfirmHolder holder, JsCard card, int position) {
        super.onItemBound(itemView, holder, card, position);
        if (hideView){
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * The title depends on the kind type: 5 gives 储值卡, 3 gives 次数卡, 7 gives 疗程卡, and any other
     * type keeps 会员卡.
     */
    public void bindCard(CustomerCardConfirmAdapter$CustomCardConfirmHolder holder, JsCard info, int position) {
        String title = "会员卡";
        if (info.getKind().getKindType() == 5) {
            title = "储值卡";
        }else if (info.getKind().getKindType() == 3){
            title = "次数卡";
        }else if (info.getKind().getKindType() == 7){
            title = "疗程卡";
        }

        holder.cardTypeTv.setText(title);
        holder.typeNumTv.setText(info.getKind().getKindName() + " " + info.getSerialNum());
        // The gift line is made visible for every card first, so only the type 3 and type 7
        // branches below need to hide it.
        holder.giveTv.setVisibility(View.VISIBLE);
        switch (info.getKind().getKindType()){
            case 5:
                holder.giveTv.setText(context.getString(2131296396, Utils.formatMoney(info.getAccount().getGiven())));
                // There are three outcomes. A negative balance with no tail debt shows the
                // overdraft, for example a balance of -50 shows "欠款 " with 50 formatted and "元".
                // Any positive tail debt shows the debt and the balance, whatever the balance's
                // sign. Otherwise nothing is owed and the row is flagged hidden.
                if(info.getAccount().getAccountBanlance() < 0 && info.getDebtTotal() <= 0) {
                    hideView = false;
                    holder.balanceTv.setText("欠款 " + Utils.formatMoney(Math.abs(info.getAccount().getAccountBanlance())) + "元");
                    holder.dueDebtTv.setVisibility(View.GONE);
                }else if (info.getDebtTotal() > 0){
                    //有欠款，显示欠尾款
                    hideView = false;
                    holder.dueDebtTv.setText("欠尾款 "+Utils.formatMoney(info.getDebtTotal())+"元");
                    holder.dueDebtTv.setVisibility(View.VISIBLE);
                    // The balance text goes through a string resource, with the formatted amount
                    // and "元" as its argument.
                    holder.balanceTv.setText(context.getString(2131296360,
                            Utils.formatMoney(info.getAccount().getAccountBanlance())+"元"));
                    holder.balanceTv.setVisibility(View.VISIBLE);
                }else{
                    // The balance is non-negative and there is no tail debt, so the row is flagged
                    // for hiding and its texts are left as they were.
                    hideView = true;
                }
                break;
            case 3:
                holder.giveTv.setVisibility(View.GONE);
                if (info.getDebtTotal() > 0){
                    //有欠款，显示欠尾款
                    hideView = false;
                    holder.dueDebtTv.setText("欠尾款 "+Utils.formatMoney(info.getDebtTotal())+"元");
                    holder.dueDebtTv.setVisibility(View.VISIBLE);
                    // Only the first accumulation service counts. With num 10 and numUsed 3 the
                    // row reads "剩余次数 7次". An empty list leaves balanceTv with whatever text it
                    // held before.
                    if (info.getAccumulationServices().size() > 0) {
                        JsAccumulationService as = (JsAccumulationService) info.getAccumulationServices().get(0);
                        holder.balanceTv.setText("剩余次数 " + (as.getNum() - as.getNumUsed()) + "次");
                        holder.balanceTv.setVisibility(View.VISIBLE);
                    }
                }else{
                    //无欠款，无需显示view
                    hideView = true;
                    // The remaining count is still written even though the row is flagged hidden,
                    // so the holder's contents stay current.
                    if (info.getAccumulationServices().size() > 0) {
                        JsAccumulationService as = (JsAccumulationService) info.getAccumulationServices().get(0);
                        holder.balanceTv.setText("剩余次数 " + (as.getNum() - as.getNumUsed()) + "次");
                        holder.balanceTv.setVisibility(View.VISIBLE);
                    }
                    holder.dueDebtTv.setVisibility(View.GONE);
                }
                break;
            case 7:
                // Kind type 7 is always flagged hidden, whatever its debt.
                hideView = true;
                holder.balanceTv.setText("剩余次数 " + info.getTreatmentServiceRemaindStr());
                holder.balanceTv.setVisibility(View.VISIBLE);
                holder.dueDebtTv.setVisibility(View.GONE);
                holder.giveTv.setVisibility(View.GONE);
                break;
            default:
                // Unknown kind types keep the row visible and show only the title and the kind
                // name with serial number.
                hideView = false;
                break;
        }
    }

    @Override
    protected UnMixable createHolder() {
        return createConfirmHolder();
    }

    @Override
    protected int getLayoutId() {
        // A raw layout resource id, inflated for every row of this list.
        return 2130903164;
    }

    protected CustomerCardConfirmAdapter$CustomCardConfirmHolder createConfirmHolder() {
        return new CustomerCardConfirmAdapter$CustomCardConfirmHolder(this);
    }

    @Override
    public void bindViewHolder(UnMixable holder, Object data, int index) {
        bindCard((CustomerCardConfirmAdapter$CustomCardConfirmHolder) holder, (JsCard) data, index);
    }

}
