package com.nd.hairdressing.manager.model;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 积分设置：积分兑换比例、意见箱积分、预约积分
 */
public class JsScoreSetting implements BaseType {
    private static final long serialVersionUID = 1L;

    /** score 积分抵 rmb 元 */
    private long scoreRateScore;
    private long scoreRateRmb;
    private boolean enableSuggestBox;
    private long suggestBoxScore;
    private long reservationScore;

    public long getScoreRateScore() {
        return scoreRateScore;
    }

    public long getScoreRateRmb() {
        return scoreRateRmb;
    }

    public boolean isEnableSuggestBox() {
        return enableSuggestBox;
    }

    public long getSuggestBoxScore() {
        return suggestBoxScore;
    }

    public long getReservationScore() {
        return reservationScore;
    }

    public void setScoreRateScore(long scoreRateScore) {
        this.scoreRateScore = scoreRateScore;
    }

    public void setScoreRateRmb(long scoreRateRmb) {
        this.scoreRateRmb = scoreRateRmb;
    }

    public void setEnableSuggestBox(boolean enableSuggestBox) {
        this.enableSuggestBox = enableSuggestBox;
    }

    public void setSuggestBoxScore(long suggestBoxScore) {
        this.suggestBoxScore = suggestBoxScore;
    }

    public void setReservationScore(long reservationScore) {
        this.reservationScore = reservationScore;
    }
}
