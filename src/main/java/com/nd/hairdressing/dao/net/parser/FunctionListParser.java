package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.dao.net.model.JsFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads an array of function objects, one FunctionParser per element.
 */
public class FunctionListParser extends AbstractArrayParser<JsFunction> {

    @Override
    public List<JsFunction> parseArray(JSONArray json) throws JSONException {
        return parseFunctionList(json);
    }

    public ArrayList<JsFunction> parseFunctionList(JSONArray json) throws JSONException {
        ArrayList<JsFunction> result = new ArrayList<JsFunction>();
        if (json != null) {
            for (int i = 0, n = json.length(); i < n; i++) {
                result.add(new FunctionParser().parseFunction(json.getJSONObject(i)));
            }
        }
        return result;
    }
}
