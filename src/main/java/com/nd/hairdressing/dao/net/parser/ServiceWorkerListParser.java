/*
 * Maps JSON arrays to and from JsServiceWorker lists, using one ServiceWorkerParser per element.
 * Reading uses parseWorker, and writing offers three element forms. toJsonArray gives the nested
 * display form and toRequestJsonArray the request form with money. toFullJsonArray, despite its
 * name, uses toBriefJson and leaves money out.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.dao.net.model.JsServiceWorker;
import com.nd.hairdressing.dao.net.model.JsServiceWorkerList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ServiceWorkerListParser extends AbstractArrayParser<JsServiceWorker>
{

	@Override
	public List parseArray(JSONArray array) throws JSONException {
		return parseList(array);
	}
	
	public JSONArray toJsonArray(List<JsServiceWorker> list) throws JSONException
	{
		JSONArray jArray = new JSONArray();
		for(JsServiceWorker item:list)
		{
			jArray.put(new ServiceWorkerParser().toJson(item));
		}
		return jArray;
	}
	
	/**
	 * parse json array to model list
	 */
	public JsServiceWorkerList parseList(JSONArray array) throws JSONException
	{
		// A null array gives an empty list; a non-object element throws.
		JsServiceWorkerList list = new JsServiceWorkerList();
		if(array!=null)
		{
			int len = array.length();
			for(int i=0;i<len;++i)
			{
				JsServiceWorker o = new ServiceWorkerParser().parseWorker(array.getJSONObject(i));
				list.add(o);
			}
		}
		return list;
		
	}
	
	/**
	 * Each item's worker must be non-null, because its id and waterbrand id are read.
	 */
	public JSONArray toRequestJsonArray(List<JsServiceWorker> list) throws JSONException
	{
		JSONArray jArray = new JSONArray();
		for (JsServiceWorker item : list) {
			jArray.put(new ServiceWorkerParser().toRequestJson(item));
		}
		return jArray;
	}
	
	public JSONArray toFullJsonArray(List<JsServiceWorker> list) throws JSONException {
		JSONArray jsArray = new JSONArray();
		for (JsServiceWorker item : list) {
			jsArray.put(new ServiceWorkerParser().toBriefJson(item));
		}
		return jsArray;
	}

}
