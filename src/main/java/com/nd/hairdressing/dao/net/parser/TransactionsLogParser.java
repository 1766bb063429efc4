/*
 * Parses one entry of an order's transaction log into JsTransactionsLog. The nested basic block
 * supplies the id, a creation time and the customer. Top-level arrays supply the service and
 * product combos through the list parsers, and JsonUtil binds the hairstyle photo. desc,
 * format_desc, etype and a second create_time come from the top level.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.utils.JsonUtil;
import com.nd.hairdressing.dao.net.model.JsHairstylePhoto;
import com.nd.hairdressing.dao.net.model.JsTransactionsLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单交易记录
 * 
 * 
 */
public class TransactionsLogParser extends AbstractObjParser {

	private final String idKey = "id";
	// 基本
	private final String basicKey = "basic";
	// 顾客
	private final String customerKey = "customer";
	// 服务项目
	private final String servicecombosKey = "servicecombos";
	// 产品项目
	private final String productioncombosKey = "productioncombos";
	// 创建时间
	private final String createTimeKey = "create_time";
	// 描述
	private final String descKey = "desc";
	private final String etypeKey = "etype";
	// 格式化描述
	private final String formatDescKey = "format_desc";
	// 款式照片
	private final String hairstylePhotoKey = "hairstyle_photo";

	@Override
	public BaseType parseObject(JSONObject json) throws JSONException {
		return fromJson(json);
	}

	public JsTransactionsLog fromJson(JSONObject obj) throws JSONException {
		JsTransactionsLog order = new JsTransactionsLog();

		// Without basic, the id, the basic create_time and the customer stay at their defaults.
		JSONObject basicObj = obj.optJSONObject(basicKey);
		if (basicObj != null) {

			order.setId(basicObj.optString(idKey));
			order.setCreateTime(basicObj.optLong(createTimeKey));

			JSONObject customerObj = basicObj.optJSONObject(customerKey);

			if (customerObj != null) {
				CustomerParser customerParser = new CustomerParser();
				order.setCustomer(customerParser.parseCustomer(customerObj));
			}

		}

		JSONArray servicecombosArr = obj.optJSONArray(servicecombosKey);
		if (servicecombosArr != null) {
			ServicecomboListParser servicecomboListParser = new ServicecomboListParser();
			order.setServicecomboList(servicecomboListParser
					.parseList(servicecombosArr));
		}

		JSONArray productcombosArr = obj.optJSONArray(productioncombosKey);
		if (productcombosArr != null) {
			ProductcomboListParser productcomboListParser = new ProductcomboListParser();
			order.setProductcomboList(productcomboListParser
					.parseList(productcombosArr));
		}
		JSONObject hairstyleTask = obj.optJSONObject(hairstylePhotoKey);
		if (hairstyleTask != null) {
			JsHairstylePhoto hairstylePhoto = JsonUtil.fromJson(
					hairstyleTask.toString(), JsHairstylePhoto.class);
			order.setHairstylePhoto(hairstylePhoto);
		}

		order.setDesc(obj.optString(descKey));
		order.setFormatDesc(obj.optString(formatDescKey));
		order.setEtype(obj.optInt(etypeKey));
		// Unlike every other field here, the top-level create_time is read with getLong. That call
		// throws JSONException when the key is missing or not a number, so an entry without it
		// fails the whole parse. The value is stored through setCreate_time, separate from the
		// setCreateTime value taken from basic.
		order.setCreate_time(obj.getLong(createTimeKey));

		return order;
	}

}
