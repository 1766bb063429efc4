package com.nd.hairdressing.manager.model;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 营销活动列表中的一项
 */
public class JsActivityItem implements BaseType {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private int type;
    /** 0:停止 1:执行中 2:已结束 */
    private int status;
    /** 创建时间、结束时间(毫秒) */
    private long createTime;
    private long endTime;
    /** 持续天数 */
    private long duration;
    private boolean showSendScore;
    private long sendScore;
    private boolean showScore;
    private long score;
    private boolean showSendCoupon;
    private boolean showCoupon;
    private long totalCoupon;
    private long usedCoupon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isShowScore() {
        return showScore;
    }

    public long getScore() {
        return score;
    }

    public boolean isShowCoupon() {
        return showCoupon;
    }

    public long getTotalCoupon() {
        return totalCoupon;
    }

    public long getUsedCoupon() {
        return usedCoupon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setShowSendScore(boolean showSendScore) {
        this.showSendScore = showSendScore;
    }

    public void setSendScore(long sendScore) {
        this.sendScore = sendScore;
    }

    public void setShowScore(boolean showScore) {
        this.showScore = showScore;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setShowSendCoupon(boolean showSendCoupon) {
        this.showSendCoupon = showSendCoupon;
    }

    public void setShowCoupon(boolean showCoupon) {
        this.showCoupon = showCoupon;
    }

    public void setTotalCoupon(long totalCoupon) {
        this.totalCoupon = totalCoupon;
    }

    public void setUsedCoupon(long usedCoupon) {
        this.usedCoupon = usedCoupon;
    }
}
