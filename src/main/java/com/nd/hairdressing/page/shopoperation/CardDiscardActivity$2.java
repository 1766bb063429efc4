/*
 * Marks the memo field as required whenever the typed transfer amount differs from the source
 * card's balance. For example, a balance of 100 with 80 typed makes the memo required.
 */
package com.nd.hairdressing.page.shopoperation;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.hairdressing.util.LogUtil;

class CardDiscardActivity$2 implements TextWatcher {
  final CardDiscardActivity activity;

  CardDiscardActivity$2(CardDiscardActivity ca) {
    activity = ca;
  }

  @Override
  public void beforeTextChanged(CharSequence charsequence, int i, int j,
                                int k) {
  }

  @Override
  public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    // Text that is not a plain number, such as the initial "卡金￥…" summary, makes Double.valueOf
    // throw, so the memo falls back to optional.
    boolean isNece = false;
    try {
      //不相等为必填
      isNece =
          Math.abs(Double.valueOf(charsequence.toString())
              - activity.card.getAccount().getAccountBanlance()) > 0.00001;
    } catch (Throwable e) {
      LogUtil.logWarn(e.getMessage());
    }
    activity.viewHolder.memoFieldTwsv.setIsNeceField(isNece);
  }

  @Override
  public void afterTextChanged(Editable editable) {
  }
}
