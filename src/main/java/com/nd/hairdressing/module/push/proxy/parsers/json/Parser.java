/*
 * Contract for two-way conversion between an SMSPType and JSON, in object form and in array form;
 * only the array methods declare JSONException.
 */
package com.nd.hairdressing.module.push.proxy.parsers.json;

import com.nd.hairdressing.module.push.proxy.types.SMSPType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract interface  Parser<T extends SMSPType> {

    public T parseObject(JSONObject json);

    public T parseArray(JSONArray array) throws JSONException;

    public JSONObject encodeObject(T object);

    public JSONArray encodeArray(T object) throws JSONException;
}
