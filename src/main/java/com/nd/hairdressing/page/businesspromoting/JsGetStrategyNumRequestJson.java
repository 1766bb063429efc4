package com.nd.hairdressing.page.businesspromoting;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.manager.model.JsAppointCustomerGroup;

import java.util.ArrayList;

/**
 * 查询符合活动条件的顾客人数的请求：各条件区间(未设置为"-1"，键名同 JSTarget)及指定顾客
 */
public class JsGetStrategyNumRequestJson implements BaseType {
	private static final long serialVersionUID = 1L;

	@SerializedName("total_consumption_begin")
	private String totalConsumptionBegin;
	@SerializedName("total_consumption_end")
	private String totalConsumptionEnd;
	@SerializedName("recommended_num_begin")
	private String recommendedNumBegin;
	@SerializedName("recommended_num_end")
	private String recommendedNumEnd;
	@SerializedName("last_month_times_begin")
	private String lastMonthTimesBegin;
	@SerializedName("last_month_times_end")
	private String lastMonthTimesEnd;
	@SerializedName("recent_consumption_time_begin")
	private String recentConsumptionTimeBegin;
	@SerializedName("recent_consumption_time_end")
	private String recentConsumptionTimeEnd;
	/** 指定顾客，只带编号；未指定时为 null */
	private ArrayList<JsAppointCustomerGroup.JsAppointCustomerJson> customers;

	public JsGetStrategyNumRequestJson(String totalConsumptionBegin, String totalConsumptionEnd,
			String recommendedNumBegin, String recommendedNumEnd, String lastMonthTimesBegin,
			String lastMonthTimesEnd, String recentConsumptionTimeBegin, String recentConsumptionTimeEnd,
			ArrayList<JsAppointCustomerGroup.JsAppointCustomerJson> customers) {
		this.totalConsumptionBegin = totalConsumptionBegin;
		this.totalConsumptionEnd = totalConsumptionEnd;
		this.recommendedNumBegin = recommendedNumBegin;
		this.recommendedNumEnd = recommendedNumEnd;
		this.lastMonthTimesBegin = lastMonthTimesBegin;
		this.lastMonthTimesEnd = lastMonthTimesEnd;
		this.recentConsumptionTimeBegin = recentConsumptionTimeBegin;
		this.recentConsumptionTimeEnd = recentConsumptionTimeEnd;
		this.customers = customers;
	}
}
