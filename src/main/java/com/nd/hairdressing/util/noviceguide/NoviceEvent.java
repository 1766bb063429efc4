package com.nd.hairdressing.util.noviceguide;

/**
 * @Description: 事件集合
 *
 */
public class NoviceEvent {

	/**
	 * Each event is an empty marker class. Receivers tell events apart by type alone, so none
	 * carries data.
	 */
	public static class AddEmployeeOver {}  //添加员工结束
	
	public static class SelectWorker {}  //选择员工调用
	
	public static class AddProject {}  //添加项目
	
	public static class ProjectKindOver {} //配置项目种类
	
	public static class ProjcectKindEdit {} //编辑项目种类
	
	public static class PositionTitleOver {}//职位名称编辑结束
	
	public static class AddProjectOver {} //添加项目结束
	
	public static class PositionOver {} 
	
	public static class WorkerSelect {} //选择员工调出
	
	public static class MoveEven {}  //移动障碍物 
	
	public static class PayFinish {}    //支付完成
	
	public static class EditFinish {}  //结账单返回
}
