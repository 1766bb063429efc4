package com.nd.hairdressing.page.businesspromoting;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/**
 * 符合活动条件的顾客人数
 */
public class ActivityNumHolder implements BaseType {
	private static final long serialVersionUID = 1L;

	@SerializedName("activity_num")
	private int activityNum;

	public int getActivityNum() {
		return activityNum;
	}
}
