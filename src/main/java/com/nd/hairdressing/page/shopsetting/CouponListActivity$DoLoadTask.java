/*
 * Reloads a customer's coupons in the background and hands them to CouponListActivity. runTask
 * does the network fetch with the customer id passed to execute. onResult repeats the same type
 * filter and per-count expansion as the activity's initView, then calls showCoupons.
 * CouponListActivity starts it from onActivityResult after an add or a kind view returns
 * RESULT_OK.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class CouponListActivity$DoLoadTask extends NdTask {

    public CouponListActivity$DoLoadTask(CouponListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object runTask(Object... params) {
        Object result;
        try {
            // params[0] must be the customer id string, as passed by execute(customerId).
            result = ApiManager.getInstance(context).getCustomerCoupons((String) params[0]);
        } catch (NdException e) {
            // A failed fetch is returned as the result instead of being thrown out of the
            // background step.
            result = e;
        }
        return result;
    }

    @Override
    protected void onResult(Object result) {
        // With no result the current list stays on screen unchanged.
        if (result == null) {
        	return;
        }
        List list = (List) result;
        ArrayList filtered = new ArrayList();
        JsCoupon coupon;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ){
        	coupon = (JsCoupon)iterator.next();
        	// Only kind types 8 and 2 are kept, matching CouponListActivity.initView.
        	if(coupon.getKind().getType() == 8 || coupon.getKind().getType() == 2){
	        	int j = 0;
	        	do
	        	{
	        		// The check runs before each add, so a count of 3 yields three entries and a
	        		// count of 0 or less yields none.
	        		if (j >= coupon.getCount())
	        		{
		        		break;
	        		}
	        		filtered.add(coupon);
	        		j++;
	        	}while(true);
        	}
        }

        activity.showCoupons(filtered);
        return;
    }

    final CouponListActivity activity;
}
