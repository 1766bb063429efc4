/*
 * Describes one daily income or expense entry of a salon as Gson maps it from JSON, with its
 * amount, remark, timestamps, status and category. Three JsDailyWorker references hang off each
 * entry, for the auditor, the creator and the worker it concerns, and each holds that worker's
 * profile fields. obtainName on a worker picks the name to show. Fields are only read and written
 * through accessors, and nothing here validates them.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.utils.StringUtil;

public class JSDailyExpenses implements BaseType {

	private static final long serialVersionUID = -1693922117470852499L;

	/**
	 * Values for the status field; the class never checks status against them, so any other
	 * integer from the server is kept as it is.
	 */
	public static final int STATUS_UNVERIFIED = 1;
	public static final int STATUS_VERIFIED = 2;
	public static final int STATUS_DELETE = 3;

	/**
	 * Three roles share the JsDailyWorker type: auditor, createWorker (JSON key "create_worker")
	 * and worker; each stays null when its key is absent.
	 */
	private JSDailyExpenses.JsDailyWorker auditor;
	@SerializedName("create_time")
	private long createTime;
	@SerializedName("create_worker")
	private JSDailyExpenses.JsDailyWorker createWorker;
	private String id;
	/**
	 * money is kept as the server's text, not as a number; parse it wherever arithmetic is needed,
	 * and expect null when the key is missing.
	 */
	private String money;
	private String remark;
	@SerializedName("salon_id")
	private String salonId;
	/**
	 * A missing "status" key leaves 0, which matches none of the three STATUS constants.
	 */
	private int status;
	/**
	 * time is a separate key from create_time and update_time; all three longs are stored without
	 * conversion.
	 */
	private long time;
	/**
	 * The category object, which tells expense from income through its branch field.
	 */
	private JSDailyExpensesType type;
	@SerializedName("update_time")
	private long updateTime;
	private JSDailyExpenses.JsDailyWorker worker;

	/**
	 * Worker record nested in an expense entry. Because it is a non-static inner class, creating
	 * one in code needs an enclosing instance, as in expenses.new JsDailyWorker().
	 */
	public class JsDailyWorker implements BaseType {

		private String accountId;
		private String avatar;
		private String award;
		/**
		 * The birth date arrives as three separate ints, and each is 0 when its key is missing.
		 */
		@SerializedName("birth_day")
		private int birthDay;
		@SerializedName("birth_month")
		private int birthMonth;
		@SerializedName("birth_year")
		private int birthYear;
		/**
		 * The field is capitalised as BrandId, unlike its neighbours; the setter assigns it
		 * without this because the parameter brandId differs in case.
		 */
		@SerializedName("brand_id")
		private String BrandId;
		@SerializedName("create_time")
		private long createTime;
		@SerializedName("customer_service")
		private int customerService;
		@SerializedName("del_time")
		private long delTime;
		@SerializedName("familyname")
		private String familyName;
		/**
		 * The JSON key here is "givenName" in camelCase, while the field and accessors spell it
		 * giveName.
		 */
		@SerializedName("givenName")
		private String giveName;
		private String id;
		@SerializedName("job_status")
		private int jobStatus;
		private String mobile;
		private String nickname;
		@SerializedName("order_id")
		private String orderId;
		private int position;
		private String realname;
		@SerializedName("serial_num")
		private String serialNum;
		private int sex;
		private String special;
		private int status;
		private int stay;
		@SerializedName("title_id")
		private String titleId;
		private String trained;
		/**
		 * uid, accountId and id are three independent identifiers; none is derived from another.
		 */
		private String uid;
		@SerializedName("update_time")
		private long updateTime;

		public String getAccountId() {
			return accountId;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getAward() {
			return award;
		}

		public int getBirthDay() {
			return birthDay;
		}

		public int getBirthMonth() {
			return birthMonth;
		}

		public int getBirthYear() {
			return birthYear;
		}

		public String getBrandId() {
			return BrandId;
		}

		public long getCreateTime() {
			return createTime;
		}

		public int getCustomerService() {
			return customerService;
		}

		public long getDelTime() {
			return delTime;
		}

		public String getFamilyName() {
			return familyName;
		}

		public String getGiveName() {
			return giveName;
		}

		public String getId() {
			return id;
		}

		public int getJobStatus() {
			return jobStatus;
		}

		public String getMobile() {
			return mobile;
		}

		public String getNickname() {
			return nickname;
		}

		public String getOrderId() {
			return orderId;
		}

		public int getPosition() {
			return position;
		}

		public String getRealname() {
			return realname;
		}

		public String getSerialNum() {
			return serialNum;
		}

		public int getSex() {
			return sex;
		}

		public String getSpecial() {
			return special;
		}

		public int getStatus() {
			return status;
		}

		public int getStay() {
			return stay;
		}

		public String getTitleId() {
			return titleId;
		}

		public String getTrained() {
			return trained;
		}

		public String getUid() {
			return uid;
		}

		public long getUpdateTime() {
			return updateTime;
		}

		/**
		 * Returns the nickname, falling back to realname when StringUtil.isEmpty reports the
		 * nickname empty. Example: nickname null and realname "R" gives "R". realname is returned
		 * unchecked, so the result is null when both are missing.
		 */
		public String obtainName() {
			return StringUtil.isEmpty(nickname) ? realname : nickname;
		}

		public void setAccountId(String accountId) {
			this.accountId = accountId;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setAward(String award) {
			this.award = award;
		}

		public void setBirthDay(int birthDay) {
			this.birthDay = birthDay;
		}

		public void setBirthMonth(int birthMonth) {
			this.birthMonth = birthMonth;
		}

		public void setBirthYear(int birthYear) {
			this.birthYear = birthYear;
		}

		public void setBrandId(String brandId) {
			BrandId = brandId;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public void setCustomerService(int customerService) {
			this.customerService = customerService;
		}

		public void setDelTime(long delTime) {
			this.delTime = delTime;
		}

		public void setFamilyName(String familyName) {
			this.familyName = familyName;
		}

		public void setGiveName(String giveName) {
			this.giveName = giveName;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setJobStatus(int jobStatus) {
			this.jobStatus = jobStatus;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public void setRealname(String realname) {
			this.realname = realname;
		}

		public void setSerialNum(String serialNum) {
			this.serialNum = serialNum;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public void setSpecial(String special) {
			this.special = special;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setStay(int stay) {
			this.stay = stay;
		}

		public void setTitleId(String titleId) {
			this.titleId = titleId;
		}

		public void setTrained(String trained) {
			this.trained = trained;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
		}

	}

	public JsDailyWorker getAuditor() {
		return auditor;
	}

	public long getCreateTime() {
		return createTime;
	}

	public JsDailyWorker getCreateWorker() {
		return createWorker;
	}

	public String getId() {
		return id;
	}

	public String getMoney() {
		return money;
	}

	public String getRemark() {
		return remark;
	}

	public String getSalonId() {
		return salonId;
	}

	public int getStatus() {
		return status;
	}

	public long getTime() {
		return time;
	}

	public JSDailyExpensesType getType() {
		return type;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public JsDailyWorker getWorker() {
		return worker;
	}

	public void setAuditor(JsDailyWorker auditor) {
		this.auditor = auditor;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setCreateWorker(JsDailyWorker createWorker) {
		this.createWorker = createWorker;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSalonId(String salonId) {
		this.salonId = salonId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setType(JSDailyExpensesType type) {
		this.type = type;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setWorker(JsDailyWorker worker) {
		this.worker = worker;
	}

}
