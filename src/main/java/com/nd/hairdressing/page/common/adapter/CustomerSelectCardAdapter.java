/*
 * Lists a customer's cards for a search result. Each row shows a label chosen by the card kind's
 * type. It also shows the card's serial number with the search keyword highlighted, using a
 * keyword fixed when the adapter is built.
 */
package com.nd.hairdressing.page.common.adapter;

import android.content.Context;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.util.Utils;

public class CustomerSelectCardAdapter extends AbstractAdapter
{
    private String keyword;

    public CustomerSelectCardAdapter(Context context, String keyword)
    {
        super(context);
        this.keyword = keyword;
    }

    @Override
    public void bindViewHolder(UnMixable holder, Object item, int position)
    {
        // Items must be JsCard and holders must come from newHolder, or these casts throw.
        bindCard((CustomerSelectCardAdapter$CustomSelectCardHolder) holder, (JsCard) item, position);
    }

    public void bindCard(CustomerSelectCardAdapter$CustomSelectCardHolder holder, JsCard item, int position)
    {
        // Default label for any kind type other than 5, 3 or 7, e.g. type 3 shows 次数卡 while type 1
        // keeps 会员卡.
        String typeName = "会员卡";
        if (item.getKind().getKindType() == 5)
        {
            typeName = "储值卡";
        }
        else if (item.getKind().getKindType() == 3)
        {
            typeName = "次数卡";
        }
        else if (item.getKind().getKindType() == 7)
        {
            typeName = "疗程卡";
        }
        holder.cardTypeTv.setText(typeName);
        holder.typeNumTv.setText(Utils.highlightKeyword(item.getSerialNum(), keyword, context));
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.item_select_card;
    }

    @Override
    protected UnMixable createHolder()
    {
        return newHolder();
    }

    protected CustomerSelectCardAdapter$CustomSelectCardHolder newHolder()
    {
        return new CustomerSelectCardAdapter$CustomSelectCardHolder(this);
    }
}
