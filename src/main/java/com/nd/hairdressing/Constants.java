/*
 * Holds app-wide constants: two file paths under external storage, the texts shown when an image
 * upload fails, and an in-memory cache of order sids. The four sid accessors build their map key
 * from the current OAuth user and salon held by ApiManager. A value stored under one login or
 * salon is therefore not found after switching to another, and is not lost either.
 */
package com.nd.hairdressing;

import android.os.Environment;

import com.nd.hairdressing.manager.impl.ApiManager;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    /**
     * Both paths are resolved once, when the class first loads, from the external storage root at
     * that moment.
     */
    public static final String statisticsFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/statistics_file";
    public static final String guideFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/guide_file";

    // 图片上传失败时的提示（即上传抛出的异常信息）：无网络、超时、登录失效、处理失败
    public static final String ERROR_NO_NETWORK = "网络未连接，请检查网络设置";
    public static final String ERROR_TIMEOUT = "网络超时，请稍后再试";
    public static final String ERROR_AUTO_LOGIN = "登录已失效，请重新登录";
    public static final String ERROR_PROCESS = "处理失败，请稍后再试";
    // 图片上传的用途：顾客头像
    public static final String UPLOAD_IMAGE_EVENT_CUSTOMER = "customer";

    // 按用户、品牌和门店存放订单的进出sid
    public static Map<String, String> orderSidCache = new HashMap<String, String>();

    /**
     * Keys join a fixed prefix with user, brand and salon IDs separated by "_". For example, user
     * 7, brand 3 and salon 12 give "orderInSid7_3_12". OAuth and salon info must both be non-null
     * here.
     */
    public static String getOrderInSid() {
        return orderSidCache.get("orderInSid" + ApiManager.getInstance().getOAuthInfo().getUserId() + "_" + ApiManager.getInstance().getSalonInfo().getBrandID() + "_" + ApiManager.getInstance().getSalonInfo().getSalonID());
    }

    /**
     * Overwrites any sid already stored for the same user, brand and salon.
     */
    public static void setOrderInSid(String orderSid) {
        orderSidCache.put("orderInSid" + ApiManager.getInstance().getOAuthInfo().getUserId() + "_" + ApiManager.getInstance().getSalonInfo().getBrandID() + "_" + ApiManager.getInstance().getSalonInfo().getSalonID(), orderSid);
    }

    /**
     * Uses the prefix "orderOutSid" rather than "orderInSid", so the in and out sids for the same
     * IDs are kept as separate entries.
     */
    public static String getOrderOutSid() {
        return orderSidCache.get("orderOutSid" + ApiManager.getInstance().getOAuthInfo().getUserId() + "_" + ApiManager.getInstance().getSalonInfo().getBrandID() + "_" + ApiManager.getInstance().getSalonInfo().getSalonID());
    }

    public static void setOrderOutSid(String orderSid) {
        orderSidCache.put("orderOutSid" + ApiManager.getInstance().getOAuthInfo().getUserId() + "_" + ApiManager.getInstance().getSalonInfo().getBrandID() + "_" + ApiManager.getInstance().getSalonInfo().getSalonID(), orderSid);
    }
}
