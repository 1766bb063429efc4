/*
 * Holds three string values, id, alert and wid, each read and written through its own plain getter
 * and setter with no checks or conversion.
 */
package com.nd.hairdressing.dao.net.model.btoc;

import com.nd.hairdressing.common.base.BaseType;

/**
 * <p>Description:预约</p>
 */
public class JSReservationGen implements BaseType {
	
	/**
	 * Each field stays null until it is assigned.
	 */
	private String id;
	private String alert;
	private String wid;
	
	public String getAlert() {
		return alert;
	}
	public String getId() {
		return id;
	}
	public String getWid() {
		return wid;
	}
	public void setAlert(String alert) {
		this.alert = alert;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setWid(String wid) {
		this.wid = wid;
	}
	
	
	
}
