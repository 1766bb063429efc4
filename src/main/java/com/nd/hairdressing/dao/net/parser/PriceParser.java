/*
 * Converts a price breakdown (total, payable, bargain, discount and a reason with type and
 * description) between JSON and JsPrice. Both directions use the same keys, with the reason always
 * nested as its own object. On JsPrice the reason is reached through the getReson accessor.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsPrice;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceParser extends AbstractObjParser {
    private final String totalKey    = "total";
    private final String payableKey  = "payable";
    private final String bargainKey  = "bargain";
    private final String discountKey = "discount";
    private final String reasonKey   = "reason";
    private final String typeKey     = "type";
    private final String descKey     = "desc";

    @Override
    public BaseType parseObject(JSONObject json) {
        return parsePrice(json);
    }

    /**
     * The reason block is always written, even when its fields are empty. getReson() is
     * dereferenced without a check, so it has to return an object.
     */
    public JSONObject buildJson(JsPrice price) throws JSONException {
        JSONObject result = new JSONObject();

        result.put(totalKey, price.getTotal());
        result.put(payableKey, price.getPayable());
        result.put(bargainKey, price.getBargain());
        result.put(discountKey, price.getDiscount());

        JSONObject reason = new JSONObject();
        reason.put(typeKey, price.getReson().getReasonType());
        reason.put(descKey, price.getReson().getReasonDesc());
        result.put(reasonKey, reason);

        return result;
    }

    public JsPrice parsePrice(JSONObject json) {
        JsPrice result = new JsPrice();

        // A missing or non-numeric total, payable, bargain or discount becomes 0.
        result.setTotal(json.optDouble(totalKey, 0));
        result.setPayable(json.optDouble(payableKey, 0));
        result.setBargain(json.optDouble(bargainKey, 0));
        result.setDiscount(json.optDouble(discountKey, 0));
        // Without a reason object, the JsPrice reason is left as it was. When the object exists
        // but lacks type or desc, those become empty strings.
        JSONObject reason = json.optJSONObject(reasonKey);
        if(reason != null) {
            result.getReson().setReasonType(reason.optString(typeKey));
            result.getReson().setReasonDesc(reason.optString(descKey));
        }

        return result;
    }
}
