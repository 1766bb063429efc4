package com.nd.hairdressing.dao.net.model.btoc;

/**
 * 积分商城中的一件商品，带编号和兑换的优惠券
 */
public class JSScoreGoodDetail extends JSScoreGoodSave {
    private static final long serialVersionUID = 1L;

    private String id;
    private JSCouponKind couponkind;

    public String getId() {
        return id;
    }

    public JSCouponKind getCouponkind() {
        return couponkind;
    }
}
