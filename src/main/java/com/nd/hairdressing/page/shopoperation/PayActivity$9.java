/*
 * Removes a member card item from the current task when its view is clicked.
 */
package com.nd.hairdressing.page.shopoperation;

import android.view.View;

import com.nd.hairdressing.dao.net.model.JsVipItem;

class PayActivity$9
implements android.view.View.OnClickListener
{

    PayActivity$9(PayActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // The tag must hold a JsVipItem, which the task reads back as its first argument.
        JsVipItem vipItem = (JsVipItem)view.getTag();
        (new PayActivity$DeleteItemCardTask(activity, activity, 0x7f0900b7)).execute(new Object[] {
            vipItem
        });
    }

    final PayActivity activity;
}
