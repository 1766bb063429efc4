package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/**
 * <p>Description:积分设置</p>
 */
public class JSScoreSet implements BaseType {
	/**预约沟通 **/
	public static final int TYPE_RESERVATION = 1;
	/**推荐有奖**/
	public static final int TYPE_SUGGEST = 2;
	/**未开启 **/
	public static final int TOGGLE_CLOSE = 0;
	/**已开启**/
	public static final int TOGGLE_OPEN = 1;
	private static final long serialVersionUID = -8618325768773403227L;

	@SerializedName("create_time")
	private long createTime;
	private String id;
	private long num;
	@SerializedName("salon_id")
	private String salonId;
	/**
	 * Takes TOGGLE_CLOSE or TOGGLE_OPEN. An absent key leaves 0, which is TOGGLE_CLOSE.
	 */
	private int toggle;
	/**
	 * type is a long while TYPE_RESERVATION and TYPE_SUGGEST are int. Comparing them with ==
	 * widens the int, so the check still matches. An absent key leaves 0, which matches no type.
	 */
	private long type;

	/**
	 * @return Returns the createTime.
	 */
	public long getCreateTime() {
		return createTime;
	}

	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return Returns the num.
	 */
	public long getNum() {
		return num;
	}

	/**
	 * @return Returns the salonId.
	 */
	public String getSalonId() {
		return salonId;
	}

	/**
	 * @return Returns the toggle.
	 */
	public int getToggle() {
		return toggle;
	}

	/**
	 * @return Returns the type.
	 */
	public long getType() {
		return type;
	}

	/**
	 * @param createTime
	 *            The createTime to set.
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * @param id
	 *            The id to set.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param num
	 *            The num to set.
	 */
	public void setNum(long num) {
		this.num = num;
	}

	/**
	 * @param salonId
	 *            The salonId to set.
	 */
	public void setSalonId(String salonId) {
		this.salonId = salonId;
	}

	/**
	 * @param toggle
	 *            The toggle to set.
	 */
	public void setToggle(int toggle) {
		this.toggle = toggle;
	}

	/**
	 * @param type
	 *            The type to set.
	 */
	public void setType(long type) {
		this.type = type;
	}

}
