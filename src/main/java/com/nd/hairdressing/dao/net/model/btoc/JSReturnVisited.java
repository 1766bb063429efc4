package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/**
 * <p>Description:回访</p>
 */
public class JSReturnVisited implements BaseType {

	private static final long serialVersionUID = 5024865004478995963L;

	/**
	 * Fields with SerializedName read snake_case keys, while id and status use their own names as
	 * keys.
	 */
	@SerializedName("coupon_id")
	private String couponId;
	@SerializedName("create_time")
	private long createTime;
	@SerializedName("customer_id")
	private String customerId;
	private String id;
	@SerializedName("salon_id")
	private String salonId;
	/**
	 * This class defines no constants for status. An absent key leaves 0.
	 */
	private int status;

	/**
	 * @return Returns the couponId.
	 */
	public String getCouponId() {
		return couponId;
	}

	/**
	 * @return Returns the createTime.
	 */
	public long getCreateTime() {
		return createTime;
	}

	/**
	 * @return Returns the customerId.
	 */
	public String getCustomerId() {
		return customerId;
	}

	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return Returns the salonId.
	 */
	public String getSalonId() {
		return salonId;
	}

	/**
	 * @return Returns the status.
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param couponId
	 *            The couponId to set.
	 */
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	/**
	 * @param createTime
	 *            The createTime to set.
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * @param customerId
	 *            The customerId to set.
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/**
	 * @param id
	 *            The id to set.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param salonId
	 *            The salonId to set.
	 */
	public void setSalonId(String salonId) {
		this.salonId = salonId;
	}

	/**
	 * @param status
	 *            The status to set.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

}
