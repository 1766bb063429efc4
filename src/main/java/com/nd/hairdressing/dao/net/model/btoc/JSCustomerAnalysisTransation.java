package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/**
 * <p>Description:交易情况</p>
 */
public class JSCustomerAnalysisTransation implements BaseType {

	private static final long serialVersionUID = 3342026445380859061L;
	/**
	 * Gson fills count from the "per_customer_transation" key, so the field can be renamed freely
	 * but the key must stay as written.
	 */
	@SerializedName("per_customer_transation")
	private double count;
	/**
	 * No SerializedName here, so the field name "rank" is itself the JSON key and renaming it
	 * changes the key.
	 */
	private int rank;
	@SerializedName("rank_before")
	private int rankBefore;
	
	/**
	 * @return Returns the count.
	 */
	public double getCount() {
		return count;
	}
	/**
	 * @return Returns the rank.
	 */
	public int getRank() {
		return rank;
	}
	/**
	 * @return Returns the rankBefore.
	 */
	public int getRankBefore() {
		return rankBefore;
	}
	/**
	 * @param count The count to set.
	 */
	public void setCount(double count) {
		this.count = count;
	}
	/**
	 * @param rank The rank to set.
	 */
	public void setRank(int rank) {
		this.rank = rank;
	}
	/**
	 * @param rankBefore The rankBefore to set.
	 */
	public void setRankBefore(int rankBefore) {
		this.rankBefore = rankBefore;
	}

	
}
