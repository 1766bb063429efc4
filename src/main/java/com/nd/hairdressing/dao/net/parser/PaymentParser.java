/*
 * Converts a payment (total, form, cash type, reason and an optional paying card) between JSON and
 * JsPayment. The reason is always a nested object with type and desc. The card goes through
 * CardParser's toJson and fromJson under the vip key, so the card format is defined in CardParser,
 * not here.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsPayment;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentParser extends AbstractObjParser {

    @Override
    public BaseType parseObject(JSONObject json) {
        return parsePayment(json);
    }

    /**
     * Expects getReason() to return an object because it is dereferenced without a check. The
     * reason block is always written, while vip appears only when a paying card is set.
     */
    public JSONObject buildJson(JsPayment price) throws JSONException {
        JSONObject result = new JSONObject();

        result.put("total", price.getTotal());
        result.put("form", price.getForm());
        result.put("cash_type", price.getCashType());

        JSONObject reason = new JSONObject();
        reason.put("type", price.getReason().getReasonType());
        reason.put("desc", price.getReason().getReasonDesc());
        result.put("reason", reason);

        if(price.getPayCard() != null) {
            CardParser parser = new CardParser();
            result.put("vip", parser.toJson(price.getPayCard()));
        }


        return result;
    }

    public JsPayment parsePayment(JSONObject json) {
        JsPayment result = new JsPayment();

        // A missing or non-numeric total becomes 0.
        result.setTotal(json.optDouble("total", 0));
        result.setForm(json.optInt("form"));
        result.setCashType(json.optInt("cash_type"));
        // When reason is absent, the reason object JsPayment hands out is left as it was; present
        // but missing fields become empty strings.
        JSONObject reasonObj = json.optJSONObject("reason");
        if(reasonObj != null) {
            result.getReason().setReasonType(reasonObj.optString("type"));
            result.getReason().setReasonDesc(reasonObj.optString("desc"));
        }

        // vip is optional; without it the pay card stays unset.
        JSONObject vip = json.optJSONObject("vip");
        if(vip != null) {
            CardParser parser = new CardParser();
            result.setPayCard(parser.fromJson(vip));
        }

        return result;
    }
}
