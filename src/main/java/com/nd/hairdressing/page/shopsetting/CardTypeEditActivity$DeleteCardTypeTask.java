/*
 * Deletes a card type through ApiManager in runTask, then logs an analytics event and closes the
 * owning CardTypeEditActivity with a null card type. runTask expects the JsCardType as its first
 * parameter and returns null on success or the caught NdException.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

//删除卡类型
public class CardTypeEditActivity$DeleteCardTypeTask extends NdTask
{
  final CardTypeEditActivity activity;

  public CardTypeEditActivity$DeleteCardTypeTask(CardTypeEditActivity activity, Context context)
  {
    super(context, 2131296439);
    this.activity = activity;
  }

  @Override
  protected Object runTask(Object... params)
  {
    JsCardType cardType = (JsCardType)params[0];
    try
    {
      ApiManager.getInstance(this.context).deleteCardType(cardType);
      return null;
    }
    catch (NdException e)
    {
      // The exception is returned instead of thrown, so the failure comes back as the task result.
      return e;
    }
  }

  @Override
  protected void onResult(Object result)
  {
    // The event name depends on the activity's own cardType field, not on the runTask parameter:
    // type 5 logs delCardFinish, and any other type logs delVipFinish.
    if (this.activity.cardType.getType() == 5)
      MobclickAgent.onEvent(this.activity, "delCardFinish");
    else
      MobclickAgent.onEvent(this.activity, "delVipFinish");
    this.activity.finishWithCardType(null);
  }
}
