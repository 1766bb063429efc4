package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/**
 * <p>Description:预约</p>
 */
public class JSReservationNew implements BaseType {

	private static final long serialVersionUID = 7333853239510073199L;
	/**
	 * Values for source. An absent key leaves 0, which equals SOURCE_C.
	 */
	public static final int SOURCE_C = 0;
	public static final int SOURCE_B = 1;
	
	/**
	 * Values for status. An absent key leaves 0, which equals STATUS_UNCONFIRMED.
	 */
	public static final int STATUS_UNCONFIRMED = 0;
	public static final int STATUS_CONFIRMED = 1;
	
	/**
	 * Fields with SerializedName read snake_case keys, while id, score, source and status use
	 * their own names as keys.
	 */
	@SerializedName("create_time")
	private long createTime;
	@SerializedName("customer_id")
	private String customerId;
	@SerializedName("end_time")
	private long endTime;
	private String id;
	@SerializedName("salon_id")
	private String salonId;
	/**
	 * Held as an int here, while the score fields in the other models of this package are long.
	 */
	private int score;
	@SerializedName("service_id")
	private String serviceId;
	private int source;
	/**
	 * startTime and endTime are stored exactly as received; this class does no unit conversion on
	 * them.
	 */
	@SerializedName("start_time")
	private long startTime;
	private int status;
	@SerializedName("user_id")
	private String userId;
	@SerializedName("worker_id")
	private String workerId;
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
	 * @return Returns the endTime.
	 */
	public long getEndTime() {
		return endTime;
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
	 * @return Returns the score.
	 */
	public int getScore() {
		return score;
	}
	/**
	 * @return Returns the serviceId.
	 */
	public String getServiceId() {
		return serviceId;
	}
	/**
	 * @return Returns the source.
	 */
	public int getSource() {
		return source;
	}
	/**
	 * @return Returns the startTime.
	 */
	public long getStartTime() {
		return startTime;
	}
	/**
	 * @return Returns the status.
	 */
	public int getStatus() {
		return status;
	}
	/**
	 * @return Returns the userId.
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * @return Returns the workerId.
	 */
	public String getWorkerId() {
		return workerId;
	}
	/**
	 * @param createTime The createTime to set.
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	/**
	 * @param customerId The customerId to set.
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	/**
	 * @param endTime The endTime to set.
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	/**
	 * @param id The id to set.
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @param salonId The salonId to set.
	 */
	public void setSalonId(String salonId) {
		this.salonId = salonId;
	}
	/**
	 * @param score The score to set.
	 */
	public void setScore(int score) {
		this.score = score;
	}
	/**
	 * @param serviceId The serviceId to set.
	 */
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	/**
	 * @param source The source to set.
	 */
	public void setSource(int source) {
		this.source = source;
	}
	/**
	 * @param startTime The startTime to set.
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	/**
	 * @param status The status to set.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * @param userId The userId to set.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * @param workerId The workerId to set.
	 */
	public void setWorkerId(String workerId) {
		this.workerId = workerId;
	}
	

}
