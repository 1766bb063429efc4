/*
 * Writes the number typed into a coupon's count field back to that coupon's count. The coupon is
 * set by the focus listener while the field has focus.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JsCoupon;

/**
 * 优惠券数量输入
 */
class CouponAddListAdapter$EditTextWatcher implements TextWatcher {

   private JsCoupon coupon;
   final CouponAddListAdapter adapter;


   public void setCoupon(JsCoupon coupon) {
      this.coupon = coupon;
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

   @Override
   public void afterTextChanged(Editable editable) {}

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      // Empty text leaves the count unchanged, so clearing the field keeps the last number.
      // Surrounding spaces are trimmed before parsing.
      if(!StringUtil.isEmpty(text.toString())) {
         int number = Integer.valueOf(text.toString().trim());
         this.coupon.setCount(number);
      }

   }

   CouponAddListAdapter$EditTextWatcher(CouponAddListAdapter adapter) {
      this.adapter = adapter;
   }
}
