/*
 * Moves the adapter's single shared text watcher to whichever count field has focus and points it
 * at the coupon stored in that field's tag. When focus leaves, it detaches and clears the watcher,
 * so typing only ever updates the focused row's coupon.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.view.View;
import android.widget.EditText;

import com.nd.hairdressing.dao.net.model.JsCoupon;

class CouponAddListAdapter$1 implements View.OnFocusChangeListener {
   final CouponAddListAdapter adapter;


   CouponAddListAdapter$1(CouponAddListAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      EditText editText = (EditText)view;
      if(hasFocus) {
         this.adapter.textWatcher.setCoupon((JsCoupon)editText.getTag());
         editText.addTextChangedListener(this.adapter.textWatcher);
      } else {
         this.adapter.textWatcher.setCoupon(null);
         editText.removeTextChangedListener(this.adapter.textWatcher);
      }

   }
}
