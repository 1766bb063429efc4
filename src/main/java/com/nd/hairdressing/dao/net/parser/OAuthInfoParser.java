/*
 * Maps an OAuth token response to JsOAuthInfo and back, field for field, under the same eight keys
 * in both directions. Parsing does not throw: missing strings become empty strings and a missing
 * sex or expires_in becomes 0. An absent access token therefore shows up as an empty string, not
 * null.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsOAuthInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OAuthInfoParser extends AbstractObjParser {
    private final String uidKey = "uid";
    private final String nicknameKey = "nickname";
    private final String sexKey = "sex";
    private final String accessTokenKey = "access_token";
    private final String expiresInKey = "expires_in";
    private final String tokenTypeKey = "token_type";
    private final String scopeKey = "scope";
    private final String brandIdKey = "brand_id";

    @Override
    public BaseType parseObject(JSONObject json) {
        return parseOAuthInfo(json);
    }

    /**
     * A null string field drops its key, since put with a null value removes the mapping, so the
     * result can hold fewer than eight keys.
     */
    public JSONObject buildJson(JsOAuthInfo oAuthInfo) throws JSONException {
        JSONObject result = new JSONObject();
        result.put(uidKey, oAuthInfo.getUserId());
        result.put(nicknameKey, oAuthInfo.getUserName());
        result.put(sexKey, oAuthInfo.getSex());
        result.put(accessTokenKey, oAuthInfo.getAccessToken());
        result.put(expiresInKey, oAuthInfo.getExpiresIn());
        result.put(tokenTypeKey, oAuthInfo.getTokenType());
        result.put(scopeKey, oAuthInfo.getScope());
        result.put(brandIdKey, oAuthInfo.getBrandId());
        return result;
    }

    public JsOAuthInfo parseOAuthInfo(JSONObject json) {
        JsOAuthInfo result = new JsOAuthInfo();

        result.setUserId(json.optString(uidKey));
        result.setUserName(json.optString(nicknameKey));
        result.setSex(json.optInt(sexKey));
        result.setAccessToken(json.optString(accessTokenKey));
        // optInt coerces a numeric string such as "7200" to 7200, while a non-numeric value yields
        // 0.
        result.setExpiresIn(json.optInt(expiresInKey));
        result.setTokenType(json.optString(tokenTypeKey));
        result.setScope(json.optString(scopeKey));
        result.setBrandId(json.optString(brandIdKey));

        return result;
    }
}
