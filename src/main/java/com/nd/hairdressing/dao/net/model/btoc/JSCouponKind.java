/*
 * One coupon kind with a per-person limit and sent and used counts, read by Gson. It serves as a
 * list element in the activity classes and as the kind of a JSCoupon.
 */
package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/** 优惠券种类 */
public class JSCouponKind implements BaseType {

    private static final long serialVersionUID = -527910153903551241L;

    private String id;
    private String name;
    /**
     * The three counters default to 0 when their keys are absent, and nothing relates usedNum to
     * sendNum or to numPerPerson.
     */
    @SerializedName("num_per_person")
    private long numPerPerson;
    @SerializedName("send_num")
    private long sendNum;
    @SerializedName("used_num")
    private long usedNum;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getNumPerPerson() {
        return numPerPerson;
    }

    public long getSendNum() {
        return sendNum;
    }

    public long getUsedNum() {
        return usedNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumPerPerson(long numPerPerson) {
        this.numPerPerson = numPerPerson;
    }

    public void setSendNum(long sendNum) {
        this.sendNum = sendNum;
    }

    /**
     * Accepts any long, negative values included.
     */
    public void setUsedNum(long usedNum) {
        this.usedNum = usedNum;
    }
}
