/*
 * Converts between product JSON objects and JsProduct models in both directions. parseProduct
 * reads the flat fields with per-field defaults, then the nested "agent_kind" and "agent_brand"
 * objects, then a "priceitems" array handed to PriceItemListParser. toJson mirrors that read shape
 * with nested kind and brand objects. toCreateJson and toBasicJson instead flatten kind and brand
 * to "kind_id" and "agent_brand_id" and leave out id, num, desc, binded and the edit and delete
 * flags; they differ only in whether price items are included. The key fields are shared by the
 * reader and the writers, so renaming one changes both directions.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsProduct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductParser extends AbstractObjParser {
	
	/**
	 * keyPinyin, keyPy, keyStockNum and keyStockThreshold are only read, never written by any
	 * writer here, so a product passed through parseProduct and then toJson loses those values.
	 * keyKindId and keyAgentBrandId are only written.
	 */
	private final String keyId = "id";
	private final String keyName = "name";
	private final String keyNum = "num";
	private final String keyPrice = "price";
	private final String keyDesc = "desc";
	private final String keyKindId = "kind_id";
	private final String keyAgentBrandId = "agent_brand_id";
	private final String keyPriceItems = "priceitems";
	private final String keyCost = "cost";
	private final String keyStatus = "status";
	private final String keyEdit = "edit";
	private final String keyDelete = "delete";
	private final String keySaleType = "sale_type";
	private final String keyUnit = "unit";
	private final String keyPurchasePrice = "purchase_price";
	private final String keyPinyin = "pinyin";
	private final String keyPy = "py";
	private final String keyStockNum = "stock_num";
	private final String keyStockThreshold = "stock_threshold";
	
	/**
	 * Generic entry point for AbstractObjParser callers; the JsProduct comes back typed as
	 * BaseType, so callers that need product fields must cast.
	 */
	@Override
	public BaseType parseObject(JSONObject object) throws JSONException {
		return parseProduct(object);
	}
	
	/**
	 * Writes the full shape that parseProduct reads back: kind and brand are nested as {id, name}
	 * objects under agent_kind and agent_brand rather than flat ids.
	 */
	public JSONObject toJson(JsProduct item) throws JSONException {
		JSONObject jsProduction = new JSONObject();
		jsProduction.put(keyId, item.getId());
		jsProduction.put(keyName, item.getName());
		jsProduction.put(keyNum, item.getNum());
		jsProduction.put(keyPrice, item.getPrice());
		jsProduction.put(keyDesc, item.getDesc());
		jsProduction.put(keyCost, item.getCost());
		jsProduction.put(keyStatus, item.getStatus());
		// binded uses a literal key here and in parseProduct, so both places must change together.
		jsProduction.put("binded", item.isBinded());
		jsProduction.put(keyEdit, item.getEdit());
		jsProduction.put(keyDelete, item.getDelete());
		jsProduction.put(keySaleType, item.getSaleType());
		jsProduction.put(keyUnit, item.getUnit());
		jsProduction.put(keyPurchasePrice, item.getPurchasePrice());
		
		JSONObject jsKind = new JSONObject();
		jsKind.put(keyId, item.getKindId());
		jsKind.put(keyName, item.getKindName());
		jsProduction.put("agent_kind", jsKind);
		
		JSONObject jsBrand = new JSONObject();
		jsBrand.put(keyId, item.getBrandId());
		jsBrand.put(keyName, item.getBrandName());
		jsProduction.put("agent_brand", jsBrand);
		
		// Price items are written only when the list is non-null; an empty list still produces an
		// empty array.
		if (item.getPriceItemList() != null)
			jsProduction.put(keyPriceItems, new PriceItemListParser().buildJsonArray(item.getPriceItemList()));
		return jsProduction;
	}
	
	/**
	 * Missing keys fall back per field: num and status default to 1, price and cost to 0, strings
	 * to an empty string, the other ints to 0, binded to false, and purchase_price to NaN because
	 * no default is given. For example {"id":"7"} yields num 1, status 1, price 0.0 and
	 * purchase_price NaN.
	 */
	public JsProduct parseProduct(JSONObject json) throws JSONException {
		JsProduct o = new JsProduct();
		o.setId(json.optString(keyId));
		o.setName(json.optString(keyName));
		o.setNum(json.optInt(keyNum, 1));
		o.setPrice(json.optDouble(keyPrice, 0));
		o.setDesc(json.optString(keyDesc));
		o.setCost(json.optDouble(keyCost, 0));
		o.setStatus(json.optInt(keyStatus, 1));
		o.setBinded(json.optBoolean("binded"));
		o.setEdit(json.optInt(keyEdit));
		o.setDelete(json.optInt(keyDelete));
		o.setSaleType(json.optInt(keySaleType));
		o.setUnit(json.optString(keyUnit));
		o.setPurchasePrice(json.optDouble(keyPurchasePrice));
		o.setPinyin(json.optString(keyPinyin));
		o.setPy(json.optString(keyPy));
		o.setInventorynum(json.optInt(keyStockNum));
		o.setWarningNum(json.optInt(keyStockThreshold));
		
		// When agent_kind is absent or not an object, kind id and name are left as the new model
		// holds them; the same holds for agent_brand below.
		JSONObject jsKind = json.optJSONObject("agent_kind");
		if (jsKind != null) {
			o.setKindId(jsKind.optString(keyId));
			o.setKindName(jsKind.optString(keyName));
		}
		
		JSONObject jsBrand = json.optJSONObject("agent_brand");
		if (jsBrand != null) {
			o.setBrandId(jsBrand.optString(keyId));
			o.setBrandName(jsBrand.optString(keyName));
		}
		
		// priceitems is parsed only when the key holds an array; any other value is ignored.
		JSONArray arrPriceItems = json.optJSONArray(keyPriceItems);
		if (arrPriceItems != null) {
			o.setPriceItemList(new PriceItemListParser().parsePriceItemList(arrPriceItems));
		}
		
		return o;
	}
	
	/**
	 * Request body for creating a product: no id, kind and brand sent as kind_id and
	 * agent_brand_id, and price items built with buildDiscountJsonArray rather than the
	 * buildJsonArray form that toJson uses.
	 */
	public JSONObject toCreateJson(JsProduct item) throws JSONException {
		JSONObject jsProduction = new JSONObject();
		jsProduction.put(keyName, item.getName());
		jsProduction.put(keyPrice, item.getPrice());
		
		jsProduction.put(keyAgentBrandId, item.getBrandId());
		jsProduction.put(keyKindId, item.getKindId());
		
		jsProduction.put(keyCost, item.getCost());
		jsProduction.put(keyStatus, item.getStatus());
		jsProduction.put(keySaleType, item.getSaleType());
		jsProduction.put(keyUnit, item.getUnit());
		jsProduction.put(keyPurchasePrice, item.getPurchasePrice());
		
		if (item.getPriceItemList() != null)
			jsProduction.put(keyPriceItems, new PriceItemListParser().buildDiscountJsonArray(item.getPriceItemList()));
		return jsProduction;
	}
	
	/**
	 * Same fields as toCreateJson except priceitems, so for any product this is toCreateJson's
	 * output without the price items.
	 */
	public JSONObject toBasicJson(JsProduct item) throws JSONException {
		JSONObject jsProduction = new JSONObject();
		jsProduction.put(keyName, item.getName());
		jsProduction.put(keyPrice, item.getPrice());
		jsProduction.put(keyAgentBrandId, item.getBrandId());
		jsProduction.put(keyKindId, item.getKindId());
		jsProduction.put(keyCost, item.getCost());
		jsProduction.put(keyStatus, item.getStatus());
		jsProduction.put(keySaleType, item.getSaleType());
		jsProduction.put(keyUnit, item.getUnit());
		jsProduction.put(keyPurchasePrice, item.getPurchasePrice());
		return jsProduction;
	}
	
}
