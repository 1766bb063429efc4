/*
 * Maps JSON arrays to and from JsServiceSubject lists, using a new ServiceSubjectParser for each
 * element. It reads with parseSubject, writes the full form with toJson, and writes the service_id
 * request form with toRequestJson.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.dao.net.model.JsServiceSubject;
import com.nd.hairdressing.dao.net.model.JsServiceSubjectList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ServiceSubjectListParser extends AbstractArrayParser<JsServiceSubject>
{

	@Override
	public List parseArray(JSONArray array) throws JSONException {
		return parseList(array);
	}
	

	public JSONArray toJsonArray(List<JsServiceSubject> list) throws JSONException
	{
		JSONArray jArray = new JSONArray();
		for(JsServiceSubject item:list)
		{
			jArray.put(new ServiceSubjectParser().toJson(item));
		}
		return jArray;
	}
	
	/**
	 * parse json array to model list
	 */
	public JsServiceSubjectList parseList(JSONArray array) throws JSONException
	{
		// A null array gives an empty list; a non-object element throws, and nothing is returned.
		JsServiceSubjectList list = new JsServiceSubjectList();
		if(array!=null)
		{
			int len = array.length();
			for(int i=0;i<len;++i)
			{
				JsServiceSubject o = new ServiceSubjectParser().parseSubject(array.getJSONObject(i));
				list.add(o);
			}
			
		}
		return list;
		
	}
	
	/**
	 * Each item needs a subject, since toRequestJson reads its id without a check.
	 */
	public JSONArray toRequestJsonArray(List<JsServiceSubject> list) throws JSONException
	{
		JSONArray jArray = new JSONArray();
		for (JsServiceSubject item : list) {
			jArray.put(new ServiceSubjectParser().toRequestJson(item));
		}
		return jArray;
	}


	
}
