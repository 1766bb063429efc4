/*
 * Contract for two-way conversion between a BaseType model and org.json values, in array form and
 * in keyed-object form. Only the array methods declare JSONException.
 */
package com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json;

import com.nd.hairdressing.module.chat.mochat.interfaces.types.BaseType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface Parser<T extends BaseType> {

    // 转换为JSONArray; 用在 A. 有顺序而无key的场合;
    public T fromJsonArray(JSONArray jsonArray) throws JSONException;
    public JSONArray toJsonArray(T object) throws JSONException;

    // 转换为JSONObject; 用在 A. 无顺序而有key的场合;
    public T fromJsonObject(JSONObject jsonObject);
    public JSONObject toJsonObject(T object);

}
