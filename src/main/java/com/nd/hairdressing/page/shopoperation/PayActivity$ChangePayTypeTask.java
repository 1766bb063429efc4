package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

import java.util.List;

/**
 * Sends the task with its changed pay type (arguments[0]). It then reloads the customer with
 * coupons and due, and the coupons that fit the task.
 */
class PayActivity$ChangePayTypeTask extends NdTask
{
  @Override
  protected Object runTask(Object arguments[])
  {
    try{
	  JsTask task = (JsTask)arguments[0];
      JsTask rt = ApiManager.getInstance(context).changePayType(task);
      // The customer is replaced here in runTask, before onResult, so it changes even if the
      // coupon fetch then fails.
      activity.modelData.setmCustomer(ApiManager.getInstance(context).getCustomer(activity.modelData.getmCustomer().getId(), "basic,vipcard,coupons,due"));
      coupons = ApiManager.getInstance(context).getFitCoupons(activity.modelData.getmCustomer().getId(), activity.modelData.getTask().getBasic().getId());
      return rt;
    }
    catch(NdException e){
      // restore the previously selected pay card
      activity.modelData.setPayCardId(activity.payCardId);
      e.printStackTrace();
      return e;
    }
  }

  @Override
  protected void showError(NdException error)
  {
    // Redraws the pay view so it shows the pay card restored in runTask.
    activity.refreshPayView();
    Toast.makeText(context, error.getErrorMessage(), 1).show();
  }

  @Override
  protected void onResult(Object resultData)
  {
	// The cast assumes a successful JsTask result.
	JsTask rt = (JsTask)resultData;
    activity.modelData.setTask(rt);
    activity.modelData.setCanUseCoupons(coupons);
    PayActivity.access$3800(activity, false);
  }

  private List<JsCoupon> coupons;
  final PayActivity activity;

  public PayActivity$ChangePayTypeTask(PayActivity this$0, Context context, int dialogResId)
  {
    super(context, dialogResId);
    activity = this$0;
  }
}
