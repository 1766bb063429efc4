/*
 * Converts one service product entry between JSON and JsServiceProduct. An entry has an id, a
 * nested production object handled by ProductParser, a nested price object handled by PriceParser,
 * and a count. The read and display forms nest the whole product, while the request form replaces
 * it with production_id.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsServiceProduct;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceProductParser extends AbstractObjParser {

	private final String keyId = "id";
	private final String keyProduction = "production";
	private final String keyNum = "num";
	private final String keyPrice = "price";

	@Override
	public BaseType parseObject(JSONObject object) throws JSONException {
		return parseServiceProduct(object);
	}

	/**
	 * production and price are written only when set, while num is always written.
	 */
	public JSONObject toJson(JsServiceProduct item) throws JSONException {
		JSONObject jsServiceProduct = new JSONObject();
		jsServiceProduct.put(keyId, item.getItemID());
		if (item.getProduct() != null) {
			jsServiceProduct.put(keyProduction, new ProductParser().toJson(item.getProduct()));
		}
		if (item.getPrice() != null) {
			jsServiceProduct.put(keyPrice, new PriceParser().buildJson(item.getPrice()));
		}
		jsServiceProduct.put(keyNum, item.getNum());
		return jsServiceProduct;
	}

	/**
	 * parse json to model
	 */
	public JsServiceProduct parseServiceProduct(JSONObject json) throws JSONException {
		// num defaults to 0 when absent; product and price stay unset unless their keys hold JSON
		// objects.
		JsServiceProduct o = new JsServiceProduct();
		o.setItemID(json.optString(keyId));
		if (json.optJSONObject(keyProduction) != null) {
			o.setProduct(new ProductParser().parseProduct(json.optJSONObject(keyProduction)));
		}
		if (json.optJSONObject(keyPrice) != null) {
			o.setPrice(new PriceParser().parsePrice(json.optJSONObject(keyPrice)));
		}
		o.setNum(json.optInt(keyNum));
		return o;
	}
	
	/**
	 * 生成提交用json
	 */
	public JSONObject toRequestJson(JsServiceProduct item) throws JSONException {
		JSONObject jo = new JSONObject();
		// getProduct() must be non-null here, unlike toJson, which checks it first.
		jo.put("production_id", item.getProduct().getId());
		jo.put(keyNum, item.getNum());
		if (item.getPrice() != null)
			jo.put(keyPrice, new PriceParser().buildJson(item.getPrice()));
		return jo;
	}

}
