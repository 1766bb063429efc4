/*
 * Converts workers between JSON and JsWorker. fromJson reads a full record and hands the position
 * fields to PositionListParser and PositionParser and the apps array to the reflective
 * JasonParserWithReflect. The to* methods each write a different subset of fields from the same
 * key constants, so reading and writing share field names. Birthdays are kept as one "year-MM-dd"
 * string on JsWorker but travel as three integer fields in JSON.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsApp;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.util.JasonParserWithReflect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkerParser extends AbstractObjParser {
	/**
	 * Of these keys, status, customer_service, apps and position_selected are only read by
	 * fromJson and never written by any to* method; name is read as a nickname override and reused
	 * as an inner key in toBirthNameJson.
	 */
	private final String idKey = "id";
	private final String nicknameKey = "nickname";
	private final String realnameKey = "realname";
	private final String nameKey = "name";
	private final String serialNumKey = "serial_num";
	private final String positionKey = "position";
	private final String positionSelectedKey = "position_selected";
	private final String appointedKey = "appointed";
	private final String waterbrandIdKey = "waterbrand_id";
	private final String birthYearKey = "birth_year";
	private final String birthMonthKey = "birth_month";
	private final String birthDayKey = "birth_day";
	private final String sexKey = "sex";
	private final String mobileKey = "mobile";
	private final String avatarKey = "avatar";
	private final String appsKey = "apps";
	private final String statusKey = "status";
	private final String customerServiceKey = "customer_service";
	private final String permissionDescKey = "permission_desc";
	private final String reservationTotalKey = "reservation_total";

	@Override
	public BaseType parseObject(JSONObject obj) throws JSONException {
		return fromJson(obj);
	}

	/**
	 * The worker must be non-null here, unlike toBasicJson. org.json's put removes the key when
	 * the value is null, so a null getter leaves that key absent.
	 */
	public JSONObject toJson(JsWorker worker) throws JSONException {
		JSONObject json = new JSONObject();
		json.put(idKey, worker.getId());
		json.put(nicknameKey, worker.getNickName());
		json.put(realnameKey, worker.getRealname());
		json.put(serialNumKey, worker.getSerialNum());
		json.put(appointedKey, worker.getAppointed());
		json.put(sexKey, worker.getSex());
		json.put(mobileKey, worker.getMobile());
		json.put(permissionDescKey, worker.getPermissionDesc());
		// For example, "1990-03-07" splits into 1990, 3 and 7. A string without exactly three
		// parts is skipped, while a non-numeric part makes Integer.valueOf throw
		// NumberFormatException.
		if (worker.getBirthDay() != null) {
			String[] date = worker.getBirthDay().split("-");
			if (date.length == 3) {
				json.put(birthYearKey, Integer.valueOf(date[0]));
				json.put(birthMonthKey, Integer.valueOf(date[1]));
				json.put(birthDayKey, Integer.valueOf(date[2]));
			}
		}
		// An empty or null position list writes no position key at all.
		if (worker.getPositionList() != null && worker.getPositionList().size() > 0) {
			json.put(positionKey, new PositionListParser().buildJsonArray(worker.getPositionList()));
		}
		json.put(waterbrandIdKey, worker.getWaterbrandId());
		json.put(avatarKey, worker.getAvatar());
		json.put(reservationTotalKey, worker.getReservationTotal());

		return json;
	}

	public JsWorker fromJson(JSONObject json) throws JSONException {
		JsWorker worker = new JsWorker();

		// optString and optInt give "" and 0 for missing keys, so absent fields become empty
		// strings or zero rather than null.
		worker.setId(json.optString(idKey));
		worker.setStatus(json.optInt(statusKey));
		worker.setNickName(json.optString(nicknameKey));
		// When "name" is present it overrides "nickname". For example, {"nickname":"A","name":"B"}
		// sets the nickname to "B".
		if (json.has(nameKey)) {
			worker.setNickName(json.optString(nameKey));
		}
		worker.setRealname(json.optString(realnameKey));
		worker.setSerialNum(json.optString(serialNumKey));
		// Without a position array the position list is not set and stays whatever JsWorker holds
		// by default.
		JSONArray array = json.optJSONArray(positionKey);
		if (array != null) {
			worker.setPositionList(new PositionListParser().parsePositionList(array));
		}
		JSONObject selectedPosObj = json.optJSONObject(positionSelectedKey);
		if (selectedPosObj != null) {
			worker.setAssignPosition(new PositionParser().parsePosition(selectedPosObj));
		}
		worker.setAppointed(json.optInt(appointedKey));
		worker.setWaterbrandId(json.optString(waterbrandIdKey));
		worker.setSex(json.optInt(sexKey));
		worker.setMobile(json.optString(mobileKey));
		worker.setCustomerService(json.optInt(customerServiceKey));
		worker.setPermissionDesc(json.optString(permissionDescKey));
		int birthYear = json.optInt(birthYearKey);
		int birthMonth = json.optInt(birthMonthKey);
		int birthDay = json.optInt(birthDayKey);
		// The birthday is set only when all three parts are positive. For example, 1990, 3 and 7
		// become "1990-03-07", with month and day zero-padded, which matches the split in the to*
		// methods.
		if (birthYear > 0 && birthMonth > 0 && birthDay > 0) {
			worker.setBirthDay(String.format("%d-%02d-%02d", birthYear, birthMonth, birthDay));
		}
		// This is set to false first, so it stays false when the apps array is missing or its
		// parsing fails.
		worker.setHasInstalledApp(false);
		JSONArray appsArray = json.optJSONArray(appsKey);
		if (appsArray != null) {
			// Reflection failures are printed and swallowed, leaving apps unset and the parse of
			// the other fields going on.
			try {
				worker.setApps(JasonParserWithReflect.parseArray(appsArray, JsApp.class));
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			if (worker.getApps() != null) {
				// 应用 1002 表示已安装
				for (JsApp app : worker.getApps()) {
					// The check compares against a long literal and stops at the first match.
					if (app.getId() == 1002l) {
						worker.setHasInstalledApp(true);
						break;
					}
				}
			}
		}
		worker.setAvatar(json.optString(avatarKey));
		worker.setReservationTotal(json.optInt(reservationTotalKey));

		return worker;
	}

	/**
	 * This method writes no id, and it also needs a non-null worker.
	 */
	public JSONObject toSummaryJson(JsWorker worker) throws JSONException {
		JSONObject json = new JSONObject();
		json.put(nicknameKey, worker.getNickName());
		json.put(realnameKey, worker.getRealname());
		json.put(sexKey, worker.getSex());
		if (worker.getBirthDay() != null) {
			String[] date = worker.getBirthDay().split("-");
			if (date.length == 3) {
				json.put(birthYearKey, Integer.valueOf(date[0]));
				json.put(birthMonthKey, Integer.valueOf(date[1]));
				json.put(birthDayKey, Integer.valueOf(date[2]));
			}
		}
		json.put(avatarKey, worker.getAvatar());

		return json;
	}

	/**
	 * A null worker gives an empty JSON object instead of an exception.
	 */
	public JSONObject toBasicJson(JsWorker worker) throws JSONException {
		JSONObject json = new JSONObject();
		if (worker != null) {
			json.put(idKey, worker.getId());
			json.put(nicknameKey, worker.getNickName());
			json.put(sexKey, worker.getSex());
			json.put(avatarKey, worker.getAvatar());
			json.put(realnameKey, worker.getRealname());
		}
		return json;
	}

	/**
	 * Produces {"birth":{birth_year, birth_month, birth_day}, "realname":{"name":...}}. The birth
	 * object stays empty when the birthday is unset or not in three parts.
	 */
	public JSONObject toBirthNameJson(JsWorker worker) throws JSONException {
		JSONObject json = new JSONObject();
		if (worker != null) {
			JSONObject birthJson = new JSONObject();

			if (worker.getBirthDay() != null) {
				String[] date = worker.getBirthDay().split("-");
				if (date.length == 3) {
					birthJson.put(birthYearKey, Integer.valueOf(date[0]));
					birthJson.put(birthMonthKey, Integer.valueOf(date[1]));
					birthJson.put(birthDayKey, Integer.valueOf(date[2]));
				}
			}
			json.put("birth", birthJson);

			JSONObject realnameJson = new JSONObject();
			realnameJson.put(nameKey, worker.getRealname());
			json.put(realnameKey, realnameJson);
		}
		return json;
	}
}
