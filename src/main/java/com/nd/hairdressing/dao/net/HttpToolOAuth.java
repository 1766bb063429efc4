/*
 * Static helpers that send authenticated HTTP requests through BaseHttpClient. Most methods read
 * the current OAuth info from the ApiManager singleton. When that info exists, they add an
 * Authorization header of the form "<tokenType> <accessToken>"; otherwise the request goes out
 * with an empty header map. Every method except requestWithProbe first passes its URL through
 * appendVersion, which adds the installed app's versionCode as a query parameter. One postWithAuth
 * overload takes the OAuth info from the caller instead of from the singleton.
 */
package com.nd.hairdressing.dao.net;

import android.content.pm.PackageManager;

import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.net.BaseHttpClient;
import com.nd.hairdressing.dao.net.model.JsOAuthInfo;
import com.nd.hairdressing.jni.Encryption;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HttpToolOAuth {

    /**
     * 请求clientKey
     */
    public static final String clientKey;

    static {
        // Computed once, when the class is first loaded, from the Encryption call. An exception
        // thrown there surfaces as an ExceptionInInitializerError on first use of the class.
        clientKey = new String(new Encryption().xxj1002ClientKey());
    }

    public static String getWithAuth(String url) throws NdException {
        Map<String, String> map = new HashMap<String, String>();
        if (ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo() != null) {
            map.put("Authorization", ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo().getTokenType() + " " + ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo().getAccessToken());
            // Only the header names are logged, not the token value.
            LogUtil.logDebug(map.keySet().toString());
        }
        // No query parameters are passed (null), so the request is the versioned URL plus the auth
        // header.
        return BaseHttpClient.get(appendVersion(url), null, map);
    }

    public static String postWithAuth(String url, String requestText) throws NdException {
        Map<String, String> map = new HashMap<String, String>();
        if (ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo() != null) {
            map.put("Authorization", ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo().getTokenType() + " " + ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo().getAccessToken());
            LogUtil.logDebug(map.keySet().toString());
        }
        // requestText must be non-null, because toString() is called on it; its text is sent as
        // the JSON body.
        return BaseHttpClient.postJson(appendVersion(url), requestText.toString(), map);
    }

    public static String postWithAuth(String url, JSONArray jaReq) throws NdException {
        Map<String, String> map = new HashMap<String, String>();
        if (ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo() != null) {
            map.put("Authorization", ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo().getTokenType() + " " + ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo().getAccessToken());
            LogUtil.logDebug(map.keySet().toString());
        }
        return BaseHttpClient.postJson(appendVersion(url), jaReq.toString(), map);
    }

    public static String postWithAuth(String url, JSONObject jaReq) throws NdException {
        Map<String, String> map = new HashMap<String, String>();
        if (ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo() != null) {
            map.put("Authorization", ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo().getTokenType() + " " + ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo().getAccessToken());
            LogUtil.logDebug(map.keySet().toString());
        }
        return BaseHttpClient.postJson(appendVersion(url), jaReq.toString(), map);
    }


    /**
     * Works like the JSONObject overload, but reads the header from the given oAuthInfo instead of
     * ApiManager's. A null oAuthInfo sends no Authorization header.
     */
    public static String postWithAuth(String url, JSONObject jaReq, JsOAuthInfo oAuthInfo) throws NdException {
        Map<String, String> map = new HashMap<String, String>();
        if (oAuthInfo != null) {
            map.put("Authorization", oAuthInfo.getTokenType() + " " + oAuthInfo.getAccessToken());
            LogUtil.logDebug(map.keySet().toString());
        }
        return BaseHttpClient.postJson(appendVersion(url), jaReq.toString(), map);
    }

    /**
     * Sends the versioned URL through BaseHttpClient.delete2 with no parameters. Unlike the
     * methods above, it does not log the header names.
     */
    public static String postWithAuthSilent(String url) throws NdException {
        Map<String, String> map = new HashMap<String, String>();
        if (ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo() != null) {
            map.put("Authorization", ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo().getTokenType() + " " + ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo().getAccessToken());
        }
        return BaseHttpClient.delete2(appendVersion(url), null, map);
    }

    public static String postWithAuthSilent(String url, String requestText) throws NdException {
        Map<String, String> map = new HashMap<String, String>();
        if (ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo() != null) {
            map.put("Authorization", ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo().getTokenType() + " " + ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo().getAccessToken());
        }
        // The text goes out through BaseHttpClient.putJson. The JSONObject overload below does the
        // same with the object's serialized form.
        return BaseHttpClient.putJson(appendVersion(url), requestText, map);
    }

    public static String postWithAuthSilent(String url, JSONObject jaReq) throws NdException {
        Map<String, String> map = new HashMap<String, String>();
        if (ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo() != null) {
            map.put("Authorization", ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo().getTokenType() + " " + ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo().getAccessToken());
        }
        return BaseHttpClient.putJson(appendVersion(url), jaReq.toString(), map);
    }

    /**
     * 添加版本号
     */
    private static String appendVersion(String url) {
        // Starts as the input, so that if the package lookup throws, the URL is returned
        // unchanged.
        String realUrl = url;
        try {
            int versionName = HairApp.getInstance().getPackageManager().getPackageInfo(HairApp.getInstance().getPackageName(), 0).versionCode;
            // url must be non-null, since contains is called on it. The separator depends on
            // whether a query string already exists. With versionCode 12, "api/x?a=1" becomes
            // "api/x?a=1&version=12" and "api/x" becomes "api/x?version=12".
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

    /**
     * rawUrl 带认证信息
     */
    public static String requestWithProbe(String body, String url) throws NdException {
        Map<String, String> map = new HashMap<>();
        if (ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo() != null) {
            map.put("Authorization", ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo().getTokenType() + " " + ApiManager.getInstance(HairApp.getInstance()).getOAuthInfo().getAccessToken());
        }
        // Posts to the URL exactly as given, with no version parameter and no logging.
        return BaseHttpClient.postJson(url, body, map);
    }
}
