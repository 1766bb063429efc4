package com.nd.hairdressing.manager;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.btoc.JSAllCustomerAnalysis;
import com.nd.hairdressing.dao.net.model.btoc.JSAllPerformance;
import com.nd.hairdressing.dao.net.model.btoc.JSCustomerEffect;
import com.nd.hairdressing.dao.net.model.btoc.JSScoreGoodDetail;
import com.nd.hairdressing.dao.net.model.btoc.JSScoreGoodSave;
import com.nd.hairdressing.manager.model.JsActivityDetail;
import com.nd.hairdressing.manager.model.JsActivityItem;
import com.nd.hairdressing.manager.model.JsActivityTypes;
import com.nd.hairdressing.manager.model.JsAppointCustomerGroup;
import com.nd.hairdressing.manager.model.JsTarget;
import com.nd.hairdressing.page.businesspromoting.ActivityNumHolder;
import com.nd.hairdressing.util.NewNdTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Business operations such as scoring, targets, performance, customer analysis and activities.
 * Callers get one shared instance through ManagerFactory.getBusinessManager(). Every method
 * declares NdException, so callers must handle it.
 */
public interface IBusinessManager {
	/**
	 * 保存顾客评分
	 * 
	 * @param scoreGood
	 * @return
	 * @throws NdException
	 */
	public JSScoreGoodDetail saveScoreGood(JSScoreGoodSave scoreGood)
			throws NdException;

	/**
	 * 更新顾客评分
	 * 
	 * @param scoreGood
	 * @return
	 * @throws NdException
	 */
	public JSScoreGoodDetail updateScoreGood(String id,JSScoreGoodSave scoreGood)
			throws NdException;

	/**
	 * 获取评分等级列表
	 * 
	 * @return
	 * @throws NdException
	 */
	public ArrayList<JSScoreGoodDetail> getScoreGoods() throws NdException;

	/**
	 * 保存目标
	 * 
	 * @param target
	 * @return
	 * @throws NdException
	 */
	public long saveTarget(JsTarget target) throws NdException;

	/**
	 * 获得业务总监的所有绩效信息
	 * 
	 * @return
	 * @throws NdException
	 */
	public JSAllPerformance getAllPerformance() throws NdException;

	/**
	 * 获取所有顾客分析详情
	 * 
	 * @return
	 * @throws NdException
	 */
	public JSAllCustomerAnalysis getAllCustomerAnalysis() throws NdException;

	/**
	 * 获取当前用户待处理事项数
	 * 
	 * @return
	 * @throws NdException
	 */
	public int getScoreShopStatus() throws NdException;

	/**
	 * 获取营销活动明细
	 * 
	 * @return
	 * @throws NdException
	 */
	public JsActivityDetail getActivityDetail(int activityId)
			throws NdException;

	/**
	 * 获取活动预览链接
	 * 
	 * @param promotionsId
	 *            营销模式
	 * @param activityDetail
	 *            活动详情
	 * @return
	 * @throws NdException
	 */
	public String buildActivityLink(int promotionsId,
									JsActivityDetail activityDetail) throws NdException;

	/**
	 * 通过指定的活动类型（如果傻姑己参与过某活动，那么在获取时应该将status的值写里面）拿到可选活动
	 * 
	 * @param activitiesType
	 *            营销模式
	 * @return
	 */
	public ArrayList<JsActivityItem> getActivityItems(String activitiesType,
													  String status, int index) throws NdException;

	/**
	 * 获取可被选择的被推送的客户组
	 * 
	 * @return
	 */
	public List<JsAppointCustomerGroup> getAppointCustomerGroups()
			throws NdException;

	/**
	 * 获取可被选择的营销模式
	 * 
	 * @return
	 */
	public JsActivityTypes getActivityTypes(String shopId) throws NdException;

	/**
	 * Takes the task id as a String and returns the nested NewNdTask.Result type.
	 */
	public NewNdTask.Result executeTask(String taskId) throws NdException;

	/**
	 * The date range is passed as two long values, afterdate and befordate.
	 */
	public JSCustomerEffect getActivityCustomerEffect(String type, long afterdate,
											  long befordate) throws NdException;

	/**
	 * Activities are addressed by an int id here and in getActivityDetail, but by a String in
	 * cancelActivity.
	 */
	public void setScoreShopStatus(int activityId) throws NdException;

	/**
	 * 通过活动名称获取活动信息
	 * 
	 * @param activityName
	 * @throws NdException
	 */
	public JsActivityDetail getActivityDetailByName(String activityName)
			throws NdException;

	/**
	 * Takes the activity as a String, unlike deleteActivity, which takes an int id.
	 */
	public void cancelActivity(String activity) throws NdException;

	/**
	 * 获取符合活动条件的顾客人数
	 * 
	 * @param json 条件区间及指定顾客
	 * @throws NdException
	 */
	public ActivityNumHolder getStrategyNum(String json) throws NdException;
}
