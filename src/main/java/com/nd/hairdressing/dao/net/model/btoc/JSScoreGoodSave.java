package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/**
 * <p>Description:积分商品</p>
 */
public class JSScoreGoodSave implements BaseType {
	/**
	 * Values for type. An absent key leaves 0, which matches neither constant.
	 */
	public static final int TYPE_PRODUCT = 1;
	public static final int TYPE_PROJECT = 2;

	private static final long serialVersionUID = -5188735369689892282L;
	/**
	 * The key is "coupon_kind_id", with underscores, while the field spells couponkindId as one
	 * word.
	 */
	@SerializedName("coupon_kind_id")
	private String couponkindId;
	@SerializedName("create_time")
	private long createTime;
	private String desc;
	private int like;
	@SerializedName("photo_id")
	private String photoId;
	/**
	 * price is a double, while score is held as a whole number (long).
	 */
	private double price;
	@SerializedName("product_id")
	private String productId;
	private long score;
	private int type;
	private int used;
	/**
	 * @return Returns the serialversionuid.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * @return Returns the couponkindId.
	 */
	public String getCouponkindId() {
		return couponkindId;
	}
	/**
	 * @return Returns the createTime.
	 */
	public long getCreateTime() {
		return createTime;
	}
	/**
	 * @return Returns the desc.
	 */
	public String getDesc() {
		return desc;
	}
	/**
	 * @return Returns the like.
	 */
	public int getLike() {
		return like;
	}
	/**
	 * @return Returns the photoId.
	 */
	public String getPhotoId() {
		return photoId;
	}
	/**
	 * @return Returns the price.
	 */
	public double getPrice() {
		return price;
	}
	/**
	 * @return Returns the productId.
	 */
	public String getProductId() {
		return productId;
	}
	/**
	 * @return Returns the score.
	 */
	public long getScore() {
		return score;
	}
	/**
	 * @return Returns the type.
	 */
	public int getType() {
		return type;
	}
	/**
	 * @return Returns the used.
	 */
	public int getUsed() {
		return used;
	}
	/**
	 * @param couponkindId The couponkindId to set.
	 */
	public void setCouponkindId(String couponkindId) {
		this.couponkindId = couponkindId;
	}
	/**
	 * @param createTime The createTime to set.
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	/**
	 * @param desc The desc to set.
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * @param like The like to set.
	 */
	public void setLike(int like) {
		this.like = like;
	}
	/**
	 * @param photoId The photoId to set.
	 */
	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}
	/**
	 * @param price The price to set.
	 */
	public void setPrice(double price) {
		this.price = price;
	}
	/**
	 * @param productId The productId to set.
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}
	/**
	 * @param score The score to set.
	 */
	public void setScore(long score) {
		this.score = score;
	}
	/**
	 * @param type The type to set.
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * @param used The used to set.
	 */
	public void setUsed(int used) {
		this.used = used;
	}
	

}
