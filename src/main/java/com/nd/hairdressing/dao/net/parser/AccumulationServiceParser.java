/*
 * Converts a JsAccumulationService to and from a flat JSON object with six keys. toJson and
 * fromJson use the same key fields, so a value written by one reads back through the other.
 * CardParser and CardTypeParser call fromJson for each element of an accumulation_services array,
 * and CardParser also calls toJson.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsAccumulationService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the raw AbstractObjParser type, so parseObject returns a plain BaseType and callers must
 * cast it.
 */
public class AccumulationServiceParser extends AbstractObjParser{
    private final String idKey = "id";
    private final String numKey = "num";
    private final String nameKey = "name";
    private final String priceKey = "price";
    private final String priceTotalKey = "price_total";
    private final String numUsedKey = "num_used";

    @Override
    public BaseType parseObject(JSONObject json) {
        return fromJson(json);
    }

    /**
     * JSONObject.put rejects non-finite doubles, so a NaN or infinite price makes this throw
     * JSONException.
     */
    public JSONObject toJson(JsAccumulationService service) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(idKey, service.getId());
        json.put(numKey, service.getNum());
        json.put(numUsedKey, service.getNumUsed());
        json.put(nameKey, service.getName());
        json.put(priceKey, service.getPrice());
        json.put(priceTotalKey, service.getPriceTotal());
        return json;
    }

    /**
     * Missing keys give defaults: empty strings for id and name, and 0 for num and num_used. Both
     * prices fall back to 0 instead of NaN, so a service read without prices can always be written
     * back by toJson.
     */
    public JsAccumulationService fromJson(JSONObject json) {
        JsAccumulationService service = new JsAccumulationService();
        service.setId(json.optString(idKey));
        service.setNum(json.optInt(numKey));
        service.setNumUsed(json.optInt(numUsedKey));
        service.setName(json.optString(nameKey));
        service.setPrice(json.optDouble(priceKey,0));
        service.setPriceTotal(json.optDouble(priceTotalKey,0));
        return service;
    }
}
