/*
 * Reads one vip item from JSON: its id and usable value are copied directly, and the nested vip
 * object is handed to a new CardParser, whose result becomes the item's card.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsVipItem;

import org.json.JSONObject;

public class VipItemParser extends AbstractObjParser {

	@Override
	public BaseType parseObject(JSONObject json) {
		return fromJson(json);
	}

	public JsVipItem fromJson(JSONObject json) {
		JsVipItem jsVipItem = new JsVipItem();

		jsVipItem.setId(json.optString("id"));
		CardParser cp = new CardParser();
		jsVipItem.setCard(cp.fromJson(json.optJSONObject("vip")));
		jsVipItem.setUsable(json.optInt("usable"));

		return jsVipItem;
	}
}
