/*
 * Loads the card types offered by the upgrade picker. It clears the card-type cache, fetches the
 * enabled types for the integer passed as the first argument, and hands the list to the activity's
 * adapter. A failed fetch is returned as the result object instead of thrown, and showError
 * displays its message in a toast.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCardTypeList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class CardForUpgradeActivity$GetCardTypeListTask extends NdTask {
    final CardForUpgradeActivity activity;

    public CardForUpgradeActivity$GetCardTypeListTask(CardForUpgradeActivity ca, Context context, int resId) {
      super(context, resId);
      activity = ca;
    }

    @Override
    protected Object runTask(Object... objArray) {
      Object obj;
      try {
        ApiManager.getDefaultInstance().clearCardTypeCache();
        obj = ApiManager.getInstance(context).getEnabledCardTypes(((Integer) objArray[0]).intValue());
      } catch (NdException e) {
        e.printStackTrace();
        return e;
      }
      return obj;
    }

    @Override
    protected void showError(NdException e) {
      Toast.makeText(context, e.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResult(Object obj) {
      activity.adapter.setCardTypes((JsCardTypeList) obj);
    }
  }
