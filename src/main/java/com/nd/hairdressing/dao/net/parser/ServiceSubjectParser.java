/*
 * Converts one service entry between JSON and JsServiceSubject: an id, a nested service object
 * through SubjectParser, a price through PriceParser and an optional discounts array through
 * DiscountParser. The full form carries all four parts in both directions. The request form
 * carries only service_id and price, so discounts and the nested service are not sent.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsDiscount;
import com.nd.hairdressing.dao.net.model.JsServiceSubject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceSubjectParser extends AbstractObjParser {
	private final String keyId = "id";
	private final String keyService = "service";
	private final String keyPrice = "price";
	private final String keyDiscounts = "discounts";

	@Override
	public BaseType parseObject(JSONObject object) throws JSONException {
		return parseSubject(object);
	}

	public JSONObject toJson(JsServiceSubject item) throws JSONException {
		JSONObject jsServiceSubject = new JSONObject();
		jsServiceSubject.put(keyId, item.getItemID());
		if (item.getSubject() != null) {
			jsServiceSubject.put(keyService, new SubjectParser().toJson(item.getSubject()));
		}
		if (item.getPrice() != null) {
			jsServiceSubject.put(keyPrice, new PriceParser().buildJson(item.getPrice()));
		}
		// Unlike the combo writers, a non-null but empty discount list is written as an empty
		// array rather than left out.
		if (item.getDiscounts() != null) {
			JSONArray jsDiscounts = new JSONArray();
			for (JsDiscount discount : item.getDiscounts()) {
				jsDiscounts.put(new DiscountParser().toJson(discount));
			}
			jsServiceSubject.put(keyDiscounts, jsDiscounts);
		}
		return jsServiceSubject;
	}

	/**
	 * parse json to model
	 */
	public JsServiceSubject parseSubject(JSONObject json) throws JSONException {
		JsServiceSubject o = new JsServiceSubject();
		o.setItemID(json.optString(keyId));
		if (json.optJSONObject(keyService) != null) {
			o.setSubject(new SubjectParser().fromJson(json.optJSONObject(keyService)));
		}
		if (json.optJSONObject(keyPrice) != null) {
			o.setPrice(new PriceParser().parsePrice(json.optJSONObject(keyPrice)));
		}
		
		// discounts is set only when the key holds an array, so an empty array gives an empty,
		// non-null list.
		if (json.optJSONArray(keyDiscounts) != null) {
			JSONArray jsDiscounts = json.optJSONArray(keyDiscounts);
			ArrayList<JsDiscount> list = new ArrayList<JsDiscount>();
			if (jsDiscounts != null) {
				int DiscountsLen = jsDiscounts.length();
				for (int i = 0; i < DiscountsLen; ++i) {
					// A non-object element throws, and the partly built list is discarded with it.
					JsDiscount discount = new DiscountParser().parseDiscount(jsDiscounts.getJSONObject(i));
					list.add(discount);
				}
			}
			o.setDiscounts(list);
		}
		return o;
	}
	
	/**
	 * 生成提交用json
	 */
	public JSONObject toRequestJson(JsServiceSubject item) throws JSONException {
		JSONObject jsServiceSubject = new JSONObject();
		// getSubject() must be non-null; the id sent is the subject's, not the entry's own itemID.
		jsServiceSubject.put("service_id", item.getSubject().getId());
		if (item.getPrice() != null) {
			jsServiceSubject.put(keyPrice, new PriceParser().buildJson(item.getPrice()));
		}
		return jsServiceSubject;
	}
}
