/*
 * Converts a discount between JSON and JsDiscount: a top-level "type" plus a nested "source"
 * object holding the source id and source type. toJson writes this layout and parseDiscount reads
 * it back.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsDiscount;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscountParser extends AbstractObjParser {
    /**
     * typeKey and sourceTypeKey hold the same text "type" but apply to different objects: the
     * outer discount and the nested source.
     */
    private final String typeKey = "type";
    private final String sourceKey = "source";
    private final String sourceIdKey = "id";
    private final String sourceTypeKey ="type";

    public DiscountParser() {
        super();
    }

    @Override
    public BaseType parseObject(JSONObject obj) {
        return parseDiscount(obj);
    }

    public JSONObject toJson(JsDiscount obj) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(typeKey,obj.getType());

        JSONObject sourceJob = new JSONObject();
        sourceJob.put(sourceIdKey,obj.getScore().getSourceId());
        sourceJob.put(sourceTypeKey,obj.getScore().getSourceType());
        json.put(sourceKey,sourceJob);

        return json;
    }
    public JsDiscount parseDiscount(JSONObject json) {
        JsDiscount obj = new JsDiscount();
        obj.setType(json.optInt(typeKey));

        JSONObject sourceJson = json.optJSONObject(sourceKey);
        // Without a source object the score stays as JsDiscount created it. Inside a source, a
        // missing id becomes an empty string and a missing type becomes 0.
        if (sourceJson!=null){
            obj.getScore().setSourceId(sourceJson.optString(sourceIdKey));
            obj.getScore().setSourceType(sourceJson.optInt(sourceTypeKey));
        }
        return obj;
    }


}
