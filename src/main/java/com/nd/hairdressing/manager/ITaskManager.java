package com.nd.hairdressing.manager;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.dao.net.model.btoc.JSReservationInfo;
import com.nd.hairdressing.dao.net.model.btoc.JSReservationNew;

import java.util.List;

/**
 * 布置任务界面的接口
 */
public interface ITaskManager {

	/**
	 * 判断当前是否有离职员工，若存在，则需要将这些员工暂时放在“员工”->“已离职”一栏
	 * 
	 * 若离职员工名下存在“我的客户”/“放钱顾客”，则不需要另外处理；若离职员工名下没有上述客户，则需要弹窗让用户选择转授或直接舍弃
	 * 
	 * @return 任务布置界面需要用到的员工列表
	 * @throws NdException
	 */
	public JsWorkerList getStylists() throws NdException;

	/**
	 * 获取可用的员工列表
	 */
	public JsWorkerList getReservationStylists() throws NdException;

	/**
	 * 获取指定小店的员工列表
	 */
	public JsWorkerList getPointedWorkers(String shopId) throws NdException;

	/**
	 * 布置放钱任务，请将新顾客信息和放钱详情保存成参数，传给本方法即可
	 * 本方法需要传入字符串值的，都需要进行encode
	 * 
	 * @return
	 * @throws NdException
	 */
	public JSReservationNew createReservation(JsCustomer customer,JsWorker worker,String sendMsgJson,String brandIds) throws NdException;

	/**
	 * This returns the jsResult as the JSON String. You should extract the jsResult from the jsonObject.
	 *
	 * @param taskId
	 * @param executeType
	 * @return
	 * @throws NdException
	 */
	public String getTaskResult(String taskId, String executeType) throws NdException;

	/**
	 * 获取放钱任务列表, 按照待开单、已上门等奖属性分别放在不同的二元数组中;
	 * 
	 * @param brandIds
	 * @return 二位数组，按照四部分排序；若其中某部分没有数据则其值为空列表
	 * @throws NdException
	 */
	public List<List<JSReservationInfo>> getReservations(String brandIds)
			throws NdException;

	/**
	 * Takes a follow-up id, the same kind of id that cancelReservation takes.
	 */
	public JSReservationInfo getReservationDetail(String followupId) throws NdException;

	/**
	 * The parameter is named followUpId here and followupId in getReservationInfo.
	 */
	public void deleteReservation(String followUpId) throws NdException;

    /**
     * It returns a boxed Integer, so callers unboxing it to int must guard against null.
     */
    Integer getSmsStatus(String shopId) throws NdException;
}
