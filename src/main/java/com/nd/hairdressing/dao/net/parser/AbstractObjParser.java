/*
 * Base class for parsers that turn JSON object text into one BaseType model. parseObjectText
 * parses the text and passes the object to the subclass's parseObject.
 */
package com.nd.hairdressing.dao.net.parser;

import android.text.TextUtils;

import com.nd.hairdressing.common.base.BaseType;

import org.json.JSONException;
import org.json.JSONObject;

public abstract  class AbstractObjParser<T extends BaseType> {
    public abstract T parseObject(JSONObject json) throws JSONException;

    public T parseObjectText(String text) throws JSONException {
        // Null or empty text returns null. Malformed text makes the JSONObject constructor throw
        // JSONException.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        JSONObject jo = new JSONObject(text);
        return parseObject(jo);
    }
}
