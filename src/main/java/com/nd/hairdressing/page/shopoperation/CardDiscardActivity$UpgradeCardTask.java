/*
 * Background task that moves the card to a new card type through updateTaskDetail and reports the
 * upgrade back to the caller. Its arguments are, in order, the card id, the password (null when
 * the card has no pay password) and the target type id.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class CardDiscardActivity$UpgradeCardTask extends NdTask {
    final CardDiscardActivity activity;

    public CardDiscardActivity$UpgradeCardTask(CardDiscardActivity activity, Context context) {
      super(context);
      this.activity = activity;
    }

    @Override
    protected Object runTask(Object... args) {
      try {
        ApiManager
            .getInstance(context)
            .updateTaskDetail((String) args[0], (String) args[1],
                (String) args[2]);
      } catch (NdException e) {
        return e;
      }
      return null;
    }

    /**
     * Besides the card id, the extras tell the caller this was an upgrade and which type name was
     * chosen.
     */
    @Override
    protected void onResult(Object resultObj) {
      Intent intent = new Intent();
      intent.putExtra("ID", activity.card.getId());
      intent.putExtra("is_upgrade", true);
      intent.putExtra("upgrade_kind_name", activity.upgradeCardType.getName());
      activity.setResult(Activity.RESULT_OK, intent);
      activity.onBackPressed();
    }
  }
