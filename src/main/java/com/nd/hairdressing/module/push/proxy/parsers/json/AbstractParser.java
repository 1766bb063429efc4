/*
 * Base for the JSON parsers: its array-form parse and encode methods throw JSONException, so
 * subclasses that handle only object-form types need implement just parseObject and encodeObject.
 */
package com.nd.hairdressing.module.push.proxy.parsers.json;

import com.nd.hairdressing.module.push.proxy.types.SMSPType;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class AbstractParser<T extends SMSPType> implements Parser<T>{
    @Override
    public T parseArray(JSONArray array) throws JSONException{
        throw new JSONException("Unexpected JSONArray parse type encountered.");
    }

    @Override
    public JSONArray encodeArray(T object) throws JSONException{
        throw new JSONException("Unexpected JSONArray parse type encountered.");
    }
}
