/*
 * Connects the promotion screens to the market web client. Each public method reads the selected
 * job from the shared ApiManager instance and passes its brand ID and salon ID as the first two
 * arguments of a MarketNetClient request. Some server beans are returned unchanged. Activity
 * details, activity types and activity items are rebuilt as local model beans: second timestamps
 * become milliseconds and integer flags become booleans. buildActivityLink runs that mapping in
 * reverse to create an activity. Activity types are kept in the shared DataCache, so later calls
 * reuse the first non-empty list fetched.
 */
package com.nd.hairdressing.manager.impl;

import android.text.TextUtils;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.tools.DataCache;
import com.nd.hairdressing.dao.net.client.MarketNetClient;
import com.nd.hairdressing.dao.net.model.JsCouponKind;
import com.nd.hairdressing.dao.net.model.JsJob;
import com.nd.hairdressing.dao.net.model.btoc.JSActivity;
import com.nd.hairdressing.dao.net.model.btoc.JSActivityDetail;
import com.nd.hairdressing.dao.net.model.btoc.JSActivityItem;
import com.nd.hairdressing.dao.net.model.btoc.JSActivityType;
import com.nd.hairdressing.dao.net.model.btoc.JSAllCustomerAnalysis;
import com.nd.hairdressing.dao.net.model.btoc.JSAllPerformance;
import com.nd.hairdressing.dao.net.model.btoc.JSCouponKind;
import com.nd.hairdressing.dao.net.model.btoc.JSCustomerEffect;
import com.nd.hairdressing.dao.net.model.btoc.JSCustomerGroup;
import com.nd.hairdressing.dao.net.model.btoc.JSRechargeMileStone;
import com.nd.hairdressing.dao.net.model.btoc.JSRecommendMileStone;
import com.nd.hairdressing.dao.net.model.btoc.JSScoreGoodDetail;
import com.nd.hairdressing.dao.net.model.btoc.JSScoreGoodSave;
import com.nd.hairdressing.dao.net.model.btoc.JSTarget;
import com.nd.hairdressing.manager.IBusinessManager;
import com.nd.hairdressing.manager.helper.BeanCopyHelper;
import com.nd.hairdressing.manager.model.JsActivityDetail;
import com.nd.hairdressing.manager.model.JsActivityDetail.JsRechargeMileStone;
import com.nd.hairdressing.manager.model.JsActivityDetail.JsRecommendMileStone;
import com.nd.hairdressing.manager.model.JsActivityItem;
import com.nd.hairdressing.manager.model.JsActivityTypes;
import com.nd.hairdressing.manager.model.JsActivityTypes.JsActivityType;
import com.nd.hairdressing.manager.model.JsAppointCustomerGroup;
import com.nd.hairdressing.manager.model.JsAppointCustomerGroup.JsCustomer;
import com.nd.hairdressing.manager.model.JsTarget;
import com.nd.hairdressing.page.businesspromoting.ActivityNumHolder;
import org.apache.commons.lang3.time.FastDateFormat;
import com.nd.hairdressing.util.NewNdTask.Result;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessManager implements IBusinessManager {
	/**
	 * Copies the local target into a server JSTarget and sends it. The reply text is parsed as a
	 * long id.
	 */
	@Override
	public long saveTarget(JsTarget targetBean) throws NdException {
		JsJob jobBean = ApiManager.getDefaultInstance().getSelectedJob();
		JSTarget target = new JSTarget();
		BeanCopyHelper.copyFields(targetBean, target);
		String result = MarketNetClient.createTarget(jobBean.getBrandID(), jobBean.getSalonID(), target);
		long activityId = 0;
		// Any reply that does not parse, such as null or non-numeric text, leaves activityId at 0,
		// so callers get 0 rather than an exception for an unusable reply.
		try {
			activityId = Long.parseLong(result);
		} catch (Exception e) {
			// nothing to do
		}
		return activityId;
	}

	/**
	 * Plain pass-through that adds the selected job's brand and salon to the effect query.
	 */
	@Override
	public JSCustomerEffect getActivityCustomerEffect(String groupId, long activityId, long recentDays) throws NdException {
		JsJob jobBean = ApiManager.getDefaultInstance().getSelectedJob();
		return MarketNetClient.fetchCustomerEffect(jobBean.getBrandID(), jobBean.getSalonID(), groupId, activityId,
				recentDays);
	}

	/**
	 * The fields are copied into a fresh JSScoreGoodSave, and that copy is what gets sent. The
	 * server's detail bean for the saved good is returned.
	 */
	@Override
	public JSScoreGoodDetail saveScoreGood(JSScoreGoodSave scoreGoodBean) throws NdException {
		JsJob jobBean = ApiManager.getDefaultInstance().getSelectedJob();
		JSScoreGoodSave result = new JSScoreGoodSave();
		BeanCopyHelper.copyFields(scoreGoodBean, result);
		return MarketNetClient.saveScoreGood(jobBean.getBrandID(), jobBean.getSalonID(), result);
	}

	/**
	 * Sends the update for the score good with the given id and returns the server's detail bean.
	 */
	@Override
	public JSScoreGoodDetail updateScoreGood(String id, JSScoreGoodSave scoreGoodBean) throws NdException {
		JsJob jobBean = ApiManager.getDefaultInstance().getSelectedJob();
		JSScoreGoodSave result = new JSScoreGoodSave();
		BeanCopyHelper.copyFields(scoreGoodBean, result);
		return MarketNetClient.updateScoreGood(jobBean.getBrandID(), jobBean.getSalonID(), id, scoreGoodBean);
	}

	/**
	 * Fetches the server detail for one activity type and maps it through convertActivityDetail.
	 */
	@Override
	public JsActivityDetail getActivityDetail(int type) throws NdException {
		JsJob jobBean = ApiManager.getDefaultInstance().getSelectedJob();
		JSActivityDetail data = MarketNetClient.fetchActivityDetail(jobBean.getBrandID(), jobBean.getSalonID(), type);
		return this.convertActivityDetail(data);
	}

	/**
	 * When data is null, returns a new JsActivityDetail with its default values. When data is not
	 * null, data.getTargets() must also be non-null, because each consumption and recommendation
	 * bound is read from it.
	 */
	private JsActivityDetail convertActivityDetail(JSActivityDetail data) {
		JsActivityDetail result = new JsActivityDetail();
		if (data != null) {
			result.setId(data.getId());
			// Only status 1 switches the activity on; every other status value gives false.
			result.setSwitchFlag(data.getStatus() == 1 ? true : false);
			// Server times are in seconds and the local bean holds milliseconds, so 60 becomes
			// 60000.
			result.setCreateTime(data.getCreateTime() * 1000L);
			result.setFinishTime(data.getEndTime() * 1000L);
			// The same sendScore value fills both scoreSetting and sendScoreNum. buildActivityLink
			// checks them in that order.
			result.setScoreSetting(data.getSendScore());
			result.setName(data.getName());
			result.setTips(data.getDesc());
			result.setRechargeMax(data.getEnableMoneyMax());
			result.setRechargeMin(data.getEnableMoneyMin());
			result.setBeginTime(data.getTimeSpanBegin());
			result.setEndTime(data.getTimeSpanEnd());
			result.setTotalConsumptionBegin(data.getTargets().getTotalConsumptionBegin());
			result.setTotalConsumptionEnd(data.getTargets().getTotalConsumptionEnd());
			result.setRecentConsumptionTimeBegin(data.getTargets().getRecentConsumptionTimeBegin());
			result.setRecentConsumptionTimeEnd(data.getTargets().getRecentConsumptionTimeEnd());
			result.setLastMonthTimesBegin(data.getTargets().getLastMonthTimesBegin());
			result.setLastMonthTimesEnd(data.getTargets().getLastMonthTimesEnd());
			result.setRecommendedNumBegin(data.getTargets().getRecommendedNumBegin());
			result.setRecommendedNumEnd(data.getTargets().getRecommendedNumEnd());
			// The detail carries no appointed customers, so the list starts empty but non-null.
			// That lets buildActivityLink iterate it without a null check.
			result.setAppointCustoms(new ArrayList<JsCustomer>());
			result.setSendScoreNum(data.getSendScore());
			ArrayList<JSCouponKind> jsCouponKinds = data.getSendCouponKinds();
			ArrayList<JsActivityDetail.JsCouponKind> jsCouponKindss = new ArrayList<JsActivityDetail.JsCouponKind>();
			// Each server coupon kind is field-copied into a new local JsCouponKind. The milestone
			// lists below use the same pattern.
			BeanCopyHelper.copyCollection(jsCouponKinds, jsCouponKindss, JsActivityDetail.JsCouponKind.class);
			result.setSendCoupons(jsCouponKindss);
			ArrayList<JSRechargeMileStone> jsRechargeMilestone = data.getRechargeMilestones();
			ArrayList<JsRechargeMileStone> jsRechargeMilestones = new ArrayList<JsRechargeMileStone>();
			BeanCopyHelper.copyCollection(jsRechargeMilestone, jsRechargeMilestones, JsRechargeMileStone.class);
			result.setRechargeMilestone(jsRechargeMilestones);
			ArrayList<JSRecommendMileStone> recomendMilestones = data.getRecomendMilestones();
			ArrayList<JsRecommendMileStone> jsRecomendMilestones = new ArrayList<JsRecommendMileStone>();
			BeanCopyHelper.copyCollection(recomendMilestones, jsRecomendMilestones, JsRecommendMileStone.class);
			result.setRecommendMilestone(jsRecomendMilestones);
			// Only notifyType 1 turns on the message-notify flag.
			result.setMessageNotifyFlag(data.getNotifyType() == 1 ? true : false);
		}
		return result;
	}

	/**
	 * Splits the activity types of one group into shop types and immediate types.
	 */
	@Override
	public JsActivityTypes getActivityTypes(String groupId) throws NdException {
		JsJob jobBean = ApiManager.getDefaultInstance().getSelectedJob();
		JsActivityTypes result = new JsActivityTypes();
		ArrayList<JSActivityType> resultData = (ArrayList<JSActivityType>) DataCache.getInstance().get(
				"cache_activity_types");
		// The cache holds the full list across all groups, and filtering happens afterwards. A
		// missing or empty cached list is fetched again, so an empty server reply is re-requested
		// on every call.
		if (null == resultData || 0 == resultData.size()) {
			resultData = MarketNetClient.fetchActivityTypes(jobBean.getBrandID(), jobBean.getSalonID());
			DataCache.getInstance().put("cache_activity_types", resultData);
		}
		List<JsCouponKind> couponData = ApiManager.getDefaultInstance().fetchCouponKinds();
		Map<String, JsCouponKind> typeMaps = new HashMap<String, JsCouponKind>();
		for (JsCouponKind item : couponData) {
			typeMaps.put(item.getId(), item);
		}

		ArrayList<JsActivityType> shopActivityTypes = new ArrayList<JsActivityType>();
		ArrayList<JsActivityType> immediateActivityTypes = new ArrayList<JsActivityType>();
		for (JSActivityType item : resultData) {
			// item.getGroupId() must be non-null because equals is called on it. Types from other
			// groups are skipped.
			if (item.getGroupId().equals(groupId)) {
				JsActivityType activityType = new JsActivityType();
				activityType.setType(item.getType());
				activityType.setName(item.getName());
				// Types with immediate == 1 go to the immediate list and have no status copied.
				// All other types keep their server status and go to the shop list.
				if (1 == item.getImmediate()) {
					immediateActivityTypes.add(activityType);
				} else {
					activityType.setStatus(item.getStatus());
					shopActivityTypes.add(activityType);
				}
			}
		}
		result.setShopActivityTypes(shopActivityTypes);
		result.setImmediateActivityTypes(immediateActivityTypes);
		return result;
	}

	/**
	 * Builds a server JSActivity from the local detail and returns the string that createActivity
	 * gives back. Millisecond times are divided by 1000 and cast to int, so 60000 becomes 60. The
	 * local end time fills both TimeSpanEnd and EndTime.
	 */
	@Override
	public String buildActivityLink(int type, JsActivityDetail bean) throws NdException {
		JsJob jobBean = ApiManager.getDefaultInstance().getSelectedJob();
		JSActivity data = new JSActivity();
		data.setSalonId(jobBean.getSalonID());
		data.setType(type);
		// 活动名
		data.setName(bean.getName());
		// 短信通知
		data.setNotifyType(bean.isMessageNotifyFlag() ? 1 : 0);

		// scoreSetting wins when positive. For example, scoreSetting 0 with sendScoreNum 50 sends
		// 50. When both are 0 or less, sendScore is not set at all.
		if (bean.getScoreSetting() > 0) {
			// 送积分数
			data.setSendScore(bean.getScoreSetting());
		} else if (bean.getSendScoreNum() > 0) {
			data.setSendScore(bean.getSendScoreNum());
		}

		// 送优惠券
		ArrayList<JsActivityDetail.JsCouponKind> jsCouponKinds = bean.getSendCoupons();
		// Local coupon kinds are copied into server beans so the request carries the server model
		// type.
		ArrayList<JSCouponKind> couponKids = new ArrayList<JSCouponKind>();
		BeanCopyHelper.copyCollection(jsCouponKinds, couponKids, JSCouponKind.class);
		data.setSendCouponKinds(couponKids);
		// 开始时间
		data.setTimeSpanBegin((int) (bean.getBeginTime() / 1000l));
		// 结束时间
		data.setTimeSpanEnd((int) (bean.getEndTime() / 1000l));
		// 指定顾客
		ArrayList<String> customIds = new ArrayList<String>();
		// Only the ids of the appointed customers are sent. getAppointCustoms() must return a
		// non-null list.
		for (JsCustomer customId : bean.getAppointCustoms()) {
			customIds.add(customId.getId());
		}
		data.setCustomers(customIds);
		// 到期时间
		data.setEndTime((int) (bean.getEndTime() / 1000l));
		// 充值金额下限
		data.setEnableMoneyMin(bean.getRechargeMin());
		// 充值金额上限
		data.setEnableMoneyMax(bean.getRechargeMax());
		// 推荐里程碑
		ArrayList<JSRecommendMileStone> recomendMilestones = new ArrayList<JSRecommendMileStone>();
		BeanCopyHelper.copyCollection(bean.getRecommendMilestone(), recomendMilestones, JSRecommendMileStone.class);
		data.setRecomendMilestones(recomendMilestones);
		// 充值里程碑
		ArrayList<JSRechargeMileStone> rechargeMilestones = new ArrayList<JSRechargeMileStone>();
		BeanCopyHelper.copyCollection(bean.getRechargeMilestone(), rechargeMilestones, JSRechargeMileStone.class);
		data.setRechargeMilestones(rechargeMilestones);
		// 提示
		data.setDesc(bean.getTips());
		// 指定条件
		JsTarget target = new JsTarget();
		// Each empty or null bound is sent as "-1", so every target field carries a value.
		target.setRecentConsumptionTimeBegin(emptyToDefault(bean.getRecentConsumptionTimeBegin()));
		target.setRecentConsumptionTimeEnd(emptyToDefault(bean.getRecentConsumptionTimeEnd()));
		target.setLastMonthTimesBegin(emptyToDefault(bean.getLastMonthTimesBegin()));
		target.setLastMonthTimesEnd(emptyToDefault(bean.getLastMonthTimesEnd()));
		target.setTotalConsumptionBegin(emptyToDefault(bean.getTotalConsumptionBegin()));
		target.setTotalConsumptionEnd(emptyToDefault(bean.getTotalConsumptionEnd()));
		target.setRecommendedNumBegin(emptyToDefault(bean.getRecommendedNumBegin()));
		target.setRecommendedNumEnd(emptyToDefault(bean.getRecommendedNumEnd()));
		JSTarget jsTarget = new JSTarget();
		// The local JsTarget is built first and then field-copied into the server JSTarget
		// attached to the request.
		BeanCopyHelper.copyFields(target, jsTarget);
		data.setTargets(jsTarget);

		String link = MarketNetClient.createActivity(jobBean.getBrandID(), jobBean.getSalonID(), data);
		return link;
	}

	/**
	 * Android's TextUtils.isEmpty is true for both null and "". Both give "-1", while "30" is
	 * returned as "30".
	 */
	private String emptyToDefault(String value) {
		if (TextUtils.isEmpty(value)) {
			return "-1";
		}
		return value;
	}

	/**
	 * Fetches activity items matching the group, keyword and times arguments and maps each one to
	 * a local list item.
	 */
	@Override
	public ArrayList<JsActivityItem> getActivityItems(String groupId, String keyword, int times) throws NdException {
		JsJob jobBean = ApiManager.getDefaultInstance().getSelectedJob();
		ArrayList<JSActivityItem> items = MarketNetClient.fetchActivityItems(jobBean.getBrandID(), jobBean.getSalonID(),
				groupId, keyword, times);
		ArrayList<JsActivityItem> result = new ArrayList<JsActivityItem>();
		for (JSActivityItem item : items) {
			JsActivityItem activityItem = new JsActivityItem();
			activityItem.setId(item.getId());
			String name = item.getName();
			// A missing or empty name falls back to the type name.
			if (TextUtils.isEmpty(name)) {
				name = item.getTypeName();
			}
			activityItem.setType(item.getType());
			activityItem.setShowSendCoupon(true);
			activityItem.setEndTime(item.getEndTime() * 1000L);
			activityItem.setCreateTime(item.getBeginTime() * 1000L);
			activityItem.setName(name);
			// Server statuses fold into three local values: 1 and 3 become 1, 0 stays 0, and 2 and
			// 4 become 2. Any other status leaves the item's status untouched.
			if (item.getStatus() == 1 || item.getStatus() == 3) {
				activityItem.setStatus(1);
			} else if (item.getStatus() == 0) {
				activityItem.setStatus(0);
			} else if (item.getStatus() == 2 || item.getStatus() == 4) {
				activityItem.setStatus(2);
			}
			// The send-score row shows for a sendScore of 0 or more. The score row at showScore
			// needs a value above 0, so a sendScore of 0 shows the first row but not the second.
			activityItem.setShowSendScore(item.getSendScore() >= 0);
			activityItem.setSendScore(item.getSendScore());
			// Treats lastTime as seconds and divides by 86400 seconds per day. For example, 172800
			// gives 2.
			activityItem.setDuration(item.getLastTime() / (60 * 60 * 24));

			activityItem.setShowScore(item.getSendScore() > 0);
			activityItem.setScore(item.getFetchedScore());
			activityItem.setShowCoupon(item.getSendCouponNum() >= 0);
			activityItem.setTotalCoupon(item.getSendCouponNum());
			activityItem.setUsedCoupon(item.getUsedCouponNum());
			result.add(activityItem);
		}
		return result;
	}

	/**
	 * Requests groups with the literal arguments "0" and Integer.MAX_VALUE, then field-copies each
	 * server group into a local JsAppointCustomerGroup.
	 */
	@Override
	public List<JsAppointCustomerGroup> getAppointCustomerGroups() throws NdException {
		JsJob jobBean = ApiManager.getDefaultInstance().getSelectedJob();
		ArrayList<JSCustomerGroup> data = MarketNetClient.fetchCustomerGroups(jobBean.getBrandID(),
				jobBean.getSalonID(), "0", Integer.MAX_VALUE);
		ArrayList<JsAppointCustomerGroup> result = new ArrayList<JsAppointCustomerGroup>();
		BeanCopyHelper.copyCollection(data, result, JsAppointCustomerGroup.class);
		return result;
	}

	/**
	 * Returns the status integer exactly as the client reports it.
	 */
	@Override
	public int getScoreShopStatus() throws NdException {
		JsJob jobBean = ApiManager.getDefaultInstance().getSelectedJob();
		return MarketNetClient.fetchActivityStatus(jobBean.getBrandID(), jobBean.getSalonID());

	}

	/**
	 * Closes the activity identified by recordId. The result is always SUCCESS once the call
	 * returns, so any failure can only surface as a thrown exception.
	 */
	@Override
	public Result executeTask(String recordId) throws NdException {
		JsJob jobBean = ApiManager.getDefaultInstance().getSelectedJob();
		MarketNetClient.closeActivity(jobBean.getBrandID(), jobBean.getSalonID(), recordId);
		return Result.SUCCESS;
	}

	/**
	 * Sends the given type value as the new score-shop status.
	 */
	@Override
	public void setScoreShopStatus(int type) throws NdException {
		JsJob jobBean = ApiManager.getDefaultInstance().getSelectedJob();
		MarketNetClient.updateActivityStatus(jobBean.getBrandID(), jobBean.getSalonID(), type);
	}

	/**
	 * Despite its parameter name, groupId is passed as the lookup key. The reply goes through the
	 * same conversion as getActivityDetail, including the empty bean for null.
	 */
	@Override
	public JsActivityDetail getActivityDetailByName(String groupId) throws NdException {
		JsJob jobBean = ApiManager.getDefaultInstance().getSelectedJob();
		JSActivityDetail data =
				MarketNetClient.fetchActivityDetailByKey(jobBean.getBrandID(), jobBean.getSalonID(), groupId);
		return this.convertActivityDetail(data);
	}

	@Override
	public ArrayList<JSScoreGoodDetail> getScoreGoods() throws NdException {
		JsJob jobBean = ApiManager.getDefaultInstance().getSelectedJob();
		return MarketNetClient.fetchScoreGoodDetails(jobBean.getBrandID(), jobBean.getSalonID());
	}

	/**
	 * Asks for day-level performance for yesterday. One day is subtracted from the current local
	 * calendar and the result is formatted as yyyy-MM-dd.
	 */
	@Override
	public JSAllPerformance getAllPerformance() throws NdException {
		JsJob jobBean = ApiManager.getDefaultInstance().getSelectedJob();
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -1);
		String date = FastDateFormat.getInstance("yyyy-MM-dd").format(calendar);
		return MarketNetClient.fetchAllPerformance(jobBean.getBrandID(), jobBean.getSalonID(), "day", date);
	}

	/**
	 * Removes the record with the given id through the client's deleteRecord call.
	 */
	@Override
	public void cancelActivity(String recordId) throws NdException {
		JsJob jobBean = ApiManager.getDefaultInstance().getSelectedJob();
		MarketNetClient.deleteRecord(jobBean.getBrandID(), jobBean.getSalonID(), recordId);
	}

	@Override
	public JSAllCustomerAnalysis getAllCustomerAnalysis() throws NdException {
		JsJob jobBean = ApiManager.getDefaultInstance().getSelectedJob();
		return MarketNetClient.fetchCustomerAnalysis(jobBean.getBrandID(), jobBean.getSalonID());
	}

	/**
	 * The json string is forwarded unchanged, and the client's holder is returned.
	 */
	@Override
	public ActivityNumHolder getStrategyNum(String json) throws NdException {
		JsJob jobBean = ApiManager.getDefaultInstance().getSelectedJob();
		return MarketNetClient.fetchStrategyNum(jobBean.getBrandID(), jobBean.getSalonID(), json);
	}
}
