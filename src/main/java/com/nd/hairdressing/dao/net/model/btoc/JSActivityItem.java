/*
 * One row of a marketing-activity list as Gson parses it from JSON, with status codes declared as
 * constants and three counters that start at -1. Getters and setters only copy values; nothing
 * checks status against the constants or relates the time fields.
 */
package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/** 营销活动列表 */
public class JSActivityItem implements BaseType { 

    private static final long serialVersionUID = -8226027077345575804L;

    /**
     * Codes 0 to 4 for status; setStatus and Gson accept any int, so a value outside this set
     * passes through unchanged.
     */
    public static final int STATUS_STOP = 0;          // 停止
    public static final int STATUS_RUNNING = 1;      // 执行中
    public static final int STATUS_TIMEOUT = 2;        // 超时
    public static final int STATUS_WAITING = 3;        // 等待执行
    public static final int STATUS_NOTIFY = 4;        // 待通知
    
    private String id;
    private String name;
    private int type;
    @SerializedName("type_name")
    private String typeName;
    private int status;
    /**
     * Reads created_time into a field named beginTime, so getBeginTime returns the value of the
     * creation-time key.
     */
    @SerializedName("created_time")
    private long beginTime;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("notify_type")
    private int notifyType;
    /**
     * Starts at -1 and stays -1 when the JSON omits used_coupon_num, which lets callers tell a
     * missing count from a reported 0; the same holds for the next two fields.
     */
    @SerializedName("used_coupon_num")
    private long usedCouponNum = -1;
    @SerializedName("send_coupon_num")
    private long sendCouponNum = -1;
    @SerializedName("send_score")
    private long sendScore = -1;
    /**
     * Unlike the three counters above, this defaults to 0, so a missing fetched_score cannot be
     * told apart from zero.
     */
    @SerializedName("fetched_score")
    private long fetchedScore;
    @SerializedName("salon_id")
    private String salonId;
    @SerializedName("last_time")
    private long lastTime;

    
    public long getBeginTime() {
        return beginTime;
    }
    public long getEndTime() {
        return endTime;
    }
    public long getFetchedScore() {
        return fetchedScore;
    }
    public String getId() {
        return id;
    }
    public long getLastTime() {
        return lastTime;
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
    public long getSendCouponNum() {
        return sendCouponNum;
    }
    public long getSendScore() {
        return sendScore;
    }
    /**
     * Returns the raw code, to be compared with the STATUS_ constants above.
     */
    public int getStatus() {
        return status;
    }
    public int getType() {
        return type;
    }  
    public String getTypeName() {
        return typeName;
    }
    public long getUsedCouponNum() {
        return usedCouponNum;
    }
    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    public void setFetchedScore(long fetchedScore) {
        this.fetchedScore = fetchedScore;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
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
    public void setSendCouponNum(long sendCouponNum) {
        this.sendCouponNum = sendCouponNum;
    }
    public void setSendScore(long sendScore) {
        this.sendScore = sendScore;
    }
    public void setStatus(int status) {
        this.status = status;
    }    
    public void setType(int type) {
        this.type = type;
    }
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    /**
     * Any value can be set back, including -1; a -1 written here reads the same as an absent key.
     */
    public void setUsedCouponNum(long usedCouponNum) {
        this.usedCouponNum = usedCouponNum;
    }
}
