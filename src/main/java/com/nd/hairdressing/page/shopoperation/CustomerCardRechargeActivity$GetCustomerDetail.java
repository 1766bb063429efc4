/*
 * Fetches a customer's full record in a background task. On a non-null result it stores the record
 * on the owning recharge screen and refills that screen's card list. The new list holds all store
 * cards, plus the numbered cards that carry debt when the customer is not cross-shop.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCardList;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class CustomerCardRechargeActivity$GetCustomerDetail
  extends NdTask
{
  final CustomerCardRechargeActivity activity;
  private String customerId;
  
  public CustomerCardRechargeActivity$GetCustomerDetail(CustomerCardRechargeActivity activity, Context context, String customerId)
  {
    super(context);
    this.activity = activity;
    this.customerId = customerId;
  }
  
  @Override
  protected Object runTask(Object... params)
  {
    Object result;
    try
    {
      // Requests the customer with the basic, vipcard, coupons and due sections named in the field
      // list.
      result = ApiManager.getInstance(context).getCustomer(customerId, "basic,vipcard,coupons,due");
    }
    catch (NdException e)
    {
      // The exception is returned as the result instead of thrown, so runTask itself never throws
      // NdException.
      result = e;
      e.printStackTrace();
    }
    return result;
  }
  
  @Override
  protected void onResult(Object result)
  {
    if (result != null)
    {
      this.activity.customer = ((JsCustomer)result);
      JsCardList list = new JsCardList();
      for (JsCard card : this.activity.customer.getStoreCardList())
      {
        list.add(card);
      }
      // Numbered cards are added only when the customer is not cross-shop, and then only those
      // with debt above zero.
      if ((!this.activity.crossShop) && (this.activity.customer.getNumCardList() != null) && (this.activity.customer.getNumCardList().size() > 0))
      {
        for (JsCard card : this.activity.customer.getNumCardList())
        {
          if (card.getDebtTotal() > 0) {
            list.add(card);
          }
        }
      }
      // Replaces the quick list that loadCustomer set from the intent data.
      this.activity.adapter.setItems(list);
    }
  }
}
