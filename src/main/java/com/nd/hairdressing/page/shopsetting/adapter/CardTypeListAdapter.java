/*
 * Lists card types, writing each one's price, discount or count, name and shelf status into a
 * CardTypeHolder row, and opens CardBuyActivity when a row is clicked. bindViewHolder casts the
 * generic holder and item and forwards to bindCardType, while createHolder and getLayoutId supply
 * the matching holder and layout. The click path logs a statistics event, then builds the intent
 * from cardId, the optional cardForBuy template and the host activity's action.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsCardForBuy;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.dao.net.parser.CardForBuyParser;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.page.shopoperation.CardBuyActivity;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.statistics.CountStatistics;

import org.json.JSONException;

public class CardTypeListAdapter extends AbstractAdapter implements AdapterView.OnItemClickListener
{
    /**
     * Sent as EXTRA_CARD_ID on each click; stays 0 unless setCardId is called first.
     */
    private long cardId;
    private JsCardForBuy cardForBuy = null;

    public CardTypeListAdapter(Context context) {
        this(context, null);
    }

    public CardTypeListAdapter(Context context, JsCardForBuy cardForBuy2) {
        super(context);
        this.cardForBuy = cardForBuy2;
    }

    public void setCardId(long cardid)
    {
        this.cardId = cardid;
    }

    @Override
    public void bindViewHolder(UnMixable holder, Object item, int position)
    {
        bindCardType((CardTypeHolder) holder, (JsCardType) item, position);
    }

    public void bindCardType(CardTypeHolder holder, JsCardType data, int position)
    {
        switch (data.getType())
        {
        // Types 3 and 7 show the getEnableMoneyMin amount as price and the service count, e.g. a
        // count of 10 shows as 10次.
        case 3:
        case 7:
            // 次数卡显示：售价 +次数
            holder.priceTv.setText("￥" + Utils.formatMoney(data.getEnableMoneyMin()));
            holder.discountTv.setVisibility(View.VISIBLE);
            holder.discountTv.setText(data.getServiceCount() + "次");
            break;

        case 5:
            // 充值卡显示充值卡信息: 面值 +赠送折现(如果有)
            holder.priceTv.setText("￥" + Utils.formatMoney(data.getEnableMoneyMin()));
            // The discount line appears only for a positive discount and is hidden otherwise, so a
            // recycled row from a discounted card does not keep showing its text.
            if (data.getDiscount() > 0)
            {
                holder.discountTv.setVisibility(View.VISIBLE);
                holder.discountTv.setText(context.getString(2131296429,
                        Utils.formatMoney(data.getDiscount()), Utils.formatMoney(data.getDiscountProduction())));
            }
            else
            {
                holder.discountTv.setVisibility(View.GONE);
            }
            break;

        // Other types set neither price nor discount, leaving whatever those views already held.
        default:
            break;
        }
        holder.nameTv.setText(data.getName());
        // Status 1 shows as on shelf (上架); any other value shows as off shelf (下架).
        holder.statusTv.setText(data.getStatus() == 1 ? "上架" : "下架");
    }

    @Override
    protected UnMixable createHolder()
    {
        return createCardTypeHolder();
    }

    @Override
    protected int getLayoutId()
    {
        return 2130903146;
    }

    protected CardTypeHolder createCardTypeHolder()
    {
        return new CardTypeHolder();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        JsCardType cardtype = (JsCardType) getItem(position);
        if (cardtype != null) {
            if (cardtype.getType() == 5) {
                CountStatistics.getInstance(context).onEvent(context, "dwcz_add_k", "dwcz_add_k_czk", "0", null, false);
            } else if (cardtype.getType() == 3) {
                CountStatistics.getInstance(context).onEvent(context, "dwcz_add_k", "dwcz_add_k_csk", "0", null, false);
            } else if (cardtype.getType() == 7) {
                CountStatistics.getInstance(context).onEvent(context, "dwcz_add_k", "dwcz_add_k_csk", "0", null, false);
            }

            //添加请求id
            Intent intent = new Intent(this.context, CardBuyActivity.class);
            intent.putExtra(CardBuyActivity.EXTRA_CARD_ID, this.cardId);

            try {
                if (cardForBuy != null) {
                    // The shared cardForBuy is changed in place: its kind id is overwritten with
                    // the clicked type's id before serializing, so each click carries the latest
                    // selection.
                    cardForBuy.getKind().setKindID(cardtype.getId());
                    intent.putExtra("JSON",new CardForBuyParser().toFullJson(cardForBuy).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The context must be an Activity here; its own intent's action is passed on only when
            // it equals hair_action_single.
            String action=((Activity)this.context).getIntent().getAction();
            if(action!=null&&action.equals("hair_action_single"))
                intent.setAction("hair_action_single");

            intent.putExtra("CARDTYPE", cardtype);
            ((Activity) this.context).startActivityForResult(intent, 0);
        }
    }

}
