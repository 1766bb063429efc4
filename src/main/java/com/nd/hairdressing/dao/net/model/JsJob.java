/*
 * Holds one job a user has at a salon or brand: identity fields such as brand, salon, role and
 * title, a few on/off switches, and the menus and permission ids that decide what the user may
 * open or do. Menu checks go through menuMap, a string-keyed index that setMenuArray rebuilds from
 * the menu list, while permission checks scan permissionArray for an exact int match. The int
 * constants are the ids these checks compare against. The position list is transient and is
 * written and read by hand, after the default fields.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JsJob implements BaseType {

	/**
	 * Menu ids are compared only as text keys in menuMap, so MENU_ACHI matches a menu whose id
	 * string is exactly "6".
	 */
	public static final int MENU_ACHI = 6;
	/**经营分析*/
	public static final int MENU_ANALYSE = 32;
	/**会员卡*/
	public static final int MENU_CARDS = 55;
	/**提成*/
	public static final int MENU_COMMISSION = 57;
	/**券管理*/
	public static final int MENU_COUPON = 56;
	/**跨店消费*/
	public static final int MENU_CROSS_SHOP = 33;

	/**营业日常支出*/
	public static final int MENU_DAILY_EXPENSES = 25;

	/**进销存*/
	public static final int MENU_INVOICING = 26;
	/**
	 * Undocumented menu ids; the code gives them no meaning beyond their value.
	 */
	public static final int MENU_MARKETING = 4;
	public static final int MENU_MARKET_ANALYSE = 41;
	public static final int MENU_OPEN_RECHARGE = 11;
	public static final int MENU_OPERATE_LOG = 22;
	/**股份分配*/
	public static final int MENU_PRIVATE_ROYALTY = 61;
	 /**工资接口*/
	public static final int MENU_PRIVATE_WAGE = 62;
	/**销售*/
	public static final int MENU_PRODUCT = 54;
	/**营业报表*/
	public static final int MENU_REPORT = 31;
	public static final int MENU_REPORT_ANALYZE = 3;
	public static final int MENU_RESERVATION = 12;
	public static final int MENU_RETURN_VISIT = 23;
	/**积分设置*/
	public static final int MENU_SCORE_SETTING = 581;
	/**服务管理*/
	public static final int MENU_SERVICE = 53;
	/**系统设置*/
	public static final int MENU_SET = 58;

	/**
	 * MENU_SHOP_OPERA through MENU_ACHI take the small values 1 to 6, while most other menu ids
	 * have two or three digits, such as 581 for score settings.
	 */
	public static final int MENU_SHOP = 51;
	public static final int MENU_SHOP_MANAGE = 2;
	public static final int MENU_SHOP_OPERA = 1;
	public static final int MENU_SHOP_SETTING = 5;
	public static final int MENU_SUGGEST_BOX = 24;
	public static final int MENU_TRADELOG = 21;
	/**升级活动*/
	public static final int MENU_UPDATE_ACTIVTY = 43;
	/**升级公告*/
	public static final int MENU_UPDATE_AVERAGE = 44;
	/**升级提示*/
	public static final int MENU_UPDATE_NEW = 42;
	/**未知*/
	public static final int MENU_UNKNOW = 0;
	/** 员工管理  */
	public static final int MENU_WORKER = 52;
	/**客户管理 - 添加客户  */                             
	public static final int PERMISSION_CUSTOMER_GEN = 10001;   
	/**客户管理 - 修改客户资料 */                             
	public static final int PERMISSION_CUSTOMER_MODI = 10002;  
	/**客户管理 - 查看客户卡包  */                            
	public static final int PERMISSION_CUSTOMER_VIEW = 10003;  
	/**客户管理 - 客户列表  */                            
	public static final int PERMISSION_CUSTOMER_LIST = 10005;  
	/**优惠券 - 新建优惠券  */                                
	public static final int PERMISSION_COUPON_KIND_GEN = 11001;                
	/**优惠券 - 修改优惠券  */                                
	public static final int PERMISSION_COUPON_KIND_MODI = 11002;               
	/**优惠券 - 删除优惠券  */                             
	public static final int PERMISSION_COUPON_KIND_DELETE = 11003;             
	/**优惠券 - 生成优惠券  */                                
	public static final int PERMISSION_COUPON_GEN_BATCH = 11008;               
	/**权限管理 - 修改权限  */                                
	public static final int PERMISSION_PRIVILEGE_MODI = 13001; 
	/**权限管理 - 设置老板  */                                
	public static final int PERMISSION_SET_BOSS = 13002;       
	/**预约管理 - 新增会员卡种  */                               
	public static final int PERMISSION_VIP_KIND_GEN = 90001;                   
	/**预约管理 - 修改会员卡种 */                             
	public static final int PERMISSION_VIP_KIND_MODI = 90002;
	/**预约管理 - 删除会员卡种 */                              
	public static final int PERMISSION_VIP_KIND_DELETE = 90003;               
	/**预约管理 - 生成会员卡 */                             
	public static final int PERMISSION_VIP_GEN = 90006;        
	/**预约管理 - 充值  */                                
	public static final int PERMISSION_VIP_RECHARGE = 90008;
	/**预约管理 - 购买  */                               
	public static final int PERMISSION_VIP_BUY = 90009;       
	/**预约管理 - 会员卡迁移  */                              
	public static final int PERMISSION_VIP_MIGRATE = 90010;   
	/**预约管理 - 修改支付密码  */                               
	public static final int PERMISSION_VIP_MODI_PAY_PASSWORD = 90011;         
	/**预约管理 - 修改会员卡号  */                               
	public static final int PERMISSION_VIP_MODI_SERIAL_NUM = 90012;           
	/**预约管理 - 删除会员卡  */                               
	public static final int PERMISSION_VIP_DELETE = 90014;     
	/**预约管理 - 新建时间分段 */                              
	public static final int PERMISSION_TIME_KIND_GEN = 90016;                  
	/**预约管理 - 修改时间分段 */                                    
	public static final int PERMISSION_TIME_KIND_MODI = 90017;       
	/**预约管理 - 删除时间分段  */                        
	public static final int PERMISSION_TIME_KIND_DELETE = 90018;       
	/**职工管理 - 新建职位/职称 */                 
	public static final int PERMISSION_WORKER_POSITION_TITLE_GEN = 60001;    
	/**职工管理 - 修改职位/职称  */               
	public static final int PERMISSION_WORKER_POSITION_TITLE_MODI = 60002;
	/**职工管理 - 删除职位/职称 */                
	public static final int PERMISSION_WORKER_POSITION_TITLE_DELETE = 60003;
	/**职工管理 - 新建员工 */                   
	public static final int PERMISSION_WORKER_GEN = 60006;                   
	/**职工管理 - 修改员工资料  */                  
	public static final int PERMISSION_WORKER_MODI = 60007;
	/**职工管理 - 客服权限 */                 
	public static final int PERMISSION_WORKER_CUSTOM_SERVICE = 60008;
	/**职工管理 - 删除员工 */                 
	public static final int PERMISSION_WORKER_DELETE = 60009;                  
	/**服务管理 - 添加服务类别 */                 
	public static final int PERMISSION_SERVICE_KIND_GEN = 70001;               
	/**服务管理 - 修改服务类别  */                            
	public static final int PERMISSION_SERVICE_KIND_MODI = 70002;              
	/**服务管理 - 删除服务类别 */ 
	public static final int PERMISSION_SERVICE_KIND_DELETE = 70003;      
	/**服务管理 - 添加服务 */               
	public static final int PERMISSION_SERVICE_GEN = 70006;                   
	/**服务管理 - 修改服务  */
	public static final int PERMISSION_SERVICE_MODI = 70007;                
	/**服务管理 - 删除服务 */    
	public static final int PERMISSION_SERVICE_DELETE = 70008;    
	/**服务管理 - 生成服务包 */       
	public static final int PERMISSION_SERVICE_PACKAGE_GEN = 70009;            
	/**服务管理 - 修改服务包 */               
	public static final int PERMISSION_SERVICE_PACKAGE_MODI = 70010;           
	/**服务管理 - 删除服务包 */
	public static final int PERMISSION_SERVICE_PACKAGE_DELETE = 70011;        
	/**商品管理 - 新建产品品牌  */        
	public static final int PERMISSION_PRODUCTION_BRAND_GEN = 80003;           
	/**商品管理 - 修改产品品牌 */               
	public static final int PERMISSION_PRODUCTION_BRAND_MODI = 80004;          
	/**商品管理 - 删除产品品牌  */ 
	public static final int PERMISSION_PRODUCTION_BRAND_DELETE = 80005;  
	/**新商品管理 - 产品品牌升级  */ 
	public static final int PERMISSION_BRAND_UPGRADE = 40005;  

	/**商品管理 - 新建商品分类 */        
	public static final int PERMISSION_PRODUCTION_KIND_GEN = 80006;            
	/**商品管理 - 修改商品分类 */              
	public static final int PERMISSION_PRODUCTION_KIND_MODI = 80007;          
	/**商品管理 - 删除商品分类 */ 
	public static final int PERMISSION_PRODUCTION_KIND_DELETE = 80008;         
	/**商品管理 - 新建商品*/               
	public static final int PERMISSION_PRODUCTION_GEN = 80009;                 
	/**商品管理 - 修改商品 */               
	public static final int PERMISSION_PRODUCTION_MODI = 80010;                
	/**商品管理 - 删除商品 */                                 
	public static final int PERMISSION_PRODUCTION_DELETE = 80011;   
	/**商品管理 - 维护计量单位 */ 
	public static final int PERMISSION_GOODS_UNIT_GEN = 80003;         
	/**商品管理 - 维护计量单位 */               
	public static final int PERMISSION_GOODS_UNIT_MODI = 80004;          
	/**商品管理 - 维护计量单位 */ 
	public static final int PERMISSION_GOODS_UNIT_DELETE = 80005;         

          
	/**进销存 - 跨店消费权限设置 */                   
	public static final int PERMISSION_CROSS_SHOP_RIGHTS = 50030;                              
	/**宾客登记 - 新建客户 */                             
	public static final int PERMISSION_ORDER_NEW = 20001;                      
	/**宾客登记 - 查看接单  */                          
	public static final int PERMISSION_ORDER_VIEW = 20002;                     
	/**宾客登记 - 结算  */                             
	public static final int PERMISSION_ORDER_SETTLE = 20004;                   
	/**宾客登记 - 作废接单  */                            
	public static final int PERMISSION_ORDER_REPEAL = 20006;                   
	/**宾客登记 - 查看账户  */                            
	public static final int PERMISSION_VIEW_ACCOUNT = 20010;
	/**宾客登记 - 修改购入项目  */ 
	public static final int PERMISSION_ORDER_UPDATE_ITEM = 20015;      
	/**宾客登记 - 修改支付总额  */
	public static final int PERMISSION_ORDER_UPDATE_PAY = 20016;              
	/**宾客登记 - 销售明细  */  
	public static final int PERMISSION_TRANSACTION_ACCOUNT_MODI_SALE = 20017;  
	/**宾客登记 - 支付明细  */       
	public static final int PERMISSION_TRANSACTION_ACCOUNT_MODI_PAY = 20018;  
	/**宾客登记 - 接单列表  */ 		
	public static final int PERMISSION_ORDER_LIST = 20014;
	/**门店设置 - 设置经纬度 */                             
	public static final int PERMISSION_SALON_SET_LOCATION = 50001;             
	/**门店设置 - 修改门店信息 */                        
	public static final int PERMISSION_SALON_MODI = 50004;                     
	/**门店设置 - 纸质凭证 */                       
	public static final int PERMISSION_SALON_MODI_PAPER_SHEET = 50005;         
	/**门店设置 - 营业时间*/                            
	public static final int PERMISSION_SALON_MODI_OPEN_TIME = 50006;           
	/**门店设置 - 预约过期时间*/                             
	public static final int PERMISSION_SALON_MODI_ENABLE_DUE = 50007;          
	/**门店设置 - 开启单品议价 */                           
	public static final int PERMISSION_SALON_MODI_ENABLE_SINGLE_BARGAIN = 50008;
	/**门店设置 - 开启整单议价  */                           
	public static final int PERMISSION_SALON_MODI_ENABLE_TOTAL_BARGAIN = 50009;
	/**门店设置 - 赠送打开  */
	public static final int PERMISSSION_SALON_MODI_ENABLE_GIVE = 50029; 
	/**门店设置 - 会员卡设置  */
	public static final int PERMISSION_SALON_MODI_COUPON_VIP = 50015; 
	/**门店设置 - 提成设置  */
	public static final int PERMISSION_SALON_MODI_COUPON_ROYALTY = 50016; 
	/**门店设置 - 绩效扣除  */                        
	public static final int PERMISSION_REMOVAL_PERFORMANCE = 50018;            
	/**门店设置 - 积分设置  */                          
	public static final int PERMISSION_SALON_SCORE_SETTING = 50019;            
	/**门店设置 - 工资设置   */                        
	public static final int PERMISSION_SALON_SALARY_VIEW = 50020;
	/**门店设置 - 门店详情   */                        
	public static final int PERMISSION_VIEW_SALON_DETAIL = 50017;			   

	/**门店设置 - 新增身份认证   */                        
	public static final int PERMISSION_SALON_IDENTIFICATION_VIEW = 50012;      
	/**门店设置 - 新增支出原因   */                        
	public static final int PERMISSION_SALON_PAYMENTREASON_MODI = 50013;       
	/**门店设置 - 硬件设置   */                        
	public static final int PERMISSION_HARDWARE = 20001;                       
	/** 成本查看设置密码  */                        
	public static final int PERMISSION_COST_SET  = 80001;                      
	/** 成本开关  */                        
	public static final int PERMISSION_COST_VIEW  = 80002;                          
	/** 修改品牌资料  */                        
	public static final int PERMISSION_MODIFY_BRAND_INFO  = 40003;               
	/** 修改是否用密码  */                        
	public static final int PERMISSION_MODIFY_PASSWORD_NESS   = 40004;           
	/** 支出录入  */                        
	public static final int PERMISSION_SALON_OVERHEAD_GEN   = 50025;             
	/** 支出列表  */ 
	public static final int PERMISSION_SALON_OVERHEAD_LIST   = 50024;            
	/** 支出删除  */                        
	public static final int PERMISSION_SALON_OVERHEAD_DELETE   = 50026;          
	/** 支出查看  */                        
	public static final int PERMISSION_SALON_OVERHEAD_VIEW   = 50023;            
	/** 支出审核  */                        
	public static final int PERMISSION_SALON_OVERHEAD_AUDIT   = 50027;           
	/** 支出撤销  */                        
	public static final int PERMISSION_SALON_OVERHEAD_REPEAL   = 50028;          
	/**
	 * Stock-management permission ids with no description; like every PERMISSION_ constant they
	 * matter only as exact values passed to hasPermission.
	 */
	public static final int PERMISSION_INVOICING_SUPPLIER_SETTING = 80017;     
	public static final int PERMISSION_INVOICING_SUPPLIER_GEN = 80018;         
	public static final int PERMISSION_INVOICING_SUPPLIER_MODI = 80019;        
	public static final int PERMISSION_INVOICING_STORE = 80013;                
	public static final int PERMISSION_INVOICING_STOCK_MODI = 80014;           
	public static final int PERMISSION_INVOICING_STORAGE = 80022;              
	public static final int PERMISSION_INVOICING_ORDER_CANCLE = 80026;         
	public static final int PERMISSION_INVOICING_SALES = 80029;                
	public static final int PERMISSION_INVOICING_ORDER_AUDIT = 80030;          
	public static final int PERMISSION_INVOICING_GOODS_SETTING = 80031;        

	/**
	 * Static lists shared by every JsJob rather than kept per job; static fields are not part of
	 * Java serialization, so they are never written with an instance.
	 */
	public static ArrayList<Integer> TEST_REFUSE_MENU = new ArrayList<Integer>();
	public static ArrayList<Integer> TEST_REFUSE_PERMISSION = new ArrayList<Integer>();

	/**
	 * Fixed stream version: objects written by Java serialization can be read back only while this
	 * value and the layout produced by writeObject stay compatible.
	 */
	private static final long serialVersionUID = -1882460534765613487L;
	private String avatar;
	/**
	 * brandID, salonID and jobID are plain strings with no format check; setBrandID writes brandID
	 * even though its parameter is spelled brandId.
	 */
	private String brandID;

	private String brandName;

	/**
	 * Compared with 1 in isExpire; any other value counts as not expired.
	 */
	private int expire;
	/**
	 * Compared with 1 in isHeadquarters; 0 or any other value means not headquarters.
	 */
	private int headquarters;

	/**
	 * Permission ids granted to this job; may be null, which hasPermission treats as no
	 * permissions at all.
	 */
	private int[] permissionArray;

	// 不参与默认序列化，由 readObject/writeObject 单独读写
	private transient JsPositionList positionList = new JsPositionList();

	/**
	 * Source list for menus; getMenuArray hands out this same list, so adding to it from outside
	 * does not update menuMap.
	 */
	private List<JsMenu> menuArray = new ArrayList<JsMenu>();
	/**
	 * Index of menuArray keyed by each menu's string id, filled only in setMenuArray. If menuArray
	 * is assigned any other way, for example by reflection-based binding that writes fields
	 * directly, this map stays empty and hasMenu returns false for every id.
	 */
	private HashMap<String, JsMenu> menuMap = new HashMap<String, JsMenu>();

	/**
	 * Both flags stay false until a setter or binding sets them.
	 */
	private boolean enabledSign = false; // 是否签到
	private boolean enabledWaterbrand = false; // 是否水印

	private String jobID;
	private int noviceStatus;
	private String roleName;

	private String salonID;
	private String salonName;
	/**
	 * Holds the title id; its accessors are named getTitleID and setTitleID even though the field
	 * is title.
	 */
	private int title;
	private String titleName;
	private String userName;
	private boolean enabledPaperSheet = false;

	/**
	 * Starts at 0; this class applies no rule to its value.
	 */
	private int unionType = 0;

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		// Java serialization calls this when reading. defaultReadObject restores the non-transient
		// fields, menuArray and menuMap together, but leaves the transient positionList null
		// because field initializers do not run on deserialization, so it is created here first.
		in.defaultReadObject();
		positionList = new JsPositionList();
		// Reads the one extra object that writeObject appended after the defaults and copies its
		// entries into the new list; the read order must match the write order or reading fails.
		positionList.addAll((ArrayList<JsPosition>) in.readObject());
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// Writes the non-transient fields first, then positionList as one extra object, the exact
		// order readObject reads back.
		out.defaultWriteObject();
		out.writeObject(positionList);
	}

	/** 用户头像 */
	public String getAvatar() {
		return avatar;
	}

	/** 品牌id */
	public String getBrandID() {
		return brandID;
	}

	/** 品牌名 */
	public String getBrandName() {
		return brandName;
	}

	/** 体验期剩余天数 */
	public int getExpire() {
		return expire;
	}

	/** 是否为总店 */
	public int getHeadquarters() {
		return headquarters;
	}
	
	 
	
	/** 用户job_id */
	public String getJobID() {
		return jobID;
	}

	/** 菜单 */
	public List<JsMenu> getMenuArray() {
		// Hands out the held list; see menuMap for why edits made through it do not reach lookups.
		return menuArray;
	}

	/** 获取菜单名称 */
	public String getMenuStr(int menuId) {
		// Tests menuArray for null but looks up in menuMap; after setMenuArray(null) both agree,
		// since the map is emptied there.
		if (menuArray == null) {
			return "";
		}
		// The id is turned into its decimal text, so 581 looks up key "581"; an id not in the map
		// gives an empty string instead of null.
		return menuMap.containsKey(String.valueOf(menuId)) ? menuMap.get(
				String.valueOf(menuId)).getDesc() : "";
	}

	/** 新手引导完成码, 0:没有完成, 1:完成 */
	public int getNoviceStatus() {
		return noviceStatus;
	}

	/** 获取权限列表 */
	public int[] getPermissionArray() {
		// Returns the held array itself, not a copy, so changing its elements changes what
		// hasPermission sees.
		return permissionArray;
	}

	/** 获取职位列表(JsPosition)对象 */
	public JsPositionList getPositionList() {
		// Returns the list this object owns; setPositionList refills that same list in place, so a
		// reference taken here sees those changes.
		return positionList;
	}

	/** 角色 */
	public String getRoleName() {
		return roleName;
	}

	/** 门店ID */
	public String getSalonID() {
		return salonID;
	}

	/** 门店名 */
	public String getSalonName() {
		return salonName;
	}

	/** 职称ID */
	public int getTitleID() {
		return title;
	}

	/** 职称名 */
	public String getTitleName() {
		return titleName;
	}

	public int getUnionType() {
		return unionType;
	}

	/** 用户姓名 */
	public String getUserName() {
		return userName;
	}

	/** 是否开启水印 */
	public boolean isEnabledWaterbrand() {

		return enabledWaterbrand;
	}

	/** 是否要签到 */
	public boolean isEnabledSign() {

		return enabledSign;
	}

	/** 如果勾选了纸质凭证 则提示输入大单号 */
	public boolean isEnabledPaperSheet() {

		return enabledPaperSheet;
	}

	/** 是否过期 */
	public boolean isExpire() {
		// Only the exact value 1 counts as expired: 0 gives false, and so do 2 or 30.
		return expire == 1;
	}

	/** 判断是否是总部的用户 */
	public boolean isHeadquarters() {
		// Only 1 means headquarters; 0 and every other value give false.
		return headquarters == 1;
	}

	/** 判断有没有相应的菜单 */
	public boolean hasMenu(int menuId) {
		// A null menuArray means no menus, even if menuMap still held entries.
		if (menuArray == null) {
			return false;
		}
		// Matches the id's decimal text against keys taken from JsMenu.getId(), so 6 finds key "6"
		// but not a key written as "06".
		return menuMap.containsKey(String.valueOf(menuId));
	}

	/** 判断是否有指定id的权限 */
	public boolean hasPermission(int id) {
		// A null array grants nothing. Otherwise a linear scan returns on the first equal id, so
		// cost grows with the array length. Constants that share a value cannot be told apart:
		// PERMISSION_HARDWARE and PERMISSION_ORDER_NEW are both 20001, so granting that id passes
		// either check.
		if (permissionArray != null) {
			for (int uid : permissionArray) {
				if (uid == id) {
					return true;
				}
			}
		}
		return false;
	}

	/** 用户头像 */
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/** 品牌id */
	public void setBrandID(String brandId) {
		this.brandID = brandId;
	}

	/** 品牌名 */
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	/** 是否开启纸条凭证（是否输入大单号） */
	public void setEnabledPaperSheet(boolean enabledPaperSheet) {
		this.enabledPaperSheet = enabledPaperSheet;
	}
	
	/** 是否要签到 */
	public void setEnabledSign(boolean enabledSign) {
		this.enabledSign = enabledSign;
	}

	/** 是否开启水印 */
	public void setEnabledWaterbrand(boolean enabledWaterbrand) {
		this.enabledWaterbrand = enabledWaterbrand;
	}
	
	

	/** 体验期剩余天数 */
	public void setExpire(int expire) {
		// Any int is accepted; isExpire later treats only 1 as expired.
		this.expire = expire;
	}

	/** 是否为总店 */
	public void setHeadquarters(int headquarters) {
		// Any int is accepted; only 1 makes isHeadquarters true.
		this.headquarters = headquarters;
	}
	
	/** 用户job_id */
	public void setJobID(String jobID) {
		this.jobID = jobID;
	}

	/** 菜单 */
	public void setMenuArray(List<JsMenu> menuArray) {
		// Keeps the caller's list by reference rather than copying it.
		this.menuArray = menuArray;
		// Emptied first so menus from an earlier call do not linger; with a null list the map
		// stays empty and every lookup misses.
		menuMap.clear();
		if (menuArray != null) {
			for (JsMenu menu : menuArray) {
				// Keyed by the menu's string id; when two menus share an id, the later one in the
				// list replaces the earlier one in the map.
				menuMap.put(menu.getId(), menu);
			}
		}
	}

	/** 新手引导完成码, 0:没有完成, 1:完成 */
	public void setNoviceStatus(int noviceStatus) {
		this.noviceStatus = noviceStatus;
	}

	/** 设置权限列表 */
	public void setPermissionArray(int[] permissionArray) {
		// Stores the caller's array by reference; null is allowed and means no permissions.
		this.permissionArray = permissionArray;
	}

	/** 设置职位列表对象 */
	public void setPositionList(JsPositionList list) {
		// Refills the owned list in place instead of keeping the caller's object, so references
		// returned by getPositionList stay valid; a null argument just leaves it empty.
		positionList.clear();
		if (list != null) {
			positionList.addAll(list);
		}
	}

	/** 角色 */
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/** 门店ID */
	public void setSalonID(String salonID) {
		this.salonID = salonID;
	}

	/** 门店名 */
	public void setSalonName(String salonName) {
		this.salonName = salonName;
	}

	/** 职称ID */
	public void setTitleID(int titleID) {
		this.title = titleID;
	}

	/** 职称名 */
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public void setUnionType(int unionType) {
		this.unionType = unionType;
	}

	/** 用户姓名 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
