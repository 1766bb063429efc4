/*
 * Describes one category of daily entry as Gson reads it, with its description, owning salon,
 * creating worker and status; every field is settable and nothing is checked.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JSDailyExpensesType implements BaseType {

	private static final long serialVersionUID = -8172277747147776679L;

	/**
	 * Values for branch: 1 marks an expense category and 2 an income one. A missing branch key
	 * leaves 0, which matches neither.
	 */
	public static final int BRANCH_EXPENSE = 1;
	public static final int BRANCH_INCOME = 2;

	private int branch;
	@SerializedName("create_time")
	private long createTime;
	private String desc;
	/**
	 * id is text, so "1" and "01" count as different ids.
	 */
	private String id;
	@SerializedName("salon_id")
	private String salonId;
	/**
	 * status is an unchecked int and is 0 when its key is absent.
	 */
	private int status;
	@SerializedName("worker_id")
	private String workerId;

	public int getBranch() {
		return branch;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getDesc() {
		return desc;
	}

	public String getId() {
		return id;
	}

	public String getSalonId() {
		return salonId;
	}

	public int getStatus() {
		return status;
	}

	public String getWorkerId() {
		return workerId;
	}

	public void setBranch(int branch) {
		this.branch = branch;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSalonId(String salonId) {
		this.salonId = salonId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setWorkerId(String workerId) {
		this.workerId = workerId;
	}

}
