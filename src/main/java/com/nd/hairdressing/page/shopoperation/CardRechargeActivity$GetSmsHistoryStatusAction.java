/*
 * Fetches the customer's SMS history status in the background and ticks the activity's send-SMS
 * checkbox only when the status equals 1. compute runs the manager call, and onSuccess forwards
 * the Integer to applyStatus.
 */
package com.nd.hairdressing.page.shopoperation;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.manager.ManagerFactory;

class CardRechargeActivity$GetSmsHistoryStatusAction extends ProgressAction {
    final CardRechargeActivity activity;

    private String customerId;

    public CardRechargeActivity$GetSmsHistoryStatusAction(CardRechargeActivity activity, String customerId) {
        super();
        this.activity = activity;
        this.customerId = customerId;
    }

    @Override
    public Object compute() throws NdException {
        return this.getSmsHistoryStatus();
    }

    public void applyStatus(Integer targetResult) {
        // The base success handling runs before the checkbox is touched. Any value other than 1,
        // for example 0, unticks the box.
        super.onSuccess(targetResult);
        this.activity.sendSmsCheckBox.setChecked(targetResult.intValue() == 1);
    }

    @Override
    public void onSuccess(Object r) {
        this.applyStatus((Integer)r);
    }

    public Integer getSmsHistoryStatus() throws NdException {
        return ManagerFactory.getTaskManager().getSmsStatus(this.customerId);
    }
}
