/*
 * Plain data holder for one district entry, read by Gson with JSON keys equal to the field names.
 * The codes are strings; enable and hot are ints that this class does not interpret, and they
 * default to 0 when their keys are missing.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

public class JSDistrict implements BaseType {

	private static final long serialVersionUID = -1250674341539611322L;

	private String areacode;
	private String citycode;
	private String cityname;
	private int enable;
	private int hot;
	private String pinyin;
	/**
	 * py is its own key and is not derived from pinyin.
	 */
	private String py;

	public String getAreacode() {
		return areacode;
	}

	public String getCitycode() {
		return citycode;
	}

	public String getCityname() {
		return cityname;
	}

	public int getEnable() {
		return enable;
	}

	public int getHot() {
		return hot;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getPy() {
		return py;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public void setHot(int hot) {
		this.hot = hot;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setPy(String py) {
		this.py = py;
	}

}
