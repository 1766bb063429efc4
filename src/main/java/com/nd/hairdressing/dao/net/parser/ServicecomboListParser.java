/*
 * Maps JSON arrays to and from JsServicecombo lists, delegating each element to a new
 * ServicecomboParser: fromJson when reading, toJson when writing.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.dao.net.model.JsServicecombo;
import com.nd.hairdressing.dao.net.model.JsServicecomboList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ServicecomboListParser extends AbstractArrayParser<JsServicecombo> {
	
	@Override
	public List parseArray(JSONArray array) throws JSONException {
		return parseList(array);
	}
	
	/**
	 * list must be non-null; the for-each dereferences it.
	 */
	public JSONArray toJsonArray(List<JsServicecombo> list) throws JSONException {
		JSONArray jsArray = new JSONArray();
		for (JsServicecombo item : list) {
			jsArray.put(new ServicecomboParser().toJson(item));
		}
		return jsArray;
	}
	
	public JsServicecomboList parseList(JSONArray array) throws JSONException {
		JsServicecomboList list = new JsServicecomboList();
		// A null array gives an empty list; reading stops with a JSONException at the first
		// element that is not an object.
		if (array != null) {
			final int length = array.length();
			for (int i = 0; i < length; i++) {
				JsServicecombo o = new ServicecomboParser().fromJson(array.getJSONObject(i));
				list.add(o);
			}
		}
		return list;
	}
	
}
