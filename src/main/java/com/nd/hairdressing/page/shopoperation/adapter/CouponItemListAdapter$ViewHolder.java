/*
 * Holds the views of one issued-coupon row: name, validity date, count, delete control and
 * usability notice, each bound by its @ViewComponent id. The adapter's bindHolder fills every
 * field.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.view.View;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

public class CouponItemListAdapter$ViewHolder implements UnMixable {

   @ViewComponent(id = 2131165837)
   TextView countTv;
   @ViewComponent(id = 2131165574)
   View deleteItemView;
   @ViewComponent(id = 2131165513)
   TextView nameTv;
   @ViewComponent(id = 2131165869)
   TextView usableTv;
   @ViewComponent(id = 2131165868)
   TextView validateTimeTv;
   final CouponItemListAdapter adapter;


   public CouponItemListAdapter$ViewHolder(CouponItemListAdapter adapter) {
      this.adapter = adapter;
   }
}
