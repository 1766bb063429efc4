/*
 * Count and rank of one customer group, read by Gson, with plain accessors.
 */
package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/** 老板端客户分析 */
public class JSCustomerAnalysis implements BaseType {

    private static final long serialVersionUID = 6087345714466296002L;

    private int count;
    private int rank;
    /**
     * Key rank_before; the class only stores both ranks, so a move such as 5 to 3 must be derived
     * by callers from getRankBefore and getRank.
     */
    @SerializedName("rank_before")
    private int rankBefore;
    
    public int getCount() {
        return count;
    }
    public int getRank() {
        return rank;
    }
    public int getRankBefore() {
        return rankBefore;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setRank(int rank) {
        this.rank = rank;
    }
    public void setRankBefore(int rankBefore) {
        this.rankBefore = rankBefore;
    }
    
}
