package com.nd.hairdressing.dao.net;

import com.nd.hairdressing.GlobalSetting;
import com.nd.hairdressing.envsetting.GlobalSettingFactory;

/**
 * 接口与网页地址。init() 由 GlobalSetting.baseUrl / webUrl（key_base_url / key_web_url）重建，
 * 未设置时取 GlobalSetting.envSetting 的 getApiUrl / getWebappUrlFormat。
 * 模板里的 %s 依调用方 String.format 的参数顺序：接口多为 (品牌ID, 门店ID, ...)。
 */
public final class RequestUrl {

	public static String imageBaseUrl;
	public static String crashUploadUrl;
	/** 崩溃收集库（UploadCrashInfoService）的上传地址 */
	public static String crashCollectUrl;
	/** 接口 */
	public static String LOGIN, LOGOUT, REGISTER, CAPTCHA, OAUTH_SYMBOL, RESET_PASSWORD, INVITE, USER_INFO,
			JOB_LIST, FEEDBACK, dm, UPGRADE, RESUME, STATISTICS, WARN_NOTICE, STATUS_BY_CLIENT_ID, MESSAGE_BY_KEY,
			PROVINCES, CITIES, DISTRICTS, SHOP_TYPES, GOODS_UNITS, DEFAULT_ID_PROBE, BRAND, BRAND_UPDATE, ADD_SHOP,
			ADD_SALON, SMS_SETTING_UPDATE, SMS_SETTING, UNION_BRAND_SETTING, UNION_BRAND_SETS, PRODUCT_CATEGORIES, PRODUCT_CATEGORY_ADD, PRODUCT_CATEGORY,
			SUBJECT_LIST, WATERBRANDS, SCORE_RATE_SAVE, SCORE_RATE, SCORE_SET_SAVE, SCORE_SETS, SALON, SALON_UPDATE,
			SYSTEM_CONFIG, SIGN, OCCUPATION_TYPES, HAIR_INFO_DICT, UPLOAD_PICTURE, SERIAL_NUM, UPDATE_STATUS, STATUS_OPTION,
			DEFAULT_ID, RECEIPT, PAYMENT_REASONS, UPDATE_PAYMENT_REASONS, WORKERS, WORKER_LIST, WORKER_LIST_BY_KEYS,
			WORKER, ADD_EMPLOYEE, EMPLOYEE, SUBJECT_LISTS, POSITION_LIST, POSITIONS, POSITION, CUSTOMER_LIST,
			ADD_CUSTOMER, CUSTOMER, CUSTOMER_DETAIL, CUSTOMER_ID_LOOKUP, CUSTOMER_CONTACT, HAIR_INFO,
			RESET_PAY_PASSWORD, PROCESSING_TRANSACTION, COUPONS, CARD_LIST, BUY_CARD, CARD, CARD_BALANCE,
			NUMBER_CARD_BALANCE, NUMBER_CARD_COUNT, TRANSACTION_LOG, TRANSFER_BALANCE, CARD_ORDER, CARD_TYPE_LIST,
			ADD_CARD_TYPE, CARD_TYPE, CARD_TYPE_DETAIL, CARD_TYPE_INFO, CREATE_CARD_TYPE, COUPON_KINDS,
			ADD_COUPON_KIND, COUPON_KIND, COUPON_KIND_DETAIL, ISSUE_COUPONS, BIND_COUPON, SERVICES, SERVICE,
			SERVICE_NAME, SERVICE_COMBOS, SERVICE_COMBO, DELETE_SERVICE_COMBO, DISCOUNT_PLAN, SERVICE_KINDS,
			ADD_SERVICE_KIND, SERVICE_KIND, SERVICE_KIND_LIST, SERVICE_ID, REMOVE_ENTRY, SERVICE_PRODUCT,
			SERVICE_SUBJECT, ADD_SERVICE_ITEM, SERVICE_ITEM, SERVICE_ITEM_LIST, PRODUCT_LISTS, PRODUCT_LIST,
			ADD_PRODUCT, PRODUCT, PRODUCT_DETAIL, PRODUCT_KINDS, PRODUCT_KIND, PRODUCT_KIND_ORDER, PRODUCT_COMBOS, PRODUCT_COMBO,
			BIND_TRANSACTION_PRODUCT, SERVICE_PACKAGES, ADD_SERVICE_PACKAGE, SERVICE_PACKAGE, SERVICE_PACKAGE_DETAIL,
			DELETE_SERVICE_PACKAGE, VIP_ITEM, TASK_LIST, CREATE_TASK, SAVE_TASK, CASH_TASK, TASK_DETAIL, UPDATE_TASK,
			TASK_SUBMIT, TASK_WORKERS, DAILY_EXPENSE_DETAILS, ADD_DAILY_EXPENSE, DELETE_DAILY_EXPENSE,
			DAILY_EXPENSE_TYPES, ACTIVITY_TYPES, ACTIVITY_CREATE, ACTIVITY_DETAIL, ACTIVITY_DETAIL_BY_KEY,
			ACTIVITY_CLOSE, ACTIVITY_STRATEGY_NUM, ACTIVITY_STATUS, ACTIVITY_STATUS_UPDATE, ACTIVITY_ITEMS, ITEM_DELETE, TARGET_CREATE,
			PENDING_RETURN_VISIT, CUSTOMER_GROUPS, CUSTOMER_ANALYSIS, CUSTOMER_EFFECT, ALL_PERFORMANCE,
			RESERVATION_CREATE, RESERVATION_INFOS, RESERVATION_INFO, RETURN_VISIT, RETURN_VISITED_SAVE, RECORD_ID,
			RECORD_DELETE, SCORE_GOOD_DETAILS, SCORE_GOOD_SAVE, SCORE_GOOD_UPDATE, SUGGESTION_BOXES,
			SUGGESTION_BOX_DETAIL, SUGGESTION_BOX_SCORE_SAVE, INVOICING_HOME, INVOICING_HOME_TYPE_1,
			INVOICING_HOME_TYPE_2, INVOICING_HOME_TYPE_3, INVOICING_HOME_TYPE_4, INVOICING_ORDER_LIST,
			INVOICING_ORDER_SUBMIT, INVOICING_ORDER, INVOICING_ORDER_NO, ORDER_OPERATOR, ORDER_GOODS, ORDER_STATUS,
			ORDER_CANCEL, INVOICING_STOCK_LIST, INVOICING_MESSAGES, INVOICING_MESSAGE, GOODS, GOODS_KINDS, GOODS_STOCK, SUPPLIER_LIST,
			SUPPLIER_ADD, SUPPLIER;

	/** 网页 */
	public static String HOME_PAGE, SHOP_REPORT, SHOP_HOME, SHOP_DATA, SHOP_ANALYSIS, WORKER_REPORT,
			WORKER_HANDOVER, WORKER_COMMISSION, WORKER_SALARY, EMPLOYEE_PERFORMANCE, OPERATION_LOG,
			OPERATION_LOG_SEARCH, BUSINESS_RECORD, BUSINESS_RECORD_SEARCH, SALE_SUMMARY, SALES_REPORT,
			CROSS_SHOP_CONSUME, CROSS_SHOP_CONSUME_REPORT_URL, CUSTOMER_HAIR_INFO_PAGE, CUSTOMER_CONSUMPTION_PAGE,
			SALON_QR_CODE_URL, LINK_URL, ABOUT_URL, aboutUrl, helpUrl;

	private static String webBaseUrl;

	private RequestUrl() {
	}

	/** 网页地址的前缀（以 / 结尾），页签地址接在其后 */
	public static String getBaseUrl() {
		return webBaseUrl;
	}

	/** 登录后取工作前准备地址 */
	public static void prepare() {
		init();
	}

	/** 环境（push_env）改变后按新环境重建 */
	public static void refresh() {
		GlobalSetting.envSetting = GlobalSettingFactory.create();
		init();
	}

	public static void reload() {
		refresh();
	}

	public static void init() {
		String api = isEmpty(GlobalSetting.baseUrl) ? GlobalSetting.envSetting.getApiUrl() : GlobalSetting.baseUrl;
		String web = isEmpty(GlobalSetting.webUrl) ? GlobalSetting.envSetting.getWebappUrlFormat() : GlobalSetting.webUrl;
		if (api.endsWith("/")) {
			api = api.substring(0, api.length() - 1);
		}
		if (web.contains("%s")) {
			web = String.format(web, GlobalSetting.sourceTag);
		}
		if (!web.endsWith("/")) {
			web = web + "/";
		}
		webBaseUrl = web;
		imageBaseUrl = api + "/images/";
		crashUploadUrl = api + "/crashes";
		crashCollectUrl = api + "/crashes/collect";
		LOGIN = api + "/oauth/login";
		LOGOUT = api + "/oauth/logout";
		REGISTER = api + "/accounts/register";
		CAPTCHA = api + "/accounts/captcha";
		OAUTH_SYMBOL = api + "/accounts/symbol";
		RESET_PASSWORD = api + "/accounts/password";
		INVITE = api + "/accounts/invite";
		USER_INFO = api + "/users/%s?fields=%s";
		JOB_LIST = api + "/users/%s/jobs";
		FEEDBACK = api + "/users/%s/feedback";
		dm = api + "/users/%s/results/%s?token=%s";
		UPGRADE = api + "/apps/upgrade";
		RESUME = api + "/apps/resume?platform=%s&client_id=%s&channel=%s";
		STATISTICS = api + "/statistics";
		WARN_NOTICE = api + "/notices";
		STATUS_BY_CLIENT_ID = api + "/messages/status?receiver_id=%s&client_id=%s";
		MESSAGE_BY_KEY = api + "/messages/%s?brand_id=%s";
		PROVINCES = api + "/areas/provinces";
		CITIES = api + "/areas/cities?";
		DISTRICTS = api + "/areas/districts?";
		SHOP_TYPES = api + "/dicts/shop_types";
		GOODS_UNITS = api + "/dicts/goods_units";
		DEFAULT_ID_PROBE = api + "/ids/default";
		BRAND = api + "/brands/%s";
		BRAND_UPDATE = api + "/brands/%s";
		ADD_SHOP = api + "/brands/%s/salons";
		ADD_SALON = api + "/brands/%s/salons?from=%s";
		SMS_SETTING_UPDATE = api + "/brands/%s/sms_setting";
		SMS_SETTING = api + "/brands/%s/sms_setting?salon_id=%s";
		UNION_BRAND_SETTING = api + "/brands/%s/union_setting";
		UNION_BRAND_SETS = api + "/brands/%s/union_setting";
		PRODUCT_CATEGORIES = api + "/brands/%s/product_categories?master_kind=%s";
		PRODUCT_CATEGORY_ADD = api + "/brands/%s/product_categories";
		PRODUCT_CATEGORY = api + "/brands/%s/product_categories/%s";
		SUBJECT_LIST = api + "/brands/%s/subjects?master_kind=%s";
		WATERBRANDS = api + "/brands/%s/waterbrands?master_kind=%s";
		SCORE_RATE_SAVE = api + "/score_rates";
		SCORE_RATE = api + "/score_rates/%s";
		SCORE_SET_SAVE = api + "/score_sets";
		SCORE_SETS = api + "/score_sets/%s";
		SALON = api + "/brands/%s/salons/%s";
		SALON_UPDATE = api + "/brands/%s/salons/%s";
		SYSTEM_CONFIG = api + "/brands/%s/salons/%s/jobs/%s/config";
		SIGN = api + "/brands/%s/salons/%s/jobs/%s/sign";
		OCCUPATION_TYPES = api + "/brands/%s/salons/%s/occupation_types";
		HAIR_INFO_DICT = api + "/brands/%s/salons/%s/hair_dicts?type=%s";
		UPLOAD_PICTURE = api + "/brands/%s/salons/%s/pictures";
		SERIAL_NUM = api + "/brands/%s/salons/%s/serial_num";
		UPDATE_STATUS = api + "/brands/%s/salons/%s/status";
		STATUS_OPTION = api + "/brands/%s/salons/%s/status_options/%s";
		DEFAULT_ID = api + "/brands/%s/salons/%s/ids/%s";
		RECEIPT = api + "/brands/%s/salons/%s/receipts/%s";
		PAYMENT_REASONS = api + "/brands/%s/salons/%s/payment_reasons";
		UPDATE_PAYMENT_REASONS = api + "/brands/%s/salons/%s/payment_reasons";
		WORKERS = api + "/brands/%s/salons/%s/workers?";
		WORKER_LIST = api + "/brands/%s/salons/%s/workers?";
		WORKER_LIST_BY_KEYS = api + "/brands/%s/salons/%s/workers?keys=%s";
		WORKER = api + "/brands/%s/salons/%s/workers/%s";
		ADD_EMPLOYEE = api + "/brands/%s/salons/%s/workers";
		EMPLOYEE = api + "/brands/%s/salons/%s/workers/%s";
		SUBJECT_LISTS = api + "/brands/%s/salons/%s/workers/subjects";
		POSITION_LIST = api + "/brands/%s/salons/%s/positions";
		POSITIONS = api + "/brands/%s/salons/%s/positions";
		POSITION = api + "/brands/%s/salons/%s/positions/%s";
		CUSTOMER_LIST = api + "/brands/%s/salons/%s/customers?keyword=%s&offset=%s&size=%s&vip=%s";
		ADD_CUSTOMER = api + "/brands/%s/salons/%s/customers";
		CUSTOMER = api + "/brands/%s/salons/%s/customers/%s";
		CUSTOMER_DETAIL = api + "/brands/%s/salons/%s/customers/%s";
		CUSTOMER_ID_LOOKUP = api + "/brands/%s/salons/%s/customer_ids?key=%s&value=%s";
		CUSTOMER_CONTACT = api + "/brands/%s/salons/%s/customers/%s/contact?contact=%s";
		HAIR_INFO = api + "/brands/%s/salons/%s/customers/%s/hair_info";
		RESET_PAY_PASSWORD = api + "/brands/%s/salons/%s/customers/%s/pay_password";
		PROCESSING_TRANSACTION = api + "/brands/%s/salons/%s/customers/%s/processing";
		COUPONS = api + "/brands/%s/salons/%s/customers/%s/coupons";
		CARD_LIST = api + "/brands/%s/salons/%s/cards?keyword=%s&offset=%s";
		BUY_CARD = api + "/brands/%s/salons/%s/cards";
		CARD = api + "/brands/%s/salons/%s/cards/%s";
		CARD_BALANCE = api + "/brands/%s/salons/%s/cards/%s/balance";
		NUMBER_CARD_BALANCE = api + "/brands/%s/salons/%s/number_cards/%s/balance";
		NUMBER_CARD_COUNT = api + "/brands/%s/salons/%s/number_cards/%s/count";
		TRANSACTION_LOG = api + "/brands/%s/salons/%s/transactions?brand_id=%s";
		TRANSFER_BALANCE = api + "/brands/%s/salons/%s/balance_transfers";
		CARD_ORDER = api + "/brands/%s/salons/%s/card_orders";
		CARD_TYPE_LIST = api + "/brands/%s/salons/%s/card_types?type=%s&status=%s";
		ADD_CARD_TYPE = api + "/brands/%s/salons/%s/card_types";
		CARD_TYPE = api + "/brands/%s/salons/%s/card_types/%s";
		CARD_TYPE_DETAIL = api + "/brands/%s/salons/%s/card_types/%s";
		CARD_TYPE_INFO = api + "/brands/%s/salons/%s/card_types/%s/info";
		CREATE_CARD_TYPE = api + "/brands/%s/salons/%s/card_type_names/%s";
		COUPON_KINDS = api + "/brands/%s/salons/%s/coupon_kinds";
		ADD_COUPON_KIND = api + "/brands/%s/salons/%s/coupon_kinds";
		COUPON_KIND = api + "/brands/%s/salons/%s/coupon_kinds/%s";
		COUPON_KIND_DETAIL = api + "/brands/%s/salons/%s/coupon_kinds/%s";
		ISSUE_COUPONS = api + "/brands/%s/salons/%s/coupons";
		BIND_COUPON = api + "/brands/%s/salons/%s/tasks/%s/coupons";
		SERVICES = api + "/brands/%s/salons/%s/services?";
		SERVICE = api + "/brands/%s/salons/%s/services/%s";
		SERVICE_NAME = api + "/brands/%s/salons/%s/service_names";
		SERVICE_COMBOS = api + "/brands/%s/salons/%s/services/%s/combos";
		SERVICE_COMBO = api + "/brands/%s/salons/%s/services/%s/combos/%s";
		DELETE_SERVICE_COMBO = api + "/brands/%s/salons/%s/services/%s/combos/%s";
		DISCOUNT_PLAN = api + "/brands/%s/salons/%s/services/%s/discount";
		SERVICE_KINDS = api + "/brands/%s/salons/%s/service_kinds?";
		ADD_SERVICE_KIND = api + "/brands/%s/salons/%s/service_kinds";
		SERVICE_KIND = api + "/brands/%s/salons/%s/service_kinds/%s";
		SERVICE_KIND_LIST = api + "/brands/%s/salons/%s/service_kinds/batch";
		SERVICE_ID = api + "/brands/%s/salons/%s/service_kinds/%s/service_id";
		REMOVE_ENTRY = api + "/brands/%s/salons/%s/service_kinds/%s/entries/%s";
		SERVICE_PRODUCT = api + "/brands/%s/salons/%s/service_kinds/%s/products/%s/items/%s";
		SERVICE_SUBJECT = api + "/brands/%s/salons/%s/products/%s/subjects/%s/items/%s";
		ADD_SERVICE_ITEM = api + "/brands/%s/salons/%s/service_items";
		SERVICE_ITEM = api + "/brands/%s/salons/%s/service_items/%s";
		SERVICE_ITEM_LIST = api + "/brands/%s/salons/%s/service_items/batch";
		PRODUCT_LISTS = api + "/brands/%s/salons/%s/products?";
		PRODUCT_LIST = api + "/brands/%s/salons/%s/products?status=1";
		ADD_PRODUCT = api + "/brands/%s/salons/%s/products";
		PRODUCT = api + "/brands/%s/salons/%s/products/%s";
		PRODUCT_DETAIL = api + "/brands/%s/salons/%s/products/%s";
		PRODUCT_KINDS = api + "/brands/%s/salons/%s/product_kinds?";
		PRODUCT_KIND = api + "/brands/%s/salons/%s/product_kinds/%s";
		PRODUCT_KIND_ORDER = api + "/brands/%s/salons/%s/product_kinds/order";
		PRODUCT_COMBOS = api + "/brands/%s/salons/%s/products/%s/combos";
		PRODUCT_COMBO = api + "/brands/%s/salons/%s/products/%s/combos/%s";
		BIND_TRANSACTION_PRODUCT = api + "/brands/%s/salons/%s/transaction_products";
		SERVICE_PACKAGES = api + "/brands/%s/salons/%s/packages?";
		ADD_SERVICE_PACKAGE = api + "/brands/%s/salons/%s/packages";
		SERVICE_PACKAGE = api + "/brands/%s/salons/%s/packages/%s";
		SERVICE_PACKAGE_DETAIL = api + "/brands/%s/salons/%s/packages/%s";
		DELETE_SERVICE_PACKAGE = api + "/brands/%s/salons/%s/packages/%s/kinds/%s";
		VIP_ITEM = api + "/brands/%s/salons/%s/vip_items/%s";
		TASK_LIST = api + "/brands/%s/salons/%s/jobs/%s/tasks";
		CREATE_TASK = api + "/brands/%s/salons/%s/tasks";
		SAVE_TASK = api + "/brands/%s/salons/%s/tasks/saved";
		CASH_TASK = api + "/brands/%s/salons/%s/tasks/cash";
		TASK_DETAIL = api + "/brands/%s/salons/%s/tasks/%s";
		UPDATE_TASK = api + "/brands/%s/salons/%s/tasks/%s";
		TASK_SUBMIT = api + "/brands/%s/salons/%s/tasks/%s/submit";
		TASK_WORKERS = api + "/brands/%s/salons/%s/task_workers";
		DAILY_EXPENSE_DETAILS = api + "/brands/%s/salons/%s/expenses?start=%s&end=%s&offset=%s&size=%s";
		ADD_DAILY_EXPENSE = api + "/brands/%s/salons/%s/expenses";
		DELETE_DAILY_EXPENSE = api + "/brands/%s/salons/%s/expenses/%s";
		DAILY_EXPENSE_TYPES = api + "/brands/%s/salons/%s/expense_types";
		ACTIVITY_TYPES = api + "/brands/%s/salons/%s/activity_types";
		ACTIVITY_CREATE = api + "/brands/%s/salons/%s/activities";
		ACTIVITY_DETAIL = api + "/brands/%s/salons/%s/activities/%s";
		ACTIVITY_DETAIL_BY_KEY = api + "/brands/%s/salons/%s/activity_keys/%s";
		ACTIVITY_CLOSE = api + "/brands/%s/salons/%s/activities/%s/close";
		ACTIVITY_STRATEGY_NUM = api + "/brands/%s/salons/%s/activities/strategy_num";
		ACTIVITY_STATUS = api + "/brands/%s/salons/%s/activity_status";
		ACTIVITY_STATUS_UPDATE = api + "/brands/%s/salons/%s/activity_status";
		ACTIVITY_ITEMS = api + "/brands/%s/salons/%s/activity_items?worker_id=%s&type_id=%s&count=%s";
		ITEM_DELETE = api + "/brands/%s/salons/%s/activity_items/%s";
		TARGET_CREATE = api + "/brands/%s/salons/%s/targets";
		PENDING_RETURN_VISIT = api + "/brands/%s/salons/%s/targets/%s/pending_visits?limit=%s";
		CUSTOMER_GROUPS = api + "/brands/%s/salons/%s/customer_groups?worker_id=%s&count=%s";
		CUSTOMER_ANALYSIS = api + "/brands/%s/salons/%s/customer_analysis";
		CUSTOMER_EFFECT = api + "/brands/%s/salons/%s/customer_effect?worker_id=%s&start=%s&end=%s";
		ALL_PERFORMANCE = api + "/brands/%s/salons/%s/performance?type=%s&worker_id=%s";
		RESERVATION_CREATE = api + "/brands/%s/salons/%s/reservations";
		RESERVATION_INFOS = api + "/brands/%s/salons/%s/reservations?date_start=%s";
		RESERVATION_INFO = api + "/brands/%s/salons/%s/reservations/%s";
		RETURN_VISIT = api + "/brands/%s/salons/%s/return_visits?worker_id=%s&count=%s";
		RETURN_VISITED_SAVE = api + "/brands/%s/salons/%s/return_visits";
		RECORD_ID = api + "/brands/%s/salons/%s/records/id?customer_id=%s&activity_id=%s";
		RECORD_DELETE = api + "/brands/%s/salons/%s/records/%s";
		SCORE_GOOD_DETAILS = api + "/brands/%s/salons/%s/score_goods";
		SCORE_GOOD_SAVE = api + "/brands/%s/salons/%s/score_goods";
		SCORE_GOOD_UPDATE = api + "/brands/%s/salons/%s/score_goods/%s";
		SUGGESTION_BOXES = api + "/brands/%s/salons/%s/suggestion_boxes?offset=%s&count=%s";
		SUGGESTION_BOX_DETAIL = api + "/brands/%s/salons/%s/suggestion_boxes/%s";
		SUGGESTION_BOX_SCORE_SAVE = api + "/brands/%s/salons/%s/suggestion_scores";
		INVOICING_HOME = api + "/brands/%s/salons/%s/invoicing/home?type=0";
		INVOICING_HOME_TYPE_1 = api + "/brands/%s/salons/%s/invoicing/home?type=1";
		INVOICING_HOME_TYPE_2 = api + "/brands/%s/salons/%s/invoicing/home?type=2";
		INVOICING_HOME_TYPE_3 = api + "/brands/%s/salons/%s/invoicing/home?type=3";
		INVOICING_HOME_TYPE_4 = api + "/brands/%s/salons/%s/invoicing/home?type=4";
		INVOICING_ORDER_LIST = api + "/brands/%s/salons/%s/invoicing/orders?";
		INVOICING_ORDER_SUBMIT = api + "/brands/%s/salons/%s/invoicing/orders";
		INVOICING_ORDER = api + "/brands/%s/salons/%s/invoicing/orders/%s";
		INVOICING_ORDER_NO = api + "/brands/%s/salons/%s/invoicing/order_no?type=%s&start_no=%s&end_no=%s";
		ORDER_OPERATOR = api + "/brands/%s/salons/%s/invoicing/orders/%s/operator";
		ORDER_GOODS = api + "/brands/%s/salons/%s/invoicing/orders/%s/goods";
		ORDER_STATUS = api + "/brands/%s/salons/%s/invoicing/orders/%s/status";
		ORDER_CANCEL = api + "/brands/%s/salons/%s/invoicing/order_cancels";
		INVOICING_STOCK_LIST = api + "/brands/%s/salons/%s/invoicing/stocks?";
		INVOICING_MESSAGES = api + "/brands/%s/salons/%s/invoicing/messages?last_id=%s&count=%s";
		INVOICING_MESSAGE = api + "/brands/%s/salons/%s/invoicing/messages/%s";
		GOODS = api + "/brands/%s/salons/%s/invoicing/goods";
		GOODS_KINDS = api + "/brands/%s/salons/%s/invoicing/goods_kinds?";
		GOODS_STOCK = api + "/brands/%s/salons/%s/invoicing/goods/%s/stock";
		SUPPLIER_LIST = api + "/brands/%s/salons/%s/invoicing/suppliers?key=%s&page=%s&page_size=%s";
		SUPPLIER_ADD = api + "/brands/%s/salons/%s/invoicing/suppliers";
		SUPPLIER = api + "/brands/%s/salons/%s/invoicing/suppliers/%s";

		HOME_PAGE = web + "home.html";
		SHOP_REPORT = web + "shop_report.html";
		SHOP_HOME = web + "shop_home.html";
		SHOP_DATA = web + "shop_data.html";
		SHOP_ANALYSIS = web + "shop_analysis.html";
		WORKER_REPORT = web + "worker_report.html";
		WORKER_HANDOVER = web + "worker_handover.html";
		WORKER_COMMISSION = web + "worker_commission.html";
		WORKER_SALARY = web + "worker_salary.html";
		EMPLOYEE_PERFORMANCE = web + "employee_performance.html";
		OPERATION_LOG = web + "operation_log.html";
		OPERATION_LOG_SEARCH = web + "operation_log.html?search=1";
		BUSINESS_RECORD = web + "business_record.html";
		BUSINESS_RECORD_SEARCH = web + "business_record.html?search=1";
		SALE_SUMMARY = web + "sale_summary.html";
		SALES_REPORT = web + "sales_report.html";
		CROSS_SHOP_CONSUME = web + "cross_shop_consume.html";
		CROSS_SHOP_CONSUME_REPORT_URL = web + "cross_shop_consume.html?report=1";
		CUSTOMER_HAIR_INFO_PAGE = web + "customer_hair_info.html?customer_id=";
		CUSTOMER_CONSUMPTION_PAGE = web + "customer_consumption.html?customer_id=";
		SALON_QR_CODE_URL = web + "qrcode.png?brand_id=%s&salon_id=%s&size=%s&access_token=%s";
		LINK_URL = web + "link.html";
		ABOUT_URL = web + "about.html";
		aboutUrl = web + "about.html";
		helpUrl = web + "help.html";
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
