/*
 * Builds a JSONObject from parallel arrays of keys and values, pairing them by index.
 */
package com.nd.hairdressing.dao.net.parser;

import org.json.JSONException;
import org.json.JSONObject;

public final class JSONOBjCreator {
    public static JSONObject create(String[] fields,Object[] values) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // If either array is null the result is an empty object. Unequal lengths throw, and a
        // repeated key keeps its last value.
        if (fields!=null && values!=null) {
            if (fields.length!=values.length){
                throw new RuntimeException("un  compared  field and value on JSONOBjCreator");
            }
            for (int i = 0,size=fields.length; i <size ; i++) {
                jsonObject.put(fields[i],values[i]);
            }
        }
        return jsonObject;
    }
}
