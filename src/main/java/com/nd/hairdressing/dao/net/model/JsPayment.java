/*
 * Gson-mapped payment record holding a total, an int form code, a cash type, a nested reason and a
 * card read under the key vip. toString flattens all of it and reads the reason through its
 * getters.
 */
package com.nd.hairdressing.dao.net.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JsPayment implements BaseType {

	private static final long serialVersionUID = 1265989204880824234L;

	/**
	 * Codes meant for cashType; setCashType does not check them.
	 */
	public static final int CASH_TYPE_CASH = 1;
	public static final int CASH_TYPE_BANKCARD = 2;

	public static final int FROM_CASH = 1;
	public static final int FROM_VIP = 2;

	private double total;

	private int form;

	@SerializedName("cash_type")
	private int cashType;

	/**
	 * Starts non-null because toString calls the reason's getters directly.
	 */
	private PaymentReson reason = new PaymentReson();

	@SerializedName("vip")
	private JsCard payCard;

	public int getCashType() {
		return cashType;
	}

	public int getForm() {
		return form;
	}

	public JsCard getPayCard() {
		return payCard;
	}

	public PaymentReson getReason() {
		return reason;
	}

	public double getTotal() {
		return total;
	}

	public void setCashType(int cashType) {
		this.cashType = cashType;
	}

	public void setForm(int form) {
		this.form = form;
	}

	public void setPayCard(JsCard payCard) {
		this.payCard = payCard;
	}

	public void setReason(PaymentReson reason) {
		this.reason = reason;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	@Override
	public String toString() {
		return "Payment [total=" + total + ", form=" + form + ", cash_type="
				+ cashType + ", reasonDesc=" + reason.getReasonDesc()
				+ ", reasonType=" + reason.getReasonType() + ", payCard="
				+ payCard + "]";
	}

	public class PaymentReson implements BaseType {

		@SerializedName("desc")
		private String reasonDesc;
		@SerializedName("type")
		private String reasonType;

		public PaymentReson() {
			super();

			// Starts at -1, so a reason whose type was never set reports -1.
			this.reasonType = "-1";
		}

		public String getReasonDesc() {
			return reasonDesc;
		}

		public String getReasonType() {
			// Null or empty text becomes -1 and is stored back; any other text, including 0, is
			// returned unchanged. Example: after setReasonType("") this returns -1.
			if (TextUtils.isEmpty(reasonType) && !"0".equals(reasonType)) {
				this.reasonType = "-1";
			}
			return reasonType;
		}

		public void setReasonDesc(String reasonDesc) {
			this.reasonDesc = reasonDesc;
		}

		public void setReasonType(String reasonType) {
			this.reasonType = reasonType;
		}

	}

}
