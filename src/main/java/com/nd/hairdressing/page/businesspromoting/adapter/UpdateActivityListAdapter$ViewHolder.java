/*
 * Holds the views of one shop activity row: the name and status texts, plus coupon, used-coupon
 * and score blocks, each a layout with a count text inside. UpdateActivityListAdapter binds it
 * through ViewInject.inject once per inflated row, then for each item shows or hides each block
 * layout as a whole and writes a count text only while its block is shown.
 */
package com.nd.hairdressing.page.businesspromoting.adapter;

import android.view.View;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class UpdateActivityListAdapter$ViewHolder implements UnMixable {
    final UpdateActivityListAdapter adapter;
    /** 活动名称 */
    @ViewComponent(id= R.id.titleTextView) public TextView activityNameTv;
    /** 活动状态 */
    @ViewComponent(id= R.id.subtitleTextView) public TextView activityStatusTv;
    /** 发送优惠券视图布局 */
    @ViewComponent(id= R.id.couponBorderLayout) public View sendCouponView;
    /** 发送优惠券总数 */
    @ViewComponent(id= R.id.couponTotalTextView) public TextView sendCouponTv;
    /** 已使用优惠券布局 */
    @ViewComponent(id= R.id.usedCouponBorderLayout) public View usedCouponView;
    /** 已使用优惠券总数 */
    @ViewComponent(id= R.id.usedCouponTotalTextView) public TextView usedCouponTv;
    /** 积分视图布局 */
    @ViewComponent(id= R.id.scoreBorderLayout) public View sendScoreView;
    /** 发送积分总数 */
    @ViewComponent(id= R.id.scoreTotalTextView) public TextView sendScoreTv;

    UpdateActivityListAdapter$ViewHolder(UpdateActivityListAdapter adapter) {
        this.adapter = adapter;
    }
}
