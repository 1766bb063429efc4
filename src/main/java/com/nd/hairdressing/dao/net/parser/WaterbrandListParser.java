/*
 * Turns a JSON array of water brands into a JsWaterbrandList, parsing each element with a new
 * WaterbrandParser; parseArray delegates here.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.dao.net.model.JsWaterbrand;
import com.nd.hairdressing.dao.net.model.JsWaterbrandList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WaterbrandListParser extends AbstractArrayParser<JsWaterbrand> {

	@Override
	public List parseArray(JSONArray array) throws JSONException {
		return fromJsonArray(array);
	}

	public JsWaterbrandList fromJsonArray(JSONArray array) throws JSONException {
		JsWaterbrandList jsWaterbrandList = new JsWaterbrandList();
		// A null array gives an empty list. A non-object element makes getJSONObject throw
		// JSONException, which aborts the whole list.
		if (array != null) {
			int len = array.length();
			for (int i = 0; i < len; i++) {
				WaterbrandParser waterbrandParser = new WaterbrandParser();
				JsWaterbrand account = waterbrandParser.fromJson(array.getJSONObject(i));
				jsWaterbrandList.add(account);
			}
		}
		return jsWaterbrandList;
	}

}
