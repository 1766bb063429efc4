/*
 * Maps a JSON array of positions to JsPositionList and back, handing each element to a fresh
 * PositionParser. parseArray is the generic entry point and returns the same list as
 * parsePositionList.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.dao.net.model.JsPosition;
import com.nd.hairdressing.dao.net.model.JsPositionList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PositionListParser extends AbstractArrayParser<JsPosition> {

    @Override
    public List<JsPosition> parseArray(JSONArray json) throws JSONException {
        return parsePositionList(json);
    }

    public JSONArray buildJsonArray(List<JsPosition> positionList) throws JSONException {
        JSONArray tmpArray = new JSONArray();
        // List order is kept, so element i of the array is position i of the list; an empty list
        // gives [].
        for (JsPosition position : positionList) {
            PositionParser parser = new PositionParser();
            JSONObject object = parser.buildJson(position);
            tmpArray.put(object);
        }

        return tmpArray;
    }

    public JsPositionList parsePositionList(JSONArray json) throws JSONException {
        JsPositionList result = new JsPositionList();

        // A null array gives an empty list instead of null. getJSONObject throws JSONException for
        // any element that is not an object, and that aborts the whole list.
        if (json != null) {
            int n = json.length();
            for (int i = 0; i < n; i++) {
                result.add(new PositionParser().parsePosition(json.getJSONObject(i)));
            }
        }

        return result;
    }
}
