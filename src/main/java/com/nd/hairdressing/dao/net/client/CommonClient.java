/*
 * Sends assorted app requests through BusinessHttpClient's versioned, authenticated helpers:
 * client status, feedback, union brand settings, keyed messages and warning notices. Where a
 * result is returned, the JSON reply is parsed with JsonUtil. postWarnNotice alone calls the raw
 * postJson with its own header map.
 */
package com.nd.hairdressing.dao.net.client;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.utils.JsonUtil;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.dao.net.model.JsUnionBrandSets;
import com.nd.hairdressing.dao.net.model.JsUnionBrandSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonClient extends BusinessHttpClient {


    /**
     * The response is discarded; only a failed request reaches the caller, as NdException.
     */
    public static void postStatusByClientId(String receiverId, int clientId) throws NdException {
        buildUrl(String.format(RequestUrl.STATUS_BY_CLIENT_ID, receiverId, clientId), null);

    }

    public static void submitFeedback(String appKey, String channelId, String memberId, String content, String contact, int type) throws NdException {
        // memberId fills the URL template and is also sent as user_id in the body; type is sent as
        // client_id.
        String url = String.format(RequestUrl.FEEDBACK, memberId);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("content", content);
        paramMap.put("contact", contact);
        paramMap.put("user_id", memberId);
        paramMap.put("client_id", type);
        postWithAuth(url, JsonUtil.getGson().toJson(paramMap));
    }

    public static JsUnionBrandSetting getUnionBrandSetting(String accessToken) throws NdException {
        String json=buildUrl(String.format(RequestUrl.UNION_BRAND_SETTING,accessToken),null);
        return JsonUtil.fromJson(json,JsUnionBrandSetting.class);
    }

    public static String getMessageByKey(String key, String accessToken) throws NdException {
        String json = buildUrl(String.format(RequestUrl.MESSAGE_BY_KEY,key,accessToken),null);
        // Returns only the msg field of the reply, passing an empty string as JsonUtil.getString's
        // default.
        String msg = JsonUtil.getString(json,"msg","");
        return msg;
    }

    public static void postWarnNotice(String error) throws NdException {
        // Builds
        // {"data":{"service":"service_warn","method":"notice","params":["android_warn",error]},"pack_type":"raw"}.
        // Key order may differ, since HashMap is used.
        Map<String, Object> req=new HashMap<String, Object>();
        Map<String, Object> data=new HashMap<String, Object>();
        data.put("service", "service_warn");
        data.put("method", "notice");

        List< Object> params=new ArrayList<Object>();
        params.add("android_warn");
        params.add(error);

        data.put("params",params);

        req.put("data", data);
        req.put("pack_type", "raw");

        // Only x-app-key is sent. There is no Authorization header, and WARN_NOTICE is used
        // without the version parameter.
        Map<String, String> headers = new HashMap<>();
        headers.put("x-app-key","business");
        postJson(RequestUrl.WARN_NOTICE, JsonUtil.getGson().toJson(req),headers);
    }

    public static void submitUnionBrandSets(String accessToken, JsUnionBrandSets jsUnionBrandSets) throws NdException {
        // The whole JsUnionBrandSets object is serialized by Gson and becomes the posted body.
        postWithAuth(String.format(RequestUrl.UNION_BRAND_SETS,accessToken), JsonUtil.getGson().toJson(jsUnionBrandSets));
    }


}
