/*
 * Stores app settings in one private SharedPreferences file, keeping every value as a string that
 * goes through XXJEncrypt.encrypt on write and XXJEncrypt.decrypt on read. init must run once with
 * a Context before getInstance returns anything but null. init builds the single instance on the
 * application context. The typed getters parse the decoded string and return the caller's default
 * when the key is absent or the text does not parse. Each put or remove commits at once through
 * one shared editor, and the public static strings are the key names and text patterns that
 * callers pass in.
 */
package com.nd.hairdressing.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 系统Pre<br>
 */
public final class ConfigHelper {

	/**
	 * Name of the preferences file; it is read only in the constructor, so changing it after init
	 * does not move the existing instance to another file.
	 */
	public static String prefsName = "Event_Preferences";
	/**
	 * Null until init runs; each call to init replaces it with a new instance.
	 */
	private static ConfigHelper instance = null;
	protected SharedPreferences prefs;
	/**
	 * One editor is shared by every put and remove, and each of them calls commit, which writes
	 * synchronously before returning.
	 */
	protected SharedPreferences.Editor editor;
	/**
	 * Opening HTML of a user link; userLinkPattern appends a regex whose three groups capture the
	 * two path segments after this prefix and the link text before the closing tags.
	 */
	public static String linkPrefix = "<font color=\"#5e92b6\" style=\"text-decoration:none\"><A href=\"momouser://user/";

	// 匹u用户联系人正则
	public static String userLinkPattern = linkPrefix
			+ "([^\"]*?)/([^<]*?)\">([^<]*?)</A></font>";

	// 网址正则
	public static String urlPattern = "http://[^\\s]*";

	// GPS定位服务器记录
	public static String geoLocationKey = "geo_location";

	public static String skipVersionKey = "skip_version";
	public static String firstRunKey = "is_first_run";

	// 系统升级Keys
	public static String upgradeMessageKey = "upgrade_message";
	public static String upgradeVersionKey = "upgrade_version";

	// 用户权限信息Key
	public static String userPermissionsKey = "USER_PERMISSIONS";

	// 当前工单ID
	public static String jobIdKey = "JOB_ID";

	// 当前品牌ID
	public static String brandIdKey = "BRAND_ID";

	// 当前门店ID
	public static String salonIdKey = "SALON_ID";

	// Configurationer活动的Scroll坐标X
	public static String MENU_SCROLL_X = "SCROLL_X";

	// Configurationer活动的Scroll坐标Y
	public static String MENU_SCROLL_Y = "SCROLL_Y";

	// 本地化网络接口 key
	// 技师
	public static String netWorkerKey = "net_worker";
	// 项目
	public static String netSubjectKey = "net_subject";
	// 产品
	public static String netProductKey = "net_product";
	// 全部技师
	public static String netAllWorkerKey = "net_all_worker";
	// 退款
	public static String netPaymentReasonKey = "net_payment_reason";
	// 发卡门店
	public static String netCardTypeStoreKey = "net_card_type_store";
	// 发卡类型
	public static String netCardTypeNumKey = "net_card_type_num";
	// 优惠券
	public static String netCouponKindKey = "net_coupon_kind";
	// 发型图片
	public static String netHairInfoKeyPrefix = "net_hair_info_";
	// 扫码查看产品信息Map
	public static String netProductMapKey = "net_product_map";
	// 工单列表
	public static String netJobListKey = "net_job_list";
	// 任务列表
	public static String netTaskListKey = "net_task_list";

	// 头像
	public static String userAvatarKey = "CONFIG_USER_AVATOR";

	// 服务人员头像
	public static String workerAvatarKey = "worker_avatar";

	public static String workerCustomServiceKey = "worker_custom_service"; // 是否开启咨询客服功能

	// 联系人Keys
	public static String communicateIdBrandKey = "communicate_id_brand";
	public static String communicateNameBrandKey = "communicate_name_brand";
	public static String communicateIdSalonKey = "communicate_id_salon";
	public static String communicateNameSalonKey = "communicate_name_salon";

	// 延迟任务开关配置
	public static String settingBasicTaskKey = "setting_basic_task";
	// 延迟任务原因
	public static String settingReasonUnivalenceKey = "setting_reason_univalence";
	public static String settingReasonTotalKey = "setting_reason_total";

	// VIP开关
	public static String settingVipPasswordKey = "setting_vip_password";
	public static String settingVipDebtKey = "setting_vip_debt";

	// 当前版本是否第一次启动
	public static String firstLoginVersionKey = "is_first_login_version";
	
	// brand_app 优惠是否开通 
	public static String settingPrivilegeCouponRoyaltyKey = "setting_privilege_coupon_royalty";
	public static String settingPrivilegeCouponVipKey = "setting_privilege_coupon_vip";
	
	// 品牌行业ID
	public static String brandIndustryIdKey = "brand_industry_id";
	
	// app的类型
	public static String appTypeKey = "app_type";
	
	// 已经登录的用户ID
	public static String loggedInUserIdsKey = "has_logged_in_user_ids";
	// 是否已点击过防偷窥按钮
	public static String avaterShieldClickedKey = "has_avater_shield_clicked";
	
	// 请求服务端系统最新参数配置
	public static String systemConfigKey = "key.system.config";
	// 同一个系统配置 key（NetClient 以此名写入）
	public static String KEY_SYSTEM_CONFIG = systemConfigKey;

	// 首页任务提示是否已关闭
	public static String KEY_HOME_TIP_CLOSED = "home_tip_closed";
	// 是否开启扫码（1 开启，0 关闭）
	public static String KEY_OPEN_SCAN = "open_scan";
	// 新版本介绍是否要显示，后接版本名
	public static String KEY_RESUME_SHOWN = "resume_shown_";

	// 用来保存是否显示过服务员的详情页面
	public static String serviceworkerTipsKey = "key.show.serviceworker.tips";
	
	// 短信设置
	public static String settingSmsVipGenKey = "setting_sms_vip_gen";
	public static String settingSmsVipRechargeKey = "setting_sms_vip_recharge";
	public static String settingSmsTransactionKey = "setting_sms_transaction";
	public static String settingSmsRollbackKey = "setting_sms_rollback";

	// 禁止实例化
	private ConfigHelper(Context context) {
		// MODE_PRIVATE limits the file to this app.
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	// 获取单例
	public static ConfigHelper getInstance() {
		// Returns null if init has not been called yet, so every caller relies on init having run
		// first.
		return instance;
	}

	public static void init(Context context) {
		// Uses the application context so the singleton does not hold on to a shorter-lived
		// Activity context.
		instance = new ConfigHelper(context.getApplicationContext());
	}

	public int getInt(String key, int defValue) {
		// contains is checked first, so an absent key returns defValue without calling decrypt.
		if (prefs.contains(key)) {
			String decryptValue = "";
			// This class writes every value as a string, so reads are made as strings; the ""
			// passed here only matters as the fallback.
			String value = prefs.getString(key, decryptValue);
			try {
				// If decrypt throws, decryptValue stays "", which Integer.parseInt rejects, so the
				// result becomes defValue.
				decryptValue = XXJEncrypt.decrypt(value);
			} catch (Exception e) {

			}
			int result;
			try {
				// Example: a stored encrypt("42") decodes to "42" and returns 42, while text
				// beyond int range such as "3000000000" fails to parse and yields defValue.
				result = Integer.parseInt(decryptValue);
			} catch (Exception e) {
				result = defValue;
			}
			return result;
		}
		return defValue;
	}

	public long getLong(String key, long defValue) {
		if (prefs.contains(key)) {
			String decryptValue = "";
			String value = prefs.getString(key, decryptValue);
			try {
				decryptValue = XXJEncrypt.decrypt(value);
			} catch (Exception e) {

			}
			long result;
			try {
				// Long.parseLong accepts values up to 9223372036854775807; anything else,
				// including the "" left by a failed decrypt, returns defValue.
				result = Long.parseLong(decryptValue);
			} catch (Exception e) {
				result = defValue;
			}
			return result;
		}
		return defValue;
	}

	public String getString(String key) {
		if (prefs.contains(key)) {
			String decryptValue = "";
			String value = prefs.getString(key, decryptValue);
			try {
				decryptValue = XXJEncrypt.decrypt(value);
			} catch (Exception e) {

			}
			// Returns "" rather than null when the key exists but decrypt throws; null means only
			// that the key is absent.
			return decryptValue;
		}
		return null;
	}

	public void putString(String key, String value) {
		// A null value is ignored and the previous stored value stays, so remove is the way to
		// clear a key.
		if (value != null) {
			String encryptedValue = "";
			try {
				// If encrypt throws, nothing is put or committed and the old value is kept.
				encryptedValue = XXJEncrypt.encrypt(value);
				editor.putString(key, encryptedValue);
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean getBoolean(String key, boolean defValue) {
		if (prefs.contains(key)) {
			String decryptValue = "";
			String value = prefs.getString(key, decryptValue);
			try {
				decryptValue = XXJEncrypt.decrypt(value);
			} catch (Exception e) {

			}
			boolean result;
			try {
				// Boolean.parseBoolean never throws. "true" in any letter case gives true, and
				// every other text, including "" after a failed decrypt, gives false, so defValue
				// applies only when the key is absent.
				result = Boolean.parseBoolean(decryptValue);
			} catch (Exception e) {
				result = defValue;
			}
			return result;
		}
		return defValue;
	}

	public void remove(String key) {
		// Deletes the entry itself, so later getters treat the key as absent and return their
		// defaults.
		editor.remove(key);
		editor.commit();
	}

	public void putInt(String key, int value) {
		String encryptedValue = "";
		try {
			// The int is stored as its decimal text. For example, 7 becomes encrypt("7"), which
			// getInt later parses back to 7.
			encryptedValue = XXJEncrypt.encrypt(String.valueOf(value));
			editor.putString(key, encryptedValue);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void putLong(String key, long value) {
		String encryptedValue = "";
		try {
			encryptedValue = XXJEncrypt.encrypt(String.valueOf(value));
			editor.putString(key, encryptedValue);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void putBoolean(String key, boolean value) {
		String encryptedValue = "";
		try {
			encryptedValue = XXJEncrypt.encrypt(String.valueOf(value));
			editor.putString(key, encryptedValue);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
