/*
 * Plain data holder for one city entry, filled by Gson from JSON keys that match the field names
 * exactly, since no @SerializedName is used. Every field is a String, including id and the area,
 * city and province codes, so compare them with equals and not as numbers.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

public class JSCity implements BaseType {

	private static final long serialVersionUID = 9183354331950239470L;

	private String areacode;
	private String areaname;
	private String citycode;
	private String id;
	private String pinyin;
	private String provcode;
	private String py;

	public String getAreacode() {
		return areacode;
	}

	public String getAreaname() {
		return areaname;
	}

	public String getCitycode() {
		return citycode;
	}

	public String getId() {
		return id;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getProvcode() {
		return provcode;
	}

	public String getPy() {
		return py;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setProvcode(String provcode) {
		this.provcode = provcode;
	}

	public void setPy(String py) {
		this.py = py;
	}

}
