/*
 * Converts one worker assignment between JSON and JsServiceWorker: an id, a nested worker through
 * WorkerParser, a position, an appointed flag and money. The display form nests the whole worker.
 * The two request forms refer to it by worker_id and waterbrand_id, with toRequestJson keeping
 * money and toBriefJson dropping it.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsServiceWorker;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceWorkerParser extends AbstractObjParser {

	private final String keyId = "id";
	private final String keyWorker = "worker";
	private final String keyPosition = "position";
	private final String keyAppointed = "appointed";
	private final String keyMoney = "money";

	@Override
	public BaseType parseObject(JSONObject object) throws JSONException {
		return parseWorker(object);
	}

	public JSONObject toJson(JsServiceWorker item) throws JSONException {
		JSONObject jsServiceWorker = new JSONObject();
		jsServiceWorker.put(keyId, item.getItemID());
		// Unlike the other item writers here, the worker is passed on without a null check.
		jsServiceWorker.put(keyWorker, new WorkerParser().toJson(item.getWorker()));
		jsServiceWorker.put(keyPosition, item.getPosition());
		jsServiceWorker.put(keyAppointed, item.getAppointed());
		jsServiceWorker.put(keyMoney, item.getMoney());
		return jsServiceWorker;
	}

	/**
	 * parse json to model
	 */
	public JsServiceWorker parseWorker(JSONObject json) throws JSONException {
		// id is read as an int here, whereas the other item parsers read it as a string; a
		// non-numeric id becomes 0. money falls back to 0 when absent.
		JsServiceWorker o = new JsServiceWorker();
		o.setItemID(json.optInt(keyId));
		// optJSONObject yields null when worker is missing or not an object, and that null is
		// handed straight to WorkerParser.fromJson.
		o.setWorker(new WorkerParser().fromJson(json.optJSONObject(keyWorker)));
		o.setPosition(json.optString(keyPosition));
		o.setAppointed(json.optInt(keyAppointed));
		o.setMoney(json.optDouble(keyMoney, 0));
		return o;
	}

	/**
	 * 生成提交用json
	 */
	public JSONObject toRequestJson(JsServiceWorker item) throws JSONException {
		JSONObject jsServiceWorker = new JSONObject();
		// getWorker() must be non-null; both worker_id and waterbrand_id are read from it.
		jsServiceWorker.put("worker_id", item.getWorker().getId());
		jsServiceWorker.put(keyPosition, item.getPosition());
		jsServiceWorker.put(keyAppointed, item.getAppointed());
		jsServiceWorker.put("waterbrand_id", item.getWorker().getWaterbrandId());
		jsServiceWorker.put(keyMoney, item.getMoney());
		return jsServiceWorker;
	}
	
	/**
	 * 提交用json，不含分成金额
	 */
	public JSONObject toBriefJson(JsServiceWorker worker) throws JSONException {
		// Writes the same keys as toRequestJson minus money; the literal keys here match
		// keyPosition and keyAppointed.
		JSONObject jo = new JSONObject();
		jo.put("worker_id", worker.getWorker().getId());
		jo.put("position", worker.getPosition());
		jo.put("appointed", worker.getAppointed());
		jo.put("waterbrand_id", worker.getWorker().getWaterbrandId());
		return jo;
	}
	
}
