/*
 * CouponListActivity.setListeners attaches this click listener to its coupon list. A tap starts
 * CouponKindInfoActivity for the tapped row's coupon kind, and the reply comes back through the
 * activity's onActivityResult.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hairdressing.dao.net.model.JsCoupon;

class CouponListActivity$2
        implements AdapterView.OnItemClickListener {

    CouponListActivity$2(CouponListActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the tapped coupon's kind read-only, with request code REQ_VIEW_COUPON_KIND so that a
     * RESULT_OK reloads the list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, CouponKindInfoActivity.class);
        intent.putExtra("cannot_edit", true);
        // The adapter holds the expanded, sorted list, so every row repeated for one coupon's
        // count opens the same kind.
        intent.putExtra("VALUE", ((JsCoupon) activity.adapter.getItem(position)).getKind());
        activity.startActivityForResult(intent, CouponListActivity.REQ_VIEW_COUPON_KIND);
    }

    final CouponListActivity activity;
}
