/*
 * Turns a JSON array of worker objects into a JsWorkerList by passing each element to a new
 * WorkerParser's fromJson; parseArray and fromJsonArray both run the same parseWorkerList loop.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.dao.net.model.JsWorkerList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkerListParser extends AbstractArrayParser<JsWorker> {

	@SuppressWarnings("rawtypes")
	@Override
	public List parseArray(JSONArray array) throws JSONException {
		return parseWorkerList(array);
	}

	public JsWorkerList parseWorkerList(JSONArray array) throws JSONException {
		JsWorkerList list = new JsWorkerList();
		// A null array gives an empty list, not null. Any element that is not a JSON object makes
		// getJSONObject throw, which aborts the whole parse.
		if (array != null) {
			int len = array.length();
			for (int i = 0; i < len; ++i) {
				JSONObject obj = array.getJSONObject(i);
				JsWorker worker = new WorkerParser().fromJson(obj);
				list.add(worker);
			}
		}

		return list;
	}

	public JsWorkerList fromJsonArray(JSONArray array) throws JSONException {
		return parseWorkerList(array);
	}

}
