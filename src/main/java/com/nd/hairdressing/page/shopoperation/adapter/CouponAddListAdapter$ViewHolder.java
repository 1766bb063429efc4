/*
 * Holds the views of one coupon-selection row: section header, checkbox, clickable row container,
 * coupon name and count field, each bound by its @ViewComponent id. The count view is declared as
 * a TextView, but the focus listener casts it to EditText.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

public class CouponAddListAdapter$ViewHolder implements UnMixable {

   @ViewComponent(id = 2131165837)
   TextView countTv;
   @ViewComponent(id = 2131165835)
   CheckBox couponCb;
   @ViewComponent(id = 2131165834)
   LinearLayout couponLl;
   @ViewComponent(id = 2131165836)
   TextView couponNameTv;
   @ViewComponent(id = 2131165833)
   TextView typeBarTv;
   final CouponAddListAdapter adapter;


   public CouponAddListAdapter$ViewHolder(CouponAddListAdapter adapter) {
      this.adapter = adapter;
   }
}
