package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/**
 * <p>Description:目标设置</p>
 */
public class JSTarget implements BaseType {

	private static final long serialVersionUID = -894332260523205134L;

	/**
	 * Every bound is a string that defaults to "-1", so a bound never set, or absent from the
	 * reply, holds "-1" rather than null. Because they are strings, compare them with equals or
	 * parse them first; == compares identity.
	 */
	@SerializedName("recent_consumption_time_begin")
	private String recentConsumptionTimeBegin = "-1";
	
	@SerializedName("recent_consumption_time_end")
	private String recentConsumptionTimeEnd = "-1";
	/**
	 * Each range is a Begin and End pair. This class checks neither that begin is at most end nor
	 * that either value is numeric.
	 */
	@SerializedName("last_month_times_begin")
	private String lastMonthTimesBegin = "-1";
	@SerializedName("last_month_times_end")
	private String lastMonthTimesEnd = "-1";
	
	@SerializedName("total_consumption_begin")
	private String totalConsumptionBegin = "-1";
	@SerializedName("total_consumption_end")
	private String totalConsumptionEnd = "-1";
	/**
	 * The mapped keys put underscores between words, while the field names drop them, so keep each
	 * annotation when renaming a field.
	 */
	@SerializedName("recommended_num_begin")
	private String recommendedNumBegin = "-1";
	@SerializedName("recommended_num_end")
	private String recommendedNumEnd = "-1";
	
	
	
	/**
	 * @return Returns the lastMonthTimesBegin.
	 */
	public String getLastMonthTimesBegin() {
		return lastMonthTimesBegin;
	}

	/**
	 * @return Returns the lastMonthTimesEnd.
	 */
	public String getLastMonthTimesEnd() {
		return lastMonthTimesEnd;
	}

	/**
	 * @return Returns the recentConsumptionTimeBegin.
	 */
	public String getRecentConsumptionTimeBegin() {
		return recentConsumptionTimeBegin;
	}

	/**
	 * @return Returns the recentConsumptionTimeEnd.
	 */
	public String getRecentConsumptionTimeEnd() {
		return recentConsumptionTimeEnd;
	}

	/**
	 * @return Returns the recommendedNumBegin.
	 */
	public String getRecommendedNumBegin() {
		return recommendedNumBegin;
	}

	/**
	 * @return Returns the recommendedNumEnd.
	 */
	public String getRecommendedNumEnd() {
		return recommendedNumEnd;
	}

	/**
	 * @return Returns the totalConsumptionBegin.
	 */
	public String getTotalConsumptionBegin() {
		return totalConsumptionBegin;
	}

	/**
	 * @return Returns the totalConsumptionEnd.
	 */
	public String getTotalConsumptionEnd() {
		return totalConsumptionEnd;
	}

	/**
	 * @param lastMonthTimesBegin The lastMonthTimesBegin to set.
	 */
	public void setLastMonthTimesBegin(String lastMonthTimesBegin) {
		this.lastMonthTimesBegin = lastMonthTimesBegin;
	}

	/**
	 * @param lastMonthTimesEnd The lastMonthTimesEnd to set.
	 */
	public void setLastMonthTimesEnd(String lastMonthTimesEnd) {
		this.lastMonthTimesEnd = lastMonthTimesEnd;
	}

	/**
	 * @param recentConsumptionTimeBegin The recentConsumptionTimeBegin to set.
	 */
	public void setRecentConsumptionTimeBegin(String recentConsumptionTimeBegin) {
		this.recentConsumptionTimeBegin = recentConsumptionTimeBegin;
	}

	/**
	 * @param recentConsumptionTimeEnd The recentConsumptionTimeEnd to set.
	 */
	public void setRecentConsumptionTimeEnd(String recentConsumptionTimeEnd) {
		this.recentConsumptionTimeEnd = recentConsumptionTimeEnd;
	}

	/**
	 * @param recommendedNumBegin The recommendedNumBegin to set.
	 */
	public void setRecommendedNumBegin(String recommendedNumBegin) {
		this.recommendedNumBegin = recommendedNumBegin;
	}

	/**
	 * @param recommendedNumEnd The recommendedNumEnd to set.
	 */
	public void setRecommendedNumEnd(String recommendedNumEnd) {
		this.recommendedNumEnd = recommendedNumEnd;
	}

	/**
	 * @param totalConsumptionBegin The totalConsumptionBegin to set.
	 */
	public void setTotalConsumptionBegin(String totalConsumptionBegin) {
		this.totalConsumptionBegin = totalConsumptionBegin;
	}

	/**
	 * @param totalConsumptionEnd The totalConsumptionEnd to set.
	 */
	public void setTotalConsumptionEnd(String totalConsumptionEnd) {
		this.totalConsumptionEnd = totalConsumptionEnd;
	}

}
