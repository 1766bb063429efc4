/*
 * Converts one combo between JSON and JsProductcombo, where a combo holds an id plus two nested
 * lists: salepersonitems for workers and productionitems for products. parseCombo hands each array
 * to the matching list parser, and the writers pick different element forms from those same
 * parsers. toJson gives the full display form with the id. toSalepersonJson sends only the
 * workers, in request form with money. toUpdateJson sends both lists without the id.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsProductcombo;
import com.nd.hairdressing.dao.net.model.JsServiceProductList;
import com.nd.hairdressing.dao.net.model.JsServiceWorkerList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductcomboParser extends AbstractObjParser {
	
	private final String keyId = "id";
	private final String keySalepersonItems = "salepersonitems";
	private final String keyProductionItems = "productionitems";
	
	@Override
	public BaseType parseObject(JSONObject object) throws JSONException {
		return parseCombo(object);
	}
	
	/**
	 * Null or empty lists are left out entirely rather than written as empty arrays, so a combo
	 * with no workers has no salepersonitems key.
	 */
	public JSONObject toJson(JsProductcombo item) throws JSONException {
		JSONObject jsCombo = new JSONObject();
		jsCombo.put(keyId, item.getItemID());
		
		JsServiceWorkerList workerList = item.getServiceWorkerList();
		if (workerList != null && workerList.size() > 0) {
			jsCombo.put(keySalepersonItems, new ServiceWorkerListParser().toJsonArray(workerList));
		}
		
		JsServiceProductList productList = item.getServiceProductList();
		if (productList != null && productList.size() > 0) {
			jsCombo.put(keyProductionItems, new ServiceProductListParser().toJsonArray(productList));
		}
		
		return jsCombo;
	}
	
	/**
	 * A missing or non-array key leaves that setter uncalled, while an empty array sets an empty
	 * list.
	 */
	public JsProductcombo parseCombo(JSONObject json) throws JSONException {
		JsProductcombo o = new JsProductcombo();
		o.setItemID(json.optString(keyId));
		
		JSONArray arrSaleperson = json.optJSONArray(keySalepersonItems);
		if (arrSaleperson != null) {
			o.setServiceWorkerList(new ServiceWorkerListParser().parseList(arrSaleperson));
		}
		
		JSONArray arrProduction = json.optJSONArray(keyProductionItems);
		if (arrProduction != null) {
			o.setServiceProductList(new ServiceProductListParser().parseList(arrProduction));
		}
		
		return o;
	}

	/**
	 * Only salepersonitems is written, in the toRequestJson form that carries worker_id,
	 * waterbrand_id and money; with no workers the result is an empty object {}.
	 */
	public JSONObject toSalepersonJson(JsProductcombo item) throws JSONException {
		JSONObject jsCombo = new JSONObject();
		JsServiceWorkerList workerList = item.getServiceWorkerList();
		if (workerList != null && workerList.size() > 0) {
			jsCombo.put(keySalepersonItems, new ServiceWorkerListParser().toRequestJsonArray(workerList));
		}
		return jsCombo;
	}

	/**
	 * Workers use the brief form without money, and products are sent as production_id references.
	 * No combo id is written. This is also the body that updates one combo's detail.
	 */
	public JSONObject toUpdateJson(JsProductcombo item) throws JSONException {
		JSONObject jsCombo = new JSONObject();
		JsServiceWorkerList workerList = item.getServiceWorkerList();
		if (workerList != null && workerList.size() > 0) {
			jsCombo.put(keySalepersonItems, new ServiceWorkerListParser().toFullJsonArray(workerList));
		}

		JsServiceProductList productList = item.getServiceProductList();
		if (productList != null && productList.size() > 0) {
			jsCombo.put(keyProductionItems, new ServiceProductListParser().toRequestJsonArray(productList));
		}

		return jsCombo;
	}

}
