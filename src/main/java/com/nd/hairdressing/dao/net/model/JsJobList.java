/*
 * A list of JsJob entries that also carries a brand count, starting at 0, and a mobile string
 * beside the list elements.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

public class JsJobList extends ArrayList<JsJob> implements BaseType {

	private static final long serialVersionUID = 6958598061892852273L;

	private int brandNum = 0;

	private String mobile;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getBrandNum() {
		return brandNum;
	}

	public String getMobile() {
		return mobile;
	}

	public void setBrandNum(int brandNum) {
		this.brandNum = brandNum;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
