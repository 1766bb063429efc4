/*
 * Groups three JSCampaignPerformance breakdowns that Gson reads from performance_new,
 * performance_old and performance_total, exposed through plain accessors.
 */
package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/** 老板端业绩分析 */
public class JSAllPerformance implements BaseType {

    private static final long serialVersionUID = -8665549956326998295L;

    /**
     * The fields have no initializer, so a missing key leaves null here.
     */
    @SerializedName("performance_new")
    private JSCampaignPerformance performanceNew;
    @SerializedName("performance_old")
    private JSCampaignPerformance performanceOld;
    /**
     * performance_total names an object at this level and a double inside JSCampaignPerformance;
     * the class sums nothing, so this total is only what the JSON carries.
     */
    @SerializedName("performance_total")
    private JSCampaignPerformance performanceTotal;
    
    public JSCampaignPerformance getPerformanceNew() {
        return performanceNew;
    }
    public JSCampaignPerformance getPerformanceOld() {
        return performanceOld;
    }
    public JSCampaignPerformance getPerformanceTotal() {
        return performanceTotal;
    }
    public void setPerformanceNew(JSCampaignPerformance performanceNew) {
        this.performanceNew = performanceNew;
    }
    public void setPerformanceOld(JSCampaignPerformance performanceOld) {
        this.performanceOld = performanceOld;
    }
    public void setPerformanceTotal(JSCampaignPerformance performanceTotal) {
        this.performanceTotal = performanceTotal;
    }    
}
