/*
 * Wraps errors as checked exceptions that carry an optional status code. It also reads the
 * backend's error code and text out of the message. When the message is a JSON object,
 * getErrorCode and getErrorMessage parse it on demand. Both accept the fields either at the top
 * level or inside "error". getErrorMessage also stores the code it finds, so a later getErrorCode
 * call skips its own parsing.
 */
package com.nd.hairdressing.common.base;

import android.text.TextUtils;

import com.nd.hairdressing.common.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常封装
 */

public class NdException extends Exception {
    public static int defaultErrorCode = 400116;
    public static int defaultRetryFlag = 1;
    private int code = 0;

    private Integer errorCode = null;// 后台给的错误码

    private String errorMessage = "";// 后台给的错误信息

    public NdException(String detailMessage) {
        super(detailMessage);
    }

    public NdException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    /**
     * A JSONException becomes the fixed parse-error text. The status code is copied only from
     * another NdException and stays 0 for any other exception.
     */
    public NdException(Exception error) {
        super(error instanceof JSONException ? "数据解析错误" : error.getMessage());
        if (error instanceof NdException) {
            this.code = ((NdException) error).getCode();
        }
    }

    public int getCode() {
        return this.code;
    }
    /**
     * 获取error-code[元数据中携带]
     */
    public int getErrorCode() {
        String json = this.getMessage();
        // Parsing happens only while errorCode is null and the message starts with "{". A nested
        // error.code overrides the top-level one: {"code":1,"error":{"code":42}} yields 42, and a
        // missing code yields 0.
        if (this.errorCode == null && (json != null && json.startsWith("{"))) {
            try {
                // 后台可能用code或error.code返回 因此 都解析下
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    this.errorCode = jsonObject.optInt("code");
                    JSONObject errorJO = jsonObject.optJSONObject("error");
                    if(errorJO != null){
                        this.errorCode = errorJO.optInt("code");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this.errorCode == null ? 0 : this.errorCode.intValue();
    }

    /**
     * 获取error-msg[元数据中携带]
     */
    public String getErrorMessage() {
        // A status code of 502 always maps to the fixed server-error text, whatever the message
        // says.
        if (this.code == 502) {
            return "服务器异常";
        } else {
            String ret = this.getMessage();
            // For example, "400:token expired" returns "token expired". With no colon after the
            // first character, the whole message is returned at the end.
            if (ret != null && ret.startsWith("400")) {
                int start = ret.indexOf(":");
                if (start > 0) {
                    return ret.substring(start + 1);
                }
            } else if (ret != null && ret.startsWith("{")) {
                try {
                    // 后台可能用msg或error.msg返回 因此 都解析下
                    JSONObject jsonObject = new JSONObject(ret);
                    if (jsonObject != null) {
                        JSONObject error = jsonObject.optJSONObject("error");
                        // An "error" object takes priority. Its "msg" is returned, or an empty
                        // string if that key is absent, and its code is recorded.
                        if (error != null) {
                            this.errorCode = error.optInt("code");
                            return error.optString("msg");
                        }
                        ret = jsonObject.optString("msg");
                        this.errorCode = jsonObject.optInt("code");
                        // When "msg" is empty, the top-level "error" value is tried as a string
                        // instead.
                        if (StringUtil.isEmpty(ret)) {
                            ret = jsonObject.optString("error");
                        }
                        if (ret != null) {
                            return ret;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A message that starts with "{" but is not valid JSON gives the fixed
                    // parse-error text.
                    return "数据解析错误";
                }
            }

            return ret;
        }
    }

    public String getDisplayMessage(){
        // Caches the first non-empty result. An empty result is computed again on every call.
        if(TextUtils.isEmpty(this.errorMessage)){
            this.errorMessage = this.getErrorMessage();
        }
        return this.errorMessage;
    }
}
