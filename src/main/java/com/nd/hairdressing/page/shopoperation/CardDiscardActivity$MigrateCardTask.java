/*
 * Background task that submits a card transfer to the API and, once a result arrives, returns the
 * discarded card's id to the caller and closes the screen. The caller passes the source card's
 * full balance as both balance values and its gift amount as both gift values.
 */
package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class CardDiscardActivity$MigrateCardTask extends NdTask {
    final CardDiscardActivity activity;
    String cardId;
    double balance;
    String password;
    boolean isTransfer;
    String toCardId;
    double toCardBalance;
    String operatorId;
    String memo;
    double given;
    double toGiven;

    public CardDiscardActivity$MigrateCardTask(CardDiscardActivity activity, Context context, String cardId, double balance,
                           String password, boolean isTransfer, String toCardId, double toCardBalance,
                           String operatorId, String memo, double given, double toGiven) {
      super(context);
      this.activity = activity;
      this.cardId = cardId;
      this.balance = balance;
      this.password = password;
      this.isTransfer = isTransfer;
      this.toCardId = toCardId;
      this.toCardBalance = toCardBalance;
      this.operatorId = operatorId;
      this.memo = memo;
      this.given = given;
      this.toGiven = toGiven;
    }

    /**
     * An API failure is handed back as the result object rather than thrown; null means
     * saveTransaction returned normally.
     */
    @Override
    protected Object runTask(Object... arg) {
      try {
        ApiManager.getInstance(context).saveTransaction(cardId, balance, password, isTransfer,
            toCardId, toCardBalance, operatorId, memo, given, toGiven);
      } catch (NdException e) {
        return e;
      }
      return null;
    }

    /**
     * Sets RESULT_OK with the card id under "ID" before onBackPressed, so the starting screen gets
     * the result when this one closes.
     */
    @Override
    protected void onResult(Object resultObj) {
      Intent intent = new Intent();
      intent.putExtra("ID", activity.card.getId());
      activity.setResult(Activity.RESULT_OK, intent);
      activity.onBackPressed();
    }

  }
