package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/**
 * <p>Description:积分比例（人民币与积分）</p>
 */
public class JSScoreRate implements BaseType {

	private static final long serialVersionUID = -6350893024204774888L;

	@SerializedName("create_time")
	private long createTime;
	private String id;
	/**
	 * rmb and score both start at 1, so a reply missing either key gives a 1:1 rate and neither
	 * side is 0. For example, rmb 10 with score 1 is a 10:1 rate.
	 */
	private long rmb = 1;
	@SerializedName("salon_id")
	private String salonId;
	private long score = 1;

	/**
	 * @return Returns the createTime.
	 */
	public long getCreateTime() {
		return createTime;
	}

	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return Returns the rmb.
	 */
	public long getRmb() {
		return rmb;
	}

	/**
	 * @return Returns the salonId.
	 */
	public String getSalonId() {
		return salonId;
	}

	/**
	 * @return Returns the score.
	 */
	public long getScore() {
		return score;
	}

	/**
	 * @param createTime
	 *            The createTime to set.
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * @param id
	 *            The id to set.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param rmb
	 *            The rmb to set.
	 */
	public void setRmb(long rmb) {
		this.rmb = rmb;
	}

	/**
	 * @param salonId
	 *            The salonId to set.
	 */
	public void setSalonId(String salonId) {
		this.salonId = salonId;
	}

	/**
	 * @param score
	 *            The score to set.
	 */
	public void setScore(long score) {
		this.score = score;
	}

}
