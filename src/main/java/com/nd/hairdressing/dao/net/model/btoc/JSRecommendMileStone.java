package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

/**
 * <p>Description:推荐里程碑</p>
 */
public class JSRecommendMileStone implements BaseType {

	private static final long serialVersionUID = -2497378325334126681L;
	private String id;
	/**
	 * Read from "recommend_number"; held as a whole number (long).
	 */
	@SerializedName("recommend_number")
	private long recommendNumber;
	/**
	 * The key is "send_couponkinds", with no underscore before kinds. The list starts empty, so an
	 * absent key gives no coupon kinds rather than null.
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
	 * @return Returns the recommendNumber.
	 */
	public long getRecommendNumber() {
		return recommendNumber;
	}
	/**
	 * @return Returns the sendCouponKinds.
	 */
	public ArrayList<JSCouponKind> getSendCouponKinds() {
		return sendCouponKinds;
	}
	/**
	 * @return Returns the sendScore.
	 */
	public long getSendScore() {
		return sendScore;
	}
	/**
	 * @param id The id to set.
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @param recommendNumber The recommendNumber to set.
	 */
	public void setRecommendNumber(long recommendNumber) {
		this.recommendNumber = recommendNumber;
	}
	/**
	 * @param sendCouponKinds The sendCouponKinds to set.
	 */
	public void setSendCouponKinds(ArrayList<JSCouponKind> sendCouponKinds) {
		this.sendCouponKinds = sendCouponKinds;
	}
	/**
	 * @param sendScore The sendScore to set.
	 */
	public void setSendScore(long sendScore) {
		this.sendScore = sendScore;
	}
	

}
