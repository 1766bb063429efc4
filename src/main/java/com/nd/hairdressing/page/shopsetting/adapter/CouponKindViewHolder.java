/*
 * Holds a coupon-kind row's type header, name and status text views, each located by its
 * @ViewComponent id.
 */
package com.nd.hairdressing.page.shopsetting.adapter;

import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

/** 优惠券种类元素视图持有类 */
class CouponKindViewHolder implements UnMixable
{
    /** 类型标题条 */
    @ViewComponent(2131165833)
    TextView typeBarTv;

    /** 优惠券名称 */
    @ViewComponent(2131165513)
    TextView nameTv;

    @ViewComponent(2131165828)
    TextView statusTv;
}
