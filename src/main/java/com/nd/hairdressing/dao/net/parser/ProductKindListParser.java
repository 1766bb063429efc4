/*
 * Parses a JSON array of product kinds into JsProductKindList, one fresh ProductKindParser per
 * element; parseArray is the generic entry point.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.dao.net.model.JsProductKind;
import com.nd.hairdressing.dao.net.model.JsProductKindList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductKindListParser extends AbstractArrayParser<JsProductKind> {

    @Override
    public List<JsProductKind> parseArray(JSONArray json) throws JSONException {
        return parseProductKindList(json);
    }

    public JsProductKindList parseProductKindList(JSONArray json) throws JSONException {
        JsProductKindList result = new JsProductKindList();

        // A null array gives an empty list; any element that is not an object throws JSONException
        // and nothing is returned.
        if (json != null) {
            int n = json.length();
            for (int i = 0; i < n; i++) {
                result.add(new ProductKindParser().parseProductKind(json.getJSONObject(i)));
            }
        }

        return result;
    }

}
