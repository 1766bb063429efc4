/*
 * Handles a click on a coupon row by toggling the coupon's kind id in the adapter's selectedIds
 * and flipping the row checkbox.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.nd.hairdressing.dao.net.model.JsCoupon;

/**
 * 优惠券选择
 */
class CouponAddListAdapter$ItemClickListener implements View.OnClickListener {

   private JsCoupon coupon;
   private CouponAddListAdapter$ViewHolder holder;
   final CouponAddListAdapter adapter;


   public CouponAddListAdapter$ItemClickListener(CouponAddListAdapter adapter, JsCoupon coupon, CouponAddListAdapter$ViewHolder holder) {
      this.adapter = adapter;
      this.coupon = coupon;
      this.holder = holder;
   }

   @Override
   public void onClick(View view) {
      String kindId = this.coupon.getKind().getId();
      if(this.adapter.selectedIds.indexOf(kindId) > -1) {
         this.adapter.selectedIds.remove(kindId);
      } else {
         this.adapter.selectedIds.add(kindId);
      }

      CheckBox checkBox = this.holder.couponCb;
      boolean checked;
      // The checkbox is flipped rather than set from selectedIds. The two stay in step because
      // bindHolder sets the box from selectedIds.
      if(!this.holder.couponCb.isChecked()) {
         checked = true;
      } else {
         checked = false;
      }

      checkBox.setChecked(checked);
   }
}
