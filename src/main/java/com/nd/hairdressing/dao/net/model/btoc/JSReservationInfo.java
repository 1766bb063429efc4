package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.Calendar;

/**
 * <p>Description:预约详细信息</p>
 */
public class JSReservationInfo implements BaseType {

	private static final long serialVersionUID = -7323128433041846862L;
	/**
	 * Values for source. A reply without "source" leaves 0, which reads as SOURCE_C.
	 */
	public static final int SOURCE_C = 0;
	public static final int SOURCE_B = 1;
	@SerializedName("end_time")
	private long endTime;
	private String id;
	private int source;
	@SerializedName("start_time")
	private long startTime;
	
	/**
	 * Each part starts as an empty object, so a reply missing that key still gives a non-null part
	 * to read from.
	 */
	private JSReservationCustomer customer = new JSReservationCustomer();
	private JSReservationHairInfo hairinfo = new JSReservationHairInfo();
	private JSReservationService service = new JSReservationService();
	private JSReservationUserinfo userinfo = new JSReservationUserinfo();
	/**
	 * The JSON key is "worker", while the accessors are named getWorkers and setWorkers.
	 */
	private JSReservationWorker worker = new JSReservationWorker();
	
	/**
	 * @return Returns the customer.
	 */
	public JSReservationCustomer getCustomer() {
		return customer;
	}
	/**
	 * @return Returns the endTime.
	 */
	public long getEndTime() {
		return endTime;
	}
	/**
	 * @return Returns the hairinfo.
	 */
	public JSReservationHairInfo getHairinfo() {
		return hairinfo;
	}
	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return id;
	}
	/**
	 * @return Returns the service.
	 */
	public JSReservationService getService() {
		return service;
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
	 * @return the two-hour slot holding the start time, as "month-day hh:00-hh:00".
	 */
	public String getTimeSection() {
		Calendar calendar = Calendar.getInstance();
		// startTime is treated as seconds; multiplying by 1000 gives the milliseconds Calendar
		// expects. The hour shown depends on the device's default time zone.
		calendar.setTimeInMillis(startTime * 1000);
		// Calendar months count from 0, so January becomes 1.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// Odd hours drop to the even hour below, so slots start at 0, 2, ..., 22. For example,
		// 15:40 on 3 May gives "5-3 14:00-16:00", and 23:10 gives an end of "24:00". Hours are not
		// zero-padded.
		if (hour % 2 != 0) {
			hour = hour - 1;
		}
		return month+"-"+day+" "+hour+":00-"+(hour+2)+":00";
		
	}
	/**
	 * @return Returns the userinfo.
	 */
	public JSReservationUserinfo getUserinfo() {
		return userinfo;
	}
	/**
	 * @return Returns the workers.
	 */
	public JSReservationWorker getWorkers() {
		return worker;
	}
	/**
	 * @param customer The customer to set.
	 */
	public void setCustomer(JSReservationCustomer customer) {
		this.customer = customer;
	}
	/**
	 * @param endTime The endTime to set.
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	/**
	 * @param hairinfo The hairinfo to set.
	 */
	public void setHairinfo(JSReservationHairInfo hairinfo) {
		this.hairinfo = hairinfo;
	}
	/**
	 * @param id The id to set.
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @param service The service to set.
	 */
	public void setService(JSReservationService service) {
		this.service = service;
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
	 * @param userinfo The userinfo to set.
	 */
	public void setUserinfo(JSReservationUserinfo userinfo) {
		this.userinfo = userinfo;
	}
	/**
	 * @param workes The workers to set.
	 */
	public void setWorkers(JSReservationWorker workes) {
		this.worker = workes;
	}
	

}
