/*
 * Maps JSON arrays to and from JsServiceProduct lists, using one ServiceProductParser per element.
 * parseList reads each object with parseServiceProduct. toJsonArray writes the nested display
 * form, and toRequestJsonArray writes the request form that refers to products by production_id.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.dao.net.model.JsServiceProduct;
import com.nd.hairdressing.dao.net.model.JsServiceProductList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ServiceProductListParser extends AbstractArrayParser<JsServiceProduct>
{
	@Override
	public List parseArray(JSONArray array) throws JSONException {
		return parseList(array);
	}
	
	
	public JSONArray toJsonArray(List<JsServiceProduct> list) throws JSONException
	{
		JSONArray jArray = new JSONArray();
		for(JsServiceProduct item:list)
		{
			jArray.put(new ServiceProductParser().toJson(item));
		}
		
		return jArray;
		
	}
	
	/**
	 * parse json array to model list
	 */
	public JsServiceProductList parseList(JSONArray array) throws JSONException
	{
		// A null array returns an empty list; an element that is not an object throws, and no list
		// is returned.
		JsServiceProductList list = new JsServiceProductList();
		if(array!=null)
		{
			int len = array.length();
			for(int i=0;i<len;++i)
			{
				JsServiceProduct o = new ServiceProductParser().parseServiceProduct(array.getJSONObject(i));
				list.add(o);
			}
		}
		return list;
		
	}
	
	/**
	 * Every item must have a product set, because toRequestJson reads its id without a check.
	 */
	public JSONArray toRequestJsonArray(List<JsServiceProduct> list) throws JSONException
	{
		JSONArray jArray = new JSONArray();
		for(JsServiceProduct item:list)
		{
			jArray.put(new ServiceProductParser().toRequestJson(item));
		}
		
		return jArray;
		
	}

}
