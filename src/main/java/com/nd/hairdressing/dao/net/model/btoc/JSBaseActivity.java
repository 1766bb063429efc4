/*
 * Carries the shared settings of a marketing activity, as Gson reads them from JSON or as callers
 * fill them through setters: name, time ranges, money range, target rules, milestone lists,
 * customer ids, coupon kinds and score. Collections and the target object start non-null, so an
 * object built with new, or parsed from JSON without those keys, gives empty containers.
 * JSActivity extends it without additions.
 */
package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

/** 营销活动的基类 */
public class JSBaseActivity implements BaseType {

    private static final long serialVersionUID = 1251501724108038017L;

    private String name;
    /**
     * The annotation repeats the field name; without it, Gson's default naming would read the same
     * key.
     */
    @SerializedName("desc")
    private String desc;
    @SerializedName("salon_id")
    private String salonId;
    /**
     * Key created_time goes into createTime, whereas JSActivityEffect names its field createdTime.
     */
    @SerializedName("created_time")
    private long createTime;
    private int type;
    @SerializedName("time_span_begin")
    private long timeSpanBegin;
    @SerializedName("time_span_end")
    private long timeSpanEnd;
    /**
     * Keys enable_money_begin and enable_money_end feed enableMoneyMin and enableMoneyMax; JSON
     * that uses enable_money_min and enable_money_max, as JSActivityEffect reads, leaves both at
     * 0.
     */
    @SerializedName("enable_money_begin")
    private long enableMoneyMin;
    @SerializedName("enable_money_end")
    private long enableMoneyMax;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("notify_type")
    private int notifyType;
    /**
     * Key rfm binds to a JSTarget created up front, so getTargets returns an object even when the
     * key is absent, but null when the JSON sets rfm to null.
     */
    @SerializedName("rfm")
    private JSTarget targets = new JSTarget();
    @SerializedName("recommend_milestones")
    private ArrayList<JSRecommendMileStone> recomendMilestones = new ArrayList<>();
    @SerializedName("recharge_milestones")
    private ArrayList<JSRechargeMileStone> rechargeMilestones = new ArrayList<JSRechargeMileStone>();
    /**
     * With no annotation, Gson reads the key customers; the list holds String entries only.
     */
    private ArrayList<String> customers = new ArrayList<>();
    @SerializedName("send_couponkinds")
    private ArrayList<JSCouponKind> sendCouponKinds = new ArrayList<JSCouponKind>();
    @SerializedName("send_score")
    private long sendScore;

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Every list getter returns the stored list itself, so adding to it changes this activity;
     * each setter swaps the reference without a copy and accepts null.
     */
    public ArrayList<String> getCustomers() {
        return customers;
    }

    public String getDesc() {
        return desc;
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

    public String getName() {
        return name;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public ArrayList<JSRechargeMileStone> getRechargeMilestones() {
        return rechargeMilestones;
    }

    public ArrayList<JSRecommendMileStone> getRecomendMilestones() {
        return recomendMilestones;
    }

    public String getSalonId() {
        return salonId;
    }

    public ArrayList<JSCouponKind> getSendCouponKinds() {
        return sendCouponKinds;
    }

    public long getSendScore() {
        return sendScore;
    }

    public JSTarget getTargets() {
        return targets;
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

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCustomers(ArrayList<String> customers) {
        this.customers = customers;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setRechargeMilestones(ArrayList<JSRechargeMileStone> rechargeMilestones) {
        this.rechargeMilestones = rechargeMilestones;
    }

    public void setRecomendMilestones(ArrayList<JSRecommendMileStone> recomendMilestones) {
        this.recomendMilestones = recomendMilestones;
    }

    public void setSalonId(String salonId) {
        this.salonId = salonId;
    }

    public void setSendCouponKinds(ArrayList<JSCouponKind> sendCouponKinds) {
        this.sendCouponKinds = sendCouponKinds;
    }

    public void setSendScore(long sendScore) {
        this.sendScore = sendScore;
    }

    /**
     * Replacing targets with null makes later getTargets calls return null, removing the non-null
     * default.
     */
    public void setTargets(JSTarget targets) {
        this.targets = targets;
    }

    public void setTimeSpanBegin(long timeSpanBegin) {
        this.timeSpanBegin = timeSpanBegin;
    }

    public void setTimeSpanEnd(long timeSpanEnd) {
        this.timeSpanEnd = timeSpanEnd;
    }

    /**
     * Stores any int as the activity type, with no range check.
     */
    public void setType(int type) {
        this.type = type;
    }
}
