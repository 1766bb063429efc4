/*
 * Sends an edited JsCardType to ApiManager.updateCardType in runTask. When the result is not null,
 * onResult logs an editCardFinish event with the card's type appended and closes the owning
 * activity with that card.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.envsetting.MobclickAgent;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

//更新卡信息
public class CardTypeEditActivity$UpdateCardTypeTask extends NdTask
{
  final CardTypeEditActivity activity;

  /**
   * The caller chooses messageId, which goes straight to NdTask, unlike the delete task's fixed
   * id.
   */
  public CardTypeEditActivity$UpdateCardTypeTask(CardTypeEditActivity activity, Context context, int messageId)
  {
    super(context, messageId);
    this.activity = activity;
  }

  @Override
  protected Object runTask(Object... params)
  {
    JsCardType cardType = (JsCardType)params[0];
    try
    {
      Object updated = ApiManager.getInstance(this.context).updateCardType(cardType);
      return updated;
    }
    catch (NdException e)
    {
      // The NdException is handed back as the result rather than thrown.
      return e;
    }
  }

  @Override
  protected void onResult(Object result)
  {
    if (result != null)
    {
      JsCardType cardType = (JsCardType)result;
      // Appending the type number gives one event name per type; for example, type 5 gives
      // editCardFinish5.
      MobclickAgent.onEvent(this.activity, "editCardFinish" + cardType.getType());
      this.activity.finishWithCardType(cardType);
    }
  }
}
