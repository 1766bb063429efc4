package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

/**
 * <p>
 * Description:充值里程碑
 * </p>
 */
public class JSRechargeMileStone implements BaseType {

	private static final long serialVersionUID = -2497378325334126681L;
	private String id;
	/**
	 * Read from "recharge_money"; held as a whole number (long).
	 */
	@SerializedName("recharge_money")
	private long rechargeMoney;
	/**
	 * The key is "send_couponkinds", with no underscore between coupon and kinds. The list starts
	 * empty, so an absent key gives no coupon kinds rather than null.
	 */
	@SerializedName("send_couponkinds")
	private ArrayList<JSCouponKind> sendCouponKinds = new ArrayList<JSCouponKind>();
	@SerializedName("send_score")
	private long sendScore;

	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return Returns the rechargeMoney.
	 */
	public long getRechargeMoney() {
		return rechargeMoney;
	}

	/**
	 * @return Returns the sendCouponKinds.
	 */
	public ArrayList<JSCouponKind> getSendCouponKinds() {
		// Returns the held list itself, so changes made by the caller show up in this object.
		return sendCouponKinds;
	}

	/**
	 * @return Returns the sendScore.
	 */
	public long getSendScore() {
		return sendScore;
	}

	/**
	 * @param id
	 *            The id to set.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param rechargeMoney
	 *            The rechargeMoney to set.
	 */
	public void setRechargeMoney(long rechargeMoney) {
		this.rechargeMoney = rechargeMoney;
	}

	/**
	 * @param sendCouponKinds
	 *            The sendCouponKinds to set.
	 */
	public void setSendCouponKinds(ArrayList<JSCouponKind> sendCouponKinds) {
		this.sendCouponKinds = sendCouponKinds;
	}

	/**
	 * @param sendScore
	 *            The sendScore to set.
	 */
	public void setSendScore(long sendScore) {
		this.sendScore = sendScore;
	}

}
