package com.nd.hairdressing.manager.model;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 活动的指定条件，字段与 JSTarget 同名(由 BeanCopyHelper 按字段名复制)
 */
public class JsTarget implements BaseType {
    private static final long serialVersionUID = 1L;

    private String recentConsumptionTimeBegin;
    private String recentConsumptionTimeEnd;
    private String lastMonthTimesBegin;
    private String lastMonthTimesEnd;
    private String totalConsumptionBegin;
    private String totalConsumptionEnd;
    private String recommendedNumBegin;
    private String recommendedNumEnd;

    public void setRecentConsumptionTimeBegin(String recentConsumptionTimeBegin) {
        this.recentConsumptionTimeBegin = recentConsumptionTimeBegin;
    }

    public void setRecentConsumptionTimeEnd(String recentConsumptionTimeEnd) {
        this.recentConsumptionTimeEnd = recentConsumptionTimeEnd;
    }

    public void setLastMonthTimesBegin(String lastMonthTimesBegin) {
        this.lastMonthTimesBegin = lastMonthTimesBegin;
    }

    public void setLastMonthTimesEnd(String lastMonthTimesEnd) {
        this.lastMonthTimesEnd = lastMonthTimesEnd;
    }

    public void setTotalConsumptionBegin(String totalConsumptionBegin) {
        this.totalConsumptionBegin = totalConsumptionBegin;
    }

    public void setTotalConsumptionEnd(String totalConsumptionEnd) {
        this.totalConsumptionEnd = totalConsumptionEnd;
    }

    public void setRecommendedNumBegin(String recommendedNumBegin) {
        this.recommendedNumBegin = recommendedNumBegin;
    }

    public void setRecommendedNumEnd(String recommendedNumEnd) {
        this.recommendedNumEnd = recommendedNumEnd;
    }
}
