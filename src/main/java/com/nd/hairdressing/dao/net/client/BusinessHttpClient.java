/*
 * Base class for the API clients. Each static method appends the app's versionCode to the URL and
 * calls one of BaseHttpClient's inherited JSON request methods. Every method except
 * postWithoutAuth attaches headers from authHeaders. authHeaders re-reads ApiManager's OAuth info
 * on each call, so every request carries the token current at that moment.
 */
package com.nd.hairdressing.dao.net.client;

import android.content.pm.PackageManager;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.net.BaseHttpClient;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class BusinessHttpClient extends BaseHttpClient {


    public static String getWithAuth(String url) throws NdException {
        // Sends through the inherited deleteJson with an empty body rather than through get.
        return deleteJson(appendVersion(url), "", authHeaders());
    }


    public static String postWithAuth(String url, String requestText) throws NdException {
        return postJson(appendVersion(url), requestText, authHeaders());
    }

    public static String buildUrl(String url, Map<String, String> map) throws NdException {
        // Performs the request through the inherited get, using map as the query parameters, and
        // returns the response text.
        return get(appendVersion(url), map, authHeaders());
    }


    /**
     * 添加版本号
     */
    private static String appendVersion(String url) {
        String realUrl = url;
        try {
            int versionName = HairApp.getInstance().getPackageManager().getPackageInfo(HairApp.getInstance().getPackageName(), 0).versionCode;
            if (url.contains("?")) {
                realUrl = url + "&version=" + versionName;
            } else {
                realUrl = url + "?version=" + versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return realUrl;
    }

    public static String putWithAuth(String url, String requestText) throws NdException {
        return putJson(appendVersion(url), requestText, authHeaders());
    }


    /**
     * Returns a new map on each call. The map is empty when no OAuth info is set, and otherwise
     * holds only Authorization.
     */
    public static Map<String, String> authHeaders() {
        Map<String, String> map = new HashMap<>();
        if (ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo() != null) {
            map.put("Authorization", ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo().getTokenType() + " " + ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo().getAccessToken());
            LogUtil.logDebug(map.keySet().toString());
        }
        return map;
    }

    public static String postWithoutAuth(String url, String body) throws NdException {
        // Passes null headers, so no Authorization header is sent even when a token exists.
        return postJson(appendVersion(url), body, null);
    }


    public static String patchWithAuth(String url, String requestText) throws NdException {
        return patchJson(appendVersion(url), requestText, authHeaders());
    }
}
