/*
 * Maps arrays of price items to JsPriceItemList and back through PriceItemParser. buildJsonArray
 * writes each item in full through buildJson, while buildDiscountJsonArray writes the reduced form
 * from buildDiscountJson. Both keep list order.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.dao.net.model.JsPriceItem;
import com.nd.hairdressing.dao.net.model.JsPriceItemList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PriceItemListParser extends AbstractArrayParser<JsPriceItem> {

    @Override
    public List<JsPriceItem> parseArray(JSONArray json) throws JSONException {
        return parsePriceItemList(json);
    }

    public JSONArray buildJsonArray(List<JsPriceItem> list) throws JSONException {
        JSONArray result = new JSONArray();

        for (JsPriceItem item : list) {
            PriceItemParser parser = new PriceItemParser();
            result.put(parser.buildJson(item));
        }

        return result;
    }

    public JsPriceItemList parsePriceItemList(JSONArray json) throws JSONException {
        JsPriceItemList result =  new JsPriceItemList();

        // A null array gives an empty list; an element that is not an object makes getJSONObject
        // throw JSONException and the whole call fails.
        if(json != null) {
            int n = json.length();
            for(int i = 0; i < n; i++) {
                result.add(new PriceItemParser().parsePriceItem(json.getJSONObject(i)));
            }
        }

        return result;
    }

    /**
     * Each element carries only vipkind_id and the two discount values; an empty list gives [].
     */
    public JSONArray buildDiscountJsonArray(List<JsPriceItem> list) throws JSONException {
        JSONArray result = new JSONArray();

        for (JsPriceItem item : list) {
            PriceItemParser parser = new PriceItemParser();
            result.put(parser.buildDiscountJson(item));
        }

        return result;
    }
}
