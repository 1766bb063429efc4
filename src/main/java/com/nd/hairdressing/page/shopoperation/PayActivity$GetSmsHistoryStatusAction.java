package com.nd.hairdressing.page.shopoperation;

import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.manager.ManagerFactory;

/**
 * Fetches the sms history status for key and turns it into the activity's autoPrint flag.
 */
class PayActivity$GetSmsHistoryStatusAction extends ProgressAction
{

    @Override
    public Object compute()
    {
        return fetchStatus();
    }

    public void onSuccess(Integer data)
    {
        super.onSuccess(data);
        // autoPrint is true only for status 1; any other value gives false, and a null status
        // throws on unboxing.
        activity.autoPrint = data.intValue() == 1;
    }

    @Override
    public void onSuccess(Object data)
    {
        // Routes the generic callback to the Integer overload.
        onSuccess((Integer)data);
    }

    public Integer fetchStatus()
    {
        return ManagerFactory.getTaskManager().getSmsStatus(key);
    }

    private String key;
    final PayActivity activity;

    public PayActivity$GetSmsHistoryStatusAction(PayActivity this$0, String key)
    {
        super();
        activity = this$0;
        this.key = key;
    }
}
