/*
 * Reads one water brand from JSON: id and name come through optString, defaulting to empty
 * strings, and an optional nested worker is parsed by a new WorkerParser.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsWaterbrand;

import org.json.JSONException;
import org.json.JSONObject;

public class WaterbrandParser extends AbstractObjParser {

	private final String idKey = "id";
	// 名字
	private final String nameKey = "name";
	// 员工
	private final String workerKey = "worker";

	@Override
	public BaseType parseObject(JSONObject obj) throws JSONException {
		return fromJson(obj);
	}

	public JsWaterbrand fromJson(JSONObject obj) throws JSONException {
		JsWaterbrand account = new JsWaterbrand();

		account.setId(obj.optString(idKey));

		account.setName(obj.optString(nameKey));

		// Without a worker object, the brand's worker stays at the JsWaterbrand default.
		JSONObject workerObj = obj.optJSONObject(workerKey);
		if (workerObj != null) {
			WorkerParser workerParser = new WorkerParser();
			account.setWorker(workerParser.fromJson(workerObj));
		}

		return account;
	}

}
