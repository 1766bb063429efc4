/*
 * Builds a JsUserInfo from profile JSON that has four optional sections: basic (id, sex, nickname,
 * avatar) and private (birth date parts and real name). The other two are hair_summary (record
 * counts and latest-record times) and workerinfo (worker, salon and brand ids from its first
 * entry). Each section is read only when present, and every field uses an opt* getter, so absent
 * values fall back to empty strings or zero.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料
 * 
 * 
 */
public class UserInfoParser extends AbstractObjParser {

	private final String idKey = "id";

	// 昵称
	private final String nicknameKey = "nickname";
	// 姓名
	private final String nameKey = "name";
	// 出生日期
	private final String birthdayKey = "birthday";
	// 性别
	private final String sexKey = "sex";

	private final String yearKey = "year";
	private final String monthKey = "month";
	private final String dayKey = "day";
	private final String isLunarKey = "is_lunar";
	private final String showYearKey = "show_year";

	private final String avatarKey = "avatar";

	private final String hairSummaryKey = "hair_summary";

	private final String workerInfoKey = "workerinfo";

	private final String salonKey = "salon";

	private final String brandKey = "brand";

	private final String salonRecordNumKey = "salonrecord_num";
	private final String stylistRecordNumKey = "stylistrecord_num";

	private final String hairRecordLatestTimeKey = "hairrecord_latest_time";
	private final String consumptionRecordLatestTimeKey = "consumptionrecord_latest_time";

	@Override
	public BaseType parseObject(JSONObject obj) throws JSONException {
		return fromJson(obj);
	}

	public JsUserInfo fromJson(JSONObject obj) throws JSONException {
		JsUserInfo userInfo = new JsUserInfo();
		JSONObject basicObj = obj.optJSONObject("basic");
		if (basicObj != null) {
			userInfo.setId(basicObj.optString(idKey));
			userInfo.setSex(basicObj.optInt(sexKey));
			userInfo.setNickName(basicObj.optString(nicknameKey));
			userInfo.setAvatar(basicObj.optString(avatarKey));
		}

		JSONObject privateObj = obj.optJSONObject("private");
		if (privateObj != null) {
			JSONObject birthObj = privateObj.optJSONObject("birth");
			if (null != birthObj) {
				int birthYear = birthObj.optInt(yearKey);
				int birthMonth = birthObj.optInt(monthKey);
				int birthDay = birthObj.optInt(dayKey);
				// The formatted birth string is set only when year, month and day are all
				// positive; for example 1990, 3 and 7 become "1990-03-07". The separate parts are
				// stored either way, so zeros from a missing field still reach the model.
				if (birthYear > 0 && birthMonth > 0 && birthDay > 0) {
					userInfo.setBirth(String.format("%d-%02d-%02d", birthYear,
							birthMonth, birthDay));
				}
				userInfo.setBirthYear(birthYear);
				userInfo.setBirthMonth(birthMonth);
				userInfo.setBirthDay(birthDay);

				userInfo.setIsLunar(birthObj.optInt(isLunarKey));
				userInfo.setShowYear(birthObj.optInt(showYearKey));
			}

			JSONObject nameObj = privateObj.optJSONObject("realname");
			if (nameObj != null) {

				userInfo.setName(nameObj.optString(nameKey));
			}

		}
		JSONObject hairSummaryObj = obj.optJSONObject(hairSummaryKey);
		if (hairSummaryObj != null) {
			userInfo.setSalonRecordNum(hairSummaryObj
					.optInt(salonRecordNumKey));
			userInfo.setStylistRecordNum(hairSummaryObj
					.optInt(stylistRecordNumKey));
			// Both latest-time values come through optInt, as int values like the counts above.
			userInfo.setHairRecordLatestTime(hairSummaryObj
					.optInt(hairRecordLatestTimeKey));
			userInfo.setConsumptionRecordLatestTime(hairSummaryObj
					.optInt(consumptionRecordLatestTimeKey));
		}
		JSONArray workerinfoArr = obj.optJSONArray(workerInfoKey);
		if (null != workerinfoArr) {
			// Only the first workerinfo entry is used, and an empty array leaves the work, salon
			// and brand ids unset. getJSONObject(0) throws JSONException if that entry is not an
			// object.
			if (workerinfoArr.length() > 0) {
				JSONObject obj2 = workerinfoArr.getJSONObject(0);
				if (null != obj2) {
					// idKey is read at three levels: the worker entry's own id, then the id inside
					// salon and the id inside brand.
					userInfo.setWorkId(obj2.optInt(idKey));
					JSONObject salonObj = obj2.optJSONObject(salonKey);
					if (null != salonObj) {
						userInfo.setSalonId(salonObj.optInt(idKey));
					}
					JSONObject brandObj = obj2.optJSONObject(brandKey);
					if (null != brandObj) {
						userInfo.setBrandId(brandObj.optInt(idKey));
					}
				}
			}
		}
		return userInfo;
	}
}
