package com.nd.hairdressing.page.shopoperation;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.manager.impl.ApiManager;

/**
 * Refetches the customer, then for card kinds 3 and 7 updates the matching card list and label and
 * adds the card to the task.
 */
class PayActivity$RefreshCardAction extends ProgressAction
{

    @Override
    public Object compute()
        throws NdException
    {
        return fetchCustomer();
    }

    public void applyCustomer(JsCustomer rt)
    {
        // Any kind other than 3 or 7 does nothing: no list is updated and the card is not added.
        switch (card.getKind().getKindType())
        {
        case 3: 
            activity.modelData.getmCustomer().setNumCardList(rt.getNumCardList());
            // The label is the count followed by a fixed suffix; for example, 2 cards give "2"
            // plus the suffix.
            activity.viewHolder.canUseNumCradsMsgTv.setText((new StringBuilder(String.valueOf(rt.getNumCardList().size()))).append("\u5F20\u53EF\u7528").toString());
            (new PayActivity$AddNumberCardTask(activity, activity, 0x7f0900b7)).execute(new Object[] {
                card
            });
            break;

        case 7: 
        	activity.modelData.getmCustomer().setTreatmentCardList(rt.getTreatmentCardList());
            (new PayActivity$AddNumberCardTask(activity, activity, 0x7f0900b7)).execute(new Object[] {
                card
            });
            activity.viewHolder.canUseTreatmentCradsMsgTv.setText((new StringBuilder(String.valueOf(rt.getNumCardList().size()))).append("\u5F20\u53EF\u7528").toString());
            break;
        }
    }

    @Override
    public void onSuccess(Object data)
    {
        JsCustomer rt = (JsCustomer)data;
        applyCustomer(rt);
    }

    public JsCustomer fetchCustomer()
        throws NdException
    {
        // Uses ApiManager.getDefault() rather than a context-based instance.
        return ApiManager.getDefault().getCustomer(activity.modelData.getmCustomer().getId(), "basic,vipcard,coupons,due");
    }

    private JsCard card;
    final PayActivity activity;

    public PayActivity$RefreshCardAction(PayActivity this$0, JsCard card)
    {
        super();
        activity = this$0;
        this.card = card;
    }
}
