/*
 * Base for the JSON parsers here: it supplies only the array half of Parser, and both array
 * methods fail with JSONException, so subclasses that work with keyed objects need only implement
 * the object conversions.
 */
package com.nd.hairdressing.module.chat.mochat.interfaces.parsers.json;

import com.nd.hairdressing.module.chat.mochat.interfaces.types.BaseType;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class AbstractParser<T extends BaseType> implements Parser<T> {

    public AbstractParser() {}

    @Override
    public T fromJsonArray(JSONArray jsonArray) throws JSONException {
        throw new JSONException("Unexpected JSONArray parse type encountered.");
    }

    @Override
    public JSONArray toJsonArray(T object) throws JSONException {
        throw new JSONException("Unexpected JSONArray parse type encountered.");
    }

}
