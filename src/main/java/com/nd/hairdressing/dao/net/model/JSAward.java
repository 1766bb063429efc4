/*
 * Pairs a coupon kind with a count, read by Gson from JSON where the kind arrives under the key
 * "couponkind" and the count under "num".
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.btoc.JSCouponKind;

public class JSAward implements BaseType {

	private static final long serialVersionUID = -1711384338670835727L;

	@SerializedName("couponkind")
	private JSCouponKind couponKind;
	private int num;

	public JSCouponKind getCouponKind() {
		return couponKind;
	}

	public int getNum() {
		return num;
	}

	public void setCouponKind(JSCouponKind couponKind) {
		this.couponKind = couponKind;
	}

	public void setNum(int num) {
		this.num = num;
	}

}
