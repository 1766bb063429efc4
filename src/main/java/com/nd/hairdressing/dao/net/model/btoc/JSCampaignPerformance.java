/*
 * Five performance amounts, stored as doubles that Gson reads from the performance_ keys, with
 * plain accessors and no arithmetic.
 */
package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/** 功效分析 */
public class JSCampaignPerformance implements BaseType {

    private static final long serialVersionUID = 1385592503127764096L;

    /**
     * Any key missing from the JSON leaves its double at 0.0.
     */
    @SerializedName("performance_genvip")
    private double performanceGenvip;
    /**
     * Key performance_production feeds the field and accessors named performanceProduct.
     */
    @SerializedName("performance_production")
    private double performanceProduct;
    @SerializedName("performance_recharge")
    private double performanceRecharge;
    @SerializedName("performance_service")
    private double performanceService;
    /**
     * Not computed from the four parts: with performance_service 100.0 and performance_production
     * 50.0 but no performance_total, getPerformanceTotal returns 0.0, not 150.0.
     */
    @SerializedName("performance_total")
    private double performanceTotal;

    public double getPerformanceGenvip() {
        return performanceGenvip;
    }

    public double getPerformanceProduct() {
        return performanceProduct;
    }

    public double getPerformanceRecharge() {
        return performanceRecharge;
    }

    public double getPerformanceService() {
        return performanceService;
    }

    public double getPerformanceTotal() {
        return performanceTotal;
    }

    public void setPerformanceGenvip(double performanceGenvip) {
        this.performanceGenvip = performanceGenvip;
    }

    public void setPerformanceProduct(double performanceProduct) {
        this.performanceProduct = performanceProduct;
    }

    public void setPerformanceRecharge(double performanceRecharge) {
        this.performanceRecharge = performanceRecharge;
    }

    public void setPerformanceService(double performanceService) {
        this.performanceService = performanceService;
    }

    /**
     * Setting a part does not update the total; callers that change a part must set the total
     * themselves to keep the two consistent.
     */
    public void setPerformanceTotal(double performanceTotal) {
        this.performanceTotal = performanceTotal;
    }
}
