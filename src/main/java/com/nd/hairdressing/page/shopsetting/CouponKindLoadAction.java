/*
 * Fetches all coupon kinds from ApiManager in compute. On success it keeps only types 8 and 2,
 * sorts them by type, and gives them to the list activity's adapter. The activity reuses one
 * instance for every reload, and each run builds a fresh filtered list.
 */
package com.nd.hairdressing.page.shopsetting;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.dao.net.model.JsCouponKind;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.ArrayUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class CouponKindLoadAction extends ProgressAction<List<JsCouponKind>> {

    final CouponKindListActivity activity;
    CouponKindLoadAction(CouponKindListActivity activity) {
        this.activity=activity;
    }

    @Override
    public List<JsCouponKind> compute() throws NdException {
        List<JsCouponKind> tempList = requestCouponKinds();
        return tempList;
    }

    @Override
    public void onSuccess(List<JsCouponKind> data) {
        showCouponKinds(data);
    }

    public void showCouponKinds(List<JsCouponKind> data) {
        // Lets the base class finish its success handling before the list is filtered and shown.
        super.onSuccess(data);
        List<JsCouponKind> coupons = new ArrayList<JsCouponKind>();
        for(JsCouponKind coupon:data){
            if(coupon.getType() == 8 || coupon.getType() == 2){
                coupons.add(coupon);
            }
        }
        ArrayUtils.sort(coupons, new Comparator<JsCouponKind>() {
            @Override
            public int compare(JsCouponKind lhs, JsCouponKind rhs) {
                // The sort is ascending by type; for example, comparing type 2 with type 8 returns
                // -6, so vouchers come before experience coupons.
                return lhs.getType() - rhs.getType();
            }
        });
        activity.adapter.setItems(coupons);
    }

    public List<JsCouponKind> requestCouponKinds() throws NdException {
        List<JsCouponKind> tempList = ApiManager.getDefault().getCouponKinds();
        return tempList;
    }

}
