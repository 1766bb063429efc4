package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

/**
 * <p>
 * Description:客户效果
 * </p>
 */
public class JSCustomerEffect implements BaseType {

	private static final long serialVersionUID = -5610970158421706650L;

	/**
	 * Starts as an empty list, so a reply without a "list" key leaves it empty rather than null;
	 * only setList(null) can make it null.
	 */
	private ArrayList<JSCustomer> list = new ArrayList<JSCustomer>();
	private long total;

	/**
	 * @return Returns the list.
	 */
	public ArrayList<JSCustomer> getList() {
		// Returns the held list itself, so changes made by the caller show up in this object.
		return list;
	}

	/**
	 * @return Returns the total.
	 */
	public long getTotal() {
		return total;
	}

	/**
	 * @param list
	 *            The list to set.
	 */
	public void setList(ArrayList<JSCustomer> list) {
		this.list = list;
	}

	/**
	 * @param total
	 *            The total to set.
	 */
	public void setTotal(long total) {
		this.total = total;
	}

	/**
	 * One customer row of the list. Fields with SerializedName read snake_case keys, while level,
	 * mobile and name use their own names as keys.
	 */
	public static class JSCustomer implements BaseType {

		private static final long serialVersionUID = 797404204296390377L;
		/**
		 * Read from "created_time", not the "create_time" key used by the other models in this
		 * package.
		 */
		@SerializedName("created_time")
		private long createTime;
		private int level;
		private String mobile;
		private String name;
		@SerializedName("send_coupon_num")
		private long sendCouponNum;
		@SerializedName("send_score")
		private long sendScore;
		@SerializedName("used_coupon_num")
		private long usedCouponNum;

		/**
		 * @return Returns the createTime.
		 */
		public long getCreateTime() {
			return createTime;
		}

		/**
		 * @return Returns the level.
		 */
		public int getLevel() {
			return level;
		}

		/**
		 * @return Returns the mobile.
		 */
		public String getMobile() {
			return mobile;
		}

		/**
		 * @return Returns the name.
		 */
		public String getName() {
			return name;
		}

		/**
		 * @return Returns the sendCouponNum.
		 */
		public long getSendCouponNum() {
			return sendCouponNum;
		}

		/**
		 * @return Returns the sendScore.
		 */
		public long getSendScore() {
			return sendScore;
		}

		/**
		 * @return Returns the usedCouponNum.
		 */
		public long getUsedCouponNum() {
			return usedCouponNum;
		}

		/**
		 * @param createTime
		 *            The createTime to set.
		 */
		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		/**
		 * @param level
		 *            The level to set.
		 */
		public void setLevel(int level) {
			this.level = level;
		}

		/**
		 * @param mobile
		 *            The mobile to set.
		 */
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		/**
		 * @param name
		 *            The name to set.
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * @param sendCouponNum
		 *            The sendCouponNum to set.
		 */
		public void setSendCouponNum(long sendCouponNum) {
			this.sendCouponNum = sendCouponNum;
		}

		/**
		 * @param sendScore
		 *            The sendScore to set.
		 */
		public void setSendScore(long sendScore) {
			this.sendScore = sendScore;
		}

		/**
		 * @param usedCouponNum
		 *            The usedCouponNum to set.
		 */
		public void setUsedCouponNum(long usedCouponNum) {
			this.usedCouponNum = usedCouponNum;
		}

	}

}
