/*
 * Converts a card type (JsCardType) to and from JSON: its discount rates, minimum amounts,
 * lifetime, status and attached service lists. In fromJson, optDouble without a default turns
 * every missing numeric setting into NaN. toJson then skips the NaN settings, so an absent setting
 * stays absent across a round trip. Accumulation services are read through
 * AccumulationServiceParser and discount services through JasonParserWithReflect. toJson writes
 * back only the accumulation list.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsAccumulationService;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.dao.net.model.JsDiscountService;
import com.nd.hairdressing.util.JasonParserWithReflect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardTypeParser extends AbstractObjParser{
    private final String typeIdKey = "id";
    private final String typeNameKey = "name";
    private final String typeKey = "type";
    private final String discountKey= "discount";
    private final String rechargeMoneyMinKey= "recharge_money_min";
    private final String enableMoneyMinKey= "enable_money_min";
    private final String accumulationServicesKey= "accumulation_services";
    private final String discountServicesKey="discount_services";
    private final String saleRoyaltyKey="sale_royalty";
    private final String lifetimeKey = "lifetime";
    private final String discountProductionKey = "discount_production";

    @Override
    public BaseType parseObject(JSONObject json) {

        return fromJson(json);
    }

    public JSONObject toJson(JsCardType cardType) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(typeIdKey, cardType.getId());
        json.put(typeNameKey, cardType.getName());
        json.put(typeKey, cardType.getType());
        // NaN means unset here. Skipping it also avoids JSONObject.put, which throws for a
        // non-finite double.
        if (!Double.isNaN(cardType.getEnableMoneyMin())) {
            json.put(enableMoneyMinKey, cardType.getEnableMoneyMin());
        }
        // lifetime is always written; fromJson reads a missing value as 0.
        json.put(lifetimeKey,cardType.getLifeTime());
        if (!Double.isNaN(cardType.getDiscount())) {
            json.put(discountKey, cardType.getDiscount());
        }
        if (!Double.isNaN(cardType.getDiscountProduction())) {
            json.put(discountProductionKey, cardType.getDiscountProduction());
        }
        if (!Double.isNaN(cardType.getRechargeMoneyMin())) {
            json.put(rechargeMoneyMinKey, cardType.getRechargeMoneyMin());
        }
        json.put("status",cardType.getStatus());
        // usable is written but fromJson never reads it back.
        json.put("usable",cardType.getUsable());

        // Each service is written with only id, num and price_total.
        // AccumulationServiceParser.toJson also writes name, price and num_used, but those are
        // left out here.
        List<JsAccumulationService> ass = cardType.getAccumulationServices();
        if (null != ass) {
            JSONArray jsa = new JSONArray();
            for (JsAccumulationService ja : ass) {
                JSONObject jo = new JSONObject();
                jo.put("id", ja.getId());
                jo.put("num", ja.getNum());
                jo.put("price_total",ja.getPriceTotal());

                jsa.put(jo);
            }
            json.put("accumulation_services", jsa);
        }
        return json;
    }

    public JsCardType fromJson(JSONObject json) {
        JsCardType cardType = new JsCardType();
        cardType.setId(json.optString(typeIdKey));
        cardType.setName(json.optString(typeNameKey));
        cardType.setType(json.optInt(typeKey));
        cardType.setDiscount(json.optDouble(discountKey));
        cardType.setEnableMoneyMin(json.optDouble(enableMoneyMinKey));
        cardType.setRechargeMoneyMin(json.optDouble(rechargeMoneyMinKey));
        // sale_royalty is read here, but toJson never writes it.
        cardType.setSaleRoyalty(json.optDouble(saleRoyaltyKey));
        cardType.setLifeTime(json.optLong(lifetimeKey));
        cardType.setDiscountProduction(json.optDouble(discountProductionKey));
        // Each list keeps the JsCardType default when its key is missing or does not hold an
        // array.
        if (json.optJSONArray(accumulationServicesKey) != null) {
            JSONArray jsaccu = json.optJSONArray(accumulationServicesKey);
            List<JsAccumulationService> accumulationServices = new ArrayList<JsAccumulationService>();
            AccumulationServiceParser parser = new AccumulationServiceParser();
            int count = jsaccu.length();
            for (int i = 0; i < count; i++) {
                JSONObject jo = jsaccu.optJSONObject(i);
                accumulationServices.add(parser.fromJson(jo));

            }
            cardType.setAccumulationServices(accumulationServices);
        }

        if (json.optJSONArray(discountServicesKey) != null) {
            JSONArray jsdiscount = json.optJSONArray(discountServicesKey);
            List<JsDiscountService> discountServices = new ArrayList<JsDiscountService>();
            int count = jsdiscount.length();
            for (int i = 0; i < count; i++) {
                // A reflection failure prints the stack trace and skips only that element. For
                // example, three entries with one failure give a list of two.
                try {
                    JSONObject jo = jsdiscount.optJSONObject(i);
                    JsDiscountService service = JasonParserWithReflect.parseObject(jo, JsDiscountService.class);
                    discountServices.add(service);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            cardType.setDiscountServices(discountServices);
        }

        // status uses a literal key, not a key field; toJson writes the same key.
        cardType.setStatus(json.optInt("status"));
        return cardType;
    }
}
