package com.nd.hairdressing.manager.model;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.manager.model.JsAppointCustomerGroup.JsCustomer;

import java.util.ArrayList;
import java.util.List;

/**
 * 营销活动详情(界面用)，由 JSActivityDetail 转换而来；时间为毫秒
 */
public class JsActivityDetail implements BaseType {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /** 活动提示 */
    private String tips;
    /** 活动开关 */
    private boolean switchFlag;
    /** 短信通知 */
    private boolean messageNotifyFlag;
    private long createTime;
    private long finishTime;
    /** 活动时段 */
    private long beginTime;
    private long endTime;
    /** 送积分数 */
    private long scoreSetting;
    private long sendScoreNum;
    /** 充值金额范围 */
    private long rechargeMin;
    private long rechargeMax;
    /** 指定条件 */
    private String recentConsumptionTimeBegin;
    private String recentConsumptionTimeEnd;
    private String lastMonthTimesBegin;
    private String lastMonthTimesEnd;
    private String totalConsumptionBegin;
    private String totalConsumptionEnd;
    private String recommendedNumBegin;
    private String recommendedNumEnd;
    /** 指定顾客 */
    private ArrayList<JsCustomer> appointCustoms = new ArrayList<JsCustomer>();
    private ArrayList<JsCouponKind> sendCoupons = new ArrayList<JsCouponKind>();
    private ArrayList<JsRechargeMileStone> rechargeMilestone = new ArrayList<JsRechargeMileStone>();
    private ArrayList<JsRecommendMileStone> recommendMilestone = new ArrayList<JsRecommendMileStone>();

    /** 优惠券说明，如 "A1张、B2张" */
    public static String getCouponStr(List<JsCouponKind> coupons) {
        return getCouponStr(coupons, "、");
    }

    public static String getCouponStr(List<JsCouponKind> coupons, String separator) {
        StringBuilder builder = new StringBuilder();
        if (coupons != null) {
            for (JsCouponKind coupon : coupons) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(coupon.getName()).append(coupon.getNumPerPerson()).append("张");
            }
        }
        return builder.toString();
    }

    /** 赠送的优惠券，字段与 JSCouponKind 同名 */
    public static class JsCouponKind implements BaseType {
        private static final long serialVersionUID = 1L;

        private String id;
        private String name;
        /** 每人张数 */
        private long numPerPerson;
        private long sendNum;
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

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumPerPerson(long numPerPerson) {
            this.numPerPerson = numPerPerson;
        }
    }

    /** 里程碑(充值、推荐)共有的：编号、赠送的积分与优惠券 */
    public interface MileStone extends BaseType {
        String getId();

        void setId(String id);

        long getSendScore();

        void setSendScore(long sendScore);

        ArrayList<JsCouponKind> getSendCouponKinds();

        void setSendCouponKinds(ArrayList<JsCouponKind> sendCouponKinds);
    }

    /** 充值里程碑，字段与 JSRechargeMileStone 同名 */
    public static class JsRechargeMileStone implements MileStone {
        private static final long serialVersionUID = 1L;

        private String id;
        private long rechargeMoney;
        private ArrayList<JsCouponKind> sendCouponKinds = new ArrayList<JsCouponKind>();
        private long sendScore;

        public String getId() {
            return id;
        }

        public long getRechargeMoney() {
            return rechargeMoney;
        }

        public ArrayList<JsCouponKind> getSendCouponKinds() {
            return sendCouponKinds;
        }

        public long getSendScore() {
            return sendScore;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRechargeMoney(long rechargeMoney) {
            this.rechargeMoney = rechargeMoney;
        }

        public void setSendCouponKinds(ArrayList<JsCouponKind> sendCouponKinds) {
            this.sendCouponKinds = sendCouponKinds;
        }

        public void setSendScore(long sendScore) {
            this.sendScore = sendScore;
        }
    }

    /** 推荐里程碑，字段与 JSRecommendMileStone 同名 */
    public static class JsRecommendMileStone implements MileStone {
        private static final long serialVersionUID = 1L;

        private String id;
        private long recommendNumber;
        private ArrayList<JsCouponKind> sendCouponKinds = new ArrayList<JsCouponKind>();
        private long sendScore;

        public String getId() {
            return id;
        }

        public long getRecommendNumber() {
            return recommendNumber;
        }

        public ArrayList<JsCouponKind> getSendCouponKinds() {
            return sendCouponKinds;
        }

        public long getSendScore() {
            return sendScore;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRecommendNumber(long recommendNumber) {
            this.recommendNumber = recommendNumber;
        }

        public void setSendCouponKinds(ArrayList<JsCouponKind> sendCouponKinds) {
            this.sendCouponKinds = sendCouponKinds;
        }

        public void setSendScore(long sendScore) {
            this.sendScore = sendScore;
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTips() {
        return tips;
    }

    public boolean isSwitchFlag() {
        return switchFlag;
    }

    public boolean isMessageNotifyFlag() {
        return messageNotifyFlag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getScoreSetting() {
        return scoreSetting;
    }

    public long getSendScoreNum() {
        return sendScoreNum;
    }

    public long getRechargeMin() {
        return rechargeMin;
    }

    public long getRechargeMax() {
        return rechargeMax;
    }

    public String getRecentConsumptionTimeBegin() {
        return recentConsumptionTimeBegin;
    }

    public String getRecentConsumptionTimeEnd() {
        return recentConsumptionTimeEnd;
    }

    public String getLastMonthTimesBegin() {
        return lastMonthTimesBegin;
    }

    public String getLastMonthTimesEnd() {
        return lastMonthTimesEnd;
    }

    public String getTotalConsumptionBegin() {
        return totalConsumptionBegin;
    }

    public String getTotalConsumptionEnd() {
        return totalConsumptionEnd;
    }

    public String getRecommendedNumBegin() {
        return recommendedNumBegin;
    }

    public String getRecommendedNumEnd() {
        return recommendedNumEnd;
    }

    public ArrayList<JsCustomer> getAppointCustoms() {
        return appointCustoms;
    }

    public ArrayList<JsCouponKind> getSendCoupons() {
        return sendCoupons;
    }

    public ArrayList<JsRechargeMileStone> getRechargeMilestone() {
        return rechargeMilestone;
    }

    public ArrayList<JsRecommendMileStone> getRecommendMilestone() {
        return recommendMilestone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setSwitchFlag(boolean switchFlag) {
        this.switchFlag = switchFlag;
    }

    public void setMessageNotifyFlag(boolean messageNotifyFlag) {
        this.messageNotifyFlag = messageNotifyFlag;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setScoreSetting(long scoreSetting) {
        this.scoreSetting = scoreSetting;
    }

    public void setSendScoreNum(long sendScoreNum) {
        this.sendScoreNum = sendScoreNum;
    }

    public void setRechargeMin(long rechargeMin) {
        this.rechargeMin = rechargeMin;
    }

    public void setRechargeMax(long rechargeMax) {
        this.rechargeMax = rechargeMax;
    }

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

    public void setAppointCustoms(ArrayList<JsCustomer> appointCustoms) {
        this.appointCustoms = appointCustoms;
    }

    public void setSendCoupons(ArrayList<JsCouponKind> sendCoupons) {
        this.sendCoupons = sendCoupons;
    }

    public void setRechargeMilestone(ArrayList<JsRechargeMileStone> rechargeMilestone) {
        this.rechargeMilestone = rechargeMilestone;
    }

    public void setRecommendMilestone(ArrayList<JsRecommendMileStone> recommendMilestone) {
        this.recommendMilestone = recommendMilestone;
    }
}
