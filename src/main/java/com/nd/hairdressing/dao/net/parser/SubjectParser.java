/*
 * Maps a single subject between JSON and JsSubject. fromJson reads the scalar fields with opt*
 * defaults and turns the position string into a map of integers. toJson writes the fields back but
 * omits pinyin and py, and puts the position map object directly under position.
 */
package com.nd.hairdressing.dao.net.parser;

import android.text.TextUtils;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsSubject;
import com.nd.hairdressing.util.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectParser extends AbstractObjParser {

	public SubjectParser() {

	}

	private final String idKey = "id";
	private final String nameKey = "name";
	private final String typeKey = "type";
	private final String typeNameKey = "typeName";
	private final String priceKey = "price";
	private final String positionKey = "position";
	private final String containOfflineKey = "contain_offline";
	private final String pinyinKey = "pinyin";
	private final String pyKey = "py";

	@Override
	public BaseType parseObject(JSONObject obj) {
		return fromJson(obj);
	}

	public JSONObject toJson(JsSubject subject) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put(idKey, subject.getId());
		obj.put(nameKey, subject.getName());
		obj.put(typeKey, subject.getType());
		obj.put(typeNameKey, subject.getTypeName());
		obj.put(priceKey, subject.getPrice());
		obj.put(positionKey, subject.getPositionArray());
		obj.put(containOfflineKey, subject.isContainOffline());
		return obj;
	}

	public JsSubject fromJson(JSONObject json) {
		JsSubject subject = new JsSubject();

		subject.setId(json.optString(idKey));
		subject.setName(json.optString(nameKey));
		subject.setType(json.optString(typeKey));
		subject.setTypeName(json.optString(typeNameKey));
		// optDouble returns NaN when price is missing or not numeric.
		subject.setPrice(json.optDouble(priceKey));
		subject.setContainOffline(json.optBoolean(containOfflineKey));
		// 设置拼音
		subject.setPinyin(json.optString(pinyinKey));
		subject.setPy(json.optString(pyKey));

		// 解析 position 字段，形如 [k=v,...]，取等号后的值
		String position = json.optString(positionKey);
		// Example: "[1=3,2=5]" becomes "1=3,2=5", splits into "1=3" and "2=5", and each value
		// after '=' is used as both key and value, giving {3=3, 5=5}. A part without '=' has
		// indexOf -1, so the whole part is parsed. Any failure, such as a non-numeric value, is
		// only logged and leaves positionArray unset, while the fields read above stay set.
		if(!TextUtils.isEmpty(position)){
			try {
				position = position.replaceAll("[\\[\\]]", "");
				String[] positionArr = position.split(",");
				HashMap<Integer, Integer> arrayMap = new HashMap<Integer, Integer>();
				int len = positionArr.length;
				for (int i = 0; i < len; i++) {
					int index = positionArr[i].indexOf("=");
					int color = Integer.valueOf(positionArr[i].substring(index + 1));
					arrayMap.put(color,color);
				}
				subject.setPositionArray(arrayMap);
			} catch (Exception e) {
				LogUtil.logVerbose(e.getMessage());
			}
		}

		return subject;
	}

}
