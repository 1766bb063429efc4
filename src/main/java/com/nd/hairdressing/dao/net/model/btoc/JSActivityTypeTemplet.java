/*
 * Describes which inputs a marketing-activity form shows, as Gson parses it. Most JSON keys map to
 * an int flag named show..., whose named values are SHOW_OFF (0) and SHOW_ON (1); three tip
 * strings sit alongside them. Because ints default to 0, any flag whose key is missing reads as
 * SHOW_OFF. The class only stores and returns these values, and nothing limits a flag to 0 or 1.
 */
package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/** 营销活动模版 */
public class JSActivityTypeTemplet implements BaseType {

    /**
     * Flag values that nothing here enforces, so a server value such as 2 is stored as is and
     * matches neither constant.
     */
    public static final int SHOW_OFF  = 0;
    public static final int SHOW_ON  = 1;
    
    private static final long serialVersionUID = 2500418409228208089L;

    /**
     * switch is a Java reserved word and cannot name a field, so the annotation binds that key to
     * switchFlag.
     */
    @SerializedName("switch")
    private int switchFlag;
    /**
     * The JSON key name carries an int flag here, not a text name, and Gson throws when the value
     * is not a number. Example: name 1 and date 0 give showName SHOW_ON and showDate SHOW_OFF, and
     * every absent key, such as timespan, also gives SHOW_OFF.
     */
    @SerializedName("name")
    private int showName;
    @SerializedName("select_people")
    private int showSelectPeople;
    @SerializedName("timespan")
    private int showTimeSpan;
    @SerializedName("date")
    private int showDate;
    @SerializedName("recommend_number")
    private int showRecommendNumber;
    @SerializedName("recommend_milestones")
    private int showRecommendMilestones;
    /**
     * The plural key recharge_milestones is bound to a field with a singular name, and the getter
     * and setter follow the field name.
     */
    @SerializedName("recharge_milestones")
    private int showRechargeMilestone;
    @SerializedName("score_setting")
    private int showScoreSettings;
    /**
     * Key send_score is a flag here, while JSActivityEffect and JSBaseActivity read the same key
     * as a long score amount.
     */
    @SerializedName("send_score")        
    private int showScore;
    @SerializedName("recent_consumption_time")
    private int showRecentConsumptionTime;
    @SerializedName("last_month_consumption_times")
    private int showLastMonthConsumptionTimes;
    @SerializedName("total_consumption")
    private int showTotalConsumption;
    @SerializedName("recharge_range")
    private int   showRechargeRange;
    @SerializedName("festival_name") 
    private int showFestivalName ;
    @SerializedName("notify_type")  
    private int showNotifyType ; 
    /**
     * Key send_couponkinds is likewise a single int flag, whereas the activity classes parse it as
     * a list of JSCouponKind.
     */
    @SerializedName("send_couponkinds") 
    private int showCouponKinds;
    @SerializedName("switch_tip")         
    private String switchTip;
    /**
     * Gson matches the annotation string, not the field name, against the JSON, so the key read is
     * notity_tip exactly as written.
     */
    @SerializedName("notity_tip")
    private String notifyTip;
    /**
     * The three tip strings stay null when their keys are absent, unlike the flags, which fall
     * back to 0.
     */
    @SerializedName("score_setting_tip")   
    private String scoreSettingTip;

    
    public String getNotifyTip() {
        return notifyTip;
    }
    public String getScoreSettingTip() {
        return scoreSettingTip;
    }
    public int getShowCouponKinds() {
        return showCouponKinds;
    }
    public int getShowDate() {
        return showDate;
    }
    public int getShowFestivalName() {
        return showFestivalName;
    }
    public int getShowLastMonthConsumptionTimes() {
        return showLastMonthConsumptionTimes;
    }
    public int getShowName() {
        return showName;
    }
    public int getShowNotifyType() {
        return showNotifyType;
    }
    public int getShowRecentConsumptionTime() {
        return showRecentConsumptionTime;
    }
    public int getShowRechargeMilestone() {
        return showRechargeMilestone;
    }
    public int getShowRechargeRange() {
        return showRechargeRange;
    }
    public int getShowRecommendMilestones() {
        return showRecommendMilestones;
    }
    public int getShowRecommendNumber() {
        return showRecommendNumber;
    }
    public int getShowScore() {
        return showScore;
    }
    public int getShowScoreSettings() {
        return showScoreSettings;
    }
    public int getShowSelectPeople() {
        return showSelectPeople;
    }
    public int getShowTimeSpan() {
        return showTimeSpan;
    }
    public int getShowTotalConsumption() {
        return showTotalConsumption;
    }
    /**
     * Returns the raw int read from key switch; no conversion to boolean happens here.
     */
    public int getSwitchFlag() {
        return switchFlag;
    }
    public String getSwitchTip() {
        return switchTip;
    }
    public void setNotifyTip(String notifyTip) {
        this.notifyTip = notifyTip;
    }
    public void setScoreSettingTip(String scoreSettingTip) {
        this.scoreSettingTip = scoreSettingTip;
    }    
    public void setShowCouponKinds(int showCouponKinds) {
        this.showCouponKinds = showCouponKinds;
    }
    public void setShowDate(int showDate) {
        this.showDate = showDate;
    }
    public void setShowFestivalName(int showFestivalName) {
        this.showFestivalName = showFestivalName;
    }
    public void setShowLastMonthConsumptionTimes(int showLastMonthConsumptionTimes) {
        this.showLastMonthConsumptionTimes = showLastMonthConsumptionTimes;
    }
    public void setShowName(int showName) {
        this.showName = showName;
    }
    public void setShowNotifyType(int showNotifyType) {
        this.showNotifyType = showNotifyType;
    }
    public void setShowRecentConsumptionTime(int showRecentConsumptionTime) {
        this.showRecentConsumptionTime = showRecentConsumptionTime;
    }
    public void setShowRechargeMilestone(int showRechargeMilestone) {
        this.showRechargeMilestone = showRechargeMilestone;
    }
    public void setShowRechargeRange(int showRechargeRange) {
        this.showRechargeRange = showRechargeRange;
    }
    public void setShowRecommendMilestones(int showRecommendMilestones) {
        this.showRecommendMilestones = showRecommendMilestones;
    }
    public void setShowRecommendNumber(int showRecommendNumber) {
        this.showRecommendNumber = showRecommendNumber;
    }
    public void setShowScore(int showScore) {
        this.showScore = showScore;
    }
    public void setShowScoreSettings(int showScoreSettings) {
        this.showScoreSettings = showScoreSettings;
    }
    public void setShowSelectPeople(int showSelectPeople) {
        this.showSelectPeople = showSelectPeople;
    }
    public void setShowTimeSpan(int showTimeSpan) {
        this.showTimeSpan = showTimeSpan;
    }
    public void setShowTotalConsumption(int showTotalConsumption) {
        this.showTotalConsumption = showTotalConsumption;
    }
    public void setSwitchFlag(int switchFlag) {
        this.switchFlag = switchFlag;
    }
    public void setSwitchTip(String switchTip) {
        this.switchTip = switchTip;
    }
}
