/*
 * Converts one position between JSON and JsPosition. parsePosition reads id, name and
 * permission_desc, then an optional title object, an items array mapped to JsTitle by JsonUtil,
 * and a functions array handed to FunctionListParser. buildJson writes back only id, name and the
 * title block, so permission_desc, items and functions are not carried by its output.
 */
package com.nd.hairdressing.dao.net.parser;

import android.text.TextUtils;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.utils.JsonUtil;
import com.nd.hairdressing.dao.net.model.JsPosition;
import com.nd.hairdressing.dao.net.model.JsTitle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PositionParser extends AbstractObjParser {
    private final String idKey            = "id";
    private final String nameKey          = "name";
    private final String titleKey         = "title";
    private final String itemsKey         = "items";
    private final String functionsKey     = "functions";
    private final String permissionDescKey= "permission_desc";

    @Override
    public BaseType parseObject(JSONObject json) throws JSONException {
        return parsePosition(json);
    }

    /**
     * The title block is written only when the title id is non-empty, so parsePosition on the
     * output leaves the title fields at their defaults in that case.
     */
    public JSONObject buildJson(JsPosition position) throws JSONException {
        JSONObject result = new JSONObject();
        result.put(idKey, position.getPositionID());
        result.put(nameKey, position.getPositionName());

        if (!TextUtils.isEmpty(position.getTitleID())) {
            JSONObject titleObj = new JSONObject();
            titleObj.put(idKey, position.getTitleID());
            titleObj.put(nameKey, position.getTitleName());
            result.put(titleKey, titleObj);
        }
        return result;
    }

    public JsPosition parsePosition(JSONObject json) throws JSONException {
        JsPosition result = new JsPosition();
        // optString turns missing keys into empty strings, so a position without permission_desc
        // gets "" rather than null.
        result.setPositionID(json.optString(idKey));
        result.setPositionName(json.optString(nameKey));
        result.setPermissionDesc(json.optString(permissionDescKey));

        JSONObject titleJson = json.optJSONObject(titleKey);
        if (titleJson != null) {
            result.setTitleID(titleJson.optString(idKey));
            result.setTitleName(titleJson.optString(nameKey));
        }

        // The items array is turned back into text and mapped element by element to JsTitle by
        // JsonUtil.parseList; functions use FunctionListParser instead.
        JSONArray functionListJSON = json.optJSONArray(itemsKey);
        if (functionListJSON != null) {
            result.setTitles((ArrayList<JsTitle>) JsonUtil.parseList(functionListJSON.toString(), JsTitle.class));
        }

        JSONArray functionsJson = json.optJSONArray(functionsKey);
        if (functionsJson != null) {
            FunctionListParser parser = new FunctionListParser();
            result.setFunctions(parser.parseFunctionList(functionsJson));
        }

        return result;
    }
}
