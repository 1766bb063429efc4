/*
 * Holds one coupon, with JSON keys mapped through Gson @SerializedName, and a JsCouponKind that
 * carries the type code and the item lists. getCount and setCount read and write couponNum, which
 * maps to the coupon_num key. getTypeBarName and getTypeName both switch on kind.getType(), so
 * kind must be set before either is called. getTypeName also puts an item name taken from the kind
 * in front of the label.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JsCoupon implements BaseType{

    private static final long serialVersionUID = -843541713745000322L;

    private JsCouponKind kind;

    private String id;

    @SerializedName("owner_cid")
    private String ownerCid;

    private String remark;

    private int status;

    @SerializedName("coupon_num")
    private int couponNum;

    @SerializedName("salon_id")
    private String salonId;

    public int getCount() {
        return couponNum;
    }

    public String getId() {
        return id;
    }

    public JsCouponKind getKind() {
        return kind;
    }

    public String getOwnerCid() {
        return ownerCid;
    }

    public String getRemark() {
        return remark;
    }

    public String getSalonId() {
        return salonId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Gives the same label as kind.getTypeBarName(), because it uses the same switch over the same
     * type codes.
     */
    public String getTypeBarName() {
        String type = "";
        switch (kind.getType()) {
            case JsCouponKind.TYPE_FREE:
                type = "免费券";
                break;
            case JsCouponKind.TYPE_SERVICE_VOUCHER:
                type = "项目代金券";
                break;
            case JsCouponKind.TYPE_EXPERIENCE:
                type = "体验券";
                break;
            default:
                type = "代金券";
                break;
        }
        return type;
    }

    public String getTypeName() {
        String name = "";
        switch (kind.getType()) {
            case JsCouponKind.TYPE_FREE:
                name = "免费券";
                break;
            case JsCouponKind.TYPE_SERVICE_VOUCHER:
                name = "项目代金券";
                break;
            case JsCouponKind.TYPE_EXPERIENCE:
                name = "体验券";
                break;
            default:
                name = "代金券";
                break;
        }
        if (kind.getType() != JsCouponKind.TYPE_SERVICE_VOUCHER) {
            // 非项目代金券拼接上项目或产品名称
            if (kind.getAccumulationServices() != null
                    && kind.getAccumulationServices().size() > 0) {
                // Services take priority: the first production name is used only when the service
                // list is null or empty. For example, type 8 with no services and a first
                // production named X gives X体验券.
                name = kind.getAccumulationServices().get(0).getName() + name;
            }else
            if(kind.getAccumulationProductions() !=null && kind.getAccumulationProductions().size()>0){
                name = kind.getAccumulationProductions().get(0).getName() + name;
            }
        }
        return name;
    }

    public void setCount(int count) {
        this.couponNum = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKind(JsCouponKind kind) {
        this.kind = kind;
    }

    public void setOwnerCid(String ownerCid) {
        this.ownerCid = ownerCid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSalonId(String salonId) {
        this.salonId = salonId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints kind through JsCouponKind.toString, so the output nests the kind's full text.
        return "JsCoupon [kind=" + kind + ", id=" + id + ", ownerCid="
                + ownerCid + ", remark=" + remark + ", salonId=" + salonId
                + ", status=" + status + ", couponNum=" + couponNum + "]";
    }

}
