/*
 * Pairs an id with one JsCoupon and the int fields usable and waste, exposed through plain getters
 * and setters; no method checks or derives any value.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

public class JsCouponItem implements BaseType {

    private static final long serialVersionUID = -1551989517967726837L;

    private String id;

    private JsCoupon coupon;

    private int usable;

    private int waste;

    public JsCoupon getCoupon() {
        return coupon;
    }

    public String getId() {
        return id;
    }

    public int getUsable() {
        return usable;
    }

    public int getWaste() {
        return waste;
    }

    public void setCoupon(JsCoupon coupon) {
        this.coupon = coupon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUsable(int usable) {
        this.usable = usable;
    }

    public void setWaste(int waste) {
        this.waste = waste;
    }

    @Override
    public String toString() {
        // Labels itself CouponItem and nests the coupon's full toString text, kind included.
        return "CouponItem [id=" + id + ", coupon=" + coupon + ", usable="
                + usable + ", waste=" + waste + "]";
    }

}
