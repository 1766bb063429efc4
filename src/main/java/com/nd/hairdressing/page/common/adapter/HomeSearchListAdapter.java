/*
 * Shows customer search results. Each row highlights the keyword in the name and mobile number. It
 * also fills a nested LinearListView with a fresh CustomerSelectCardAdapter holding that
 * customer's matched cards. Clicks on a row and on its nested list both open the customer detail
 * screen with the customer as JSON, but only when permission 10003 is held.
 */
package com.nd.hairdressing.page.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.EventType;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.parser.CustomerParser;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.shopoperation.CustomerInfoDetailActivity;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.SubGuideData;

import de.greenrobot.event.EventBus;

public class HomeSearchListAdapter extends AbstractAdapter implements AdapterView.OnItemClickListener
{

    private String keyword;

    private CustomerSelectCardAdapter cardAdapter;

    public HomeSearchListAdapter(Context context)
    {
        super(context);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.item_customer_search_list;
    }

    @Override
    protected UnMixable createHolder()
    {
        return newHolder();
    }
    
    protected HomeCustomerHolder newHolder()
    {
        return new HomeCustomerHolder();
    }
    
    @Override
    public void bindViewHolder(UnMixable holder, Object item, int position)
    {
        bindCustomer((HomeCustomerHolder) holder, (JsCustomer) item, position);
    }

    public void bindCustomer(HomeCustomerHolder holder, final JsCustomer item, int position)
    {
        holder.nameTv.setText(Utils.highlightKeyword(item.getName(), keyword, context));
        holder.mobileTv.setText(Utils.highlightKeyword(item.getMobile(), keyword, context));
        // A new card adapter is made on every bind, so a recycled row never keeps a previous
        // customer's cards; the field only keeps the last one made.
        cardAdapter = new CustomerSelectCardAdapter(context, keyword);
        holder.searchLlv.setAdapter(cardAdapter);
        cardAdapter.setItems(item.getSearchCardList());
        holder.searchLlv.setOnClickListener(new HomeSearchListAdapter$HomeCustomerListener(this, item));

        // On every bind, posts SlideSearchFinish with this row's card list unless the novice guide
        // is active and its search step is not yet flagged.
        if (!NoviceGuideUtils.shown || SubGuideData.getFlag("sguide_slide_menu_search"))
            EventBus.getDefault().post(new EventType.SlideSearchFinish(holder.searchLlv));
    }

    /**
     * The keyword is read only at bind time; rows already drawn keep their old highlighting until
     * they are bound again.
     */
    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // 直接跳转至会员详情页
        JsCustomer customer = (JsCustomer) getItem(position);
        Intent intent = new Intent(context, CustomerInfoDetailActivity.class);
        try
        {
            intent.putExtra("JSON_CUSTOMER", new CustomerParser().toJson2(customer).toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Without permission 10003 the click does nothing; the context must be an Activity for
        // this cast.
        if (ApiManager.getInstance(context).hasPermission(10003))
        {
            ((Activity) context).startActivityForResult(intent, 1000);
        }
    }
}
