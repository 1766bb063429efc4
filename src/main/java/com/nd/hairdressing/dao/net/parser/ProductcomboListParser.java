/*
 * Converts between JSON arrays of combo objects and JsProductcombo lists, delegating each element
 * to a new ProductcomboParser. parseList reads elements with parseCombo. toJsonArray writes the
 * display form through toJson, while toFullJsonArray writes the request form through toUpdateJson.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.dao.net.model.JsProductcombo;
import com.nd.hairdressing.dao.net.model.JsProductcomboList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductcomboListParser extends AbstractArrayParser<JsProductcombo> {
	
	@Override
	public List parseArray(JSONArray array) throws JSONException {
		return parseList(array);
	}
	
	/**
	 * list must be non-null; the for-each dereferences it.
	 */
	public JSONArray toJsonArray(List<JsProductcombo> list) throws JSONException {
		JSONArray jsArray = new JSONArray();
		for (JsProductcombo item : list) {
			jsArray.put(new ProductcomboParser().toJson(item));
		}
		return jsArray;
	}
	
	/**
	 * A null array yields an empty list. Any element that is not a JSON object makes getJSONObject
	 * throw, and the whole parse is aborted.
	 */
	public JsProductcomboList parseList(JSONArray array) throws JSONException {
		JsProductcomboList list = new JsProductcomboList();
		if (array != null) {
			int length = array.length();
			for (int i = 0; i < length; i++) {
				list.add(new ProductcomboParser().parseCombo(array.getJSONObject(i)));
			}
		}
		
		return list;
	}

	public JSONArray toFullJsonArray(List<JsProductcombo> combo) throws JSONException {
		JSONArray jsArray = new JSONArray();
		for (JsProductcombo item : combo) {
			jsArray.put(new ProductcomboParser().toUpdateJson(item));
		}
		return jsArray;
	}
	
}
