package com.nd.hairdressing.view;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.nd.hairdressing.dao.net.model.JsJob;
import com.nd.hairdressing.dao.net.model.JsOAuthInfo;
import com.nd.hairdressing.manager.impl.ApiManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页调用的 JS 接口，以 "android" 注册：window.android.xxx(...)。
 * 网页的请求以广播（com.muroqiu.*）转给打开它的页面，由页面的 WebBroadCastReceiver 处理。
 */
public class JavaScriptInterface {

    public static final String ACTION_TITLE = "com.muroqiu.receive.title";
    public static final String ACTION_DATA = "com.muroqiu.receive.data";
    public static final String ACTION_DATA_TAB = "com.muroqiu.receive.data.tab";
    public static final String ACTION_CACHE_CLEAR = "com.muroqiu.cache.clear";
    public static final String ACTION_HISTORY_CLEAR = "com.muroqiu.history.clear";

    private final Context context;

    public JavaScriptInterface(Context context) {
        this.context = context;
    }

    /**
     * 设置页面标题；status 1 表示页面已加载完，0 表示需要稍后刷新
     */
    @JavascriptInterface
    public void setTitle(String title, int status) {
        Intent intent = new Intent(ACTION_TITLE);
        intent.putExtra("title", title);
        intent.putExtra("status", status);
        context.sendBroadcast(intent);
    }

    /**
     * 网页把 json 交给页面，页面处理后回调网页的 id(json) 函数
     */
    @JavascriptInterface
    public void sendData(String id, String json) {
        Intent intent = new Intent(ACTION_DATA);
        intent.setPackage(context.getPackageName());
        intent.putExtra("ID", id);
        intent.putExtra("JSON", json);
        context.sendBroadcast(intent);
    }

    /**
     * 清除网页缓存，完成后回调网页的 id() 函数（id 可为空）
     */
    @JavascriptInterface
    public void clearCache(String id) {
        Intent intent = new Intent(ACTION_CACHE_CLEAR);
        intent.setPackage(context.getPackageName());
        intent.putExtra("ID", id);
        context.sendBroadcast(intent);
    }

    /**
     * 清除浏览历史，完成后回调网页的 id() 函数（id 可为空）
     */
    @JavascriptInterface
    public void clearHistory(String id) {
        Intent intent = new Intent(ACTION_HISTORY_CLEAR);
        intent.setPackage(context.getPackageName());
        intent.putExtra("ID", id);
        context.sendBroadcast(intent);
    }

    /**
     * 以页签方式打开多个网页，tabs 为 JSON 数组 ["标题0","地址0","标题1","地址1",...]
     */
    @JavascriptInterface
    public void openTabs(String tabs) throws JSONException {
        JSONArray array = new JSONArray(tabs);
        String[] strs = new String[array.length()];
        for (int i = 0; i < strs.length; i++) {
            strs[i] = array.getString(i);
        }
        Intent intent = new Intent(ACTION_DATA_TAB);
        intent.setPackage(context.getPackageName());
        intent.putExtra("STRS", strs);
        context.sendBroadcast(intent);
    }

    /**
     * 当前登录与门店信息（JSON），未登录时为 {}
     */
    @JavascriptInterface
    public String getConfigInfo() {
        JSONObject config = new JSONObject();
        JsOAuthInfo oauthInfo = ApiManager.getInstance(context).getOauthInfo();
        try {
            if (oauthInfo != null) {
                config.put("access_token", oauthInfo.getAccessToken());
                config.put("user_id", oauthInfo.getUserId());
                JsJob job = oauthInfo.getJobSelected();
                if (job != null) {
                    config.put("brand_id", job.getBrandID());
                    config.put("salon_id", job.getSalonID());
                    config.put("job_id", job.getJobID());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config.toString();
    }
}
