/*
 * Reads a function entry from JSON into JsFunction, with its id, name and permission ids, through
 * parseFunction, which parseObject also uses.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsFunction;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FunctionParser extends AbstractObjParser {
    private final String idKey = "id";
    private final String nameKey ="name";
    private final String permissionIdsKey ="permission_ids";

    public FunctionParser() {
        super();
    }

    @Override
    public BaseType parseObject(JSONObject obj) {
        return parseFunction(obj);
    }
    
    /**
     * Read-only conversion; there is no writer here. A missing id or name is set as an empty
     * string through optString, never as null.
     */
    public JsFunction parseFunction(JSONObject json) {
        JsFunction obj = new JsFunction();
        obj.setId(json.optString(idKey));
        obj.setName(json.optString(nameKey));
        // A missing "permission_ids" array gives an empty list. Entries that are not numbers become 0.
        JSONArray idsArry = json.optJSONArray(permissionIdsKey);
        ArrayList<Long> idsList= new ArrayList<Long>();
        for (int i = 0; idsArry != null && i < idsArry.length(); i++) {
            idsList.add(idsArry.optLong(i));
        }
        obj.setPermissionIds(idsList);
        return obj;
    }

}
