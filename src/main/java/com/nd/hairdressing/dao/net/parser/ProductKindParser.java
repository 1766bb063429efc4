/*
 * Converts a product kind, just an id and a name, between JSON and JsProductKind; parsing does not
 * throw and turns missing keys into empty strings.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsProductKind;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductKindParser extends AbstractObjParser {
    private final String idKey   = "id";
    private final String nameKey = "name";

    @Override
    public BaseType parseObject(JSONObject json) {
        return parseProductKind(json);
    }

    /**
     * Writes the same two keys that parseProductKind reads. A null id or name drops its key, since
     * put removes the mapping for null, and reads back as an empty string.
     */
    public JSONObject buildJson(JsProductKind productKind) throws JSONException {
        JSONObject result = new JSONObject();
        result.put(idKey, productKind.getId());
        result.put(nameKey, productKind.getName());
        return result;
    }

    public JsProductKind parseProductKind(JSONObject json) {
        JsProductKind result = new JsProductKind();

        result.setId(json.optString(idKey));
        result.setName(json.optString(nameKey));

        return result;
    }
}
