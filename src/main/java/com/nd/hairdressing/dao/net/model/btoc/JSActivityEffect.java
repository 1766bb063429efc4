/*
 * Holds one marketing activity's outcome as Gson parses it from JSON. Each annotated field reads
 * the named key, and the unannotated ones (id, name, type, status) read their own field name.
 * Plain getters and setters expose the values with no checks or derived results. Its money-range
 * and creation-time keys differ from JSBaseActivity's, so neither class can read those fields from
 * the other's JSON.
 */
package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

/** 营销活动效果 */
public class JSActivityEffect implements BaseType {

    private static final long serialVersionUID = -9082235693475279475L;

    private String id;
    private String name;
    private int type;
    private int status;
    /**
     * Key created_time, while JSBaseActivity maps the same key to a field named createTime.
     */
    @SerializedName("created_time")
    private long createdTime;
    @SerializedName("create_worker_id")
    private long createWorkerId;
    @SerializedName("salon_id")
    private String salonId;
    @SerializedName("time_span_begin")
    private long timeSpanBegin;
    @SerializedName("time_span_end")
    private long timeSpanEnd;
    @SerializedName("end_time")
    private long endTime;
    /**
     * Keys enable_money_min and enable_money_max here, unlike enable_money_begin and
     * enable_money_end in JSBaseActivity; JSON that uses the other pair leaves both fields at 0.
     */
    @SerializedName("enable_money_min")
    private long enableMoneyMin;
    @SerializedName("enable_money_max")
    private long enableMoneyMax;
    @SerializedName("notify_type")
    private int notifyType;
    /**
     * Starts as an empty list, so a missing key still gives callers a list to iterate; an explicit
     * JSON null replaces it with null, because Gson sets null on non-primitive fields.
     */
    @SerializedName("send_couponkinds")
    private ArrayList<JSCouponKind> sendCouponKinds = new ArrayList<JSCouponKind>();
    @SerializedName("send_score")
    private long sendScore;
    

    
    public long getCreateWorkerId() {
        return createWorkerId;
    }
    public long getCreatedTime() {
        return createdTime;
    }
    public long getEnableMoneyMax() {
        return enableMoneyMax;
    }
    public long getEnableMoneyMin() {
        return enableMoneyMin;
    }
    public long getEndTime() {
        return endTime;
    }
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public int getNotifyType() {
        return notifyType;
    }
    public String getSalonId() {
        return salonId;
    }
    /**
     * Returns the stored list itself, so changes made by the caller change this object.
     */
    public ArrayList<JSCouponKind> getSendCouponKinds() {
        return sendCouponKinds;
    }
    public long getSendScore() {
        return sendScore;
    }
    public int getStatus() {
        return status;
    }
    public long getTimeSpanBegin() {
        return timeSpanBegin;
    }
    public long getTimeSpanEnd() {
        return timeSpanEnd;
    }
    public int getType() {
        return type;
    }
    public void setCreateWorkerId(long createWorkerId) {
        this.createWorkerId = createWorkerId;
    }
    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
    public void setEnableMoneyMax(long enableMoneyMax) {
        this.enableMoneyMax = enableMoneyMax;
    }
    public void setEnableMoneyMin(long enableMoneyMin) {
        this.enableMoneyMin = enableMoneyMin;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }
    public void setSalonId(String salonId) {
        this.salonId = salonId;
    }
    /**
     * Replaces the list reference without copying and accepts null.
     */
    public void setSendCouponKinds(ArrayList<JSCouponKind> sendCouponKinds) {
        this.sendCouponKinds = sendCouponKinds;
    }
    public void setSendScore(long sendScore) {
        this.sendScore = sendScore;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setTimeSpanBegin(long timeSpanBegin) {
        this.timeSpanBegin = timeSpanBegin;
    }
    public void setTimeSpanEnd(long timeSpanEnd) {
        this.timeSpanEnd = timeSpanEnd;
    }
    /**
     * Stores any int; nothing here limits type to a known set.
     */
    public void setType(int type) {
        this.type = type;
    }
}
