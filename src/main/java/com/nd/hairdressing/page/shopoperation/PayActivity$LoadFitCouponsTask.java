package com.nd.hairdressing.page.shopoperation;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the coupons that fit data's customer and task into data. An optional customer id in
 * params[0] refreshes the customer first.
 */
class PayActivity$LoadFitCouponsTask extends NdTask
{

  @Override
  protected Object runTask(Object params[])
  {
    try
    {
      // an optional customer id reloads the customer first
      if(params.length > 0){
        JsCustomer customer = ApiManager.getInstance(context).getCustomer((String)params[0], "basic,vipcard,coupons,due");
        // A null customer leaves the current one in place.
        if(customer != null){
          this.data.setmCustomer(customer);
        }
      }
      // Cross-shop payments get an empty list instead of a fetch.
      return activity.crossShop ? new ArrayList<JsCoupon>() : ApiManager.getInstance(context).getFitCoupons(data.getmCustomer().getId(), data.getTask().getBasic().getId());
    }
    catch (NdException e)
    {
      return e;
    }

  }

  @SuppressWarnings("unchecked")
  @Override
  protected void onResult(Object resultData)
  {
    List<JsCoupon> coupons = (List<JsCoupon>)resultData;
    data.setCanUseCoupons(coupons);
    PayActivity.access$3800(activity, false);
  }

  private PayActivityData data;
  final PayActivity activity;

  public PayActivity$LoadFitCouponsTask(PayActivity this$0, Context context, PayActivityData data)
  {
    super(context);
    activity = this$0;
    this.data = data;
  }
}
