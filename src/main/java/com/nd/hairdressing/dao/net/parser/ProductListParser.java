/*
 * Builds JsProductList from two JSON shapes. parseProductList takes an object carrying id, name
 * and an items array of products. parseArray and parseProductArray take a bare product array and
 * leave id and name unset. Each product element goes to a fresh ProductParser.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.dao.net.model.JsProductList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListParser extends AbstractArrayParser<JsProduct> {

    private final String idKey   = "id";
    private final String nameKey = "name";

    public JsProductList parseProductList(JSONObject json) throws JSONException {
        JsProductList result = new JsProductList();

        result.setId(json.optString(idKey));
        result.setName(json.optString(nameKey));

        // A missing items key, or one that is not an array, gives a list with id and name but no
        // products.
        JSONArray productArray = json.optJSONArray("items");
        if (productArray != null) {
            int n = productArray.length();
            for (int i = 0; i < n; i++) {
                result.add(new ProductParser().parseProduct(productArray.getJSONObject(i)));
            }
        }


        return result;
    }

    @Override
    public List<JsProduct> parseArray(JSONArray json) throws JSONException {
        return parseProductArray(json);
    }

    public JsProductList parseProductArray(JSONArray json) throws JSONException {
        JsProductList result = new JsProductList();

        // A null array gives an empty list; a non-object element makes getJSONObject throw
        // JSONException.
        if (json != null) {
            int n = json.length();
            for (int i = 0; i < n; i++) {
                result.add(new ProductParser().parseProduct(json.getJSONObject(i)));
            }
        }

        return result;
    }
}
