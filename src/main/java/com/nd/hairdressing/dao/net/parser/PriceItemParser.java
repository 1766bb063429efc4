/*
 * Converts one price item, made of an id, a card type (vipkind), two discount values and a create
 * time, between JSON and JsPriceItem. The full form nests the card type as a whole object through
 * CardTypeParser. buildDiscountJson flattens it to its id under vipkind_id and drops the id and
 * create_time.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.dao.net.model.JsPriceItem;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceItemParser extends AbstractObjParser {
    private final String idKey            = "id";
    private final String vipkindKey       = "vipkind";
    private final String discountKey      = "discount";
    private final String priceDiscountKey = "price_discount";
    private final String createTimeKey    = "create_time";

    @Override
    public BaseType parseObject(JSONObject json) {
        return parsePriceItem(json);
    }

    /**
     * The card type block is skipped when vipkind is null, so parsePriceItem on this output leaves
     * the card type unset.
     */
    public JSONObject buildJson(JsPriceItem item) throws JSONException {
        JSONObject result = new JSONObject();
        result.put(idKey, item.getId());

        JsCardType cardTypeItem = item.getVipkind();
        if (cardTypeItem != null) {
            CardTypeParser typeParser = new CardTypeParser();
            result.put(vipkindKey, typeParser.toJson(cardTypeItem));
        }

        result.put(discountKey, item.getDiscount());
        result.put(priceDiscountKey, item.getPriceDiscount());

        result.put(createTimeKey, item.getCreateTime());

        return result;
    }

    public JsPriceItem parsePriceItem(JSONObject json) {
        JsPriceItem priceItem = new JsPriceItem();
        priceItem.setId(json.optString(idKey));

        // A missing vipkind, or one that is not an object, leaves the item's card type unset.
        JSONObject vipkindObj = json.optJSONObject(vipkindKey);
        if (vipkindObj != null) {
            CardTypeParser typeParser = new CardTypeParser();
            priceItem.setVipkind(typeParser.fromJson(vipkindObj));
        }

        // A missing discount, price_discount or create_time becomes 0.
        priceItem.setDiscount(json.optDouble(discountKey, 0));
        priceItem.setPriceDiscount(json.optDouble(priceDiscountKey, 0));
        priceItem.setCreateTime(json.optLong(createTimeKey));

        return priceItem;
    }

    /**
     * For example, an item with card type id v1, discount 0.8 and price_discount 15.5 yields
     * vipkind_id v1, discount 0.8 and price_discount 15.5. Without a card type the vipkind_id key
     * is left out.
     */
    public JSONObject buildDiscountJson(JsPriceItem item) throws JSONException {
        JSONObject result = new JSONObject();

        JsCardType cardTypeItem = item.getVipkind();
        if (cardTypeItem != null) {
            result.put("vipkind_id", cardTypeItem.getId());
        }

        result.put(discountKey, item.getDiscount());
        result.put(priceDiscountKey, item.getPriceDiscount());

        return result;
    }

}
