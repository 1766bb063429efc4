/*
 * Holds the values that a payment request is built from, as Gson reads them from JSON: the order
 * body and subject, the notify URL, the trade number, the partner and seller ids, a PKCS#8 private
 * key and the total fee. Snake_case JSON keys map to the camelCase fields through @SerializedName.
 * The body, partner and subject fields use their own names as keys.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JSAlipayBefore implements BaseType {

	private static final long serialVersionUID = 5336369558516769492L;

	private String body;

	@SerializedName("notify_url")
	private String notifyUrl;

	@SerializedName("out_trade_no")
	private String outTradeNo;

	private String partner;

	@SerializedName("pkcs8_private_key")
	private String pkcs8PrivateKey;

	@SerializedName("seller_id")
	private String sellerId;

	private String subject;

	/**
	 * totalFee is a double, so a value such as 0.1 is stored only approximately; format it with a
	 * fixed number of decimals when turning it into text.
	 */
	@SerializedName("total_fee")
	private double totalFee;

	public String getBody() {
		return body;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public String getPartner() {
		return partner;
	}

	public String getPkcs8PrivateKey() {
		return pkcs8PrivateKey;
	}

	public String getSellerId() {
		return sellerId;
	}

	public String getSubject() {
		return subject;
	}

	public double getTotalFee() {
		return totalFee;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public void setPkcs8PrivateKey(String pkcs8PrivateKey) {
		this.pkcs8PrivateKey = pkcs8PrivateKey;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTotalFee(double totalFee) {
		this.totalFee = totalFee;
	}

}
