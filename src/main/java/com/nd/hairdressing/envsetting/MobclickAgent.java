/*
 * Wraps the analytics SDK's static MobclickAgent, which shares this class's simple name and so is
 * called by its full package. Each method forwards only when GlobalSetting.envSetting reports
 * release mode and otherwise does nothing. envSetting must be assigned before any method here
 * runs, or the check throws NullPointerException.
 */
package com.nd.hairdressing.envsetting;

import android.content.Context;

import com.nd.hairdressing.GlobalSetting;

import java.util.Map;

/**
 * 友盟统计
 * 
 */
public class MobclickAgent {
	/**
	 * onResume and onPause use the same check, so they stay paired as long as envSetting does not
	 * change between the two calls.
	 */
	public static void onResume(Context pContext) {
		// 如果是生产环境才进行打点
		if (GlobalSetting.envSetting.isReleaseMode()) {
			com.umeng.analytics.MobclickAgent.onResume(pContext);
		}
	}

	public static void onEvent(Context pContext, String pEventId) {
		// 如果是生产环境才进行打点
		if (GlobalSetting.envSetting.isReleaseMode()) {
			com.umeng.analytics.MobclickAgent.onEvent(pContext, pEventId);
		}
	}

	/**
	 * pParams is handed to the SDK unchanged.
	 */
	public static void onEventWithParams(Context pContext, String pEventId, Map<String, String> pParams) {
		// 如果是生产环境才进行打点
		if (GlobalSetting.envSetting.isReleaseMode()) {
			com.umeng.analytics.MobclickAgent.onEvent(pContext, pEventId, pParams);
		}

	}

	public static void onPageStart(String pPageId) {
		// 如果是生产环境才进行打点
		if (GlobalSetting.envSetting.isReleaseMode()) {
			com.umeng.analytics.MobclickAgent.onPageStart(pPageId);
		}
	}

	/**
	 * Even the SDK's own debug flag is passed on only in release mode, so outside release this
	 * wrapper never sets it.
	 */
	public static void setDebugMode(boolean pDebugMode) {
		// 如果是生产环境才进行打点
		if (GlobalSetting.envSetting.isReleaseMode()) {
			com.umeng.analytics.MobclickAgent.setDebugMode(pDebugMode);
		}
	}

	public static void updateOnlineConfig(Context pContext) {
		// 如果是生产环境才进行打点
		if (GlobalSetting.envSetting.isReleaseMode()) {
			com.umeng.analytics.MobclickAgent.updateOnlineConfig(pContext);
		}
	}

	public static void onPageEnd(String pPageId) {
		// 如果是生产环境才进行打点
		if (GlobalSetting.envSetting.isReleaseMode()) {
			com.umeng.analytics.MobclickAgent.onPageEnd(pPageId);
		}
	}

	public static void onPause(Context pContext) {
		// 如果是生产环境才进行打点
		if (GlobalSetting.envSetting.isReleaseMode()) {
			com.umeng.analytics.MobclickAgent.onPause(pContext);
		}
	}
}
