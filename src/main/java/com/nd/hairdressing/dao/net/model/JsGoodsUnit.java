/*
 * Holds one measurement unit for goods: its id, its name and the id of the brand that owns it.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JsGoodsUnit implements BaseType{

	private static final long serialVersionUID = 4846303311246745560L;
	
	/**
	 * Gson fills this from the JSON key brand_id; the other two fields carry no annotation.
	 */
	@SerializedName("brand_id")
	private String brandId;                                      
	private String id;                                           
	private String name;                                         
	public String getBrandId() {
		return brandId;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}

}
