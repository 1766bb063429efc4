/*
 * Removes a coupon from the current task when its view is clicked, starting a background deletion
 * task.
 */
package com.nd.hairdressing.page.shopoperation;

import android.view.View;

import com.nd.hairdressing.dao.net.model.JsCouponItem;

class PayActivity$8
implements android.view.View.OnClickListener
{

    PayActivity$8(PayActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // The clicked view's tag must hold the JsCouponItem to remove; any other type makes this
        // cast fail.
        JsCouponItem couponItem = (JsCouponItem)view.getTag();
        (new PayActivity$DeleteCouponTask(activity, activity, activity.modelData, couponItem)).execute(new Object[0]);
    }

    final PayActivity activity;
}
