/*
 * Holds one discounted service as sent by the server: an id, a name, a discount value and a price
 * discount. Both amounts are doubles with no range check, and toString prints all four fields.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JsDiscountService implements BaseType{

	private static final long serialVersionUID = 1L;
	
	private String id;

	private String name;

	private double discount;
	
	/**
	 * Gson reads this field from the JSON key price_discount rather than from the field name.
	 */
	@SerializedName("price_discount")
	private double priceDiscount;

	public double getDiscount() {
		return discount;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public double getPriceDiscount() {
		return priceDiscount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPriceDiscount(double priceDiscount) {
		this.priceDiscount = priceDiscount;
	}
	
	@Override
	public String toString() {
		return "DiscountService [id=" + id + ", name=" + name + ", discount="
				+ discount + ", price_discount=" + priceDiscount + "]";
	}
	
}
