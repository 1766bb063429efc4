/*
 * Holds the name and count views of one read-only coupon row, each bound by its @ViewComponent id
 * for CouponListAdapter to fill.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

public class CouponListAdapter$ViewHolder implements UnMixable {

   @ViewComponent(id = 2131165837)
   TextView countTv;
   @ViewComponent(id = 2131165513)
   TextView nameTv;
   final CouponListAdapter adapter;


   public CouponListAdapter$ViewHolder(CouponListAdapter adapter) {
      this.adapter = adapter;
   }
}
