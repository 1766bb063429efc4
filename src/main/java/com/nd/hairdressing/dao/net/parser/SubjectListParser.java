/*
 * Reads subject lists from JSON into JsSubjectList, handing each element to a fresh SubjectParser.
 * parseSubjectList expects a wrapper object with id, name and an items array. parseSubjectArray,
 * which parseArray also reaches, takes the bare array.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.dao.net.model.JsSubject;
import com.nd.hairdressing.dao.net.model.JsSubjectList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectListParser extends AbstractArrayParser<JsSubject> {

	private final String idKey = "id";
	private final String nameKey = "name";

	public JsSubjectList parseSubjectList(JSONObject obj) throws JSONException {
		JsSubjectList jsSubjectList = new JsSubjectList();

		jsSubjectList.setId(obj.optString(idKey));
		jsSubjectList.setName(obj.optString(nameKey));

		// A missing items array yields a list carrying only id and name. An element that is not an
		// object makes getJSONObject throw JSONException.
		JSONArray itemsArray = obj.optJSONArray("items");

		if (itemsArray != null) {
			int len = itemsArray.length();
			for (int i = 0; i < len; i++) {
				SubjectParser subjectParser = new SubjectParser();
				JsSubject jsSubject = subjectParser.fromJson(itemsArray.getJSONObject(i));
				jsSubjectList.add(jsSubject);
			}
		}
		return jsSubjectList;
	}

	@Override
	public List parseArray(JSONArray array) throws JSONException {
		return parseSubjectArray(array);
	}

	public JsSubjectList parseSubjectArray(JSONArray array) throws JSONException {
		JsSubjectList jsSubjectList = new JsSubjectList();
		// A null array returns an empty list rather than null.
		if (array != null) {
			int len = array.length();
			for (int i = 0; i < len; i++) {
				SubjectParser subjectParser = new SubjectParser();
				JsSubject jsSubject = subjectParser.fromJson(array.getJSONObject(i));
				jsSubjectList.add(jsSubject);
			}
		}
		return jsSubjectList;
	}

}
