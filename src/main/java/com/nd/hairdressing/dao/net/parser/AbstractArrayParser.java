/*
 * Base class for parsers that turn JSON array text into a list of BaseType models. parseArrayText
 * does the text-to-JSONArray step, and each subclass supplies parseArray to build the list.
 */
package com.nd.hairdressing.dao.net.parser;

import android.text.TextUtils;

import com.nd.hairdressing.common.base.BaseType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class AbstractArrayParser<T extends BaseType> {

    public abstract List<T> parseArray(JSONArray json) throws JSONException;

    public  List<T> parseArrayText( String text) throws JSONException {
        // Null or empty text returns null rather than an empty list. Malformed text makes the
        // JSONArray constructor throw JSONException.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        JSONArray jsonArr = new JSONArray(text);
        return parseArray(jsonArr);
    }
}
