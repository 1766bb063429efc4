/*
 * One coupon held by a customer, parsed by Gson, with accessors whose names differ from the
 * fields: count stands for coupon_num, and underscore names stand for owner_cid and salon_id.
 */
package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JSCoupon implements BaseType {

    private static final long serialVersionUID = 5279819103816428289L;

    private String id;
    /**
     * Key coupons holds one JSCouponKind object, not a list, and a JSON array under this key makes
     * Gson throw.
     */
    @SerializedName("coupons")
    private JSCouponKind kind;
    @SerializedName("coupon_num")
    private int couponNum;
    private String remark;
    private int status;
    @SerializedName("salon_id")
    private String salonId;
    @SerializedName("owner_cid")
    private String ownerCid;
    
    /**
     * Returns couponNum, read from coupon_num; the value is 0 when the key is absent.
     */
    public int getCount() {
        return couponNum;
    }
    public String getId() {
        return id;
    }
    public JSCouponKind getKind() {
        return kind;
    }
    /**
     * Returns ownerCid despite the underscore name, and setOwner_cid writes the same field.
     */
    public String getOwner_cid() {
        return ownerCid;
    }
    public String getRemark() {
        return remark;
    }
    public String getSalon_id() {
        return salonId;
    }
    public int getStatus() {
        return status;
    }
    public void setCount(int couponNum) {
        this.couponNum = couponNum;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setKind(JSCouponKind kind) {
        this.kind = kind;
    }
    public void setOwner_cid(String ownerCid) {
        this.ownerCid = ownerCid;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setSalon_id(String salonId) {
        this.salonId = salonId;
    }
    public void setStatus(int status) {
        this.status = status;
    }
}
