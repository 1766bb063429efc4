package com.nd.hairdressing.manager;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JSDailyExpenseAdd;
import com.nd.hairdressing.dao.net.model.JSDailyExpensesList;
import com.nd.hairdressing.dao.net.model.JSDailyExpensesTypeList;
import com.nd.hairdressing.dao.net.model.JsAddress;
import com.nd.hairdressing.dao.net.model.JsBrand;
import com.nd.hairdressing.dao.net.model.JsPosition;
import com.nd.hairdressing.dao.net.model.JsSalon;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.dao.net.model.btoc.JSReturnVisit;
import com.nd.hairdressing.dao.net.model.btoc.JSReturnVisited;
import com.nd.hairdressing.dao.net.model.btoc.JSSuggestionBox;
import com.nd.hairdressing.dao.net.model.btoc.JSSuggestionBoxDetail;
import com.nd.hairdressing.dao.net.model.btoc.JSSuggestionBoxScore;
import com.nd.hairdressing.manager.model.JsScoreSetting;
import com.nd.hairdressing.page.shopsetting.ShopEditActivity;

import java.util.List;

/**
 * Shop, worker, return visit, suggestion box, score setting and daily expense operations. Callers
 * get one shared instance through ManagerFactory.getShopManager(). addShop takes
 * ShopEditActivity.AddShopParams, so this interface depends on that page class. Every method
 * declares NdException.
 */
public interface IShopManager {
	/**
	 * 查询已离职的员工
	 * 
	 * @return
	 */
	public JsWorkerList getDimissionStaffList() throws NdException;

	/**
	 * 新增小店
	 * 
	 * @param shop
	 * @return shopId
	 * @throws NdException
	 */
	public String addShop(final ShopEditActivity.AddShopParams shop) throws NdException;

	/**
	 * 获取返店详情
	 * @param shopId
	 * @return
	 * @throws NdException
	 */
	public JSReturnVisit getSaleLostVisits(String shopId, int returnVisitId) throws NdException;

	/**
	 * Takes the id as a String, while getReturnVisitDetail takes returnVisitId as an int.
	 */
	public void verifyDailyExpense(String id) throws NdException;


	/**
	 * 获取市台身份列表
	 * 
	 * @return
	 * @throws NdException
	 */
	public List<JsPosition> getPositions() throws NdException;

	/**
	 * 短信邀请员工安装应用
	 * 
	 * @param mobiles
	 * @param words
	 * @throws NdException
	 */
	public String inviteWorkers(String[] mobiles, String words)
			throws NdException;

	/**
	 * 增加小店
	 * 
	 * @param shopId
	 * @param shopName
	 * @throws NdException
	 */
	public void updateShopInfo(String shopId, String shopName)
			throws NdException;

	/**
	 * 修改小店地址
	 * 
	 * @param shopId
	 * @param shopName
	 * @param address
	 * @param tel
	 * @param selectWorker
	 * @param flag
	 * @throws NdException
	 */
	public void updateShopAddress(String shopId, String shopName,
			JsAddress address, String tel, String selectWorker,
			int flag)
			throws NdException;

	

	/**
	 * 保存员工信息
	 * 
	 * @param positions
	 *            阿波罗所需要的参数
	 * @param shopId
	 *            小店id 阿波罗所需要的参数
	 * @param workId
	 *            员工id
	 * @param flag
	 *            0:新增员工;1:修改员工信息
	 * 
	 * @param defaultWork
	 *            新创建的小店将员工新口电话作为首创能力(美容师)
	 */
	public void addWorker(List<JsPosition> positions,
			String shopId, String workId, String workerName, String defaultWork,
			int flag) throws NdException;

	/**
	 * 获取日常开销类型列表
	 * 
	 * @throws NdException
	 */
	public JSDailyExpensesTypeList getDailyExpensesTypeList() throws NdException;

	/**
	 * 获取返店列表
	 * 
	 * @param shopId
	 * @param index
	 * @return
	 * @throws NdException
	 */
	public JSReturnVisit getDateLostVisits(String shopId, int index)
			throws NdException;

	/**
	 * 保存已返店顾客
	 * 
	 * @param customer
	 * @return
	 * @throws NdException
	 */
	public JSReturnVisited addReturnVisited(JSReturnVisited customer)
			throws NdException;

	/**
	 * 根据id获取建议箱详情
	 * 
	 * @param id
	 * @return
	 * @throws NdException
	 */
	public JSSuggestionBoxDetail getSuggestionBoxDetail(String id)
			throws NdException;

	/**
	 * 保存建议箱评分及备注
	 * 
	 * @param score
	 * @throws NdException
	 */
	public JSSuggestionBoxScore saveSuggestionBoxScore(JSSuggestionBoxScore score)
			throws NdException;

	/**
	 * 获取评分设置
	 * 
	 * @return
	 * @throws NdException
	 */
	public JsScoreSetting getScoreSetting() throws NdException;

	/**
	 * 保存评分设置
	 * 
	 * @param setting
	 * @throws NdException
	 */
	public void saveScoreSetting(JsScoreSetting setting) throws NdException;

	/**
	 * 获取当前小店开销类别列表
	 * 
	 * @return
	 * @throws NdException
	 */
	public JSDailyExpensesList getDailyExpensesList(long startTime,
			int direction, int count) throws NdException;

	/**
	 * 添加日常开销
	 * 
	 * @param param
	 */
	public void addDailyExpense(JSDailyExpenseAdd param) throws NdException;

	/**
	 * Looks up a single worker by String id. getWorkerList takes no shop argument.
	 */
	public JsWorker getWorkerDetail(String id) throws NdException;

	/**
	 * Takes no shop id. The list returned depends on the implementation's current context.
	 */
	public JsWorkerList getWorkerList() throws NdException;

	/**
	 * 删除员工，返回服务端给出的结果
	 */
	public String deleteWorker(String id) throws NdException;

	/**
	 * 修改员工信息
	 */
	public void updateWorker(String workerId, List<JsPosition> listJsPosition,
			String workerrName, String subType, String remark, String workerNo,
			int createType) throws NdException;

	/**
	 * 获取shop信息
	 * 
	 * @return
	 */
	public JsSalon getSalon() throws NdException;

	/**
	 * 获取建议箱列表
	 * 
	 * @param shopId
	 * @param index
	 * @return
	 * @throws NdException
	 */
	public List<JSSuggestionBox> getSuggestions(String shopId,
			int index) throws NdException;

	/**
	 * 删除日常开销
	 * 
	 * @param id
	 * @throws NdException
	 */
	public void deleteDailyExpense(String id) throws NdException;

	/**
	 * 获取单个brand的信息
	 * 
	 * @return
	 * @throws NdException
	 */
	public JsBrand getBrand() throws NdException;

	/**
	 * Returns a JsWorker rather than void, so callers can read the saved state from the result.
	 */
	public JsWorker updateWorker(JsWorker jsWorker) throws NdException;

	/**
	 * Takes no arguments, like getCurrentWorker below.
	 */
	public JsWorker getDefaultWorker() throws NdException;

	/**
	 * Takes no arguments and declares NdException like the other lookups.
	 */
	public JsWorker getCurrentWorker() throws NdException;

}
