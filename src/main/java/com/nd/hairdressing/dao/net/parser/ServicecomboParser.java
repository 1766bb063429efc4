/*
 * Converts a service combo between its JSON form and JsServicecombo, handing the worker list to
 * ServiceWorkerListParser and the service-item list to ServiceSubjectListParser. Reading goes
 * through fromJson, which parseObject also reaches. Writing takes several shapes: toJson includes
 * the id and the toJsonArray item arrays, while toUpdateJson and toJsonArray use the request-form
 * arrays without the id. The two toWorkerItems methods emit only the workeritems array. Each call
 * builds fresh child parsers, so the class keeps no state beyond its key constants.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsServiceSubjectList;
import com.nd.hairdressing.dao.net.model.JsServiceWorkerList;
import com.nd.hairdressing.dao.net.model.JsServicecombo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicecomboParser extends AbstractObjParser {

	private final String idKey = "id";
	private final String workerItemsKey = "workeritems";
	private final String serviceItemsKey = "serviceitems";


	@Override
	public BaseType parseObject(JSONObject obj) throws JSONException {
		return fromJson(obj);
	}

	/**
	 * Builds a request array by index, so position i of the result is combo i of the list in
	 * toUpdateJson form; an empty list gives an empty array.
	 */
	public JSONArray toJsonArray(List<JsServicecombo> list) throws JSONException{
		JSONArray result=new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			result.put(i,toUpdateJson(list.get(i)));
		}
		return result;
	}

	/**
	 * One combo in request form: workeritems and serviceitems, with no id. This is also the body
	 * that updates one combo's detail.
	 */
	public JSONObject toUpdateJson(JsServicecombo servicecombo) throws JSONException{
		JSONObject obj=new JSONObject();
		JsServiceWorkerList jsServiceWorkerList=servicecombo.getServiceWorkerList();
		// A null or empty worker list leaves the workeritems key out entirely rather than writing
		// an empty array; the same rule holds for serviceitems below.
		if(jsServiceWorkerList!=null&&jsServiceWorkerList.size()>0){
			ServiceWorkerListParser serviceWorkerListParser=new ServiceWorkerListParser();
			JSONArray workerItems=serviceWorkerListParser.toRequestJsonArray(jsServiceWorkerList);
			obj.put(workerItemsKey, workerItems);
		}
		JsServiceSubjectList jsServiceSubjectList=servicecombo.getServiceSubjectList();
		if(jsServiceSubjectList!=null&&jsServiceSubjectList.size()>0){
			ServiceSubjectListParser serviceSubjectListParser=new ServiceSubjectListParser();
			JSONArray serviceItems=serviceSubjectListParser.toRequestJsonArray(jsServiceSubjectList);
			obj.put(serviceItemsKey, serviceItems);
		}
		return obj;
	}

	public JSONObject toJson(JsServicecombo servicecombo) throws JSONException {
		JSONObject obj = new JSONObject();
		// Unlike toUpdateJson, this form carries the id, and it uses toJsonArray rather than
		// toRequestJsonArray for both item lists.
		obj.put(idKey, servicecombo.getItemID());

		JsServiceWorkerList jsServiceWorkerList = servicecombo
				.getServiceWorkerList();
		if (jsServiceWorkerList != null && jsServiceWorkerList.size() > 0) {
			ServiceWorkerListParser serviceWorkerListParser = new ServiceWorkerListParser();
			JSONArray workerItems = serviceWorkerListParser
					.toJsonArray(jsServiceWorkerList);
			obj.put(workerItemsKey, workerItems);
		}
		JsServiceSubjectList jsServiceSubjectList = servicecombo
				.getServiceSubjectList();
		if (jsServiceSubjectList != null && jsServiceSubjectList.size() > 0) {
			ServiceSubjectListParser serviceSubjectListParser = new ServiceSubjectListParser();
			JSONArray serviceItems = serviceSubjectListParser
					.toJsonArray(jsServiceSubjectList);
			obj.put(serviceItemsKey, serviceItems);
		}
		return obj;
	}

	public JsServicecombo fromJson(JSONObject obj) throws JSONException {
		JsServicecombo jsServicecombo = new JsServicecombo();

		// optString yields an empty string when id is absent. A missing item array leaves that
		// list as the JsServicecombo constructor set it.
		jsServicecombo.setItemID(obj.optString(idKey));
		
		JSONArray workeritems = obj.optJSONArray(workerItemsKey);
		if(workeritems != null){
			ServiceWorkerListParser workerItemsListParser=new ServiceWorkerListParser();
			jsServicecombo.setServiceWorkerList(workerItemsListParser.parseList(workeritems));
		}
		JSONArray serviceitems = obj.optJSONArray(serviceItemsKey);
		if(serviceitems != null){
			ServiceSubjectListParser serviceItemsListParser=new ServiceSubjectListParser();
			jsServicecombo.setServiceSubjectList(serviceItemsListParser.parseList(serviceitems));
		}

		return jsServicecombo;
	}

	/**
	 * Emits only workeritems in request form. The list is passed on without the null or size check
	 * used in toUpdateJson.
	 */
	public JSONObject toWorkerItemsJson(JsServicecombo servicecombo) throws JSONException{
		JSONObject obj = new JSONObject();
		JsServiceWorkerList jsServiceWorkerList=servicecombo.getServiceWorkerList();
		ServiceWorkerListParser serviceWorkerListParser=new ServiceWorkerListParser();
		JSONArray workerItems=serviceWorkerListParser.toRequestJsonArray(jsServiceWorkerList);
		obj.put(workerItemsKey, workerItems);
		return obj;
	}

	/**
	 * Same shape as toWorkerItemsJson, but the array is filled by toFullJsonArray instead of
	 * toRequestJsonArray.
	 */
	public JSONObject toWorkerItemsPlainJson(JsServicecombo servicecombo) throws JSONException{
		JSONObject obj = new JSONObject();
		JsServiceWorkerList jsServiceWorkerList=servicecombo.getServiceWorkerList();
		ServiceWorkerListParser serviceWorkerListParser=new ServiceWorkerListParser();
		JSONArray workerItems=serviceWorkerListParser.toFullJsonArray(jsServiceWorkerList);
		obj.put(workerItemsKey, workerItems);
		return obj;
	}
}
